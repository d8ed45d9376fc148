/*
 * Runs logins against an in-memory LDAPS directory and a test web server, checking that the
 * directory password and a database block flag decide the result. Startup builds a self-signed TLS
 * context, serves the directory with it and makes it the JVM default before starting the server;
 * shutdown undoes these steps in reverse. Before each test the BDAA database is rebuilt with two
 * users, and each test posts the login form and checks the page text.
 */
package br.org.garraro.fw.web.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.stubs.ldap.InterceptadorBindAD;
import br.org.garraro.teste.BancoTeste;
import br.org.garraro.teste.ServidorTeste;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Login through LoginFiltro in the example webapp; LoginAD binds over LDAPS to the stand-in
 * directory on 127.0.0.1:636, where stubs/hosts points corp.example, with a certificate for
 * corp.example made here that the test's JVM trusts.
 */
class ADControlAutenticadorUsuarioAdapterTest {

    private static InMemoryDirectoryServer ad;
    private static ServidorTeste servidor;
    /**
     * Holds the JVM's previous default context so parar can restore it and later tests are
     * unaffected.
     */
    private static SSLContext padrao;

    @BeforeAll
    static void iniciar() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(InterceptadorBindAD.BASE);
        SSLContext tls = tlsCorpExample();
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ad", InetAddress.getByName("127.0.0.1"), 636,
                tls.getServerSocketFactory(), null));
        config.addInMemoryOperationInterceptor(new InterceptadorBindAD());
        ad = new InMemoryDirectoryServer(config);
        // The base entry must exist before the two user entries under it can be added.
        ad.add("dn: " + InterceptadorBindAD.BASE, "objectClass: domain", "dc: corp");
        ad.add("dn: uid=ana," + InterceptadorBindAD.BASE, "objectClass: inetOrgPerson", "uid: ana", "cn: Ana", "sn: Ana", "userPassword: Segredo1");
        ad.add("dn: uid=bia," + InterceptadorBindAD.BASE, "objectClass: inetOrgPerson", "uid: bia", "cn: Bia", "sn: Bia", "userPassword: Segredo2");
        ad.startListening();
        // The old default is saved first and the new one set before the server starts, so TLS
        // connections relying on the JVM default accept the self-signed certificate.
        padrao = SSLContext.getDefault();
        SSLContext.setDefault(tls);
        servidor = ServidorTeste.iniciar(ADControlAutenticadorUsuarioAdapter.class);
    }

    @AfterAll
    static void parar() throws Exception {
        servidor.parar();
        // Passing true also closes connections still open from the server.
        ad.shutDown(true);
        SSLContext.setDefault(padrao);
    }

    /** A key and self-signed certificate for corp.example, both served and trusted. */
    private static SSLContext tlsCorpExample() throws Exception {
        // The temp file is deleted and only its name kept, so keytool creates the keystore itself;
        // deleteOnExit removes that file when the JVM ends.
        File arquivo = File.createTempFile("corp-example", ".p12");
        arquivo.delete();
        arquivo.deleteOnExit();
        String senha = "segredo";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ad",
                "-keyalg", "RSA", "-dname", "CN=corp.example", "-ext", "SAN=dns:corp.example", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", arquivo.getPath(), "-storepass", senha).inheritIO().start();
        // A nonzero keytool exit fails the setup here, before an absent keystore is loaded.
        assertEquals(0, keytool.waitFor(), "keytool");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(arquivo)) {
            ks.load(in, senha.toCharArray());
        }
        KeyManagerFactory chaves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        chaves.init(ks, senha.toCharArray());
        TrustManagerFactory confianca = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore serves as the trust store, so the certificate trusts itself.
        confianca.init(ks);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(chaves.getKeyManagers(), confianca.getTrustManagers(), null);
        return tls;
    }

    @BeforeEach
    void usuarios() throws Exception {
        // Rebuilding per test keeps each test's rows independent of the others.
        BancoTeste.recriar("BDAA");
        String sql = "INSERT INTO Usuario (id_usuario, login, nome, tipoAutenticacao, bloqueadoAd) VALUES (?, ?, ?, 0, ?)";
        BancoTeste.executar("BDAA", sql, 1, "ana", "Ana", 0);
        // bia gets bloqueadoAd 1 and ana 0.
        BancoTeste.executar("BDAA", sql, 2, "bia", "Bia", 1);
    }

    @Test
    void usuarioAdEntraComASenhaDoDiretorio() throws Exception {
        String pagina = servidor.cliente().post("/luptaf", "login", "ana", "senha", "Segredo1").body();
        assertTrue(pagina.contains("Redirecionando para"), pagina);
    }

    @Test
    void senhaErradaOuVaziaEUsuarioBloqueadoNoAdVoltamAoLogin() throws Exception {
        // Three attempts: ana with a wrong password, ana with an empty one, and bia with Segredo2,
        // which is her directory password, so only the block flag can reject her.
        String[][] tentativas = {{"ana", "Segredo2"}, {"ana", ""}, {"bia", "Segredo2"}};
        for (String[] t : tentativas) {
            String pagina = servidor.cliente().post("/luptaf", "login", t[0], "senha", t[1]).body();
            assertTrue(pagina.contains("Login ou senha incorreta."), t[0] + "/" + t[1] + ": " + pagina);
        }
    }
}
