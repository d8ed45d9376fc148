/*
 * Serves as the HR data facade over four data-access objects for employees, pay slips, job
 * positions and departments, which it creates once and keeps for the life of the instance. Most
 * methods pass their arguments straight to one of these objects and return its result unchanged. A
 * few add work of their own: wrapping a department code in a filter object, turning a month and
 * year into a month-end date before grouping plan deductions by registration number, and indexing
 * all employees by trimmed CPF. No state other than the four references is shared between calls.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.chrbi.CargoDAO;
import br.org.garraro.fw.persistencia.dao.legado.chrbi.ContraChequeDAO;
import br.org.garraro.fw.persistencia.dao.legado.chrbi.DepartamentoDAO;
import br.org.garraro.fw.persistencia.dao.legado.chrbi.FuncionarioDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.HRBI;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.IContraCheque;
import br.org.garraro.fw.service.IDependente;
import br.org.garraro.fw.service.IFuncionario;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HRBIImpl implements HRBI {

	private FuncionarioDAO funcDAO;
	private ContraChequeDAO contraDAO;
	private CargoDAO cargoDAO;
	private DepartamentoDAO departamentoDAO;
	
	/**
	 * Package-private, so only code in this package can create the facade; each instance builds
	 * its own set of data-access objects.
	 */
	HRBIImpl() {
		super();
		this.funcDAO = new FuncionarioDAO();
		this.contraDAO = new ContraChequeDAO();
		this.cargoDAO = new CargoDAO();
		this.departamentoDAO = new DepartamentoDAO();
	}

	@Override
	public IFuncionario obterFuncionarioPorMatricula(Integer matricula) {
		return funcDAO.obterPorMatricula(matricula);
	}

	@Override
	public IFuncionario obterFuncionarioPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
		return funcDAO.obterPorCPFSituacaoDepartamento(cpf, situacao, departamento);
	}
	
	/**
	 * Calls the same data-access method with the same arguments as the method above, so both
	 * return the same result for the same input; any filtering comes from the situacao argument.
	 */
	@Override
	public IFuncionario obterFuncionarioPorCPFSituacaoDepartamentoAtivos(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
		return funcDAO.obterPorCPFSituacaoDepartamento(cpf, situacao, departamento);
	}

	@Override
	public Map<Integer, IDependente> obterDependenteFuncionarioPorMatricula(Integer matricula) {
		return funcDAO.obterDependentePorMatricula(matricula);
	}

	@Override
	public Map<Integer, IFuncionario> obterMapIdFuncionarioPorSituacao(SituacaoFuncionarioEnum situacao) {
		return funcDAO.obterMapPorSituacao(situacao);
	}

	@Override
	public List<Funcionario> obterFuncionariosAtivos() {
		// Passes null as the department and ATIVO as the situation, leaving the situation as the
		// only criterion given here.
		return funcDAO.obterPorDepartamentoSituacao(null, SituacaoFuncionarioEnum.ATIVO);
	}

	@Override
	public Map<Integer, IFuncionario> obterMapIdFuncionarioAtivo() {
		return funcDAO.obterMapPorSituacao(SituacaoFuncionarioEnum.ATIVO);
	}
	
	@Override
	public List<IFuncionario> obterPorTodosEbal() {
		return funcDAO.obterPorTodosEbal();
	}
	
	@Override
	public Map<Integer, IFuncionario> obterMapTodos() {
		return funcDAO.obterMapTodos();
	}

	@Override
	public List<Funcionario> obterFuncionariosPorDepartamentoSituacao(String codigo, SituacaoFuncionarioEnum situacao) {
		// A new Departamento with only its HR code set serves as the filter handed to the
		// data-access call.
		Departamento dto = new Departamento();
		dto.setCodigoHR(codigo);
		return funcDAO.obterPorDepartamentoSituacao(dto, situacao);
	}

	@Override
	public IContraCheque obterContraCheque(Integer matricula, Integer calculo, Date data) {
		return contraDAO.obterVerbasPorFuncionario(matricula, calculo, data);
	}

	@Override
	public List<ICalculoMes> obterCalculoMesPorFuncionario(int matricula) {
		return contraDAO.obterCalculoMesPorFuncionario(matricula);
	}

	@Override
	public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int matricula, Date mes_inicio, Date mes_fim) {
		return contraDAO.obterVerbasPorFuncionarioPeriodo(matricula, mes_inicio, mes_fim);
	}

	@Override
	public Map<Integer,ICargo> obterCargos() {
		return cargoDAO.obterTodos();
	}

	@Override
	public Cargo obterCargoById(Integer cargoId) {
		return cargoDAO.obterCargoById(cargoId);
	}

	@Override
	public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim) {
		return contraDAO.obterVerbasPorPeriodo(lotacao, mes_inicio, mes_fim);
	}

	@Override
	public Map<Integer, Collection<PlanservDTO>> obterValoresPlanservDescontados(String mes, String ano) {
		
		// Last day of the given month/year
		Calendar dta = Calendar.getInstance();
		// Setting the day to 1 before changing month and year keeps the date valid in any target
		// month; otherwise a current day such as 31 could spill into the next month when the month
		// is set to April, and the computed maximum would then belong to the wrong month. The
		// month text is one-based, so "04" becomes Calendar month 3 and the maximum day is then
		// 30. Non-numeric text makes parseInt throw NumberFormatException. Hour, minute and second
		// keep the current time.
		dta.set(Calendar.DAY_OF_MONTH, 1);
		dta.set(Calendar.MONTH, Integer.parseInt(mes) - 1);
		dta.set(Calendar.YEAR, Integer.parseInt(ano));
		dta.set(Calendar.DAY_OF_MONTH, dta.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date data = dta.getTime();

		Map<Integer, Collection<PlanservDTO>> map = new HashMap<>();
		// Groups the fetched deductions by registration number: the first row for a number starts
		// a new list, later rows are appended, and each list keeps the order returned by the
		// data-access call. An empty result gives an empty map.
		Collection<PlanservDTO> dtos = contraDAO.obterVerbasPlanservPorFuncionarioMes(data);
		Collection<PlanservDTO> descontos = null;
		for(PlanservDTO dto : dtos) {
			if(!map.containsKey(dto.getMatriculaHR())) {
				descontos = new ArrayList<>();
				descontos.add(dto);
				map.put(dto.getMatriculaHR(), descontos);
			} else {
				// The local descontos variable only points at the most recently created list, so
				// existing lists are found through the map.
				map.get(dto.getMatriculaHR()).add(dto);
			}
		}

		return map;
	}

	@Override
	public IFuncionario obterFuncionarioPorEmaileCpf(String email, String cpf) {
		return funcDAO.obterPorEmaileCpf(email, cpf);
	}

	@Override
	public List<Departamento> obterDepartamentos() {
		return departamentoDAO.obterDepartamentos();
	}

	@Override
	public List<Funcionario> obterFuncionarios() {
		return funcDAO.obterTodos();
	}
	
	/**
	 * Not declared by the interface. A null employee list gives an empty map; each employee needs
	 * a non-null CPF, and when two trimmed CPFs are equal the later employee replaces the earlier
	 * one.
	 */
	public Map<String,Funcionario> obterMapFuncionariosPorCPF() {
		Map<String,Funcionario> mpFs = new HashMap<>();
		List<Funcionario> funcionarios = funcDAO.obterTodos();
		if(funcionarios != null) {
			for(Funcionario f : funcionarios) {
				mpFs.put(f.getCpf().trim(),f);
			}
		}
		return mpFs;
	}

	@Override
	public Map<Integer, String> obterMatriculasPorNome(String nome) throws SQLException {
		return funcDAO.obterMatriculasPorNome(nome);
	}

	@Override
	public Map<String, Departamento> obterDepartamentosMap() {
		return departamentoDAO.obterDepartamentosMap();
	}

	@Override
	public Map<String, Departamento> obterDepartamentosMapIndexCodigo() {
		return departamentoDAO.obterDepartamentosMapIndexCodigo();
	}

	@Override
	public Map<String, Departamento> obterTodosDepartamentosMap() {
		return departamentoDAO.obterTodosDepartamentosMap();
	}

	@Override
	public Departamento obterDepartamentoPorCodigo(String codigo) {
		return departamentoDAO.obterDepartamentoPorCodigo(codigo);
	}

	@Override
	public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial,
			Date dataAdmissaoFinal) {
		return funcDAO.obterDemitidosPorLotacao(lotacoes, dataAdmissaoInicial, dataAdmissaoFinal);
	}

	@Override
	public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas) {
		return funcDAO.obterTodosPorPlanservMatriculasFuncionario(matriculas);
	}

	@Override
	public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas) {
		return funcDAO.obterMapDependentesPlanservPorMatriculas(matriculas);
	}

	@Override
	public List<Dependente> obterDependentesPlanservPorMatriculas(String matriculas) {
		return funcDAO.obterDependentesPlanservPorMatriculas(matriculas);
	}

	@Override
	public List<Departamento> obterDepartamentosComFuncionarios() {
		// Returns whatever obterDepartamentos returns; no filtering by employees happens here.
		return obterDepartamentos();
	}

}
