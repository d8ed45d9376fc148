/*
 * Checks RHServico, which reads employees, departments, positions and payslips from the Contabil
 * base and, for older months, from the CHRBI base, and also HRBIImpl, which reads CHRBI alone.
 * Each test starts from the fixture in dados(): four Contabil employees, two of them dismissed,
 * and two CHRBI records tied to 101 and 103 through matriculas 5001 and 5003. Helpers add a
 * Contabil payslip, its event names or CHRBI payslip lines, and tests that map a lotação also
 * build the BDERPSERVICE departamento table.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.org.garraro.fw.enums.VerbasPlanservEnum;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.ParentescoEnum;
import br.org.garraro.fw.persistencia.dto.RelatorioDemitidos;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;
import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;
import br.org.garraro.fw.service.IFuncionario;
import br.org.garraro.teste.BancoTeste;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** RHServico (Dominio, and CHRBI before the Dominio implementation date 01/09/2016) and HRBIImpl. */
class RHServicoTest {

    private final RHServico rh = new RHServico();

    @BeforeEach
    void dados() throws SQLException {
        BancoTeste.recriar("Contabil");
        BancoTeste.recriar("CHRBI");
        // Department 30 has 0 in its last column and drops out of the active lists; level 7, class
        // 2, reference 3 pays 4500.
        contabil("INSERT INTO bethadba.fodepto VALUES (1, 10, 'Financeiro', 1), (1, 20, 'Juridico', 1), (1, 30, 'Extinto', 0)",
                "INSERT INTO bethadba.focargos VALUES (1, 5, 'Analista', 1), (1, 33, 'Estagiario', 1)",
                "INSERT INTO bethadba.foniveis VALUES (1, 7, 'Tecnico')",
                "INSERT INTO bethadba.foclasniveis VALUES (1, 7, 2, 3, 4500)",
                "INSERT INTO bethadba.fobancos VALUES (1, '001', '1234')",
                "INSERT INTO bethadba.gemunicipio VALUES (2927408, 'Salvador')");
        empregado(101, 5001, "Ana Souza", "11111111111", 10, 5, 1);
        empregado(102, 5002, "Bruno Lima", "22222222222", 20, 33, 1);
        empregado(103, 5003, "Carla Dias", "33333333333", 10, 5, 8);
        empregado(104, 5004, "Davi Reis", "44444444444", 10, 5, 8);
        // Moving 104's admission to April leaves only 103 inside the dismissal report's range, and
        // 103 also gets a termination row.
        contabil("UPDATE bethadba.foempregados SET admissao = '2020-04-01' WHERE i_empregados = 104",
                "INSERT INTO bethadba.forescisoes VALUES (1, 103, 1, '2021-01-10', 2, NULL)");
        // Prontuario 5001 matches 101's matricula and 5003 matches 103's; 5003 has situation 2 and
        // a termination date. Person 900's CPF is stored with a trailing space, yet the CPF map
        // finds it by the bare number.
        chrbi("INSERT INTO FN_FUNCIONARIO (CD_GRUPO_EMP, CD_EMPRESA, CD_PRONTUARIO, CD_PESSOA, CD_SIT_FUN, NR_RAMAL_1_1, CD_CARGO,"
                + " CD_LOTACAO_ESTR_1, DT_ADMISSAO_FUN, DT_RESCISAO, CD_BANCO_PGTO, CD_AGENCIA_PGTO, CD_CTA_CORRENTE_1, CD_EMAIL_COM,"
                + " CD_CATEGORIA_FUN, VL_SALARIO_CARGO) VALUES (1, '0001', 5001, 900, 1, '2201', 5, 'L10', '2001-01-01', NULL, '001', '1234',"
                + " '99', NULL, 'CLT', 3000), (1, '0001', 5003, 903, 2, '2203', 6, 'L20', '2001-01-01', '2010-01-01', '001', '1234', '98',"
                + " NULL, 'CLT', 2000)",
                "INSERT INTO DP_DADOS_PESSOAIS (CD_GRUPO_EMP, CD_PESSOA, NM_EXTENSO, NR_CPF) VALUES (1, 900, 'Ana Souza', '11111111111 '), (1, 903, 'Carla Dias', '33333333333')",
                "INSERT INTO TB_ESTRUTURA VALUES ('0001', 1, 'L10', 'Financeiro HR', 'L01'), ('0001', 1, 'L20', 'Juridico HR', 'L01')",
                "INSERT INTO TB_CARGO VALUES (5, 'Analista HR', 'S'), (6, 'Assessor HR', 'S')",
                "INSERT INTO FN_LOTACAO_01 VALUES (1, '0001', 1, 5001, 'L10'), (1, '0001', 1, 5003, 'L20')",
                "INSERT INTO FN_HIST_CARGO VALUES (1, '0001', 5001, 5, '2001-01-01', '2099-12-31')",
                "INSERT INTO TB_VERBA VALUES ('0001', 1, 'P', 'Salario HR'), ('0001', 301, 'D', 'IRRF')");
    }

