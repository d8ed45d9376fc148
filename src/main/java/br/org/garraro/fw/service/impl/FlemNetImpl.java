/*
 * Serves person lookups by handing each call to a new FlemNetDAO and returning its result
 * unchanged; the class holds no fields, so calls share no state.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.bdflemnet.FlemNetDAO;
import br.org.garraro.fw.service.FlemNet;
import br.org.garraro.fw.service.IPessoa;

import java.util.List;

public class FlemNetImpl implements FlemNet {

    @Override
    public List<IPessoa> obterTodosPessoas() {
	FlemNetDAO fnDAO =new FlemNetDAO();
	return fnDAO.obterTodosPessoa();
    }

    @Override
    public List<IPessoa> obterTodosPessoasComInss() {
	FlemNetDAO fnDAO =new FlemNetDAO();
	return fnDAO.obterPessoasComInssPreenchido() ;
    }
    
    /**
     * Not the same query as obterTodosPessoasComInss: this calls the DAO's
     * obterTodasPessoasComInssPreenchido rather than obterPessoasComInssPreenchido, so the two are
     * separate lookups.
     */
    @Override
    public List<IPessoa> obterTodasPessoasComInssPreenchido(){
    	FlemNetDAO  fnDAO = new FlemNetDAO();
    	return fnDAO.obterTodasPessoasComInssPreenchido();
    }

    @Override
    public IPessoa obterPessoaPorId(int cod_pessoa) {
	FlemNetDAO fnDAO =new FlemNetDAO();
	return fnDAO.obterPessoaPorId(cod_pessoa);
    }

    @Override
    public IPessoa obterPessoaPorCPF(String cpf) {
	FlemNetDAO fnDAO =new FlemNetDAO();
	return fnDAO.obterPessoaPorCPF(cpf);
    }
	

}
