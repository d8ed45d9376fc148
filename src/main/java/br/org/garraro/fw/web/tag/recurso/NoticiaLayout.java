/*
 * Declares one method that renders a collection of Noticia objects as one string for a given
 * theme.
 */
package br.org.garraro.fw.web.tag.recurso;

import br.org.garraro.fw.persistencia.dto.Noticia;

import java.util.Collection;

public interface NoticiaLayout {
	String formataLayout(Collection<Noticia> noticias, String tema);
}
