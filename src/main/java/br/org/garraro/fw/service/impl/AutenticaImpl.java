/*
 * Resolves a user from a login name through one AcessoDAO. The DAO is created with the instance
 * and reused for every call, and both overloads end in the same DAO lookup.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.AcessoDAO;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fwe.exception.LoginInvalidoException;
import br.org.garraro.fwe.service.Autentica;

public class AutenticaImpl implements Autentica{

    private AcessoDAO acessoDAO = new AcessoDAO();

    public IUsuario obterUsuario(String nomeCurtoUser, String senhaUser) throws LoginInvalidoException {
         return obterUsuario(nomeCurtoUser);
        
    }

    @Override
    public IUsuario obterUsuario(String nomeCurtoUser) throws LoginInvalidoException {
        return acessoDAO.obterUsuarioPermicoesPorLogin(nomeCurtoUser);
    }
    
    

}
