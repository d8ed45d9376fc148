package br.org.garraro.fwe.web.filtro.base;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

/**
 * Base of the servlet filters: keeps the FilterConfig that the container hands in.
 */
public abstract class BaseServletFilterAb implements Filter {

	protected FilterConfig filterConfig;

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	@Override
	public void destroy() {
		// Cleared on destroy, so subclasses must not read filterConfig after the container removes
		// the filter.
		filterConfig = null;
	}
}
