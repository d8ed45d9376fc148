/*
 * Checks LocalizacaoDAO against rows of obvius.strel in the recreated BDGem database.
 */
package br.org.garraro.fw.persistencia.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.org.garraro.fw.persistencia.dto.Localizacao;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LocalizacaoDAOTest {

    @Test
    void localizacoesAtivas() throws Exception {
        BancoTeste.recriar("BDGem");
        String sql = "INSERT INTO obvius.strel (strel_id, strel_dsc, strel_str, strel_own, strel_st) VALUES (?, ?, ?, ?, ?)";
        // Ids are inserted out of order, so the expected list shows that the DAO sorts them.
        BancoTeste.executar("BDGem", sql, "02", "Sala B", "EL01", "LOCLG", 0);
        BancoTeste.executar("BDGem", sql, "01", "Sala A", "EL01", "LOCLG", 0);
        // strel_st 1 marks an inactive row and strel_str EL02 another structure; neither may
        // appear in obterTodos.
        BancoTeste.executar("BDGem", sql, "03", "Desativada", "EL01", "LOCLG", 1);
        BancoTeste.executar("BDGem", sql, "04", "Outra estrutura", "EL02", "LOCLG", 0);
        LocalizacaoDAO dao = new LocalizacaoDAO();
        assertEquals(List.of("01:Sala A", "02:Sala B"), dao.obterTodos().stream()
                .map(l -> l.getId() + ":" + l.getDescricao()).collect(Collectors.toList()));
        Localizacao sala = dao.obterPorId("02");
        assertEquals("Sala B", sala.getDescricao());
        // An inactive id is not found by id either, giving null.
        assertNull(dao.obterPorId("03"));
    }
}
