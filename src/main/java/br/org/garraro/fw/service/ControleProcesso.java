/*
 * Declares one month-and-year query returning a raw, untyped Map.
 */
package br.org.garraro.fw.service;

import java.util.Map;

public interface ControleProcesso {
    public Map obterQuantidadeProcessosFonteRecursoPorMesAno(String mes, String ano);
}
