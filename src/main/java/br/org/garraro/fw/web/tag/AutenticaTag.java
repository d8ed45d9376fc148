/*
 * Puts the user into the session when the container has authenticated a remote user but no
 * USUARIO_LOGADO attribute exists yet. The login's domain prefix is dropped and the user is
 * resolved through UsuarioUtil.autenticarLocal. The tag's body is always skipped.
 */
package br.org.garraro.fw.web.tag;

import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.util.UsuarioUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class AutenticaTag extends TagSupport {

    private String sistema = "";

    public int doStartTag() throws JspException {

        // findAttribute searches page, request, session and application scopes in that order.
        IUsuario usr = (IUsuario)pageContext.findAttribute("USUARIO_LOGADO");
        String usuario = ((HttpServletRequest)pageContext.getRequest()).getRemoteUser();

        if (usuario != null && usr == null) {
        
            String nome = "";
       
            // Keeps only the text after the first backslash, so "DOM\jsilva" becomes "jsilva".
            if (usuario.contains("\\")) {
                nome = usuario.substring(usuario.indexOf("\\")+1);
            }else{
                nome = usuario;
            }
          
            usr = UsuarioUtil.autenticarLocal(nome);

            // When the lookup returns null, nothing is stored, so the lookup is retried on the
            // next request.
            if (usr != null) {
                pageContext.getSession().setAttribute("USUARIO_LOGADO", usr);  
            } 
        }

        return SKIP_BODY;
    }

    public String getSistema() {
        return sistema;
    }

    public void setSistema(String sistema) {
        this.sistema = sistema;
    }


}
