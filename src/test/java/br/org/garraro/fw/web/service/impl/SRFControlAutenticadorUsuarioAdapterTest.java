/*
 * Checks that SRFControlAutenticadorUsuarioAdapter lets an inactive password user log in only
 * within a window after the dismissal date held in Contabil. BDAA holds rosa, inactive, with
 * codigoDominio 201; Contabil holds employee 201 with one dismissal row. Before each login
 * attempt, that row's date is set to today minus a given number of days.
 */
package br.org.garraro.fw.web.service.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.teste.BancoTeste;
import br.org.garraro.teste.ServidorTeste;

import java.sql.Date;
import java.time.LocalDate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Login through LoginFiltro with SRFControlAutenticadorUsuarioAdapter: an inactive SENHA user still
 * gets in for ten days after the dismissal (Dominio rescisão), and sees the pages.
 */
class SRFControlAutenticadorUsuarioAdapterTest {

    private static ServidorTeste servidor;

    @BeforeAll
    static void iniciar() throws Exception {
        BancoTeste.recriar("BDAA");
        BancoTeste.recriar("Contabil");
        // ativo 0 makes rosa inactive, and codigoDominio 201 matches i_empregados 201 in Contabil.
        BancoTeste.executar("BDAA", "INSERT INTO Usuario (id_usuario, login, nome, tipoAutenticacao, senha, ativo, codigoDominio)"
                + " VALUES (1, 'rosa', 'Rosa', 1, ?, 0, 201)", CriptografiaUtil.stringToMD5("Segredo1"));
        BancoTeste.executar("Contabil", "INSERT INTO bethadba.foempregados (codi_emp, i_empregados, nome, admissao, i_depto)"
                + " VALUES (1, 201, 'Rosa Melo', '2015-01-01', 10)");
        // demissao starts null; each attempt sets it, so the window is always counted back from
        // today.
        BancoTeste.executar("Contabil", "INSERT INTO bethadba.forescisoes (codi_emp, i_empregados, tipo, demissao) VALUES (1, 201, 1, NULL)");
        // Both databases are filled once, before the server starts; the attempts share these rows
        // and change only the dismissal date.
        servidor = ServidorTeste.iniciar(SRFControlAutenticadorUsuarioAdapter.class);
    }

    @AfterAll
    static void parar() throws Exception {
        servidor.parar();
    }

    private static String entrarDemitidoHa(ServidorTeste.Cliente cliente, int dias) throws Exception {
        BancoTeste.executar("Contabil", "UPDATE bethadba.forescisoes SET demissao = ? WHERE i_empregados = 201",
                Date.valueOf(LocalDate.now().minusDays(dias)));
        return cliente.post("/luptaf", "login", "rosa", "senha", "Segredo1").body();
    }

    @Test
    void inativoDemitidoHaUmADezDiasEntraDepoisNao() throws Exception {
        // 1 and 10 days, the ends of the accepted range, both redirect and reach the page; 0 days
        // (dismissed today) and 11 days are refused with the wrong-password message.
        for (int dias : new int[] { 1, 10 }) {
            // Each attempt uses a new client, so a session from an earlier success cannot carry a
            // later attempt through.
            ServidorTeste.Cliente cliente = servidor.cliente();
            String pagina = entrarDemitidoHa(cliente, dias);
            assertTrue(pagina.contains("Redirecionando para"), dias + ": " + pagina);
            pagina = cliente.get("/index.jsp").body();
            assertTrue(pagina.contains("Usuário: Rosa"), dias + ": " + pagina);
        }
        for (int dias : new int[] { 0, 11 }) {
            String pagina = entrarDemitidoHa(servidor.cliente(), dias);
            assertTrue(pagina.contains("Login ou senha incorreta."), dias + ": " + pagina);
        }
    }
}
