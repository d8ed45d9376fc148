/*
 * Writes and checks IInscricao records by delegating to a new InscricaoDAO on each call, so no DAO
 * state carries over between calls.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.cms.InscricaoDAO;
import br.org.garraro.fw.service.CMS;
import br.org.garraro.fw.service.IInscricao;
import br.org.garraro.fwe.exception.AcessoDadosException;

public class CMSImpl implements CMS {

    @Override
    public Integer inserirInscricao(IInscricao inscricao) throws AcessoDadosException {
        // Any Exception, checked or runtime, is rethrown wrapped in AcessoDadosException, so
        // callers catch that one type for any Exception the DAO raises.
        try {
            return new InscricaoDAO().inserirInscricao(inscricao);
        } catch (Exception ex) {
            throw new AcessoDadosException(ex);
        }
    }

    @Override
    public boolean inscricaoCadastradaPorEmail(String email) throws AcessoDadosException {
        try {
            return new InscricaoDAO().inscricaoCadastradaPorEmail(email);
        } catch (Exception ex) {
            throw new AcessoDadosException(ex);
        }
    }
}
