/*
 * Serializable read-only level data: the getiNivel number, a name, a boxed Double salary, and
 * Integer class and reference values.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface INivel
        extends Serializable {

    public abstract Integer getiNivel();
    
    public abstract String getNome();
    
    public abstract Double getSalario();
    
    public abstract Integer getClasse();
    
    public abstract Integer getReferencia();
}
