/*
 * Lets a request skip the login check when its servlet path plus path info starts with the
 * "urlAberta" init parameter, with or without a leading slash; every other request goes through
 * LoginFiltro. With "publico", "/publico/a" passes.
 */
package br.org.garraro.fw.web.filtro;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class LoginFiltro2 extends LoginFiltro
{

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException
    {
        String urlAberta = filterConfig.getInitParameter("urlAberta");
        HttpServletRequest req = (HttpServletRequest) request;
        // When the parameter is absent, every request goes to the parent filter.
        String caminho = req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo());
        if ((urlAberta != null) && (caminho.startsWith(urlAberta) || caminho.startsWith("/" + urlAberta)))
        {
            chain.doFilter(request, response);
            return;
        }
        super.doFilter(request, response, chain);
    }
}