    private static void contabil(String... sqls) throws SQLException {
        for (String sql : sqls) {
            BancoTeste.executar("Contabil", sql);
        }
    }

    private static void chrbi(String... sqls) throws SQLException {
        for (String sql : sqls) {
            BancoTeste.executar("CHRBI", sql);
        }
    }

    /** An employee with an open plan row and an open situation (1 active, 8 dismissed). */
    private static void empregado(int codigo, int matricula, String nome, String cpf, int depto, int cargo, int situacao)
            throws SQLException {
        // The matricula is the CHRBI prontuario; cargo 33 gets vinculo 50 and any other 10; every
        // employee earns 1200, on level 7 and centre 101.
        BancoTeste.executar("Contabil", "INSERT INTO bethadba.foempregados (codi_emp, i_empregados, nome, matricula, cpf, admissao,"
                + " i_bancos, conta_corr, MUNICIPIO_ENDERECO, i_cargos, i_niveis, i_clasniveis, i_refeniveis, salario, i_depto,"
                + " vinculo, TIPO_EPR, i_ccustos) VALUES (1, ?, ?, ?, ?, '2020-03-01', 1, '4321', 2927408, ?, 7, 2, 3, 1200, ?, ?, 1, '101')",
                codigo, nome, matricula, cpf, cargo, depto, cargo == 33 ? 50 : 10);
        // The open absence row carries the situation: 1 reads as ATIVO and 8 as DESLIGADO in the
        // tests below.
        contabil("INSERT INTO bethadba.FOEMPREGADOS_PLANO_SAUDE VALUES (1, " + codigo + ", 1, '2020-03-01', NULL)",
                "INSERT INTO bethadba.foafastamentos VALUES (1, " + codigo + ", " + situacao + ", '2020-03-01', NULL, NULL)");
    }

    /** A Dominio payslip (process 11 = HR calculation 1) for employee 101. */
    private static void contraChequeDominio(int calculo, String data) throws SQLException {
        // Two movements for employee 101 under process 11: event 1 pays 4500 and event 205 deducts
        // 150.
        contabil("INSERT INTO bethadba.FOBASESSERV VALUES (1, " + calculo + ", 5)",
                "INSERT INTO bethadba.fomovtoserv VALUES (1, " + calculo + ", 101, 1, 4500, 30, '" + data + "', 11, 0, 'P'),"
                        + " (1, " + calculo + ", 101, 205, 150, 0, '" + data + "', 11, 0, 'D')",
                "INSERT INTO bethadba.FOBASES VALUES (101, '" + data + "', 11)");
    }

    private static void eventosDominio() throws SQLException {
        // Event 205 is the deduction that obterValoresPlanservDescontados reads.
        contabil("INSERT INTO bethadba.foeventos VALUES (1, 1, 'Salario', 'P', 1, 'S', 1), (1, 205, 'Planserv basico', 'D', 1, 'S', 2)");
    }

    /** An HR payslip line (calculation 1) for prontuario 5001. */
    private static void verbaHR(String data, int verba, double valor) throws SQLException {
        BancoTeste.executar("CHRBI", "INSERT INTO FN_VERBA_REC_MES VALUES (1, '0001', 5001, 1, ?, ?, ?, 30)",
                Date.valueOf(data), verba, valor);
    }

    private static List<String> nomes(List<? extends IFuncionario> funcionarios) {
        List<String> nomes = new ArrayList<>();
        for (IFuncionario f : funcionarios) {
            nomes.add(f.getNome());
        }
        return nomes;
    }

