/*
 * Lists all projects by creating a new ProjetoDAO on each call and returning its project list.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.sgp.ProjetoDAO;
import br.org.garraro.fw.service.Projeto;

import java.util.List;

public class ProjetoImpl implements Projeto {
	
	@Override
	public List<br.org.garraro.fw.persistencia.dto.Projeto> obterTodos() {
		return new ProjetoDAO().obterProjetos();
	}

}
