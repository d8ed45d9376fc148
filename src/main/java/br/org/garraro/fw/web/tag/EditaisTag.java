/*
 * Renders the Edital collection stored under the attribute named by colecao, in ascending
 * publication-date order. Each edital becomes a small HTML table whose title, description and
 * opening date all link to URL plus the escaped file name. Text fields are escaped through
 * LoginFiltro.codificarHtml. The markup is built in a buffer and written once, so a failure part
 * way through emits nothing and is rethrown as JspException.
 */
package br.org.garraro.fw.web.tag;

import br.org.garraro.fw.persistencia.dto.Edital;
import br.org.garraro.fw.web.filtro.LoginFiltro;
import br.org.garraro.fwe.util.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;

public class EditaisTag extends BodyTagSupport {

    /**
     * Base address for the PDF links; the edital's file name is appended to it.
     */
    public static final String URL = "http://portal.example/editais/pdfs/";
    
    /**
     * Name of the page-context attribute holding the collection, not the collection itself.
     */
    private String colecao;

    public String getColecao() {
        return colecao;
    }

    public void setColecao(String colecao) {
        this.colecao = colecao;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuffer out = new StringBuffer();

        try {
            Collection<Edital> editais = (Collection<Edital>) pageContext.findAttribute(colecao);

            // Sorting a copy leaves the attribute's collection untouched. A missing attribute
            // throws here, and a null publication date throws inside the comparator.
            List ordenados = new ArrayList(editais);
            Collections.sort(ordenados, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    Edital p1 = (Edital) o1;
                    Edital p2 = (Edital) o2;
                    return p1.getDataPublicacao().compareTo(p2.getDataPublicacao());
                }
            });

            for (Object obj : ordenados) {

                // BeanUtils.copyProperties fills a fresh Edital from the element by matching
                // property names, converting values where needed.
                Edital edital = new Edital();
                BeanUtils.copyProperties(edital, obj);
                out.append("<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
                out.append("<tr valign=\"top\">");
                out.append("<td><img src=\"" + pageContext.getServletContext().getContextPath() + "/img/spacer.gif\" width=\"14\" height=\"4\"><img src=\"" + pageContext.getServletContext().getContextPath() + "/img/icone_quadrado.gif\" width=\"14\" height=\"9\"></td>");
                out.append("<td><b>");
                // String.valueOf turns a null file name into "null", so the link then ends in
                // "pdfs/null".
                out.append("<a href=\"" + URL + LoginFiltro.codificarHtml(String.valueOf(edital.getNomeArquivo())) + "\" target=\"_blank\">");
                out.append(LoginFiltro.codificarHtml(String.valueOf(edital.getTitulo())));
                out.append("</a></b></td></tr><tr><td></td>");
                out.append("<td>");
                out.append("<a href=\"" + URL + LoginFiltro.codificarHtml(String.valueOf(edital.getNomeArquivo())) + "\" target=\"_blank\">");
                out.append(LoginFiltro.codificarHtml(String.valueOf(edital.getDescricao())));
                out.append("</a></td></tr><tr><td></td>");
                out.append("<td>");
                out.append("<a href=\"" + URL + LoginFiltro.codificarHtml(String.valueOf(edital.getNomeArquivo())) + "\" target=\"_blank\">");
                // The formatted date is appended without escaping, while the opening hour after it
                // is escaped.
                out.append("Data e hora da abertura: " + Data.formataData(edital.getDataPublicacao()));
                out.append(" - ");
                out.append(LoginFiltro.codificarHtml(String.valueOf(edital.getHoraAbertura())));
                out.append("</a></td></tr></table><br>");
            }

            pageContext.getOut().write(out.toString());

        } catch (Exception ex) {
            throw new JspException(ex);
        }

        // BodyTagSupport.doEndTag returns EVAL_PAGE, so the rest of the page continues.
        return super.doEndTag();
    }
}