    @Test
    void funcionarioPorMatriculaEPorCpf() {
        // Department, position and city are resolved from the employee's codes, and the HR
        // matricula from its matricula column.
        IFuncionario ana = rh.obterFuncionarioPorMatricula(101);
        assertEquals("Ana Souza", ana.getNome());
        assertEquals(Integer.valueOf(5001), ana.getMatriculaHR());
        assertEquals("Financeiro", ana.getDepartamento().getNome());
        assertEquals("Analista", ana.getCargo().getNome());
        assertEquals("Salvador", ana.getEndereco().getCidade());
        assertEquals(SituacaoFuncionarioEnum.ATIVO, ana.getSituacao());

        Departamento juridico = new Departamento(20, null);
        // A null situation leaves situation unfiltered, so the department decides: 102 is found in
        // 20 and not in 10.
        assertEquals(Integer.valueOf(102), rh.obterFuncionarioPorCPFSituacaoDepartamento("22222222222", null, juridico).getCodigoDominio());
        assertNull(rh.obterFuncionarioPorCPFSituacaoDepartamento("22222222222", null, new Departamento(10, null)));
    }

    @Test
    void funcionariosAtivosEPorDepartamento() {
        // 103 and 104 (situation 8) are not active; names come in alphabetical order.
        assertEquals(Arrays.asList("Ana Souza", "Bruno Lima"), nomes(rh.obterFuncionariosAtivos()));
        // With no situation given, every employee of department 10 is listed.
        assertEquals(Arrays.asList("Ana Souza", "Carla Dias", "Davi Reis"), nomes(rh.obterFuncionariosPorDepartamentoSituacao("10", null)));
        // Department and situation together: the situation is the second parameter.
        assertEquals(Arrays.asList("Carla Dias", "Davi Reis"),
                nomes(rh.obterFuncionariosPorDepartamentoSituacao("10", SituacaoFuncionarioEnum.DESLIGADO)));
    }

    @Test
    void departamentos() {
        List<String> nomes = new ArrayList<>();
        for (Departamento d : rh.obterDepartamentos()) {
            nomes.add(d.getNome());
        }
        // Department 30 is absent from this list and from the name map's keys, but
        // obterTodosDepartamentosMap keeps it.
        assertEquals(Arrays.asList("Financeiro", "Juridico"), nomes);
        assertEquals(new TreeSet<>(Arrays.asList("Financeiro", "Juridico")), new TreeSet<>(rh.obterDepartamentosMap().keySet()));
        assertEquals("Juridico", rh.obterDepartamentosMapIndexCodigo().get("20").getNome());
        assertEquals(Integer.valueOf(30), rh.obterTodosDepartamentosMap().get("Extinto").getCodigoDominio());
        assertEquals("Juridico", rh.obterDepartamentoPorCodigo("20").getNome());
        // Departments 10 and 20 have employees; 30 has none.
        assertEquals(2, rh.obterDepartamentosComFuncionarios().size());
    }

    @Test
    void cargosNiveisESalario() {
        assertEquals("Analista", rh.obterCargos().get(5).getNome());
        assertEquals("Estagiario", rh.obterCargoById(33).getNome());
        // Level 7's salary is the 4500 of its class row, and employee 101 (cargo 5) is paid that
        // level salary.
        assertEquals(4500.0, rh.obterNiveis().get(7).getSalario(), 0.001);
        assertEquals(4500.0, rh.obterSalarioPorFuncionario(rh.obterFuncionarioPorMatricula(101)), 0.001);
        // An intern (cargo 33) is paid the employee's own salary, not the level's.
        assertEquals(1200.0, rh.obterSalarioPorFuncionario(rh.obterFuncionarioPorMatricula(102)), 0.001);
    }

