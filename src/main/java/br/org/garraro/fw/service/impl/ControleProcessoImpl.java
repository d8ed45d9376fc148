/*
 * Delegates the per-month-and-year count query to a new ControleProcessoDAO on each call and
 * returns its raw Map as is.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.bdprocesso.ControleProcessoDAO;
import br.org.garraro.fw.service.ControleProcesso;

import java.util.Map;

public class ControleProcessoImpl implements ControleProcesso {

    @Override
    public Map obterQuantidadeProcessosFonteRecursoPorMesAno(String mes, String ano) {
        return new ControleProcessoDAO().obterQuantidadeProcessosFonteRecursoPorMesAno(mes, ano);
    }

}
