/*
 * Declares the employee and dependant queries: whole lists or maps keyed by Integer registration;
 * filters by situation enum, department, CPF, e-mail and name; a dismissal report over lotacoes
 * and a date range; and Planserv dependant lookups by registrations. Results mix concrete DTOs
 * (Funcionario, Dependente, RelatorioDemitidos) with service interfaces (IFuncionario,
 * IDependente).
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.service.IDependente;
import br.org.garraro.fw.service.IFuncionario;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IFuncionarioDAO {
	
	public List<Funcionario> obterTodos();
	
	public List<Funcionario> obterPorSituacao(SituacaoFuncionarioEnum situacao);
	
	public Map<Integer, IFuncionario> obterMapTodos();
	
	public List<Funcionario> obterPorDepartamento(Departamento departamento);
	
	public List<Funcionario> obterAtivosPorDepartamento(Departamento departamento);
	
	public List<Funcionario> obterPorDepartamentoSituacao(Departamento departamento, SituacaoFuncionarioEnum situacao);
	
	public Funcionario obterPorMatricula(Integer matricula);
	
	public Funcionario obterPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento);
	
	/**
	 * Only these two name searches declare SQLException, so only their callers must catch or
	 * rethrow it.
	 */
	public Map<Integer, String> obterMatriculasPorNome(String nomeFuncionario) throws SQLException;
	
	public Map<String, String> obterMatriculasStringPorNome(String nomeFuncionario) throws SQLException;
	
	public Map<Integer, IFuncionario> obterMapPorSituacao(SituacaoFuncionarioEnum situacao);
	
	public Funcionario obterPorEmaileCpf(String email, String cpf);
	
	public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataInicio, Date datafim);
	
	public Map<Integer, IDependente> obterDependentePorMatricula(Integer matricula);
	
	/**
	 * Takes the registrations as one String, not a collection, so the implementing class sets its
	 * format; the two Planserv dependant methods below take the same kind of String.
	 */
	public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas);
	
	public List<Dependente> obterDependentesPlanservPorMatriculas(String matriculas);
	
	public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas);

}
