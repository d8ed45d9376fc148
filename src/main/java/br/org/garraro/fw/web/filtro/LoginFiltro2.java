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
        if ((urlAberta != null) && ((HttpServletRequest) request).getRequestURI().contains(urlAberta))
        {
            chain.doFilter(request, response);
            return;
        }
        super.doFilter(request, response, chain);
    }
}
