/*
 * Checks the news, event and tender tags of example/index.jsp in embedded Jetty. The class logs
 * jose in once and reuses that client's session for every page. Before each test, BD_CMS and
 * BD_CEV are rebuilt empty; each test inserts its own rows, fetches index.jsp and looks for their
 * rendered HTML.
 */
package br.org.garraro.fw.web.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dao.cev.EventoDAOTest;
import br.org.garraro.fw.web.service.impl.ADControlAutenticadorUsuarioAdapter;
import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.fwe.util.Data;
import br.org.garraro.teste.BancoTeste;
import br.org.garraro.teste.ServidorTeste;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The noticias, eventoCEV and editais tags on example/index.jsp, in Jetty, on the CMS and CEV stand-ins. */
class TagsPortalTest {

    private static ServidorTeste servidor;
    /**
     * Shared by every test and logged in once in iniciar, so its session must stay valid across
     * tests.
     */
    private static ServidorTeste.Cliente cliente;

    @BeforeAll
    static void iniciar() throws Exception {
        servidor = ServidorTeste.iniciar(ADControlAutenticadorUsuarioAdapter.class);
        // BDAA is rebuilt after the server starts; the user row only has to exist before the login
        // post below.
        BancoTeste.recriar("BDAA");
        BancoTeste.executar("BDAA", "INSERT INTO Usuario (id_usuario, login, nome, tipoAutenticacao, senha, alterarSenha, bloqueadoSe) "
                + "VALUES (1, 'jose', 'José', 1, ?, 0, 0)", CriptografiaUtil.stringToMD5("jose123"));
        cliente = servidor.cliente();
        cliente.post("/luptaf", "login", "jose", "senha", "jose123");
    }

    @AfterAll
    static void parar() throws Exception {
        servidor.parar();
    }

    @BeforeEach
    void limpar() throws Exception {
        BancoTeste.recriar("BD_CMS");
        BancoTeste.recriar("BD_CEV");
    }

    private static String pagina() throws Exception {
        String pagina = cliente.get("/index.jsp").body();
        // Fails at once, showing the page, when the session was lost, rather than as a confusing
        // miss in a tag check.
        assertTrue(pagina.contains("Usuário: José"), pagina);
        return pagina;
    }

    @Test
    void noticiasComTodasAsTagsSemAsExcluidasNoPeriodoAteAQuantidade() throws Exception {
        String[] labels = { "internet", "destaque", "intranet" };
        for (int i = 0; i < labels.length; i++) {
            // Label i+1 is named and tagged labels[i]: 1 internet, 2 destaque, 3 intranet.
            BancoTeste.executar("BD_CMS", "INSERT INTO Label (id_label, nome, publica, tag) VALUES (?, ?, 1, ?)", i + 1, labels[i], labels[i]);
        }
        LocalDate hoje = LocalDate.now();
        // Only news 1, 2 and 3 are expected: news 5, 6 and 7, though newest, are dropped by their
        // ended period, missing label 2 and having label 3. News 4, oldest, falls past the limit
        // of three; news 1 still has five days of period left.
        noticia(1, "2024-05-04", Date.valueOf(hoje.plusDays(5)), 1, 2);
        noticia(2, "2024-05-03", null, 1, 2);
        noticia(3, "2024-05-02", null, 1, 2);
        noticia(4, "2024-05-01", null, 1, 2);      // beyond quantidade="3"
        noticia(5, "2024-05-05", Date.valueOf(hoje.minusDays(5)), 1, 2); // period over
        noticia(6, "2024-05-05", null, 1);         // lacks "destaque"
        noticia(7, "2024-05-05", null, 1, 2, 3);   // has "intranet"

        String pagina = pagina();
        List<String> ids = new ArrayList<>();
        // \1 forces the link id and the title number to agree; only the ids are collected, in page
        // order, so the check also fixes newest-first order.
        Matcher m = Pattern.compile("<li><a href=\"noticia.jsp\\?id=(\\d+)\">Notícia \\1</a> \\((\\S+)\\)").matcher(pagina);
        while (m.find()) {
            ids.add(m.group(1));
        }
        assertEquals(List.of("1", "2", "3"), ids, pagina);
        // The date is shown as dd/MM/yyyy, followed by the summary.
        assertTrue(pagina.contains("Notícia 1</a> (04/05/2024) resumo 1"), pagina);
    }

    /**
     * A null fim gives a news item with no end of period; each label given adds one Noticia_Label
     * row.
     */
    private static void noticia(int id, String data, Date fim, int... labels) throws Exception {
        BancoTeste.executar("BD_CMS", "INSERT INTO Noticia (id_noticia, titulo, resumo, dataNoticia, fimPeriodo) VALUES (?, ?, ?, ?, ?)",
                id, "Notícia " + id, "resumo " + id, data, fim);
        for (int label : labels) {
            BancoTeste.executar("BD_CMS", "INSERT INTO Noticia_Label VALUES (?, ?)", id, label);
        }
    }

    @Test
    void proximosEventosDoSiteComHorariosESalas() throws Exception {
        // EventoDAOTest.preencher supplies the event rows; of them, only Seminário, two days from
        // today, is expected, as date, start-end time and room.
        EventoDAOTest.preencher();
        String pagina = pagina();
        // Today plus two days, formatted by Data.formataData, so the expected text does not depend
        // on a fixed date.
        String dia = Data.formataData(java.sql.Date.valueOf(LocalDate.now().plusDays(2)));
        assertTrue(pagina.contains("<a href=\"evento.jsp?id=1\">Seminário</a><ul><li>" + dia + " 09:00-11:30, Auditório</li></ul>"), pagina);
        // Each of these event names must be absent from the page.
        for (String fora : new String[] { "Copa", "Oficina interna", "Encerrado", "Cancelado" }) {
            assertFalse(pagina.contains(fora), fora);
        }
    }

    @Test
    void editaisEmAbertoPelaDataDePublicacao() throws Exception {
        String sql = "INSERT INTO Edital (dataPublicacao, horaAbertura, titulo, descricao, nomeArquivo, situacaoEdital) VALUES (?, ?, ?, ?, ?, ?)";
        // The first two tenders have situacaoEdital 0; the third has 3 and must not show.
        BancoTeste.executar("BD_CMS", sql, "2024-05-01", "2024-05-10 14:15:00", "Edital novo", "Compra de mesas", "novo.pdf", 0);
        BancoTeste.executar("BD_CMS", sql, "2024-03-01", "2024-03-10 09:30:00", "Edital antigo", "Obra", "antigo.pdf", 0);
        BancoTeste.executar("BD_CMS", sql, "2024-06-01", "2024-06-10 10:00:00", "Edital revogado", "Nada", "rev.pdf", 3);

        String pagina = pagina();
        int antigo = pagina.indexOf("Edital antigo");
        int novo = pagina.indexOf("Edital novo");
        // indexOf above 0 proves the older tender is present, and its lower index shows tenders
        // are listed by ascending publication date.
        assertTrue(antigo > 0 && novo > antigo && !pagina.contains("Edital revogado"), pagina);
        assertTrue(pagina.contains("novo.pdf\" target=\"_blank\">Compra de mesas</a>"), pagina);
        // The date shown, 01/05/2024, is the publication date, while the time 14:15 comes from
        // horaAbertura, whose own date is 2024-05-10.
        assertTrue(pagina.contains("Data e hora da abertura: 01/05/2024 - 14:15"), pagina);
    }
}
