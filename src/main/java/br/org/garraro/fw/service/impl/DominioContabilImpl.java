/*
 * Package-private implementation of DominioContabil that serves employee, payslip, position and
 * department data through four DAOs. The DAOs are created with the instance and shared by all its
 * calls. Most methods pass their arguments straight through. A few shape the input first: building
 * a Departamento from a code, turning month and year strings into a reference date, or grouping
 * Planserv entries by domain code. Some methods call others in this class, so
 * obterMapIdFuncionarioAtivo depends on obterMapIdFuncionarioPorSituacao.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioCargoDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioContraChequeDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioDepartamentoDAO;
import br.org.garraro.fw.persistencia.dao.dominiosistemas.DominioFuncionarioDAO;
import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Dependente;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.DominioContabil;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.IColaborador;
import br.org.garraro.fw.service.IContraCheque;
import br.org.garraro.fw.service.IDependente;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.fw.service.INivel;
import br.org.garraro.fw.util.Constante;
import br.org.garraro.fwe.util.Data;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

class DominioContabilImpl implements DominioContabil {
    
    /**
     * Each DAO is constructed once per instance and reused by every method, so any state a DAO
     * keeps is shared across all calls on this object.
     */
    private DominioFuncionarioDAO funcionarioDAO = new DominioFuncionarioDAO();
    private DominioContraChequeDAO contrachequeDAO = new DominioContraChequeDAO();
    private DominioCargoDAO cargoDAO = new DominioCargoDAO();
    private DominioDepartamentoDAO departamentoDAO = new DominioDepartamentoDAO();

    @Override
    public IFuncionario obterFuncionarioPorMatricula(Integer matricula) {
        return funcionarioDAO.obterPorMatricula(matricula);
    }

    @Override
    public IFuncionario obterFuncionarioPorCPFSituacaoDepartamento(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
        return funcionarioDAO.obterPorCPFSituacaoDepartamento(cpf, null, departamento);
    }

    @Override
    public IFuncionario obterFuncionarioPorCPFSituacaoDepartamentoAtivos(String cpf, SituacaoFuncionarioEnum situacao, Departamento departamento) {
        // Passes the given situation, with the CPF and department, to the same DAO method the
        // preceding lookup uses.
        return funcionarioDAO.obterPorCPFSituacaoDepartamento(cpf, situacao, departamento);
    }

    @Override
    public List<Funcionario> obterFuncionarios() {
        return funcionarioDAO.obterTodos();
    }

    @Override
    public List<Funcionario> obterFuncionariosAtivos() {
        // Hands a null department to the DAO together with ATIVO, the same null the
        // department-filtered variant sends when it gets no code.
        return funcionarioDAO.obterPorDepartamentoSituacao(null, SituacaoFuncionarioEnum.ATIVO);
    }

    @Override
    public List<Funcionario> obterFuncionariosPorDepartamentoSituacao(String codigoDominio, SituacaoFuncionarioEnum situacao) {
        // Stays null when no code is given, so the DAO receives a null Departamento rather than an
        // empty one.
        Departamento dto = null;
        if (codigoDominio != null) {
            dto = new Departamento();
            // The code must be a decimal integer string. For example, "12" becomes codigoDominio
            // 12, while "A1" throws NumberFormatException before the DAO is called. The DTO
            // carries only that code.
            dto.setCodigoDominio(Integer.parseInt(codigoDominio));
        }
        return funcionarioDAO.obterPorDepartamentoSituacao(dto, situacao);
    }

    @Override
    public Map<Integer, IFuncionario> obterMapIdFuncionarioPorSituacao(SituacaoFuncionarioEnum situacao) {
        return funcionarioDAO.obterMapPorSituacao(situacao);
    }

    @Override
    public Map<Integer, IFuncionario> obterMapIdFuncionarioAtivo() {
        // Defined in terms of obterMapIdFuncionarioPorSituacao, so changing that method also
        // changes this one.
        return obterMapIdFuncionarioPorSituacao(SituacaoFuncionarioEnum.ATIVO);
    }
    
    @Override
    public Map<Integer, IDependente> obterDependenteFuncionarioPorMatricula(Integer matricula){
        return funcionarioDAO.obterDependentePorMatricula(matricula);
    }
    
    @Override
    public Map<Integer, IFuncionario> obterMapTodos(){
        return funcionarioDAO.obterMapTodos();
    }
    
    public Map<Integer, IFuncionario> obterMapTodosPorCodigoHR(){
        return funcionarioDAO.obterMapTodosPorMatriculaHR();
    }
    
    public Map<String, IFuncionario> obterMapTodosPorNome(){
        return funcionarioDAO.obterMapTodosPorNome();
    }
    public Map<String, IFuncionario> obterMapTodosPorCPF(){
        return funcionarioDAO.obterMapTodosPorCPF();
    }

    @Override
    public IContraCheque obterContraCheque(Integer matricula, Integer calculo, Date data) {
        return contrachequeDAO.obterVerbasPorFuncionario(matricula, calculo, data);
    }

    @Override
    public List<ICalculoMes> obterCalculoMesPorFuncionario(int matricula) {
        return contrachequeDAO.obterCalculoMesPorFuncionario(matricula);
    }

    @Override
    public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int matricula, Date mes_inicio, Date mes_fim) {
        return contrachequeDAO.obterVerbasPorFuncionarioPeriodo(matricula, mes_inicio, mes_fim);
    }

    @Override
    public List<IContraCheque> obterVerbasPorPeriodo(String lotacao, Date mes_inicio, Date mes_fim) {
        return contrachequeDAO.obterVerbasPorPeriodo(lotacao, mes_inicio, mes_fim);
    }

    @Override
    public Map<Integer, ICargo> obterCargos() {
        return cargoDAO.obterTodos();
    }
    @Override
    public Map<Integer, INivel> obterNiveis() {
        return cargoDAO.obterTodosNiveis();
    }

    @Override
    public Cargo obterCargoById(Integer cargoId) {
       return cargoDAO.obterCargoById(cargoId);
    }

    @Override
    public List<Departamento> obterDepartamentos() {
        return departamentoDAO.obterDepartamentos();
    }

    @Override
    public List<Departamento> obterDepartamentosComFuncionarios() {
        return departamentoDAO.obterDepartamentosComFuncionarios();
    }

    @Override
    public Map<Integer, String> obterMatriculasPorNome(String nome) throws SQLException {
        return funcionarioDAO.obterMatriculasPorNome(nome);
    }

    @Override
    public IFuncionario obterFuncionarioPorEmaileCpf(String email, String cpf) {
        return funcionarioDAO.obterPorEmaileCpf(email, cpf);
    }

    /**
     * None of the department maps is cached here, so each call invokes the DAO again.
     */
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
    public List<RelatorioDemitidos> obterDemitidosPorLotacao(String[] lotacoes, Date dataAdmissaoInicial, Date dataAdmissaoFinal) {
        return funcionarioDAO.obterDemitidosPorLotacao(lotacoes, dataAdmissaoInicial, dataAdmissaoFinal);
    }
    
    /**
     * Parses Constante.DATA_IMPLAMENTACAO_DOMINIO with Data.formataData on every call instead of
     * keeping the result. On a ParseException, the error is logged at SEVERE with a null message
     * and null is returned, so callers must handle null.
     */
    public Date dataImplantacaoDominio(){
        try {
            return Data.formataData(Constante.DATA_IMPLAMENTACAO_DOMINIO);
        } catch (ParseException ex) {
            Logger.getLogger(DominioContabilImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    @Override
    public Map<Integer, Collection<PlanservDTO>> obterValoresPlanservDescontados(String mes, String ano) {
        
        // Starts from the current instant, so only month, year and day are fixed below; hour,
        // minute, second and millisecond stay at the time of the call.
        Calendar dta = Calendar.getInstance();
        // Calendar months start at zero, hence the minus one: mes "3" sets MONTH to 2, which is
        // March. A non-numeric mes or ano throws NumberFormatException.
        dta.set(Calendar.MONTH, Integer.parseInt(mes) - 1);
        dta.set(Calendar.YEAR, Integer.parseInt(ano));
        // Calendar recomputes only on getTime, so setting day 1 after the month still yields a
        // valid date even when today's day of the month does not exist in the target month.
        dta.set(Calendar.DATE, 1);
        
        Date dataReferencia = dta.getTime();        
        
        // Groups the DAO rows by getCodigoDominio, with each key mapping to a list of that code's
        // entries in the order the DAO returned them. An empty DAO result gives an empty map.
        Map<Integer, Collection<PlanservDTO>> map = new HashMap<Integer, Collection<PlanservDTO>>();
        
        Collection<PlanservDTO> dtos = contrachequeDAO.obterVerbasPlanservPorFuncionarioMes(dataReferencia);
        Collection<PlanservDTO> descontos = null;
        
        for (PlanservDTO dto : dtos) {
            
            // The first row for a code creates a fresh ArrayList, and later rows with the same
            // code are appended to it. So two rows a and b for code 5 and one row c for code 7
            // give {5=[a, b], 7=[c]}.
            if(!map.containsKey(dto.getCodigoDominio()) ){
                
                descontos = new ArrayList<PlanservDTO>();
                descontos.add(dto);
                map.put(dto.getCodigoDominio(), descontos);
                
            }else{
                map.get(dto.getCodigoDominio()).add(dto);
            }
        }
        System.out.println(map);
        return map;
    }

    @Override
    public List<IFuncionario> obterTodosPorPlanservMatriculasFuncionario(String matriculas) {
        return funcionarioDAO.obterTodosPorPlanservMatriculasFuncionario(matriculas);
    }

    @Override
    public Map<Integer, List<Dependente>> obterMapDependentesPlanservPorMatriculas(String matriculas) {
        return funcionarioDAO.obterMapDependentesPlanservPorMatriculas(matriculas);
    }

    @Override
    public List<Dependente> obterDependentesPlanservPorMatriculas(String matricula) {
        return funcionarioDAO.obterDependentesPlanservPorMatriculas(matricula);
    }
    
    @Override
    public double obterSalarioPorFuncionario(IFuncionario funcionario){
        
        // A null employee yields 0.0 instead of an exception.
        if(funcionario == null)
            return 0.0;
        
        // Any other employee must have a non-null Nivel with a non-null salary, because the boxed
        // Double is unboxed into the primitive return value.
        return funcionario.getNivel().getSalario();        
    }
    
    /**
     * As in the Planserv lookups above, the matriculas are one String, passed unchanged to the DAO
     * together with the date.
     */
    public Map<Integer, Double> salariosNaData(String matriculas, Date data){
        return funcionarioDAO.salariosNaData(matriculas, data);
    }

    public List<IColaborador> obterFuncionariosGem() {
        return funcionarioDAO.obterFuncionariosGem();
    }
}
