/*
 * Stores a document through a new DocumentoDAO and returns the Integer it yields.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.ged.DocumentoDAO;
import br.org.garraro.fw.service.GED;
import br.org.garraro.fw.service.IDocumento;
import br.org.garraro.fwe.exception.AcessoDadosException;

public class GEDImpl implements GED {

	@Override
	public Integer inserirDocumento(IDocumento documento) throws AcessoDadosException {
		try {
			return new DocumentoDAO().inserirDocumento(documento);
		} catch (Exception e ) {
			throw new AcessoDadosException(e);
		}
	}

}
