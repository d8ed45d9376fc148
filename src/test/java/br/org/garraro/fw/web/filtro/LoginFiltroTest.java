/*
 * Runs the example webapp in embedded Jetty with ADControlAutenticadorUsuarioAdapter and, before
 * each test, rebuilds BDAA with five users whose password is the MD5 of login plus "123". jose and
 * maria hold functionality ver_relatorio through profile 1. Each test drives one or more clients,
 * each with its own cookies, through form login at /luptaf, cookie reuse, logout and network-user
 * access. It then checks the HTML for the login form, the user's name or the functionality's body.
 */
package br.org.garraro.fw.web.filtro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.util.Constante;
import br.org.garraro.fw.web.service.impl.ADControlAutenticadorUsuarioAdapter;
import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.teste.BancoTeste;
import br.org.garraro.teste.ServidorTeste;

import java.net.HttpCookie;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Login through LoginFiltro, LoginFiltro2 and the tags of example/, in Jetty, on the BDAA stand-in. */
class LoginFiltroTest {

    /**
     * Marks the login form in a page: its action posts to /luptaf.
     */
    private static final String FORM = "action=\"/luptaf\"";
    /**
     * Text of the ver_relatorio body, shown only to a user holding that functionality.
     */
    private static final String CORPO_FUNCIONALIDADE = "ver_relatorio.</p>";

    /**
     * One server serves all tests of the class; between tests, state lives only in BDAA and in
     * each client's cookies.
     */
    private static ServidorTeste servidor;

    @BeforeAll
    static void iniciar() throws Exception {
        servidor = ServidorTeste.iniciar(ADControlAutenticadorUsuarioAdapter.class);
    }

    @AfterAll
    static void parar() throws Exception {
        servidor.parar();
    }

    @BeforeEach
    void usuarios() throws Exception {
        BancoTeste.recriar("BDAA");
        usuario(1, "jose", "José", 0, 0);
        usuario(2, "ana", "Ana", 1, 0);
        usuario(3, "maria", "Maria", 0, 0);
        usuario(4, "joao", "João", 0, 0);
        // The last two arguments fill alterarSenha and bloqueadoSe: ana must change her password
        // and bia is blocked.
        usuario(5, "bia", "Bia", 0, 1);
        BancoTeste.executar("BDAA", "INSERT INTO Aplicacao (id_aplicacao) VALUES (1)");
        BancoTeste.executar("BDAA", "INSERT INTO Funcionalidade (id_funcionalidade, nome_curto, id_aplicacao) VALUES (1, 'ver_relatorio', 1)");
        BancoTeste.executar("BDAA", "INSERT INTO Perfil (id_perfil) VALUES (1)");
        BancoTeste.executar("BDAA", "INSERT INTO PerfilFuncionalidade (id_perfil, id_funcionalidade) VALUES (1, 1)");
        // Only users 1 and 3 (jose, maria) get profile 1 and so ver_relatorio; ana, joao and bia
        // get no profile.
        BancoTeste.executar("BDAA", "INSERT INTO UsuarioPerfil (id_usuario, id_perfil) VALUES (1, 1), (3, 1)");
    }

    private static void usuario(int id, String login, String nome, int alterarSenha, int bloqueadoSe) throws Exception {
        BancoTeste.executar("BDAA", "INSERT INTO Usuario (id_usuario, login, nome, tipoAutenticacao, senha, alterarSenha, bloqueadoSe) VALUES (?, ?, ?, 1, ?, ?, ?)",
                id, login, nome, CriptografiaUtil.stringToMD5(login + "123"), alterarSenha, bloqueadoSe);
    }

    /**
     * Gives null when the client holds no login cookie; the tests use this to tell apart a failed
     * login or a logout.
     */
    private static HttpCookie cookieLogin(ServidorTeste.Cliente c) {
        return c.cookies.getCookieStore().getCookies().stream()
                .filter(k -> k.getName().equals(Constante.USUARIO_LOGADO_COOKIE)).findFirst().orElse(null);
    }

    @Test
    void paginaSemSessaoPedeLoginQueRedirecionaParaElaComCookie() throws Exception {
        ServidorTeste.Cliente c = servidor.cliente();
        assertTrue(c.get("/index.jsp?aba=1").body().contains(FORM));

        // A successful login answers with a page naming, as url=, the address first requested,
        // query string included.
        String redirecionando = c.post("/luptaf", "login", "jose", "senha", "jose123").body();
        assertTrue(redirecionando.contains("url=" + servidor.uri("/index.jsp?aba=1")), redirecionando);
        assertTrue(cookieLogin(c) != null);

        String pagina = c.get("/index.jsp?aba=1").body();
        assertTrue(pagina.contains("Usuário: José") && pagina.contains(CORPO_FUNCIONALIDADE), pagina);
    }

