/*
 * Serves RPA records by building a new RpaDAO on each call and returning its list of all records,
 * or the record for one id, as the DAO gives it.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.bdflemnet.RpaDAO;
import br.org.garraro.fw.service.IRpa;
import br.org.garraro.fw.service.RpaServico;

import java.util.List;

public class RpaServicoImpl implements RpaServico {
    @Override
    public List<IRpa> obterTodosRpa() {
	RpaDAO rpaDAO = new RpaDAO();
	return rpaDAO.obterTodosRpa();
    }

    @Override
    public IRpa obterPorId(int Id) {
	RpaDAO rpaDAO = new RpaDAO();
	return rpaDAO.obterPorId(Id);
    }
}
