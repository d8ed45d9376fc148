/*
 * Shows its body only to a user whose permissions contain funcionalidade, resolving the user first
 * from USUARIO_LOGADO in any scope. If that attribute is missing, the user is resolved from the
 * container's remote user, with any domain prefix dropped, and cached in the session. When access
 * is denied, the rest of the page is not evaluated, and an optional script alerts the user and
 * goes back in history.
 */
package br.org.garraro.fw.web.tag;

import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.util.UsuarioUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class FuncionalidadeTag extends BodyTagSupport {

    private String funcionalidade = "";
    /**
     * Kept as text, and only a case-insensitive "true" turns the alert on.
     */
    private String alert = "false";

    @Override
    public int doEndTag() throws JspException {

        IUsuario usr = (IUsuario) pageContext.findAttribute("USUARIO_LOGADO");

        String usuario = ((HttpServletRequest)pageContext.getRequest()).getRemoteUser();

        if (usuario != null && usr == null) {

            String nome = "";

            if (usuario.contains("\\")) {
                // Takes the text after the first backslash, so "DOM\ana" becomes "ana".
                nome = usuario.substring(usuario.indexOf("\\")+1);
            }else{
                nome = usuario;
            }

            usr = UsuarioUtil.autenticarLocal(nome);

            if (usr != null) {
                pageContext.getSession().setAttribute("USUARIO_LOGADO", usr);
            }

        }

        // A null user and a missing permission are treated alike.
        if (usr == null || !usr.getPermissoes().contains(funcionalidade))  {

            if (alert.equalsIgnoreCase("true")) {

                try {
                    // Failures while writing the alert are ignored, and the page is still skipped.
                    pageContext.getOut().write("<script>alert('Você não tem permissão para acessar esta página!');history.go(-1);</script>");
                } catch (Exception e) {}
            }

            // SKIP_PAGE stops evaluation of the remainder of the JSP, so neither the body nor
            // anything after the tag is sent.
            return SKIP_PAGE;
        }
        
        try {
            // The buffered body is written only here. Any failure, such as a null bodyContent for
            // an empty body, is swallowed, and the page continues.
            bodyContent.writeOut(pageContext.getOut());
        } catch (Exception e) {}

        return EVAL_PAGE;

    }

    public String getFuncionalidade() {
        return funcionalidade;
    }

    public void setFuncionalidade(String funcionalidade) {
        this.funcionalidade = funcionalidade;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

}
