/*
 * Fills the MEIO_ACESSO, INFORMACAO_CONTA and TOTAL_MEIO_FATURA tables of cta_fb before each test,
 * then checks the phone lines, the bills and the per-line bill totals this TelefoniaDAO reads.
 * References are yyyyMMdd strings, and the per-line results carry them as dates.
 */
package br.org.garraro.fw.persistencia.dao.legado.oi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.ContaOI;
import br.org.garraro.fw.persistencia.dto.ContaRamalOI;
import br.org.garraro.teste.BancoTeste;

import java.sql.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelefoniaDAOTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own DAO over freshly
     * recreated data.
     */
    private final TelefoniaDAO dao = new TelefoniaDAO();

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("cta_fb");
        BancoTeste.executar("cta_fb", "INSERT INTO MEIO_ACESSO VALUES ('DAF', '7133710001'), ('RH', '7133710002')");
        BancoTeste.executar("cta_fb", "INSERT INTO INFORMACAO_CONTA VALUES ('20080115', '2008-02-10', 1234.5, '2008-01-20'), "
                + "('20080215', '2008-03-10', 99, '2008-02-20')");
        // The 'jan/2008' reference is not in yyyyMMdd form, and the results expected below leave
        // that row out.
        BancoTeste.executar("cta_fb", "INSERT INTO TOTAL_MEIO_FATURA VALUES ('20080115', '00071337100019', 12.5), "
                + "('20080215', '00071337100020', 7), ('jan/2008', '00071337100021', 1)");
    }

    @Test
    void ramaisEContas() throws Exception {
        assertEquals(List.of("7133710001", "7133710002"), dao.obterRamais());
        List<ContaOI> contas = dao.obterContas();
        assertEquals(2, contas.size());
        // Passing a reference narrows the bills to that one, and 1234.5 comes back as a float.
        ContaOI conta = dao.obterContas("20080115").get(0);
        assertEquals(1234.5f, conta.getValor());
        assertEquals(Date.valueOf("2008-02-10"), conta.getVencimento());
        assertEquals(Date.valueOf("2008-01-20"), conta.getEmissao());
    }

    @Test
    void contasPorRamalCortamORamalEDescartamReferenciaInvalida() throws Exception {
        List<ContaRamalOI> contas = dao.obterContasRamal();
        // The line is the last nine of the fourteen stored characters: '00071337100019' gives
        // '337100019'.
        assertEquals(List.of("337100019", "337100020"),
                contas.stream().map(ContaRamalOI::getRamal).collect(Collectors.toList()));
        // Compared through getTime so only the instant matters, not which Date class comes back.
        assertEquals(Date.valueOf("2008-01-15").getTime(), contas.get(0).getReferencia().getTime());
        List<ContaRamalOI> fevereiro = dao.obterContasRamalPorData("20080215");
        assertEquals(1, fevereiro.size());
        assertEquals(7f, fevereiro.get(0).getValor());
    }
}
