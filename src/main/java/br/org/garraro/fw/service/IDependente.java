/*
 * Read-only view of one dependent: Integer matricula and sequencia, name, sexo and a birth Date,
 * with parentesco and plano as enums.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.ConvenioMedicoEnum;
import br.org.garraro.fw.persistencia.dto.ParentescoEnum;

import java.util.Date;

public interface IDependente {
    Integer getMatricula();
    String getNome();
    ParentescoEnum getParentesco();
    ConvenioMedicoEnum getPlano();
    Integer getSequencia();
    String getSexo();
    /**
     * Returns a String, not a Boolean.
     */
    public String getDeficiente();
    Date getNascimento();
}
