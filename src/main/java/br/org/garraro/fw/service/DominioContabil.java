/*
 * Adds to RH a per-employee salary query and INivel entries keyed by Integer.
 */
package br.org.garraro.fw.service;

import java.util.Map;

public interface DominioContabil extends RH {

    double obterSalarioPorFuncionario(IFuncionario funcionario);
    Map<Integer, INivel> obterNiveis();
}
