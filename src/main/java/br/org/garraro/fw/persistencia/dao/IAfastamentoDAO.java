/*
 * Contract for reading Afastamento lists: all records, by matricula, or by matricula and situacao.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dto.Afastamento;

import java.util.List;

public interface IAfastamentoDAO {

    public List<Afastamento> obterTodos();
    public List<Afastamento> obterPorMatricula(Integer matricula);
    public List<Afastamento>obterPorMatriculaSituacao(Integer matricula, Integer situacao);

}
