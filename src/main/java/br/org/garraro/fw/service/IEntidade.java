/*
 * Serializable, read-only view of an entity: String codes and names, plus six primitive double
 * amounts, which therefore can never be null.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface IEntidade extends Serializable {
    
    public String getCodigo();
    public String getCodigoAntigo();
    public String getCodigoContribuicao();
    public String getCpf();
    public String getNomeAbreviado();
    public String getNomeExtenso();
    public double getBase();
    public double getInsd();
    public double getInsn();
    public double getInss();
    public double getIr();
    public double getIss();
    public String getParticipe();
        
}
