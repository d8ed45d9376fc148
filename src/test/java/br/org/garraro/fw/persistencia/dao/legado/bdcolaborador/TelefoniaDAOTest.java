/*
 * Seeds one telRamal row and four telConta rows in BDColaborador, then checks three reads of
 * TelefoniaDAO against them: the extensions, the accounts tied to an extension, and the totals by
 * month. The three reads don't depend on each other, but each depends on the rows inserted first.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdcolaborador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.ContaTelefonia;
import br.org.garraro.fw.persistencia.dto.Ramal;
import br.org.garraro.fw.persistencia.dto.RamalConta;
import br.org.garraro.teste.BancoTeste;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TelefoniaDAOTest {

    @Test
    @SuppressWarnings("unchecked")
    void ramaisEContasDosRamais() throws Exception {
        // Recreating the database first keeps rows from other tests out of the lists and totals
        // asserted below.
        BancoTeste.recriar("BDColaborador");
        BancoTeste.executar("BDColaborador", "INSERT INTO telRamal (num_prefixo, num_ramal, cod_ccusto, idt_cat, idt_dept, "
                + "idt_colab, des_observacoes, idt_digital, idt_bloqueio, idt_bina, idt_ativa, idt_senha) "
                + "VALUES ('71', '3117', 'CC1', 2, 30, 5, 'Recepção', FALSE, FALSE, TRUE, TRUE, FALSE)");
        // The placeholders take, in order, the extension, the month, the value, an integer column
        // and a date; the year '2024', 'CC1' and 30 are the same in every row.
        String conta = "INSERT INTO telConta VALUES (?, ?, '2024', ?, 'CC1', ?, 30, ?)";
        BancoTeste.executar("BDColaborador", conta, "3117", "01", 10.5, 1, "2024-02-10");
        // Extension 9999 has no telRamal row, and the expected list below shows it with a null
        // prefix as "null9999".
        BancoTeste.executar("BDColaborador", conta, "9999", "01", 4.5, 1, "2024-02-10");
        BancoTeste.executar("BDColaborador", conta, "3117", "02", 8, 1, "2024-03-10");
        // This row differs from the one above only in the 2 and the null date, and the expected
        // month 02 total of 8.0 leaves its 3 out.
        BancoTeste.executar("BDColaborador", conta, "3117", "02", 3, 2, null);
        TelefoniaDAO dao = new TelefoniaDAO();

        List<Ramal> ramais = new ArrayList<>(dao.obterRamais());
        // The number is the prefix and the extension joined: '71' + '3117' gives '713117'.
        assertEquals("713117", ramais.get(0).getNumero());
        assertEquals(5, ramais.get(0).getResponsavel());
        assertTrue(ramais.get(0).isAtivo() && ramais.get(0).isBina());

        List<RamalConta> contasRamais = new ArrayList<>(dao.obterContasRamais());
        // The three 3117 accounts and the 9999 one all come back; sorting makes the check
        // independent of query order.
        assertEquals(List.of("713117", "713117", "713117", "null9999"),
                contasRamais.stream().map(RamalConta::getRamal).sorted().collect(Collectors.toList()));

        List<ContaTelefonia> contas = new ArrayList<>(dao.obterContas());
        // Month 01 adds 10.5 and 4.5 to 15.0, so the 9999 account counts here too, and 02 is
        // expected before 01.
        assertEquals(List.of("02:8.0", "01:15.0"),
                contas.stream().map(c -> c.getMes() + ":" + c.getValor()).collect(Collectors.toList()));
    }
}
