/*
 * Serializable service contract for personnel data. It covers employee lookups by matricula, CPF,
 * e-mail or situation; maps keyed by Integer or String; payslip and monthly-calculation queries
 * over date ranges; positions and departments; dismissals; and Planserv deductions and dependents.
 * Only obterMatriculasPorNome declares a checked exception, SQLException. Lists are typed as DTOs
 * such as Funcionario and Departamento, while single lookups and several maps use interface types.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface RH extends Serializable {

    public IFuncionario obterFuncionarioPorMatricula(Integer matricula);

    /**
     * Both CPF lookups take the same CPF, situation and department arguments; in this contract the
     * Ativos variant differs only by name.
     */
    public IFuncionario obterFuncionarioPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento);

    public IFuncionario obterFuncionarioPorCPFSituacaoDepartamentoAtivos(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento);

    public List<Funcionario> obterFuncionarios();

    public List<Funcionario> obterFuncionariosAtivos();

    /**
     * The department arrives here as a String code, while the CPF lookups take a Departamento
     * object.
     */
    public List<Funcionario> obterFuncionariosPorDepartamentoSituacao(String codigoDominio, SituacaoFuncionarioEnum situacao);

    public Map<Integer, String> obterMatriculasPorNome(String nome) throws SQLException;

    public Map<Integer, IFuncionario> obterMapIdFuncionarioPorSituacao(SituacaoFuncionarioEnum situacao);

    public Map<Integer, IFuncionario> obterMapIdFuncionarioAtivo();

    public Map<Integer, IDependente> obterDependenteFuncionarioPorMatricula(Integer matricula);

    public Map<Integer, IFuncionario> obterMapTodos();

    public IContraCheque obterContraCheque(Integer matricula, Integer calculo, Date data);

    public List<ICalculoMes> obterCalculoMesPorFuncionario(int matricula);

    public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int matricula, Date mes_inicio, Date mes_fim);

    public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim);

    public Map<Integer, ICargo> obterCargos();

    public  Cargo obterCargoById(Integer cargoId);

    public  List<Departamento> obterDepartamentos();

    public List<Departamento> obterDepartamentosComFuncionarios();

    public Map<String, Departamento> obterDepartamentosMap();
    
    public Map<String, Departamento> obterDepartamentosMapIndexCodigo();

    public Map<String, Departamento> obterTodosDepartamentosMap();

    public Departamento obterDepartamentoPorCodigo(String codigo);

    public IFuncionario obterFuncionarioPorEmaileCpf(String email, String cpf);

    /**
     * Lotacoes is an array, so several units can be queried in one call, bounded by an
     * admission-date range.
     */
    public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial, Date dataAdmissaoFinal);

    /**
     * Month and year arrive as separate Strings, not as a Date.
     */
    public Map<Integer, Collection<PlanservDTO>> obterValoresPlanservDescontados(String mes, String ano);

    /**
     * Several matriculas travel in one String, and its format is set by the implementation.
     */
    public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas);

    public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas);

    public List<Dependente> obterDependentesPlanservPorMatriculas(String matricula);
}
