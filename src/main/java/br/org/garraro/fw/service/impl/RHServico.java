/*
 * Serves employee, payroll, department and job-title queries by handing them to two back ends:
 * DominioContabilImpl for Dominio and HRBIImpl for HR, with DepartamentoERPDAO and a few DAOs
 * called directly. Most methods forward their arguments to DominioContabilImpl unchanged. The
 * payroll and Planserv methods first read dataImplantacaoDominio and use it as a cut-over date. A
 * period wholly before it goes to HR, one on or after it goes to Dominio, and a period that spans
 * it is split and the two lists joined. HR is keyed by getMatriculaHR, so those paths first look
 * the employee up in Dominio to translate codigoDominio. The class has no fields and builds new
 * delegates on every call, so calls need no particular order.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.UsuarioDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioCentroCustoDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioFuncionarioDAO;
import br.org.garraro.fw.persistencia.dao.legado.erp.DepartamentoERPDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.CentroResponsabilidade;
import br.org.garraro.fw.service.DominioContabil;
import br.org.garraro.fw.service.HRBI;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.IColaborador;
import br.org.garraro.fw.service.IContraCheque;
import br.org.garraro.fw.service.IDependente;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fw.service.INivel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Deprecation warnings are suppressed for the whole class. It implements both HRBI and
 * DominioContabil, so one instance answers calls made through either interface.
 */
@SuppressWarnings("deprecation")
public class RHServico implements HRBI, DominioContabil {

	@Override
	public IFuncionario obterFuncionarioPorMatricula(Integer codigoDominio) {
		// A new DominioContabilImpl is built on each call, as in every delegating method here, and
		// nothing is kept between calls.
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterFuncionarioPorMatricula(codigoDominio);
	}

