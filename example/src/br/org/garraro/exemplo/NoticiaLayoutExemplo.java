package br.org.garraro.exemplo;

import br.org.garraro.fw.persistencia.dto.Noticia;
import br.org.garraro.fw.web.tag.recurso.NoticiaLayout;
import br.org.garraro.fwe.util.Data;

import java.util.Collection;

/**
 * The example page's layout for the noticias tag: one line per news item, linked to tema
 * (the tag's baselink) with the item's id.
 */
public class NoticiaLayoutExemplo implements NoticiaLayout {

	/**
	 * An empty collection still yields the outer empty list.
	 */
	public String formataLayout(Collection<Noticia> noticias, String tema) {
		StringBuilder html = new StringBuilder("<ul class=\"noticias\">");
		for (Noticia noticia : noticias) {
			html.append("<li><a href=\"").append(tema).append("?id=").append(noticia.getId()).append("\">")
					.append(noticia.getTitulo()).append("</a> (").append(Data.formataData(noticia.getData()))
					.append(") ").append(noticia.getResumo() == null ? "" : noticia.getResumo()).append("</li>");
		}
		return html.append("</ul>").toString();
	}
}
