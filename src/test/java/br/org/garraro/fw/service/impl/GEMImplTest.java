/*
 * Exercises GEMImpl against the BDGem test database and the CHRBI payroll base, both rebuilt
 * before each test, by seeding rows with SQL and checking what the service returns. Amounts go in
 * as integer cents and come back in reais, so 10000 becomes 100.0, and dates are yyyymmdd
 * integers. entidades() seeds shared companies and individuals, and compromisso() seeds one
 * commitment across payih, payih17 and paydh. Each test then traces which rows a query keeps, how
 * it signs and sums them, and where it throws or returns null.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.Compromisso;
import br.org.garraro.fw.persistencia.dto.Entidade;
import br.org.garraro.fw.persistencia.dto.Investimento;
import br.org.garraro.fw.persistencia.dto.LancamentoContabil;
import br.org.garraro.fw.persistencia.dto.Pagamento;
import br.org.garraro.fw.persistencia.dto.PagamentoGEM;
import br.org.garraro.fw.persistencia.dto.TipoContaContabil;
import br.org.garraro.fw.service.CentroResponsabilidade;
import br.org.garraro.fw.service.GEM;
import br.org.garraro.fw.service.IAtivoFixo;
import br.org.garraro.fw.service.IEntidade;
import br.org.garraro.teste.BancoTeste;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GEMImplTest {

    /**
     * Calendar months count from zero, so 4 is May; these two values bound most period queries,
     * and rows dated on the last day still count.
     */
    private static final Date MAIO_1 = new GregorianCalendar(2013, 4, 1).getTime();
    private static final Date MAIO_31 = new GregorianCalendar(2013, 4, 31).getTime();

    /**
     * Shared prefix for ledger rows: account, two cost-centre columns, D or C, amount in cents and
     * a yyyymmdd date.
     */
    private static final String ACTTR = "INSERT INTO acttr (acttr_fco, acttr_acc, acttr_ce1, acttr_ce2, acttr_opr,"
            + " acttr_trns_amt, acttr_dt) VALUES ";

    private final GEM gem = new GEMImpl();

    /**
     * Both databases are rebuilt so rows seeded by one test never reach another.
     */
    @BeforeEach
    void recriar() throws Exception {
        BancoTeste.recriar("BDGem");
        BancoTeste.recriar("CHRBI");
    }

    private static void gem(String sql, Object... valores) throws Exception {
        BancoTeste.executar("BDGem", sql, valores);
    }

    /**
     * Keeps the collection's iteration order, so comparing against a List also checks order.
     */
    private static <T> List<String> lista(Collection<T> itens, Function<T, String> campo) {
        return itens.stream().map(campo).collect(Collectors.toList());
    }

    /**
     * compareTo ignores scale, so 500 matches 500.00 where equals would not.
     */
    private static void valor(String esperado, BigDecimal valor) {
        assertEquals(0, new BigDecimal(esperado).compareTo(valor), "valor " + valor);
    }

    /**
     * Three companies (person type 1) and three individuals (type 0); E002 (GFX) and P0001 (GPF)
     * sit outside group GFE. The fourth user field marks a contract with 'sim', the third holds
     * the INSS number and the ninth the old code.
     */
    private static void entidades() throws Exception {
        gem("INSERT INTO entnt VALUES ('J', 'Juridica')");
        String e = "INSERT INTO entdf (entdf_id, entdf_dsc, entdf_gr, entdf_ntr, entdf_psn_tp, entdf_uf3, entdf_uf4, entdf_uf9)"
                + " VALUES (?, ?, ?, 'J', ?, ?, ?, ?)";
        gem(e, "E001", "Empresa Um", "GFE", 1, null, "sim", null);
        gem(e, "E002", "Fonte Dois", "GFX", 1, null, "sim", null);
        gem(e, "E003", "Empresa Tres", "GFE", 1, null, "nao", null);
        gem(e, "11122233344", "Joao Autonomo", "GFE", 0, "INSS-1", null, "1234567890");
        gem(e, "55566677788", "Maria Empregada", "GFE", 0, "INSS-2", null, "7654321");
        gem(e, "P0001", "Pedro Prestador", "GPF", 0, "INSS-3", null, null);
        gem("INSERT INTO obvius.entgr VALUES ('GFE')");
        gem("INSERT INTO obvius.entgrd VALUES ('GFE', 'CPF')");
        // Each of the two CPF-coded individuals gets a document row whose number is its own code.
        for (String id : new String[] { "11122233344", "55566677788" }) {
            gem("INSERT INTO obvius.entsi (entsi_ent_gr, entsi_ent_id, entsi_id) VALUES ('GFE', ?, '1')", id);
            gem("INSERT INTO entsid VALUES ('GFE', ?, '1', '3', ?)", id, id);
        }
        // P0001's document number differs from its code, and the tax report shows that number as
        // the code.
        gem("INSERT INTO entsid VALUES ('GPF', 'P0001', '1', '3', '98765432100')");
        // Maria is an employee in the payroll database: the autonomous list leaves her out.
        BancoTeste.executar("CHRBI", "INSERT INTO FN_FUNCIONARIO (CD_PESSOA, CD_LOTACAO_ESTR_1, CD_CARGO, CD_EMPRESA, CD_SIT_FUN)"
                + " VALUES (1, 'L1', 7, '1', 1)");
        BancoTeste.executar("CHRBI", "INSERT INTO DP_DADOS_PESSOAIS (CD_PESSOA, NR_CPF) VALUES (1, '55566677788')");
        BancoTeste.executar("CHRBI", "INSERT INTO TB_ESTRUTURA (CD_LOTACAO) VALUES ('L1')");
        BancoTeste.executar("CHRBI", "INSERT INTO TB_CARGO (CD_CARGO) VALUES (7)");
    }

    @Test
    void centrosDeCusto() throws Exception {
        String s = "INSERT INTO strel (strel_id, strel_dsc, strel_str, strel_own, strel_st, strel_tp) VALUES (?, ?, ?, 'COSDF', ?, ?)";
        gem(s, "100", "Raiz", "EC02", 0, "0");
        gem(s, "10010", "Analitico", "EC02", 0, "1");
        gem(s, "10020", "Inativo", "EC02", 1, "1");
        gem(s, "200", "Outro", "EC02", 0, "1");
        gem(s, "300", "Padrao", "EC01", 0, "1");
        Function<CentroResponsabilidade, String> id = CentroResponsabilidade::getId;
        // 10020 is left out for its status 1 and 300 for belonging to structure EC01.
        assertEquals(Set.of("100", "10010", "200"), Set.copyOf(lista(gem.obterCentrosCustoAtivos(), id)));
        // The parent itself is counted among its children.
        assertEquals(Set.of("100", "10010"), Set.copyOf(lista(gem.obterCentrosCustoFilhos("100"), id)));
        // Only type 1 rows count as analytic, so the parent 100 (type 0) drops out.
        assertEquals(List.of("10010"), lista(gem.obterCentrosCustoAnaliticosFilhos("100"), id));
        // 100 comes first although the array lists 200 first, and the inactive 10020 is dropped.
        assertEquals(List.of("100:Raiz", "200:Outro"), lista(gem.obterCentrosCustoPorId(new String[] { "200", "10020", "100" }),
                c -> c.getId() + ":" + c.getDescricao()));
        // An empty id array gives an empty list, not an error.
        assertTrue(gem.obterCentrosCustoPorId(new String[0]).isEmpty());

        // Debits add and credits subtract, per cost centre, for accounts of the type's leading digit.
        String a = ACTTR + "('FE01', ?, ?, 'A', ?, ?, ?)";
        gem(a, "51", "2", "D", 10000, 20130510);
        gem(a, "52", "2", "C", 2500, 20130531);
        gem(a, "51", "1", "D", 99900, 20130510);
        gem(a, "51", "2", "D", 99900, 20130601);
        gem(a, "41", "2", "C", 30000, 20130515);
        gem(a, "41", "2", "D", 5000, 20130515);
        TipoContaContabil despesa = new TipoContaContabil();
        despesa.setCodigo(5);
        // Type 5 selects accounts 51 and 52: the 10000 debit minus the 2500 credit is 7500 cents,
        // 75.0. The 51 row with '1' in the first centre column and the June row are left out.
        assertEquals(Map.of("A", 75.0), gem.obterSomatorioPorCentroCustoPeriodo(MAIO_1, MAIO_31, despesa));
        // The receipt total is the absolute balance of the revenue account.
        assertEquals(250.0, gem.obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo("A", "41", MAIO_1, MAIO_31));
        // A centre with no rows yields 0.0 rather than null.
        assertEquals(0.0, gem.obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo("B", "41", MAIO_1, MAIO_31));
    }

    @Test
    void entidades_empresasAutonomosEFontes() throws Exception {
        entidades();
        // E002 is left out for its group GFX; E003 before E001 matches the order of their names.
        assertEquals(List.of("E003", "E001"), lista(gem.obterTodasEmpresas(), IEntidade::getCodigo));
        // A contract means 'sim' in the fourth field in any group, so the GFX company E002 counts
        // here.
        assertEquals(Set.of("E001", "E002"), Set.copyOf(lista(gem.obterEmpresasComContrato(), IEntidade::getCodigo)));
        // Funding sources take every company-type entity, whatever its group or contract mark.
        assertEquals(Set.of("E001", "E002", "E003"), Set.copyOf(lista(gem.obterFontesRecurso(), IEntidade::getCodigo)));
        assertEquals(List.of("E003"), lista(new GEMImpl().obterEmpresasSemContrato(), IEntidade::getCodigo));

        List<IEntidade> autonomos = gem.obterListaAutonomos();
        // 55566677788 drops out as a payroll employee and P0001 (group GPF) is absent; the name
        // comes back upper-cased and the ninth field '1234567890' as '1234567'.
        assertEquals(List.of("11122233344|JOAO AUTONOMO|INSS-1|1234567"), lista(autonomos,
                e -> e.getCodigo() + "|" + e.getNomeExtenso() + "|" + e.getCodigoContribuicao() + "|" + e.getCodigoAntigo()));
    }

    @Test
    void entidades_atualizacoesDosCamposDeUsuario() throws Exception {
        entidades();
        Entidade joao = new Entidade();
        joao.setCodigo("11122233344");
        joao.setCodigoContribuicao("INSS-9");
        // codigoContribuicao is written to the third user field and read back as the INSS number.
        gem.atualizarEntidadeCampoUsuario3(List.of(joao));
        assertEquals("INSS-9", gem.obterListaAutonomos().get(0).getCodigoContribuicao());

        Entidade um = new Entidade();
        um.setCodigo("E001");
        um.setParticipe("nao");
        Entidade dois = new Entidade();
        dois.setCodigo("E002");
        dois.setParticipe("nao");
        // Both are set to 'nao', yet E002 keeps its 'sim' because its group is GFX.
        gem.atualizarEntidadeCampoUsuario4(List.of(um, dois));
        // Only entities of group GFE are updated.
        assertEquals(List.of("E002"), lista(gem.obterEmpresasComContrato(), IEntidade::getCodigo));
    }

    @Test
    void entidades_autonomosComImpostosNoMes() throws Exception {
        entidades();
        // Codes longer than 8 characters: base and taxes from rcp30 (the IRPF column is dropped).
        gem("INSERT INTO rcp30 (rcp30_spr_id, rcp30_ref_tp, rcp30_apv_dt, rcp30_amt, rcp30_inss_amt, rcp30_inpp_amt,"
                + " rcp30_itx_amt, rcp30_iss_amt) VALUES ('11122233344', 'RPA', 20130510, 100000, 1100, 2200, 300, 400)");
        // This June row lies outside month 05 and adds nothing.
        gem("INSERT INTO rcp30 (rcp30_spr_id, rcp30_ref_tp, rcp30_apv_dt, rcp30_amt) VALUES ('11122233344', 'RPA', 20130610, 5)");
        // Shorter codes: base from rfp11, taxes from taxoc; the code takes the old document number.
        gem("INSERT INTO rfp11 (rfp11_cl, rfp11_id, rfp11_fco, rfp11_ent_id, rfp11_ref_tp, rfp11_rec_dt)"
                + " VALUES ('C', '1', 'FE01', 'P0001', 'RPA', 20130505)");
        // The invoice line's 50000 cents become P0001's base of 500.0.
        gem("INSERT INTO rfp11a (rfp11a_cl, rfp11a_id, rfp11a_ln_amt, rfp11a_opr_id) VALUES ('C', '1', 50000, '001001')");
        String t = "INSERT INTO taxoc VALUES ('P0001', ?, ?, ?, 20130505, 'RPA')";
        gem(t, "IR", 1500, "0");
        gem(t, "ISS", 500, "0");
        gem(t, "INSN", 1100, "0");
        // This INSD row has '3' where the others have '0' and is left out, so P0001's INSD stays
        // 0.0.
        gem(t, "INSD", 7000, "3");

        List<IEntidade> lista = gem.obterEntidadesAutonomosComImpostos("05", "2013");
        // For 11122233344 the cents map as inss 1100 to INSD 11.0, inpp 2200 to INSN 22.0, itx 300
        // to IR 3.0 and iss 400 to ISS 4.0. P0001 gets IR 15.0, ISS 5.0 and INSN 11.0 from taxoc,
        // and its document number replaces its code.
        assertEquals(List.of("11122233344|JOAO AUTONOMO|1000.0|11.0|22.0|3.0|4.0",
                "98765432100|PEDRO PRESTADOR|500.0|0.0|11.0|15.0|5.0"), lista(lista, i -> {
                    Entidade e = (Entidade) i;
                    return e.getCodigo() + "|" + e.getNomeExtenso() + "|" + e.getBase() + "|" + e.getInsd() + "|"
                            + e.getInsn() + "|" + e.getIr() + "|" + e.getIss();
                }));
        // The replaced code survives as the old code.
        assertEquals("P0001", lista.get(1).getCodigoAntigo());

        // A provider with no name fails the report instead of leaving it short.
        gem("UPDATE entdf SET entdf_dsc = NULL WHERE entdf_id = 'P0001'");
        assertThrows(RuntimeException.class, () -> gem.obterEntidadesAutonomosComImpostos("05", "2013"));
    }

    @Test
    void entidades_autonomosSomamOsRpasDoMesEListamQuemNaoTemDocumento() throws Exception {
        entidades();
        String rpa = "INSERT INTO rcp30 (rcp30_spr_id, rcp30_ref_tp, rcp30_apv_dt, rcp30_amt, rcp30_inss_amt, rcp30_inpp_amt,"
                + " rcp30_itx_amt, rcp30_iss_amt) VALUES ('11122233344', 'RPA', ?, 100000, 1100, 2200, 300, 400)";
        // Two May RPAs add field by field: a base of 100000 + 100000 cents gives 2000.0, and each
        // tax doubles.
        gem(rpa, 20130510);
        gem(rpa, 20130520);
        // A provider with neither a document row (entsid) nor an INSS number.
        gem("INSERT INTO entdf (entdf_id, entdf_dsc, entdf_gr, entdf_psn_tp) VALUES ('P0002', 'Paulo Sem Documento', 'GPF', 0)");
        gem("INSERT INTO rfp11 (rfp11_cl, rfp11_id, rfp11_fco, rfp11_ent_id, rfp11_ref_tp, rfp11_rec_dt)"
                + " VALUES ('C', '2', 'FE01', 'P0002', 'RPA', 20130505)");
        gem("INSERT INTO rfp11a (rfp11a_cl, rfp11a_id, rfp11a_ln_amt, rfp11a_opr_id) VALUES ('C', '2', 30000, '001001')");
        gem("INSERT INTO taxoc VALUES ('P0002', 'INSN', 330, '0', 20130505, 'RPA')");

        // With no document row, P0002 keeps its own code; its 30000-cent base is 300.0 and its
        // 330-cent INSN is 3.3. Rows from rcp30 come before those from rfp11 here, as in the
        // previous test.
        assertEquals(List.of("11122233344|2000.0|22.0|44.0|6.0|8.0", "P0002|300.0|0.0|3.3|0.0|0.0"),
                lista(gem.obterEntidadesAutonomosComImpostos("05", "2013"), i -> {
                    Entidade e = (Entidade) i;
                    return e.getCodigo() + "|" + e.getBase() + "|" + e.getInsd() + "|" + e.getInsn() + "|" + e.getIr()
                            + "|" + e.getIss();
                }));
    }

    @Test
    void pagamentos() throws Exception {
        entidades();
        String p = "INSERT INTO payih (payih_ent_id, payih_st, payih_ce2, payih_pay_dt, payih_apd_amt, payih_liq_doc_amt)"
                + " VALUES ('E001', ?, ?, ?, 150000, 160000)";
        // Only this row is reported: status 3, centre 20010 (outside 100) and the June date each
        // exclude one of the other three.
        gem(p, "4", "10010", 20130515);
        gem(p, "3", "10010", 20130515);
        gem(p, "4", "20010", 20130515);
        gem(p, "4", "10010", 20130601);
        List<Pagamento> pagos = gem.obterPagamentosNoPeriodo(MAIO_1, MAIO_31, "100");
        // The approved 150000 cents become the value 1500.0 and the net document amount of 160000
        // the base 1600.0; the name keeps its case.
        assertEquals(List.of("Empresa Um|1500.0|1600.0|2013-05-15"), lista(pagos, g -> g.getNomeEntidade() + "|"
                + g.getValor() + "|" + g.getValorBase() + "|" + new java.sql.Date(g.getData().getTime())));

        // Paid lines of one bank account charged outside the cost centre; no start date means the end date.
        gem("INSERT INTO pprpd (pprpd_fco, pprpd_prc_tp, pprpd_prc_id, pprpd_pay_tp, pprpd_pay_id, pprpd_co_bnk, pprpd_co_brn,"
                + " pprpd_co_acc_nb) VALUES ('FE01', 'PRC', '1', 'PAY', 'B1', '237', '3573', '3.415-0')");
        String l = "INSERT INTO pprpdl (pprpdl_prc_tp, pprpdl_prc_id, pprpdl_pay_tp, pprpdl_pay_id, pprpdl_ref_tp, pprpdl_ref_id,"
                + " pprpdl_apd_tp, pprpdl_apd_id, pprpdl_apd_insm, pprpdl_chq_nb, pprpdl_st, pprpdl_intr_opr, pprpdl_pay_dt, pprpdl_pay_amt)"
                + " VALUES ('PRC', '1', 'PAY', 'B1', 'NF', ?, 'APD001', ?, '1', null, '3', 3001, ?, ?)";
        // N1, charged to 20010, is the one inconsistent line: N2 is charged inside centre 100, and
        // N3, though outside, is paid the day before the end date, which a null start leaves out.
        gem(l, "N1", "77", 20130531, 12345);
        gem(l, "N2", "78", 20130531, 100);
        gem(l, "N3", "79", 20130530, 100);
        String r = "INSERT INTO rfp11 (rfp11_cl, rfp11_id, rfp11_apd_tp, rfp11_apd_id, rfp11_dsc) VALUES ('C', ?, 'APD001', ?, ?)";
        gem(r, "1", "77", "Fora do centro");
        gem(r, "2", "78", "Do centro");
        gem(r, "3", "79", "Outro dia");
        String ra = "INSERT INTO rfp11a (rfp11a_cl, rfp11a_id, rfp11a_ce2) VALUES ('C', ?, ?)";
        gem(ra, "1", "20010");
        gem(ra, "2", "10010");
        gem(ra, "3", "20010");
        List<PagamentoGEM> inconsistentes = gem.obterPagamentosinconsistentesPorContaBancariaDataCC("237", "3573", "3.415-0",
                "100", null, MAIO_31);
        assertEquals(List.of("N1|Fora do centro|20010"), lista(inconsistentes,
                g -> g.getNumero() + "|" + g.getDescricao() + "|" + g.getCentroCusto()));
        // 12345 cents come back as 123.45.
        valor("123.45", inconsistentes.get(0).getValor());

        // Paid commitments of a cost centre, in reais: an INSS line with no net amount, and a receipt's product line.
        String pago = "INSERT INTO payih (payih_ref_tp, payih_ref_id, payih_st, payih_ce2, payih_pay_dt, payih_apd_amt,"
                + " payih_liq_doc_amt, payih_tax_id, payih_src_doc_tp, payih_src_doc_id) VALUES ('NF', ?, '4', ?, 20130515, ?, ?, ?, ?, ?)";
        // I1 is charged directly to 30010 and listed at its 2200-cent approved amount, although
        // its net amount is 0.
        gem(pago, "I1", "30010", 2200, 0, "INSN", null, null);
        // R1's own centre is 99999; it is found through its receipt's product line on 30010, whose
        // 5000 cents, not payih's 9000, give 50.
        gem(pago, "R1", "99999", 9000, 9000, null, "RCP", "R1");
        gem("INSERT INTO rcp30 (rcp30_doc_tp, rcp30_id) VALUES ('RCP', 'R1')");
        gem("INSERT INTO rcp30e (rcp30e_doc_tp, rcp30e_id, rcp30e_seq) VALUES ('RCP', 'R1', 1)");
        gem("INSERT INTO rcp30b (rcp30b_doc_tp, rcp30b_id, rcp30b_seq, rcp30b_ce2, rcp30b_amt) VALUES ('RCP', 'R1', 1, '30010', 5000)");
        assertEquals(Set.of("I1:22", "R1:50"), Set.copyOf(lista(gem.obterCompromissosPagosPorCentroCusto("30010"),
                c -> c.getId() + ":" + c.getValor().stripTrailingZeros().toPlainString())));
    }

    @Test
    void ativosFixos() throws Exception {
        entidades();
        String f = "INSERT INTO famit (famit_id, famit_fco, famit_acc, famit_ast_dsc, famit_rsp, famit_hlr, famit_tag, famit_st, famit_lct)"
                + " VALUES (?, 'FE01', ?, ?, 'R1', 'E001', ?, ?, 'L1')";
        // Account 10102002 counts as IT equipment and 10101000 does not, so A3 is left out.
        gem(f, "A1", "10102002", "Notebook", "T1", "0");
        gem(f, "A2", "10102002", "Monitor", "T2", "1");
        gem(f, "A3", "10101000", "Mesa", "T3", "0");
        gem("INSERT INTO famitb VALUES ('A1', 'SN1')");
        gem("INSERT INTO famtra VALUES ('A1', 'Dell', 'X1')");
        assertEquals(Set.of("A1", "A2"), Set.copyOf(lista(gem.obterEquipamentosInformatica(), IAtivoFixo::getCodigo)));
        // Only status 0 is active, so A2 drops out; holder E001 shows as its name, the serial
        // comes from famitb and maker and model from famtra.
        List<IAtivoFixo> ativos = gem.obterEquipamentosInformaticaAtivos();
        assertEquals(List.of("A1|Empresa Um|SN1|Dell|X1"), lista(ativos,
                a -> a.getCodigo() + "|" + a.getDetentor() + "|" + a.getSerial() + "|" + a.getFabricante() + "|" + a.getModelo()));
    }

    /**
     * Seeds a commitment of E001 on centre 2032001: payih gets a pay date of the yyyymmdd due
     * value plus 10, valid only while the day is below 22; payih17 gets 50000 cents and reference
     * document apdId plus '0'; paydh gets the contract number.
     */
    private static void compromisso(String apdId, int vencimento, String contrato) throws Exception {
        gem("INSERT INTO payih (payih_fco, payih_apa_gr, payih_ent_id, payih_ent_site, payih_apd_tp, payih_apd_id,"
                + " payih_apd_insm_nb, payih_pay_dt, payih_dsc, payih_ce2) VALUES ('FE01', 'G', 'E001', 'S', 'APD001', ?, 1, ?, 'Pagamento', '2032001')",
                apdId, vencimento + 10);
        gem("INSERT INTO payih17 (payih17_fco, payih17_apa_gr, payih17_ent_id, payih17_ent_site, payih17_apd_tp, payih17_apd_id,"
                + " payih17_apd_insm, payih17_st, payih17_ce2, payih17_dsc, payih17_ref_doc_tp, payih17_ref_doc_id, payih17_apd_amt, payih17_due_dt)"
                + " VALUES ('FE01', 'G', 'E001', 'S', 'APD001', ?, 1, '4', '2032001', 'Fornecedor Um',"
                + " 'NF', ?, 50000, ?)", apdId, apdId + "0", vencimento);
        gem("INSERT INTO obvius.paydh VALUES ('FE01', 'G', 'E001', 'S', 'APD001', ?, null, null, 'Compra', ?, null, null)",
                apdId, contrato);
    }

    @Test
    void compromissos() throws Exception {
        compromisso("77", 20130510, "C-77");
        compromisso("78", 20130610, "C-78");
        // Centre '20320' matches 2032001 as a prefix; 78 falls due in June and is left out.
        List<Compromisso> doMes = gem.obterCompromissosPorFiltros(null, "20320", MAIO_1, MAIO_31);
        // The id shown is paydh's contract number, and the receipt joins document type and id as
        // 'NF 770'.
        assertEquals(List.of("C-77|Fornecedor Um|2032001|NF 770"), lista(doMes,
                c -> c.getId() + "|" + c.getNomeFornecedor() + "|" + c.getCentroCusto() + "|" + c.getRecibo()));
        valor("500", doMes.get(0).getValor());
        // All-null filters apply no restriction and return both commitments.
        assertEquals(2, gem.obterCompromissosPorFiltros(null, null, null, null).size());

        Compromisso dados = new Compromisso();
        dados.setId("K9");
        dados.setNumeroContrato("CT-1");
        dados.setApdTp("APD001");
        dados.setApdId("78");
        // Writes the user id and contract number onto commitment APD001/78.
        gem.atualizaDadosUsuario(dados);
        Compromisso lido = gem.obterCompromissosPorTipoId("APD001", "78");
        // The date read back is payih's pay date, the due value plus 10, not payih17's due date.
        assertEquals("K9|CT-1|2013-06-20", lido.getId() + "|" + lido.getNumeroContrato() + "|"
                + new java.sql.Date(lido.getData().getTime()));
        // A commitment with no rows gives null.
        assertNull(gem.obterCompromissosPorTipoId("APD001", "79"));

        String o = "INSERT INTO obvius.payiht (payiht_apd_tp, payiht_apd_id, payiht_apd_insm_nb, payiht_opr_intr_id, payiht_src_doc_tp,"
                + " payiht_src_doc_dt, payiht_apd_cuy_amt, payiht_fnc_cuy_amt) VALUES ('APD001', '77', 1, ?, ?, '20130520', ?, ?)";
        gem(o, "3001", "NF", -50000, -40000);
        gem(o, "3002", "TX", 1000, 1000);
        assertEquals(List.of("3001", "3002"), lista(gem.obterCodigosOperacaoFinanceira("77", "APD001"), op -> op.getOperacao()));
        // Operation 3001's approved amount of -50000 cents comes back as a positive 500.
        valor("500", gem.obterOperacaoPorApdIdEApdTpEDataETipo("77", "APD001", "20130520", "3001"));
        // For document type NF the financial column is read instead: -40000 cents give 400.
        valor("400", gem.obtervalorRealDesdobramento("77", "APD001", "NF"));
        assertTrue(gem.verificaSeTemOperacaoEspecifica("77", "APD001", "3001"));
        assertFalse(gem.verificaSeTemOperacaoEspecifica("77", "APD001", "9999"));

        // A travel commitment (document SVG) of 350.00.
        compromisso("80", 20130510, "C-80");
        // Only document type SVG marks a trip, so 77 and 78 on the same centre are left out.
        gem("UPDATE payih17 SET payih17_ref_doc_tp = 'SVG', payih17_apd_amt = 35000 WHERE payih17_apd_id = '80'");
        List<Compromisso> viagens = gem.obterCompromissosDeViagens("2032%");
        assertEquals(List.of("80"), lista(viagens, Compromisso::getApdId));
        valor("350", viagens.get(0).getValor());
    }

    @Test
    void compromissoPagoDaBaseProdutiva() throws Exception {
        // A commitment of 500.00 with one invoice line, of which the WFF1 payment paid 150.00.
        compromisso("501", 20130510, "C-501");
        // Status 4 marks it paid; the user field U-501 becomes the id, and the source document
        // links invoice R1.
        gem("UPDATE payih SET payih_st = '4', payih_due_dt = 20130510, payih_uf1 = 'U-501', payih_src_doc_tp = 'NF',"
                + " payih_src_doc_id = 'R1' WHERE payih_apd_id = '501'");
        gem("INSERT INTO rcp01 (rcp01_cl, rcp01_id) VALUES ('NF', 'R1')");
        gem("INSERT INTO rcp01l VALUES ('NF', 'R1', 1, 'Mesas novas')");
        gem("INSERT INTO obvius.rcp01t VALUES ('NF', 'R1', 1, '2032001', 50000)");
        gem("INSERT INTO obvius.payiht VALUES ('APD001', '501', 1, '3001', 'WFF1', '20130520', 15000, 15000, 'E001')");
        List<Compromisso> pagos = gem.obterLinhaCompromissosPorCentoCustoDataBaProdutiva("2032001");
        assertEquals(List.of("U-501|Mesas novas|NF"), lista(pagos, c -> c.getId() + "|" + c.getDescricao() + "|" + c.getTipo()));
        // The value is the 15000 cents paid through WFF1, not the 50000-cent invoice line.
        valor("150", pagos.get(0).getValor());
    }

    @Test
    void investimentos() throws Exception {
        String i = "INSERT INTO invtr VALUES ('FE01', ?, 'INV001', ?, '1', ?, ?, 'Aplicacao', 20130502, ?)";
        gem(i, "APL1-CDB", "D1", "0", "C", 123456);
        gem(i, "APL1-CDB", "D2", "1", "d", 20000);
        gem(i, "APL1-CDB", "D3", "2", "C", 1);
        gem(i, "APL2-CDB", "D4", "0", "C", 1);
        Collection<Investimento> daConta = gem.obterInvestimentosPorConta("APL1");
        // D3 drops out for its '2' in the column after the sequence, and D4 belongs to APL2-CDB;
        // 'APL1' reaches APL1-CDB as a prefix.
        assertEquals(List.of("D1", "D2"), lista(daConta, Investimento::getApdId));
        // A credit of 123456 cents comes back positive.
        valor("1234.56", daConta.iterator().next().getValor());
        // A debit marked with a lowercase 'd' still comes back negative: 20000 cents give -200.
        valor("-200", gem.obterInvestimentosPorApdIdApdTpESeqLinha("D2", "INV001", "1").getValor());
        // D3 exists, but its '2' makes the lookup return null.
        assertNull(gem.obterInvestimentosPorApdIdApdTpESeqLinha("D3", "INV001", "1"));
    }

    @Test
    void saldosEConciliacao() throws Exception {
        gem("INSERT INTO bnkcr VALUES ('237', '3573', '3.415-0')");
        gem("INSERT INTO bnkeb (bnkeb_bnk, bnkeb_brn, bnkeb_acc_nb, bnkeb_fyr, bnkeb_bal5) VALUES ('237', '3573', '3.415-0', 2013, 123456)");
        // bal5 holds 123456 cents, read as 1234.56 for a May date in the row's fiscal year.
        assertEquals(1234.56, gem.obterSaldoDaConta("237", "3573", "3.415-0", MAIO_31));
        // An account with no balance row gives 0.0.
        assertEquals(0.0, gem.obterSaldoDaConta("237", "3573", "9", MAIO_31));

        String t = "INSERT INTO bnktr VALUES ('FE01', '237', '3573', '3.415-0', ?, ?, ?)";
        gem(t, "0", "C", 10000);
        gem(t, "0", "D", 2550);
        gem(t, "1", "D", 99999);
        gem("INSERT INTO bnkst VALUES ('FE01', '237', '3573', '3.415-0', '1', 'D', 2550)");
        // Ledger rows of status 0 take their sign from C/D (10000 gives 100, D 2550 gives -25.50)
        // and the status 1 row is left out; the statement row adds EXTRATO -25.50.
        assertEquals(Set.of("RAZAO:100", "RAZAO:-25.50", "EXTRATO:-25.50"), Set.copyOf(lista(
                gem.obterValoresNaoConciliados("237", "3573", "3.415-0"), c -> c.getTipo() + ":" + c.getValor())));

        // A bank expense line is found by its document type, id and sequence.
        gem("INSERT INTO bnklt (bnklt_fco, bnklt_doc_tp, bnklt_doc_id, bnklt_bnk, bnklt_brn, bnklt_acc_nb, bnklt_st)"
                + " VALUES ('FE01', 'BNK', 'L1', '237', '3573', '3.415-0', '3')");
        String d = "INSERT INTO bnkltt (bnkltt_fco, bnkltt_doc_tp, bnkltt_doc_id, bnkltt_seq, bnkltt_dsc, bnkltt_acc_dt, bnkltt_trns_amt,"
                + " bnkltt_evt_id, bnkltt_ce2) VALUES ('FE01', 'BNK', 'L1', ?, ?, 20130520, ?, 'BJE073', 'A')";
        gem(d, "1", "Tarifa", 1500);
        gem(d, "2", "IOF", 230);
        // Sequence 2 picks the IOF line, whose 230 cents are 2.30.
        Compromisso iof = gem.obterDespesaBancariasPorTipoIdSeqLinha("BNK", "L1", "2");
        assertEquals("IOF|2", iof.getDescricao() + "|" + iof.getSeqLinha());
        valor("2.30", iof.getValor());
        // A sequence with no line gives null.
        assertNull(gem.obterDespesaBancariasPorTipoIdSeqLinha("BNK", "L1", "3"));

        gem("INSERT INTO invfb (invfb_id, invfb_fyr, invfb_mm, invfb_bal31) VALUES ('APL1-CDB', 2013, 5, 50000)");
        // invfb month 5 holds 50000 cents; 'APL1' finds APL1-CDB, which is reported as the type.
        assertEquals(List.of("APL1-CDB:500"), lista(gem.obterSaldoDaAplicacao("APL1", MAIO_31),
                s -> s.getTipo() + ":" + s.getValor().stripTrailingZeros().toPlainString()));

        // A ledger line with no operation fails the reconciliation instead of giving a shorter list.
        gem("INSERT INTO bnktr VALUES ('FE01', '237', '3573', '3.415-0', '0', NULL, 700)");
        assertThrows(RuntimeException.class, () -> gem.obterValoresNaoConciliados("237", "3573", "3.415-0"));
    }

    @Test
    void lancamentosContabeis() throws Exception {
        String s = "INSERT INTO strel (strel_id, strel_dsc, strel_str) VALUES (?, ?, 'PL01')";
        gem(s, "51", "Despesa");
        gem(s, "113", "Adiantamento");
        gem(s, "21", "Passivo");
        String a = ACTTR + "('FE01', ?, '2', ?, 'D', ?, 20130510)";
        gem(a, "51", "A", 10000);
        gem(a, "113", "A", 5000);
        gem(a, "21", "A", 7000);
        gem(a, "51", "B", 2000);
        // Account 21 is left out of every result below; centre A keeps 51 (10000 cents, 100.0) and
        // 113 (5000, 50.0), named from strel.
        List<LancamentoContabil> lancamentos = gem.obterLancamentosAgrupadosPorCentoCustoETipo("A", "D");
        assertEquals(Set.of("Despesa:100.0", "Adiantamento:50.0"), Set.copyOf(lista(lancamentos,
                l -> l.getDescricao() + ":" + l.getValor())));
        assertEquals(150.0, gem.obterSomatorioLancamentosAgrupadosPorCentoCustoETipo("A", "D"));
        // Grouped by centre: A sums 100 + 50 = 150, and B has 2000 cents, 20.0.
        assertEquals(Map.of("A", 150.0, "B", 20.0), gem.obterSomatorioLancamentosAgrupadosPorTipo("D"));
    }

    @Test
    void receitas() throws Exception {
        String r = "INSERT INTO opihd (opihd_doc_id, opihd_ref_1_tp, opihd_ref_1_id, opihd_doc_insm_nb, opihd_dsc, opihd_ce2, opihd_st,"
                + " opihd_amt, opihd_due_dt) VALUES (?, ?, ?, ?, ?, 'A', ?, ?, ?)";
        gem(r, "D1", "REC", "R1", "1", "Parc 1", "3", 10000, 20130510);
        gem(r, "D2", "REC", "R1", "2", "Parc 2", "3", 5000, 20130610);
        gem(r, "D3", "TAX", "R2", "1", "Taxa", "3", 700, 20130510);
        gem(r, "D4", "REC", "R3", "1", "Aberta", "1", 900, 20130510);
        // R3 is left out with status 1; R1's two parcels merge into one entry of 10000 + 5000
        // cents = 150, with the later parcel's description first.
        Collection<Compromisso> doCentro = gem.obterReceitasPorCentroCusto("A");
        assertEquals(List.of("R1|Parc 2 Parc 1", "R2|Taxa"), lista(doCentro, c -> c.getId() + "|" + c.getDescricao()));
        valor("150", doCentro.iterator().next().getValor());
        // Filtering by reference type REC drops the TAX receipt R2.
        assertEquals(List.of("R1"), lista(gem.obterReceitasPorCentroCustoTipo("A", "REC"), Compromisso::getId));
        // Parcel 2 alone is 5000 cents, 50.
        valor("50", gem.obterReceitaPorIdParcela("R1", "2").getValor());

        gem(ACTTR + "('FE01', '41', '2', 'A1', 'C', 30000, 20130515), ('FE01', '41', '2', 'A1', 'D', 100, 20130515)");
        // Centre 'A' reaches rows on A1, and only the 30000-cent credit counts: 300.0, with the
        // 100-cent debit left out, unlike the absolute balance in centrosDeCusto.
        assertEquals(List.of("300.0"), lista(gem.obterReceitaPorCentroCustoContaReceita("A", "41"), x -> "" + x.getValor()));
    }

    @Test
    void falhaNaConsulta() throws Exception {
        entidades();
        gem("INSERT INTO payih (payih_ent_id, payih_st, payih_ce2, payih_pay_dt) VALUES ('E001', '4', '100', 20130515)");
        gem("DROP TABLE obvius.entnt");
        // FornecedorDAO, behind the methods that declare AcessoDadosException, prints a failed query
        // and returns what it read; EntidadeDAO's payments return null.
        assertTrue(gem.obterFornecedores().isEmpty());
        assertTrue(gem.obterFornecedoresExternos().isEmpty());
        gem("DROP TABLE obvius.entdf CASCADE");
        // With entdf dropped along with its dependants, the payment query fails and gives null
        // instead of throwing.
        assertNull(gem.obterPagamentosNoPeriodo(MAIO_1, MAIO_31, "100"));
    }
}
