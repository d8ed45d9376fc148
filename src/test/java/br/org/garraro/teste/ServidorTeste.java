package br.org.garraro.teste;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;
import br.org.garraro.fw.web.service.IAutenticadorUsuario;
import br.org.garraro.stubs.web.UsuarioRedeFiltro;

import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example webapp (example/) in an embedded Jetty on a free port, for the login tests; the
 * test class path's flembase.properties wins over example/WEB-INF/classes. Use:
 * <pre>
 * servidor = ServidorTeste.iniciar(ADControlAutenticadorUsuarioAdapter.class);
 * ServidorTeste.Cliente c = servidor.cliente();
 * HttpResponse&lt;String&gt; r = c.post("/luptaf", "login", "jose", "senha", "123");
 * servidor.parar();
 * </pre>
 */
public final class ServidorTeste {

    private final Server server;
    private final int porta;

    private ServidorTeste(Server server, int porta) {
        this.server = server;
        this.porta = porta;
    }

    /** Starts the example webapp with LoginFiltro using the given IAutenticadorUsuario. */
    public static ServidorTeste iniciar(Class<? extends IAutenticadorUsuario> autenticador) throws Exception {
        // The key is set on the shared properties instance, not per server, so a later call also
        // changes servers already running.
        usarAutenticador(autenticador);
        Server server = new Server();
        ServerConnector conector = new ServerConnector(server);
        // Port 0 lets the system choose a free port; the real one is only known after start().
        conector.setPort(0);
        server.addConnector(conector);

        // "example" is resolved against the working directory, so the tests must run from the
        // project root.
        WebAppContext webapp = new WebAppContext("example", "/");
        // Classes and resources of the test class path win over the webapp's own. This is how the
        // test flembase.properties is found first.
        webapp.setParentLoaderPriority(true);
        // The TLD is in the project's classes (META-INF/*.tld) on the container class path.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
                ".*/classes/?$|.*/backend[^/]*\\.jar$");
        // Jasper's initializer is what lets the embedded Jetty compile the JSPs; the starter bean
        // runs it when the context starts.
        webapp.setAttribute("org.eclipse.jetty.containerInitializers",
                Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
        server.setHandler(webapp);
        server.start();
        return new ServidorTeste(server, conector.getLocalPort());
    }

    /**
     * Sets the key iautenticadorusuario.implementacao in the loaded (cached) flembase.properties;
     * LoginFiltro reads it on every request.
     */
    public static void usarAutenticador(Class<? extends IAutenticadorUsuario> autenticador) throws Exception {
        FlemBaseArquivoPropriedades propriedades = FlemBaseArquivoPropriedades.getInstancia();
        propriedades.obterChave(FlemBaseArquivoPropriedades.IAUTENTICADOR_USUARIO_IMPLEMENTACAO);
        // The private field is read by name; renaming it in FlemBaseArquivoPropriedades makes this
        // throw NoSuchFieldException.
        Field campo = FlemBaseArquivoPropriedades.class.getDeclaredField("propriedades");
        campo.setAccessible(true);
        ((Properties) campo.get(propriedades)).setProperty(
                FlemBaseArquivoPropriedades.IAUTENTICADOR_USUARIO_IMPLEMENTACAO, autenticador.getName());
    }

    public void parar() throws Exception {
        server.stop();
    }

    /** http://localhost:port + path */
    public URI uri(String caminho) {
        return URI.create("http://localhost:" + porta + caminho);
    }

    /** A browser: its own cookies (and so its own session). */
    public Cliente cliente() {
        return new Cliente();
    }

    /**
     * Inner class, so each client sends to its own server's port.
     */
    public final class Cliente {

        /**
         * The null store selects an in-memory store. Each Cliente has its own, so two clients are
         * two sessions.
         */
        public final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        private final HttpClient http = HttpClient.newBuilder().cookieHandler(cookies).build();
        private String usuarioRede;

        /** The network user ("FLEM\\login") that the front server would give as remote user (UsuarioRedeFiltro). */
        public Cliente usuarioRede(String usuario) {
            usuarioRede = usuario;
            return this;
        }

        public HttpResponse<String> get(String caminho) throws Exception {
            return enviar(HttpRequest.newBuilder(uri(caminho)).GET());
        }

        /** POSTs a form: campos are name, value, name, value, ... */
        public HttpResponse<String> post(String caminho, String... campos) throws Exception {
            StringBuilder corpo = new StringBuilder();
            // campos must have an even length, or campos[i + 1] throws. Example: "login", "jose",
            // "senha", "1 2" gives login=jose&senha=1+2.
            for (int i = 0; i < campos.length; i += 2) {
                corpo.append(i == 0 ? "" : "&").append(URLEncoder.encode(campos[i], StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(campos[i + 1], StandardCharsets.UTF_8));
            }
            return enviar(HttpRequest.newBuilder(uri(caminho))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(corpo.toString())));
        }

        private HttpResponse<String> enviar(HttpRequest.Builder pedido) throws Exception {
            // With no network user the header is left out, and the filter passes the request on
            // unchanged.
            if (usuarioRede != null) {
                pedido.header(UsuarioRedeFiltro.CABECALHO, usuarioRede);
            }
            // This client keeps the default redirect policy, which follows none, so a test sees a
            // 302 and its Location itself.
            return http.send(pedido.build(), HttpResponse.BodyHandlers.ofString());
        }
    }
}
