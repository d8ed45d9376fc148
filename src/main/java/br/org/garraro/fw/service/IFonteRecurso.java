/*
 * Serializable, read-only view holding codigo, codigoAntigo and three descriptions: plain, curta
 * and completa.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface IFonteRecurso extends Serializable {

    public String getCodigo();
    public String getCodigoAntigo();
    public String getDescricao();
    public String getDescricaoCurta();
    public String getDescricaoCompleta();
}
