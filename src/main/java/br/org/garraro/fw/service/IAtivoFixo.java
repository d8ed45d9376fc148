/*
 * Read-only view of a fixed asset: fourteen String getters and no setters, so implementations
 * decide how each value is filled.
 */
package br.org.garraro.fw.service;

public interface IAtivoFixo {

    String getCcontabil();

    String getCodigo();

    String getDescricao();

    String getDetentor();

    String getEmpresa();

    String getFabricante();

    String getLocalizacao();

    String getModelo();

    String getResponsavel();

    String getSerial();

    String getSituacao();

    String getTombo();

    String getNomeRede();
    
    String getCentroCusto();

    
}
