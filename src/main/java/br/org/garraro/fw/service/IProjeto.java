/*
 * Serializable read-only project data: an Integer id, a name, a short name and a description.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface IProjeto
    extends Serializable
{

    public abstract String getDescricao();

    public abstract Integer getId();

    public abstract String getNome();

    public abstract String getNomeCurto();
}
