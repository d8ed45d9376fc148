/*
 * Checks LabelDAO's public labels of one news item and its full ordered list. Before each test
 * BD_CMS is recreated with four labels, one not public, and a news item linked to three of them.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.Label;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LabelDAOTest {

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("BD_CMS");
        String label = "INSERT INTO Label (id_label, descricao, nome, publica, tag) VALUES (?, ?, ?, ?, ?)";
        BancoTeste.executar("BD_CMS", label, 1, "Portal", "Portal", true, "internet");
        BancoTeste.executar("BD_CMS", label, 2, "Interno", "Interno", false, "intranet");
        BancoTeste.executar("BD_CMS", label, 3, "Agenda", "Agenda", true, "agenda");
        BancoTeste.executar("BD_CMS", label, 4, "Zeta", "Zeta", true, "zeta");
        BancoTeste.executar("BD_CMS", "INSERT INTO Noticia (id_noticia, titulo) VALUES (10, 'Abertura')");
        // Label 4 stays unlinked, so it can show up only in the full list.
        for (int id : new int[] { 1, 2, 3 }) {
            BancoTeste.executar("BD_CMS", "INSERT INTO Noticia_Label VALUES (10, ?)", id);
        }
    }

    @Test
    void labelsPublicosDaNoticiaELista() throws Exception {
        LabelDAO dao = new LabelDAO();
        List<Label> daNoticia = dao.obterLabelsPublicosPorIdNoticia(10);
        // Label 2 is linked but not public, so two tags return, with agenda first.
        assertEquals(List.of("agenda", "internet"), daNoticia.stream().map(Label::getTag).collect(Collectors.toList()));
        assertEquals("Agenda", daNoticia.get(0).getDescricao());
        assertTrue(daNoticia.get(0).isPublica());
        // A news id with no links gives an empty list, not null.
        assertTrue(dao.obterLabelsPublicosPorIdNoticia(99).isEmpty());

        // The full list leaves out the non-public Interno label and is sorted by name.
        assertEquals(List.of("Agenda", "Portal", "Zeta"),
                dao.obterTodosOrdenado().stream().map(Label::getNome).collect(Collectors.toList()));
    }
}