    @Test
    void contraChequeDominio() throws SQLException {
        eventosDominio();
        contraChequeDominio(900, "2020-03-01");
        // Code 9 (4500) less code -2 (500) equals the INSS base of 4000 checked below, and code
        // 15's last column gives the FGTS deposit of 360.
        contabil("INSERT INTO bethadba.FOCALCULOSBASES VALUES (900, 9, 4500, 0), (900, -2, 500, 0), (900, 15, 4500, 360)");
        IContraCheque cc = rh.obterContraCheque(101, 1, Date.valueOf("2020-03-01"));
        assertEquals("Ana Souza", cc.getFuncionario().getNome());
        assertEquals("Analista", cc.getFuncionario().getCargo().getNome());
        assertEquals(4500.0, cc.getVerbas().get(1).getValor(), 0.001);
        // Net is the 4500 earned less the 150 deducted.
        assertEquals(4350.0, cc.getValorLiquido().getValor(), 0.001);
        assertEquals(4000.0, cc.getBaseINSS().getValor(), 0.001);
        assertEquals(360.0, cc.getDepositoFGTS().getValor(), 0.001);
        // The base salary is the employee's own 1200, not the level's 4500.
        assertEquals(1200.0, cc.getSalarioBase().getValor(), 0.001);
        // Process 11 comes back as calculation 1.
        assertEquals(Integer.valueOf(1), cc.getCalculo());
    }

    @Test
    void contraChequeHRAntesDaImplantacao() throws SQLException {
        verbaHR("2010-05-01", 1, 3000);
        verbaHR("2002-05-01", 1, 1000);
        IContraCheque cc = rh.obterContraCheque(101, 1, Date.valueOf("2010-05-01"));
        // The CHRBI payslip takes its position name from TB_CARGO through FN_HIST_CARGO.
        assertEquals(3000.0, cc.getVerbas().get(1).getValor(), 0.001);
        assertEquals("Analista HR", cc.getFuncionario().getCargo().getNome());
        // Before 30/04/2003 the HR payslip has no position.
        IContraCheque antigo = rh.obterContraCheque(101, 1, Date.valueOf("2002-05-01"));
        assertEquals(1000.0, antigo.getVerbas().get(1).getValor(), 0.001);
        // For the older month the position object exists but holds no name.
        assertNull(antigo.getFuncionario().getCargo().getNome());
    }

    @Test
    void verbasPorPeriodoJuntamHREDominio() throws SQLException {
        eventosDominio();
        verbaHR("2016-08-01", 1, 3000);
        contraChequeDominio(901, "2016-10-01");
        List<IContraCheque> ccs = rh.obterVerbasPorFuncionarioPeriodo(101, Date.valueOf("2016-07-01"), Date.valueOf("2016-12-01"));
        // One payslip from each base, ordered by reference month: the CHRBI one from August and
        // the Contabil one from October.
        assertEquals(2, ccs.size());
        assertEquals(Date.valueOf("2016-08-01"), ccs.get(0).getMesReferencia());
        assertEquals(3000.0, ccs.get(0).getVerbas().get(1).getValor(), 0.001);
        assertEquals(Date.valueOf("2016-10-01"), ccs.get(1).getMesReferencia());
        assertEquals(4500.0, ccs.get(1).getVerbas().get(1).getValor(), 0.001);
        // By lotação: the Dominio code 10 is L10 in HR (ERP-Server departments).
        BancoTeste.recriar("BDERPSERVICE");
        BancoTeste.executar("BDERPSERVICE", "INSERT INTO departamento VALUES ('L10', 10, 'Financeiro'), ('L20', 20, 'Juridico')");
        // The departamento table maps department 10 to lotação L10, where prontuario 5001 sits;
        // department 20 holds no payslip.
        assertEquals(2, rh.obterVerbasPorPeriodo("10", Date.valueOf("2016-07-01"), Date.valueOf("2016-12-01")).size());
        assertEquals(0, rh.obterVerbasPorPeriodo("20", Date.valueOf("2016-07-01"), Date.valueOf("2016-12-01")).size());
    }

    @Test
    void verbasPorLotacaoAntesDaMigracaoDoHRSoDaLotacao() throws SQLException {
        verbaHR("2002-05-01", 1, 1000);
        BancoTeste.recriar("BDERPSERVICE");
        BancoTeste.executar("BDERPSERVICE", "INSERT INTO departamento VALUES ('L10', 10, 'Financeiro'), ('L20', 20, 'Juridico')");
        // The CHRBI line is found through FN_LOTACAO_01 alone, with no Contabil payslip for that
        // year.
        assertEquals(1, rh.obterVerbasPorPeriodo("10", Date.valueOf("2002-01-01"), Date.valueOf("2002-12-01")).size());
        assertEquals(0, rh.obterVerbasPorPeriodo("20", Date.valueOf("2002-01-01"), Date.valueOf("2002-12-01")).size());
    }

