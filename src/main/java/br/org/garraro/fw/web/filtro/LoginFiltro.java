/*
 * Servlet filter that requires a login before pages are served. doFilter checks a per-host
 * permission, handles logout, shows a forced password-change page, processes the login form posted
 * to "/luptaf", and otherwise passes the request on when the session holds a user or a user can be
 * restored from an AES-encrypted username cookie. The session attribute "USUARIO_LOGADO" holds the
 * IUsuario, and URL_REQUISITADA remembers where to return after login. Responses are built from
 * classpath templates whose placeholders are replaced. The authenticator class is loaded by name
 * from the properties on every use.
 */
package br.org.garraro.fw.web.filtro;

import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.util.Constante;
import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;
import br.org.garraro.fw.web.service.IAutenticadorUsuario;
import br.org.garraro.fwe.util.CriptografiaUtil;
import br.org.garraro.fwe.util.IOUtil;
import br.org.garraro.fwe.web.filtro.base.BaseServletFilterAb;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class LoginFiltro extends BaseServletFilterAb
{
    /**
     * Session key for the full URL to return to after login. It is stored when access is refused
     * or no user is known, and removed after a successful login.
     */
    public static String URL_REQUISITADA = "URL_REQUISITADA";
    /**
     * Requests whose full URL contains this text skip the forced password change. The same text is
     * also written into the password-change page.
     */
    public static String URL_ALTERAR_SENHA = "as.organizacao.example";

    /**
     * The checks run in a fixed order, and every branch that writes its own page returns without
     * calling the chain. Only the two branches that find a session user or a cookie forward the
     * request.
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException
    {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        try
        {
            // A refused user gets the login page with a message. The current URL is stored so that
            // logging in with another account comes back here.
            if (!hasPermission(httpRequest))
            {
                Logger.getLogger(getClass()).debug("Usuário sem permissão de acesso a página");
                httpRequest.getSession().setAttribute(URL_REQUISITADA,
                        recuperarURLRequisitada(httpRequest));

                solicitarAutenticacao(httpRequest, httpResponse, "Informe um login com permissao de acesso.");
                return;
            }

            // This is a substring match on the URI, so any path containing "/logout" anywhere ends
            // the session.
            if (httpRequest.getRequestURI().contains("/logout"))
            {
                Logger.getLogger(getClass()).debug(
                        "A URI de logout foi chamada: '" + httpRequest.getRequestURI() + "'");
                fazerLogout(httpRequest, httpResponse);
                return;
            }

            Logger.getLogger(getClass()).debug(
                    "URL requisitada = " + httpRequest.getRequestURL().toString());
            Logger.getLogger(getClass()).debug(
                    "contem as.organizacao.example?   - "
                            + httpRequest.getRequestURL().toString()
                                    .contains(LoginFiltro.URL_ALTERAR_SENHA));

            // The password-change host is excluded so the user can still reach the page that
            // changes the password. A true result means forcaAtualizacaoSenha has already written
            // the response.
            if (!httpRequest.getRequestURL().toString().contains(LoginFiltro.URL_ALTERAR_SENHA)
                    && forcaAtualizacaoSenha(httpRequest, httpResponse))
            {
                Logger.getLogger(getClass()).debug("R E T O R N O U - linha 65");
                return;
            }

            // This is the same path that solicitarAutenticacao puts in the form action.
            if (httpRequest.getRequestURI().contains("/luptaf"))
            {
                Logger.getLogger(getClass()).debug("A URI de login foi chamada: '" + httpRequest
                        .getRequestURI() + "'");

                if (autenticaUsuarioBrowser(httpRequest))
                {
                    String url = (String) httpRequest.getSession().getAttribute(URL_REQUISITADA);

                    // Without a stored URL the user goes to the context root. A stored URL is
                    // removed so it is used only once.
                    if (url == null || url.isEmpty())
                    {
                        url = httpRequest.getContextPath();

                    }
                    else
                    {
                        httpRequest.getSession().removeAttribute(URL_REQUISITADA);
                    }

                    httpResponse.setContentType("text/html");

                    // autenticaUsuarioBrowser has just put the user in the session, so the
                    // attribute read here holds that user.
                    atualizarusuarioCookie(
                            httpRequest,
                            httpResponse,
                            ((IUsuario) httpRequest.getSession().getAttribute("USUARIO_LOGADO"))
                                    .getUsername());

                    Logger.getLogger(getClass()).debug(
                            "Redirecionando para a url guardada: '" + url + "'");

                    String redirecionando = IOUtil.conteudoPorInputStream(
                            getClass().getClassLoader().getResourceAsStream("redirecionando.xhtml"));

                    // The stored URL comes from the request URL and query string, so it is
                    // HTML-escaped before it goes into the page.
                    redirecionando = redirecionando.replace("{URL}", codificarHtml(url));

                    httpResponse.getOutputStream().print(redirecionando);

                    return;
                }
                else
                {
                    Logger.getLogger(getClass()).debug("Usuario nao autenticado ou afastado no momento.");

                    solicitarAutenticacao(httpRequest, httpResponse, "Login ou senha incorreta.");
                    return;
                }
            }

            // Every request with a session user rewrites the cookie, which restarts its max age,
            // so the cookie expires only after a period of inactivity.
            if (httpRequest.getSession().getAttribute("USUARIO_LOGADO") != null)
            {
                atualizarusuarioCookie(
                        httpRequest,
                        httpResponse,
                        ((IUsuario) httpRequest.getSession().getAttribute("USUARIO_LOGADO"))
                                .getUsername());

                chain.doFilter(request, response);
            }
            else
            {
                // obterUsuarioCookie decrypts the cookie here, and autenticaUsuarioCookie calls it
                // again, so the value is decrypted twice on this path.
                if (obterUsuarioCookie(httpRequest) != null)
                {
                    autenticaUsuarioCookie(httpRequest);

                    atualizarusuarioCookie(
                            httpRequest,
                            httpResponse,
                            ((IUsuario) httpRequest.getSession().getAttribute("USUARIO_LOGADO"))
                                    .getUsername());

                    chain.doFilter(request, response);
                }
                else
                {
                    // With neither a session user nor a cookie, the URL is saved and the login
                    // page is shown without a message.
                    httpRequest.getSession().setAttribute(URL_REQUISITADA,
                            recuperarURLRequisitada(httpRequest));

                    solicitarAutenticacao(httpRequest, httpResponse, null);
                }
            }

        }
        catch (Exception ex)
        {
            // Every failure, including cookie decryption and loading the authenticator class, is
            // logged and rethrown as ServletException.
            Logger.getLogger(getClass()).error(ex.getMessage(), ex);
            throw new ServletException(ex);
        }
    }

    /**
     * Loads the user named in the decrypted cookie through the authenticator, with no password
     * check, and stores it in the session. It returns true whenever a cookie value was found,
     * whatever the lookup returned.
     */
    protected boolean autenticaUsuarioCookie(HttpServletRequest httpServletRequest)
            throws ClassNotFoundException, IOException, InstantiationException,
            IllegalAccessException, Exception
    {
        boolean usuarioAutenticado = false;

        String usuarioCookie = obterUsuarioCookie(httpServletRequest);

        IAutenticadorUsuario autenticadorUsuario = getAutenticadorUsuario();

        if (usuarioCookie != null)
        {
            IUsuario iUsuario = autenticadorUsuario.obterUsuario(usuarioCookie);
            httpServletRequest.getSession().setAttribute("USUARIO_LOGADO", iUsuario);
            usuarioAutenticado = true;
        }

        return usuarioAutenticado;
    }

    protected boolean autenticaUsuarioBrowser(HttpServletRequest httpServletRequest)
            throws ClassNotFoundException, IOException, InstantiationException,
            IllegalAccessException
    {
        boolean retorno = false;

        // The encoding has to be set before the first getParameter call, because servlet
        // containers apply it only before the parameters are parsed.
        httpServletRequest.setCharacterEncoding("UTF8");

        String usuario = httpServletRequest.getParameter("login");
        // Missing login or password parameters become empty strings, so the authenticator always
        // receives non-null values.
        if (usuario == null)
            usuario = "";

        Logger.getLogger(getClass()).debug("Tentando autenticar usuario: '" + usuario + "'");

        String senha = httpServletRequest.getParameter("senha");
        if (senha == null)
            senha = "";

        Logger.getLogger(getClass()).debug(
                "Classe utilizada para a autenticacao: '"
                        + FlemBaseArquivoPropriedades.getInstancia().obterChave(
                                FlemBaseArquivoPropriedades.IAUTENTICADOR_USUARIO_IMPLEMENTACAO)
                        + "'");

        IAutenticadorUsuario autenticadorUsuario = getAutenticadorUsuario();

        IUsuario iUsuario = autenticadorUsuario.autenticaUsuario(usuario, senha);
        if (iUsuario != null)
        {
            Logger.getLogger(getClass()).debug("Usuario encontrado, gravando na sessao.");
            httpServletRequest.getSession().setAttribute("USUARIO_LOGADO", iUsuario);
            // The session gets a new id after login while keeping its attributes, so an id issued
            // before login no longer refers to the logged-in session.
            httpServletRequest.changeSessionId();

            retorno = true;
        }
        else
        {
            Logger.getLogger(getClass()).debug("Usuario nao encontrado ou afastado no momento.");
        }

        return retorno;
    }

    /**
     * Writes the login page from login.xhtml. {url} becomes the "/luptaf" form action,
     * {esqueceu_senha} becomes a link row only when the property allows it, and {mensagem} becomes
     * msg, or an empty string when msg is null.
     */
    protected void solicitarAutenticacao(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, String msg) throws IOException
    {
        StringBuilder urlActionForm = new StringBuilder();
        urlActionForm.append(httpServletRequest.getContextPath());
        urlActionForm.append("/luptaf");

        Logger.getLogger(getClass()).debug(
                "Enviando para o browser a pagina de solicitacao de usuario e senha: '"
                        + urlActionForm.toString() + "'");

        httpServletResponse.setContentType("text/html");

        String login_content = IOUtil.conteudoPorInputStream(getClass().getClassLoader()
                .getResourceAsStream("login.xhtml"));

        login_content = login_content.replace("{url}", httpServletRequest.getContextPath()
                + "/luptaf");

        // A missing property defaults to "false". Boolean.valueOf is true only for "true",
        // ignoring case.
        Boolean exibirEsqueceuSenha = Boolean
                .valueOf(FlemBaseArquivoPropriedades.getInstancia().obterChave(  FlemBaseArquivoPropriedades.ESQUECEU_SENHA, "false"));
        
        login_content = login_content.replace(
                "{esqueceu_senha}",
                (exibirEsqueceuSenha.booleanValue() ? "<tr><td colspan=2><a href=\"http://as.organizacao.example/recuperarsenha.xhtml\">Esqueceu a senha?</a></td></tr>" : ""));
        
        login_content = login_content.replace("{mensagem}", (msg == null ? "" : msg));

        httpServletResponse.getOutputStream().print(login_content);
    }

    /**
     * Scans every cookie with the login cookie's name. An empty value is skipped, and when the
     * name appears more than once the last non-empty value wins. With no match the result is null.
     */
    private String obterUsuarioCookie(HttpServletRequest httpServletRequest) throws Exception
    {
        Cookie[] cookies = httpServletRequest.getCookies();
        String usuario = null;

        if (cookies != null)
        {
            for (int i = 0; i < cookies.length; i++)
            {
                if (cookies[i].getName().equals(Constante.USUARIO_LOGADO_COOKIE))
                {
                    if ((cookies[i].getValue() != null) && (!cookies[i].getValue().isEmpty()))
                        usuario = CriptografiaUtil.decriptografaAES(cookies[i].getValue());
                }
            }
        }
        return usuario;
    }

    /**
     * Writes the encrypted username cookie with path "/" and HttpOnly. Secure is set only when the
     * request itself was secure. The domain comes from DOMINIO_COOKIE, falling back to a built-in
     * default.
     */
    private void atualizarusuarioCookie(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse, String usuario) throws Exception
    {
        Cookie usuarioCookie = new Cookie(Constante.USUARIO_LOGADO_COOKIE, CriptografiaUtil
                .criptografaAES(usuario));

        Logger.getLogger(getClass()).debug("Adicionando cookie no brouser.");

        String dominioCookie = FlemBaseArquivoPropriedades.getInstancia().obterChave(FlemBaseArquivoPropriedades.DOMINIO_COOKIE);
        // The empty branch keeps a configured value; a null or empty one is replaced by the
        // default below. The IP range at 443 follows the same pattern.
        if ((dominioCookie != null) && (!dominioCookie.isEmpty())) {}
        else
        {
            dominioCookie = ".organizacao.example";
        }

        Logger.getLogger(getClass()).debug("dominio: '" + dominioCookie + "'");

        String ipSeguro = FlemBaseArquivoPropriedades.getInstancia().obterChave(FlemBaseArquivoPropriedades.IP_SEGURO);
        if ((ipSeguro != null) && (!ipSeguro.isEmpty())) {}
        else
        {
            ipSeguro = "10.33.0";
        }

        Logger.getLogger(getClass()).debug("faixa ip seguro: '" + ipSeguro + "'");

        usuarioCookie.setDomain(dominioCookie);
        usuarioCookie.setPath("/");
        usuarioCookie.setHttpOnly(true);
        usuarioCookie.setSecure(httpServletRequest.isSecure());
        Logger.getLogger(getClass()).debug(
                "ip que acessou: '" + httpServletRequest.getRemoteAddr() + "'");

        // Acessos a partir da faixa de IP segura mantêm o cookie por mais tempo
        if (httpServletRequest.getRemoteAddr().startsWith(ipSeguro))
        {
            usuarioCookie.setMaxAge(7200);
            Logger.getLogger(getClass()).debug("Acesso seguro - maxAge: '7200'");
        }
        else
        {
            usuarioCookie.setMaxAge(1200);
            Logger.getLogger(getClass()).debug("acesso inseguro - maxAge: '1200'");
        }

        httpServletResponse.addCookie(usuarioCookie);

        Logger.getLogger(getClass()).debug("Cookie adicionado.");
    }

    /**
     * Escapes the five HTML-special characters, so a"b&c becomes a&quot;b&amp;c. A null argument
     * throws NullPointerException.
     */
    public static String codificarHtml(String texto)
    {
        StringBuilder sb = new StringBuilder(texto.length());
        for (char c : texto.toCharArray())
        {
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private String recuperarURLRequisitada(HttpServletRequest httpServletRequest)
    {
        StringBuffer url = new StringBuffer();
        url.append(httpServletRequest.getRequestURL());
        if ((httpServletRequest.getQueryString() != null)
                && (!httpServletRequest.getQueryString().isEmpty()))
        {
            url.append("?");
            url.append(httpServletRequest.getQueryString());
        }

        Logger.getLogger(getClass()).debug("Guarda url requisitada: '" + url.toString() + "'");

        return url.toString();
    }

    /**
     * Removes the session user, expires the cookie, invalidates the session and writes the logout
     * page.
     */
    protected void fazerLogout(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws IOException
    {
        httpServletRequest.getSession().removeAttribute("USUARIO_LOGADO");

        Logger.getLogger(getClass())
                .debug("Remove usuario logado da sessao.");

        httpServletResponse.setContentType("text/html");

        // The browser deletes the old cookie only when this one has the same name, domain and path
        // and a max age of 0, so the domain fallback matches atualizarusuarioCookie.
        Cookie usuarioCookie = new Cookie(Constante.USUARIO_LOGADO_COOKIE, "");

        String dominioCookie = FlemBaseArquivoPropriedades.getInstancia().obterChave(  FlemBaseArquivoPropriedades.DOMINIO_COOKIE);
        if ((dominioCookie != null) && (!dominioCookie.isEmpty())) {}
        else
        {
            dominioCookie = ".organizacao.example";
        }

        usuarioCookie.setDomain(dominioCookie);
        usuarioCookie.setPath("/");
        usuarioCookie.setMaxAge(0);

        httpServletResponse.addCookie(usuarioCookie);

        Logger.getLogger(getClass()).debug("Remove cookie do browser.");

        httpServletRequest.getSession().invalidate();

        Logger.getLogger(getClass()).debug("Invalida sessao.");

        String logout_content = IOUtil.conteudoPorInputStream(getClass().getClassLoader()
                .getResourceAsStream("logout.xhtml"));

        httpServletResponse.getOutputStream().print(logout_content);

        Logger.getLogger(getClass())
                .debug("Envia para o response a pagina informando o logout.");
    }

    /**
     * Reloads the session user through the authenticator instead of using the copy kept in the
     * session, so a password-change flag set after login is seen. A true result means the page has
     * been written and the caller must stop.
     */
    public boolean forcaAtualizacaoSenha(HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws IOException, Exception
    {

        if (httpServletRequest.getSession().getAttribute("USUARIO_LOGADO") != null)
        {
            IUsuario usuarioLogado = (IUsuario) httpServletRequest.getSession().getAttribute("USUARIO_LOGADO");
            IAutenticadorUsuario autenticadorUsuario = getAutenticadorUsuario();
            IUsuario iUsuario = autenticadorUsuario.obterUsuario(usuarioLogado.getUsername());

            Logger.getLogger(getClass()).debug(
                    "Achou o usuário na sessão - na parte de alteração de senha ........");
            if (iUsuario.getAlterarSenha())
            {
                Logger.getLogger(getClass()).debug(
                        "O usuário deve alterar a senha ........");
                httpServletResponse.setContentType("text/html");

                String atualizacao_senha = IOUtil.conteudoPorInputStream(getClass()
                        .getClassLoader().getResourceAsStream("atualizacao_senha.xhtml"));
                atualizacao_senha = atualizacao_senha.replace("{URL_ALTERAR_SENHA}",
                        LoginFiltro.URL_ALTERAR_SENHA);

                httpServletResponse.getOutputStream().print(atualizacao_senha);

                return true;
            }
        }
        Logger.getLogger(getClass()).debug("Retorna false ........");
        return false;
    }

    /**
     * A new instance is created on every call, from the class named by
     * IAUTENTICADOR_USUARIO_IMPLEMENTACAO. The class needs an accessible no-argument constructor.
     */
    protected IAutenticadorUsuario getAutenticadorUsuario() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, IOException
    {
        return (IAutenticadorUsuario) Class.forName(
                FlemBaseArquivoPropriedades
                        .getInstancia()
                        .obterChave(
                                FlemBaseArquivoPropriedades.IAUTENTICADOR_USUARIO_IMPLEMENTACAO))
                .newInstance();
    }

    /**
     * Only one server name requires a permission. On every other host the result is true.
     */
    private boolean hasPermission(HttpServletRequest httpRequest)
    {
        IUsuario iUsuario = (IUsuario) httpRequest.getSession().getAttribute("USUARIO_LOGADO");
        String url = recuperarURLRequisitada(httpRequest);
        String server = httpRequest.getServerName();

        // Somente este servidor exige permissão específica do usuário logado
        if (server.equalsIgnoreCase("primeiroemprego.organizacao.example"))
        {
            // With no user, the later steps ask for a login. Requests to the login path are
            // allowed so that a user lacking the permission can sign in with another account.
            if ((iUsuario == null) || (url.contains("luptaf")))
                return true;

            Collection<String> permissoes = iUsuario.getPermissoes();
            return permissoes.contains("acesso_primeiroemprego");
        }
        return true;
    }
}
