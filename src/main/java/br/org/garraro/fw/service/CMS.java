/*
 * Declares an email check for an existing inscricao and an insert returning an Integer; both may
 * throw AcessoDadosException.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fwe.exception.AcessoDadosException;

public interface CMS {
    public boolean inscricaoCadastradaPorEmail(String email) throws AcessoDadosException;
    public Integer inserirInscricao(IInscricao inscricao) throws AcessoDadosException;
}
