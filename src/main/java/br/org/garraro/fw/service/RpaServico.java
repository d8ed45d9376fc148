/*
 * Reads payment records: every IRpa at once, or one record by its int id.
 */
package br.org.garraro.fw.service;

import java.util.List;

public interface RpaServico {

    public List<IRpa> obterTodosRpa();
    
    public IRpa obterPorId(int id);
}
