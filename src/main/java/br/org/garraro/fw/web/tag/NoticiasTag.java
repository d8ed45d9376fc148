/*
 * Writes news items from NoticiaDAO.obterPorTag, selected by the tag lists tags_pertencente and
 * tags_nao_pertencente and by quantidade. The items are formatted by a NoticiaLayout
 * implementation created by reflection from the class name in layout. The layout receives the
 * items and baselink and returns markup, which is written in a single call. Any failure in lookup,
 * instantiation or writing becomes a JspException.
 */
package br.org.garraro.fw.web.tag;

import br.org.garraro.fw.persistencia.dao.cms.NoticiaDAO;
import br.org.garraro.fw.persistencia.dto.Noticia;
import br.org.garraro.fw.web.tag.recurso.NoticiaLayout;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class NoticiasTag extends BodyTagSupport {

    private static final long serialVersionUID = -5156468612812965528L;
    private Integer quantidade;
    private String div;
    private String layout;
    private String baselink;
    private String tags_pertencente;
    private String tags_nao_pertencente;

    @Override
    public int doEndTag() throws JspException {

        StringBuffer out = new StringBuffer();

        try {
            // Arguments go in the order included tags, excluded tags, then quantity.
            Collection<Noticia> noticias = new NoticiaDAO().obterPorTag(tags_pertencente, tags_nao_pertencente, quantidade);

            // The named class must implement NoticiaLayout and have an accessible no-argument
            // constructor, or the resulting exception is wrapped below. A new instance is made on
            // each use.
            NoticiaLayout layoutNoticia = (NoticiaLayout) Class.forName(layout).newInstance();

            out.append(layoutNoticia.formataLayout(noticias, baselink));

            // Writing happens only after formatting succeeds, so a failed layout emits nothing.
            pageContext.getOut().write(out.toString());

        } catch (Exception ex) {
            throw new JspException(ex);
        }

        // BodyTagSupport.doEndTag returns EVAL_PAGE, so the page continues after the tag.
        return super.doEndTag();
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public String getDiv() {
        return div;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getBaselink() {
        return baselink;
    }

    public void setBaselink(String baselink) {
        this.baselink = baselink;
    }

    public String getTags_nao_pertencente() {
        return tags_nao_pertencente;
    }

    public void setTags_nao_pertencente(String tags_nao_pertencente) {
        this.tags_nao_pertencente = tags_nao_pertencente;
    }

    public String getTags_pertencente() {
        return tags_pertencente;
    }

    public void setTags_pertencente(String tags_pertencente) {
        this.tags_pertencente = tags_pertencente;
    }


}
