/*
 * Declares one method that renders a collection of Evento objects as one string for a given theme.
 */
package br.org.garraro.fw.web.tag.recurso;

import br.org.garraro.fw.persistencia.dto.cev.Evento;

import java.util.Collection;

public interface EventoCEVLayout {
	String formataLayout(Collection<Evento> eventos, String tema);
}
