/*
 * Declares collaborator insert and deactivation by matricula, plus funding sources as a list or a
 * code-keyed map, and a String-to-String centro de custo map.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fwe.exception.LegadoException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface Colaboradores {
    public void inserirColaborador(IFuncionario funcionario) throws LegadoException, SQLException;
    public List<IFonteRecurso> obterFontesRecurso();
    public Map<String, IFonteRecurso> obterMapCodigoFonteRecurso();
    public Integer desativarColaboradorPorMatricula(String matricula);
    public Map<String, String> obterMapCentroDeCustoProjeto();
}
