/*
 * Adds to RH one query returning a List of IFuncionario.
 */
package br.org.garraro.fw.service;

import java.util.List;

public interface HRBI extends RH {

    public List<IFuncionario> obterPorTodosEbal();
}
