/*
 * Writes a list of events obtained from EventoDAO.obterEventos, which receives quantidade and
 * internet. The events are formatted by an EventoCEVLayout implementation chosen at run time by
 * class name. The layout receives the events and baselink and returns the markup this tag writes.
 * Any lookup, reflection or write failure is rethrown as JspException.
 */
package br.org.garraro.fw.web.tag;

import br.org.garraro.fw.persistencia.dao.cev.EventoDAO;
import br.org.garraro.fw.persistencia.dto.cev.Evento;
import br.org.garraro.fw.web.tag.recurso.EventoCEVLayout;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class EventoCEVTag extends BodyTagSupport {

    private static final long serialVersionUID = -5156468612812965528L;
    private Integer quantidade;
    private String layout;
    private String baselink;
    private Boolean internet;

    @Override
    public int doEndTag() throws JspException {

        StringBuffer out = new StringBuffer();

        try {
            Collection<Evento> eventos = new EventoDAO().obterEventos(quantidade, internet);
            // layout must be the fully qualified name of an EventoCEVLayout implementation with an
            // accessible no-argument constructor. Otherwise ClassNotFoundException,
            // InstantiationException or ClassCastException is thrown and wrapped below. A new
            // instance is created on every use of the tag.
            EventoCEVLayout layoutEvento = (EventoCEVLayout) Class.forName(layout).newInstance();
            // The layout's output goes through the buffer before being written, so nothing is
            // written if formatting fails.
            out.append(layoutEvento.formataLayout(eventos, baselink));
            pageContext.getOut().write(out.toString());
        } catch (Exception ex) {
            throw new JspException(ex);
        }

        return super.doEndTag();
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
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

    public Boolean getInternet() {
        return internet;
    }

    public void setInternet(Boolean internet) {
        this.internet = internet;
    }


}
