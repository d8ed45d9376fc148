/*
 * Declares one document insert returning an Integer, possibly throwing AcessoDadosException.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fwe.exception.AcessoDadosException;

public interface GED {

    public Integer inserirDocumento(IDocumento documento) throws AcessoDadosException;
}