	@Override
	public IFuncionario obterFuncionarioPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao,
                                                                   Departamento departamento) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		// The situacao argument is forwarded, as in the "Ativos" variant below.
		return dominio.obterFuncionarioPorCPFSituacaoDepartamento(cpf, situacao, departamento);
	}

	@Override
	public IFuncionario obterFuncionarioPorCPFSituacaoDepartamentoAtivos(String cpf, SituacaoFuncionarioEnum situacao,
                                                                         Departamento departamento) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		// Takes the same arguments as the method above but goes to the Dominio query with the
		// Ativos suffix, which decides how the result is filtered.
		return dominio.obterFuncionarioPorCPFSituacaoDepartamentoAtivos(cpf, situacao, departamento);
	}

	@Override
	public List<Funcionario> obterFuncionarios() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterFuncionarios();
	}

    @Override
    public List<Funcionario> obterFuncionariosAtivos() {
        DominioContabilImpl dominio = new DominioContabilImpl();
        return dominio.obterFuncionariosAtivos();
    }

    @Override
	public Map<Integer,String> obterMatriculasPorNome(String nome) throws SQLException {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterMatriculasPorNome(nome);
	}

	@Override
	public Map<Integer,IFuncionario> obterMapIdFuncionarioPorSituacao(SituacaoFuncionarioEnum situacao) {

		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterMapIdFuncionarioPorSituacao(situacao);
	}

	@Override
	public Map<Integer,IFuncionario> obterMapIdFuncionarioAtivo() {

		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterMapIdFuncionarioAtivo();
	}

	@Override
	public Map<Integer,IDependente> obterDependenteFuncionarioPorMatricula(Integer codigoDominio) {
		DominioContabilImpl dominio = new DominioContabilImpl();

		return dominio.obterDependenteFuncionarioPorMatricula(codigoDominio);
	}

	@Override
	public Map<Integer, IFuncionario> obterMapTodos() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterMapTodos();
	}

	@Override
	public List<Funcionario> obterFuncionariosPorDepartamentoSituacao(String codigoDominio,
                                                                      SituacaoFuncionarioEnum situacao) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterFuncionariosPorDepartamentoSituacao(codigoDominio, situacao);
	}

	@Override
	public IContraCheque obterContraCheque(Integer codigoDominio, Integer calculo, Date data) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		HRBIImpl hrbiImpl = new HRBIImpl();
		// The cut-over date picks the source. When it is after data, the payslip predates Dominio
		// and is read from HR. When data is on or after it, or the date is null, Dominio answers.
		Date implantacaoDominio = dominioContabilImpl.dataImplantacaoDominio();
			if(implantacaoDominio!=null){
			// For example, with data two months before the cut-over, after(data) is true and HR is
			// asked. With data equal to the cut-over, after is false and Dominio is asked.
			if (implantacaoDominio.after(data)) {
				// HR is keyed by its own registration number, so the employee is fetched from
				// Dominio to get getMatriculaHR. If that lookup returns null, the next line throws
				// NullPointerException.
				IFuncionario func = dominioContabilImpl.obterFuncionarioPorMatricula(codigoDominio);
				return hrbiImpl.obterContraCheque(func.getMatriculaHR(), calculo, data);
			} else {
				return dominioContabilImpl.obterContraCheque(codigoDominio, calculo, data);
			}
		}else{
			return dominioContabilImpl.obterContraCheque(codigoDominio, calculo, data);
		}
	}

	/**
	 * Joins the HR months strictly before the implementation date with the Dominio months on or
	 * after it, so a month is never taken from both sources. Both loops compare against
	 * implantacaoDominio, so a null date throws NullPointerException as soon as there is any
	 * month to compare. A null employee fails on the first getMatriculaHR call.
	 */
	@Override
	public List<ICalculoMes> obterCalculoMesPorFuncionario(int codigoDominio) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		HRBIImpl hrbiImpl = new HRBIImpl();
		List<ICalculoMes> calculosFuncionario = new ArrayList<ICalculoMes>();
		IFuncionario func = dominioContabilImpl.obterFuncionarioPorMatricula(codigoDominio);
		Date implantacaoDominio = dominioContabilImpl.dataImplantacaoDominio();
		// Employees with no HR registration skip the HR history and get only Dominio months.
		if(func.getMatriculaHR()!=null){
			List<ICalculoMes> calculosHR = hrbiImpl.obterCalculoMesPorFuncionario(func.getMatriculaHR());
			for (ICalculoMes calculoMes : calculosHR) {
				if (calculoMes.getMesReferencia().before(implantacaoDominio)) {
					calculosFuncionario.add(calculoMes);
				}
			}
		}
		
		List<ICalculoMes> calculosDominio = dominioContabilImpl.obterCalculoMesPorFuncionario(codigoDominio);
		for (ICalculoMes calculoMes : calculosDominio) {
			// equals compares exact milliseconds. A Dominio month with the same day as the
			// cut-over but an earlier time of day is therefore dropped by both tests.
			if (calculoMes.getMesReferencia().after(implantacaoDominio)
					|| calculoMes.getMesReferencia().equals(implantacaoDominio)) {
				calculosFuncionario.add(calculoMes);
			}
		}
		// HR months come first, in the order HR returned them, followed by Dominio months; nothing
		// sorts the joined list.
		return calculosFuncionario;
	}

	@Override
	public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int codigoDominio, Date mes_inicio, Date mes_fim) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		HRBIImpl hrbiImpl = new HRBIImpl();
		Date implantacaoDominio = dominioContabilImpl.dataImplantacaoDominio();
			if(implantacaoDominio!=null){
			// There are three cases against the requested range. A cut-over after mes_fim makes
			// the whole range HR's, and one before mes_inicio makes it all Dominio's. Otherwise,
			// including a cut-over equal to either end, the range is split.
			if (implantacaoDominio.after(mes_fim)) {
				IFuncionario func = dominioContabilImpl.obterFuncionarioPorMatricula(codigoDominio);
				return hrbiImpl.obterVerbasPorFuncionarioPeriodo(func.getMatriculaHR(), mes_inicio, mes_fim);
			} else if (implantacaoDominio.before(mes_inicio)) {
				return dominioContabilImpl.obterVerbasPorFuncionarioPeriodo(codigoDominio, mes_inicio, mes_fim);
			} else {
				// In the split case HR is asked from mes_inicio to the cut-over and Dominio from
				// the cut-over to mes_fim. The cut-over date is therefore the end of one call and
				// the start of the other, and each back end applies its own bounds to it.
				IFuncionario func = dominioContabilImpl.obterFuncionarioPorMatricula(codigoDominio);
				List<IContraCheque> temp = hrbiImpl.obterVerbasPorFuncionarioPeriodo(func.getMatriculaHR(), mes_inicio,
						implantacaoDominio);
				// addAll appends to the list HR returned, so that list must be modifiable; an
				// unmodifiable list throws UnsupportedOperationException here.
				temp.addAll(dominioContabilImpl.obterVerbasPorFuncionarioPeriodo(codigoDominio, implantacaoDominio,
						mes_fim));
				return temp;
			}
		}else{
			// Unlike obterContraCheque, a null cut-over here sends the whole range to HR.
			IFuncionario func = dominioContabilImpl.obterFuncionarioPorMatricula(codigoDominio);
			return hrbiImpl.obterVerbasPorFuncionarioPeriodo(func.getMatriculaHR(), mes_inicio, mes_fim);
		}
		
	}

	@Override
	public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		HRBIImpl hrbiImpl = new HRBIImpl();
		Departamento depHR = new Departamento();
		// A null lotacao leaves lotacaoHr null, and null then goes to whichever back end is
		// called, which decides what a missing department means.
		String lotacaoHr = null;
		Date implantacaoDominio = dominioContabilImpl.dataImplantacaoDominio();
		// lotacao is a Dominio department code held as text. Integer.parseInt throws
		// NumberFormatException for non-numeric input, and the ERP table maps the number to the HR
		// department code that the HR calls need.
		if(lotacao!=null) {
			depHR = DepartamentoERPDAO.getInstancia().obterDepartamentoErpServicoPorCodigoDominio(Integer.parseInt(lotacao));
			lotacaoHr = depHR.getCodigoHR();
		}
			if(implantacaoDominio!=null){
			if (implantacaoDominio.after(mes_fim)) {
				return hrbiImpl.obterVerbasPorPeriodo(lotacaoHr, mes_inicio, mes_fim);
			} else if (implantacaoDominio.before(mes_inicio)) {
				return dominioContabilImpl.obterVerbasPorPeriodo(lotacao, mes_inicio, mes_fim);
			} else {
				// This splits the range as obterVerbasPorFuncionarioPeriodo does. HR rows run up
				// to the cut-over using the HR department code, and Dominio rows run from it using
				// the original code, appended to the HR list.
				List<IContraCheque> temp = hrbiImpl.obterVerbasPorPeriodo(lotacaoHr, mes_inicio, implantacaoDominio);
				temp.addAll(dominioContabilImpl.obterVerbasPorPeriodo(lotacao, implantacaoDominio, mes_fim));
				return temp;
			}
		}else{
			// With no cut-over date the whole range goes to HR, using the translated department
			// code.
			return hrbiImpl.obterVerbasPorPeriodo(lotacaoHr, mes_inicio, mes_fim);
		}
		
	}

	@Override
	public Map<Integer, ICargo> obterCargos() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterCargos();
	}
	
	
	@Override
	public Map<Integer,INivel> obterNiveis() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterNiveis();
	}

	@Override
	public Cargo obterCargoById(Integer cargoId) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterCargoById(cargoId);
	}

	@Override
	public double obterSalarioPorFuncionario(IFuncionario funcionario) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterSalarioPorFuncionario(funcionario);
	}

	/**
	 * Unlike the other employee methods, this asks DominioFuncionarioDAO directly rather than
	 * DominioContabilImpl, and it overrides no interface method.
	 */
	public boolean isEstagiario(IFuncionario funcionario){
		DominioFuncionarioDAO dominio = new DominioFuncionarioDAO();
		return dominio.isEstagiario(funcionario);
		
	}

	@Override
	public List<Departamento> obterDepartamentos() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterDepartamentos();
	}
	
	@Override
	public List<Departamento> obterDepartamentosComFuncionarios() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterDepartamentosComFuncionarios();
	}
	
	@Override
	public Map<String,Departamento> obterDepartamentosMap() {
		DominioContabilImpl departamentoService = new DominioContabilImpl();
		return departamentoService.obterDepartamentosMap();
	}

	@Override
	public Map<String,Departamento> obterDepartamentosMapIndexCodigo() {

		DominioContabilImpl departamentoService = new DominioContabilImpl();
		return departamentoService.obterDepartamentosMapIndexCodigo();
	}

	@Override
	public Map<String,Departamento> obterTodosDepartamentosMap() {

		DominioContabilImpl departamentoService = new DominioContabilImpl();
		return departamentoService.obterTodosDepartamentosMap();
	}
	
	@Override
	public Departamento obterDepartamentoPorCodigo(String codigo) {
		DominioContabilImpl departamentoService = new DominioContabilImpl();
		return departamentoService.obterDepartamentoPorCodigo(codigo);
	}
	
	@Override
	public IFuncionario obterFuncionarioPorEmaileCpf(String email,String cpf){
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterFuncionarioPorEmaileCpf(email,cpf);
	}

	@Override
	public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial, 
			Date dataAdmissaoFinal) {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterDemitidosPorLotacao(lotacoes,dataAdmissaoInicial, dataAdmissaoFinal);
	}

	@Override
	public List<IFuncionario> obterPorTodosEbal() {
		// HR alone serves this, with no cut-over check.
		HRBIImpl hrbiImpl = new HRBIImpl();
		return hrbiImpl.obterPorTodosEbal();
	}
	
	/**
	 * Reference date is the last day of the given month and year; the source is chosen by
	 * comparing it with the implementation date. mes is the month's ordinary number ("3" is March)
	 * and Calendar.MONTH is zero-based, hence the - 1. Time of day stays at the current time.
	 */
	@Override
	public Map<Integer,Collection<PlanservDTO>> obterValoresPlanservDescontados(String mes, String ano) {
		Calendar dta = Calendar.getInstance();
		dta.set(Calendar.MONTH, Integer.parseInt(mes) - 1);
		dta.set(Calendar.YEAR, Integer.parseInt(ano));
		// The day is set last, so getActualMaximum is asked only after the month and year fields
		// have changed.
		dta.set(Calendar.DAY_OF_MONTH, dta.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		Date dataReferencia = dta.getTime();
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		HRBIImpl hrbiImpl = new HRBIImpl();
		Date implantacaoDominio = dominioContabilImpl.dataImplantacaoDominio();
			if(implantacaoDominio!=null){
			// Only the cut-over and the month's computed date are compared: a cut-over after that
			// date makes the month HR's, otherwise it is Dominio's, and a null cut-over means HR.
			// Either back end receives the original mes and ano strings, not the computed date.
			if (implantacaoDominio.after(dataReferencia)) {
				return hrbiImpl.obterValoresPlanservDescontados(mes, ano);
			} else {
				return dominioContabilImpl.obterValoresPlanservDescontados(mes, ano);
			}
		}else{
			return hrbiImpl.obterValoresPlanservDescontados(mes, ano);
		}
	}
	
	/**
	 * Dominio alone serves this, and DominioContabilImpl interprets the matriculas string.
	 */
	public Map<Integer, Double> salariosNaData(String matriculas, Date data){
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		return dominioContabilImpl.salariosNaData(matriculas, data);
	}
	
	@Override
	public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		return dominioContabilImpl.obterTodosPorPlanservMatriculasFuncionario(matriculas);
	}

	@Override
	public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		return dominioContabilImpl.obterMapDependentesPlanservPorMatriculas(matriculas);
	}
	
	@Override
	public List<Dependente> obterDependentesPlanservPorMatriculas(String matricula) {
		DominioContabilImpl dominioContabilImpl = new DominioContabilImpl();
		return dominioContabilImpl.obterDependentesPlanservPorMatriculas(matricula);
	}

	public void checarHRControl() {
		
		HRBIImpl rhservice = new HRBIImpl();
		Map<Integer, IFuncionario> funcsHR = rhservice.obterMapTodos();
			
		Map<Integer, IFuncionario> mapTodos = new DominioContabilImpl().obterMapTodosPorCodigoHR();
		Map<String, IFuncionario> mapTodosPorNome = new DominioContabilImpl().obterMapTodosPorNome();
		

		UsuarioDAO usuarioDAO = new UsuarioDAO();
		List<Usuario> usuarios = usuarioDAO.obterTodosAtivos();
		for (Usuario usuario : usuarios) {

		}

		
	}
	
	/**
	 * For each active user with no Dominio code, finds the matching Dominio employee through HR
	 * and CPF and copies its code and department onto the Usuario object in the list.
	 */
	public void atualizarControl() {
		
		DominioContabilImpl dominio = new DominioContabilImpl();
		Map<String, IFuncionario> mapNome = dominio.obterMapTodosPorNome();
		Map<Integer, IFuncionario> mapTodos = dominio.obterMapTodosPorCodigoHR();
		Map<String, IFuncionario> mapCPF = dominio.obterMapTodosPorCPF();
		Map<Integer, IFuncionario> funcsHR = (new HRBIImpl()).obterMapTodos();
		Map<String, Funcionario> mapCpfxMat = (new HRBIImpl()).obterMapFuncionariosPorCPF();
		
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		List<Usuario> usuarios = usuarioDAO.obterTodosAtivos();
		for (Usuario usuario : usuarios) {
				// Null and 0 both count as having no Dominio code; users that already have one are
				// left as they are.
				if(usuario.getCodigoDominio() == null || usuario.getCodigoDominio() == 0 ) {
					IFuncionario func = null;
					  // Matching takes two steps: the HR employee by the user's HR registration,
					  // then the entry in the obterMapTodosPorCPF map for that HR record's CPF
					  // with surrounding spaces trimmed.
					  func = funcsHR.get(usuario.getMatriculaHR());
					  if(func != null) {
						  // func is reused, so after this line it holds the Dominio employee, or
						  // null when no CPF matches. The single null test below therefore covers
						  // a miss at either step.
						  func = mapCPF.get(func.getCpf().trim());
					  }
					  
					  if(func != null) {
						  usuario.setCodigoDominio(func.getCodigoDominio());
						  usuario.setLotacaoDominio(func.getDepartamento().getCodigoDominio());
					  } else {
						  // Users matched at neither step are only printed to standard output,
						  // with name and HR registration.
						  System.out.println(usuario.getNome() + " " + usuario.getMatriculaHR() + " ");
					  }
				}
		}
		
	}

	public List<Departamento> obterDepartamentosERPServico() {
		// ERP department lookups go straight to the DepartamentoERPDAO singleton, with no Dominio
		// or HR delegate and no cut-over check.
		return DepartamentoERPDAO.getInstancia().obterDepartamentosERPServico();
	}	
	
	public Map<String,Departamento> obterDepartamentosErpServicoMap() {
		return DepartamentoERPDAO.getInstancia().obterDepartamentosErpServicoMap();
	}

	public Departamento obterDepartamentoErpServicoPorCodigoDominio(Integer codigoDominio) {
		return DepartamentoERPDAO.getInstancia().obterDepartamentoErpServicoPorCodigoDominio(codigoDominio);

	}

	public Departamento obterDepartamentoErpServicoPorCodigoHR(String codigo) {
		return DepartamentoERPDAO.getInstancia().obterDepartamentoErpServicoPorCodigoHR(codigo);
	}

	public List<Departamento> obterDepartamentosErpServicoPorCodigo(String codigoDominio) {
		return DepartamentoERPDAO.getInstancia().obterDepartamentosErpServicoPorNome(codigoDominio);
	}

	public Map<String,Departamento> obterMapDepartamentosErpServicoPorNome(String nome) {
		return DepartamentoERPDAO.getInstancia().obterMapDepartamentosErpServicoPorNome(nome);
	}

	public List<CentroResponsabilidade> obterCentrosDeCusto() {
		// Cost centres come straight from a new DominioCentroCustoDAO, not through
		// DominioContabilImpl.
		DominioCentroCustoDAO dominio = new DominioCentroCustoDAO();
		return dominio.obterCentrosDeCusto();
	}

	public List<IColaborador> obterFuncionariosGem() {
		DominioContabilImpl dominio = new DominioContabilImpl();
		return dominio.obterFuncionariosGem();
	}

}
