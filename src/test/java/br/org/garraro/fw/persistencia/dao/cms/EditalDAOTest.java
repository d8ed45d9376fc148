/*
 * Checks that EditalDAO.obterPorSituacao filters by situation and orders newest first, breaking
 * ties in publication date by opening time.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.Edital;
import br.org.garraro.fw.persistencia.dto.SituacaoEdital;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EditalDAOTest {

    @Test
    void editaisDaSituacaoDoMaisRecenteAoMaisAntigo() throws Exception {
        BancoTeste.recriar("BD_CMS");
        String sql = "INSERT INTO Edital (dataPublicacao, horaAbertura, titulo, nomeArquivo, situacaoEdital) VALUES (?, ?, ?, ?, ?)";
        BancoTeste.executar("BD_CMS", sql, "2024-03-01", "2024-03-10 09:30:00", "Antigo", "a.pdf", 0);
        BancoTeste.executar("BD_CMS", sql, "2024-05-01", "2024-05-10 08:00:00", "Novo cedo", "b.pdf", 0);
        BancoTeste.executar("BD_CMS", sql, "2024-05-01", "2024-05-10 14:15:00", "Novo tarde", "c.pdf", 0);
        // Situation 3 is the one REVOGADO reads back below; the open list must not contain it.
        BancoTeste.executar("BD_CMS", sql, "2024-06-01", "2024-06-10 10:00:00", "Revogado", "d.pdf", 3);

        // The cast relies on the returned collection being a List, since the result is indexed
        // below.
        List<Edital> abertos = (List<Edital>) new EditalDAO().obterPorSituacao(SituacaoEdital.EM_ABERTO);
        assertEquals(List.of("Novo tarde", "Novo cedo", "Antigo"),
                abertos.stream().map(Edital::getTitulo).collect(Collectors.toList()));
        // Only the hours and minutes of the stored opening timestamp come back, as HH:mm.
        assertEquals("14:15", abertos.get(0).getHoraAbertura());
        assertEquals("d.pdf", new EditalDAO().obterPorSituacao(SituacaoEdital.REVOGADO).iterator().next().getNomeArquivo());
    }
}
