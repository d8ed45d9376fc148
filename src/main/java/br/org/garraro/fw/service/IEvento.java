/*
 * Serializable pair of an Integer id and a name.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface IEvento  extends Serializable {

    public Integer getId();

    public String getNome();
}
