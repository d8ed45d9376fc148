package br.org.garraro.stubs.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Stand-in, tests and example only: the Windows authentication of the intranet's front web server,
 * which hands the application the network user ("FLEM\login") as the remote user. Here the user
 * comes in the request header X-Usuario-Rede.
 */
public class UsuarioRedeFiltro implements Filter {

	public static final String CABECALHO = "X-Usuario-Rede";

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		final String usuario = ((HttpServletRequest) request).getHeader(CABECALHO);
		if (usuario == null) {
			chain.doFilter(request, response);
			return;
		}
		chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) {
			@Override
			public String getRemoteUser() {
				return usuario;
			}
		}, response);
	}

	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void destroy() {
	}
}