    @Test
    void senhaErradaLoginVazioOuBloqueadoDevolvemLoginComMensagem() throws Exception {
        ServidorTeste.Cliente c = servidor.cliente();
        // A wrong password, empty fields and a blocked user with the right password all get the
        // same message, so the page does not say which check failed.
        for (String[] tentativa : new String[][] { { "jose", "errada" }, { "", "" }, { "bia", "bia123" } }) {
            String pagina = c.post("/luptaf", "login", tentativa[0], "senha", tentativa[1]).body();
            assertTrue(pagina.contains(FORM) && pagina.contains("Login ou senha incorreta."), pagina);
        }
        assertEquals(null, cookieLogin(c));
    }

    @Test
    void soOCookieBastaEGanhaSessao() throws Exception {
        ServidorTeste.Cliente navegador = servidor.cliente();
        navegador.post("/luptaf", "login", "jose", "senha", "jose123");

        ServidorTeste.Cliente outro = servidor.cliente();
        // Only the login cookie is copied, not JSESSIONID, so the second client starts without a
        // session; the new JSESSIONID in Set-Cookie shows that a session was built from the
        // cookie.
        outro.cookies.getCookieStore().add(servidor.uri("/"), cookieLogin(navegador));
        HttpResponse<String> resposta = outro.get("/index.jsp");
        assertTrue(resposta.body().contains("Usuário: José"), resposta.body());
        assertTrue(resposta.headers().allValues("Set-Cookie").stream().anyMatch(s -> s.startsWith("JSESSIONID=")));
    }

    @Test
    void usuarioQueDeveAlterarSenhaRecebeAtualizacaoSenha() throws Exception {
        ServidorTeste.Cliente c = servidor.cliente();
        c.post("/luptaf", "login", "ana", "senha", "ana123");
        String pagina = c.get("/index.jsp").body();
        // ana's password is right, but with alterarSenha 1 her page points to the address built
        // from LoginFiltro.URL_ALTERAR_SENHA.
        assertTrue(pagina.contains("http://" + LoginFiltro.URL_ALTERAR_SENHA + "/"), pagina);
    }

    @Test
    void logoutRemoveSessaoECookie() throws Exception {
        ServidorTeste.Cliente c = servidor.cliente();
        c.post("/luptaf", "login", "jose", "senha", "jose123");
        // Logout also clears the login cookie, so the next request cannot be rebuilt from it and
        // falls back to the login form.
        assertTrue(c.get("/logout").body().contains("saiu da intranet"));
        assertEquals(null, cookieLogin(c));
        assertTrue(c.get("/index.jsp").body().contains(FORM));
    }

    @Test
    void caminhoAbertoDoLoginFiltro2PassaSemLogin() throws Exception {
        // The network user is sent as a header on every request of this client.
        ServidorTeste.Cliente c = servidor.cliente().usuarioRede("FLEM\\joao");
        HttpResponse<String> aberto = c.get("/rede/index.jsp");
        assertEquals(200, aberto.statusCode());
        assertTrue(aberto.body().contains("Usuário: João") && !aberto.body().contains(FORM), aberto.body());
        // A fresh client with the same network user still gets the login form on outra.jsp, so
        // only /rede/index.jsp is open without login.
        assertTrue(servidor.cliente().usuarioRede("FLEM\\joao").get("/rede/outra.jsp").body().contains(FORM));
    }

    @Test
    void funcionalidadeSoMostraOCorpoAQuemTemAPermissao() throws Exception {
        // Both users get in by network user; only maria holds profile 1, so only her page shows
        // the body.
        String comPermissao = servidor.cliente().usuarioRede("FLEM\\maria").get("/rede/index.jsp").body();
        assertTrue(comPermissao.contains(CORPO_FUNCIONALIDADE), comPermissao);
        String semPermissao = servidor.cliente().usuarioRede("FLEM\\joao").get("/rede/index.jsp").body();
        assertFalse(semPermissao.contains(CORPO_FUNCIONALIDADE), semPermissao);
    }
}
