/*
 * Bridges the Colaboradores service to one ColaboradorDAO held per instance. Inserts, deactivation
 * and lookups pass straight through to the DAO. The fonte-recurso map is rebuilt from the DAO list
 * on each call.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.bdcolaborador.ColaboradorDAO;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.service.Colaboradores;
import br.org.garraro.fw.service.IFonteRecurso;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fwe.exception.LegadoException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColaboradoresImpl implements Colaboradores {

    private ColaboradorDAO colabDAO = new ColaboradorDAO();

    @Override
    public void inserirColaborador(IFuncionario colaborador) throws LegadoException, SQLException {
        // The cast requires the concrete Funcionario class; any other IFuncionario implementation
        // fails with ClassCastException before the DAO is reached.
        Funcionario f = (Funcionario) colaborador;
        colabDAO.inserirColaborador(f);
    }
    
    @Override
    public List<IFonteRecurso> obterFontesRecurso() {
        return colabDAO.obterFontesRecurso();
    }

    @Override
    public Map<String, IFonteRecurso> obterMapCodigoFonteRecurso() {
        
        Map<String, IFonteRecurso> map = new HashMap<String, IFonteRecurso>();
        
        // Queries the DAO anew on each call. If two entries share a code, the later one in list
        // order wins, because put overwrites the earlier value.
        for (IFonteRecurso fonte : obterFontesRecurso()) {
            map.put(fonte.getCodigo(), fonte);
        }
        
        return map;
    }

    @Override
    public Integer desativarColaboradorPorMatricula(String matricula) {
        return colabDAO.desativarColaboradorPorMatricula(matricula);
    }

    @Override
    public Map<String, String> obterMapCentroDeCustoProjeto(){
        return colabDAO.obterMapCentroDeCustoProjeto();
    }
}