    @Test
    void mesesDeCalculoAntesDaImplantacaoDoHREDepoisDoDominio() throws SQLException {
        verbaHR("2016-08-01", 1, 3000);
        verbaHR("2016-10-01", 1, 3000);
        contabil("INSERT INTO bethadba.FOBASES VALUES (101, '2016-10-01', 11), (101, '2016-08-01', 11)");
        List<String> meses = new ArrayList<>();
        for (ICalculoMes calculo : rh.obterCalculoMesPorFuncionario(101)) {
            meses.add(calculo.getMesReferencia() + "/" + calculo.getCalculo());
        }
        // Both months exist in both bases, yet each appears once, ascending, although FOBASES
        // lists October first.
        assertEquals(Arrays.asList("2016-08-01/1", "2016-10-01/1"), meses);
    }

    @Test
    void dependentes() throws SQLException {
        contabil("INSERT INTO bethadba.fofilhos VALUES (1, 101, 1, 2, 'Joao Souza', '2010-05-05', 'M')");
        // Dependents are keyed by their sequence 1, and kind 2 reads as FILHO.
        assertEquals("Joao Souza", rh.obterDependenteFuncionarioPorMatricula(101).get(1).getNome());
        assertEquals(ParentescoEnum.FILHO, rh.obterDependenteFuncionarioPorMatricula(101).get(1).getParentesco());
    }

    @Test
    void planservDescontadoNoMes() throws SQLException {
        eventosDominio();
        contraChequeDominio(902, "2020-03-01");
        // Month '3' of '2020' picks the process-11 movements; only event 205 is counted, so
        // employee 101 maps to a single BASICO entry of 150.
        Map<Integer, Collection<PlanservDTO>> map = rh.obterValoresPlanservDescontados("3", "2020");
        assertEquals(1, map.size());
        PlanservDTO dto = map.get(101).iterator().next();
        assertEquals(VerbasPlanservEnum.BASICO, dto.getVerbasPlanservEnum());
        assertEquals(150.0, dto.getValorVerba(), 0.001);
        assertEquals(1, map.get(101).size());
    }

    @Test
    void demitidosPorLotacaoEAdmissao() {
        // Admitted 01/03/2020 (103) and 01/04/2020 (104); the range ends on 05/03/2020.
        List<RelatorioDemitidos> demitidos = rh.obterDemitidosPorLotacao(new String[] { "10", "20" },
                Date.valueOf("2020-01-01"), Date.valueOf("2020-03-05"));
        // Only 103 qualifies: 104's admission falls after the range, and 101 and 102 have
        // situation 1.
        assertEquals(1, demitidos.size());
        assertEquals(Integer.valueOf(103), demitidos.get(0).getMatricula());
        assertEquals("Financeiro", demitidos.get(0).getLotacao());
        // The termination date comes back as text.
        assertEquals("2021-01-10", demitidos.get(0).getRecisao());
    }

    @Test
    void hrFuncionariosDepartamentosECargos() throws SQLException {
        HRBIImpl hr = new HRBIImpl();
        List<Funcionario> funcionarios = hr.obterFuncionarios();
        // Both CHRBI records are listed, the rescinded 5003 included, in name order.
        assertEquals(Arrays.asList("Ana Souza", "Carla Dias"), nomes(funcionarios));
        assertEquals("L10", funcionarios.get(0).getDepartamento().getCodigoHR());
        assertEquals("Analista HR", funcionarios.get(0).getCargo().getNome());
        assertEquals("Ana Souza", hr.obterMapFuncionariosPorCPF().get("11111111111").getNome());
        // Only departments with an active employee.
        assertEquals(1, hr.obterDepartamentos().size());
        assertEquals("L10", hr.obterDepartamentosMap().get("Financeiro HR").getCodigoHR());
        // Positions are keyed by code, and 6 exists only in TB_CARGO.
        assertEquals("Assessor HR", hr.obterCargos().get(6).getNome());

        // An active employee's department with no name fails the list instead of leaving it short.
        chrbi("INSERT INTO TB_ESTRUTURA VALUES ('0001', 1, 'L05', NULL, 'L01')",
                "INSERT INTO FN_LOTACAO_01 VALUES (1, '0001', 1, 5001, 'L05')");
        assertThrows(RuntimeException.class, hr::obterDepartamentos);
    }
}
