/*
 * Serializable view of a collaborator: name, codes, CPF, Cargo and bank account fields. Only
 * dvAgencia and dvConta have setters; everything else is read-only through this interface.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Cargo;

import java.io.Serializable;

public interface IColaborador extends Serializable {
    public String getAgencia();
    public String getBanco();
    public Cargo getCargo();
    public String getConta();
    public String getNome();
    public String getCodigo();
    public String getCodigoAntigo();
    public String getCpf();
    public String getDvAgencia();
    public void setDvAgencia(String dvAgencia);

    public String getDvConta();
    public void setDvConta(String dvConta);

}
