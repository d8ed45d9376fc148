// Stand-in (tests only) for the Active Directory of corp.example that LoginAD binds to.
// Used with UnboundID's in-memory directory server: a simple bind as user@corp.example (the
// form LoginAD sends) becomes a bind as the entry uid=user,DC=corp,DC=example, so that entry's
// userPassword decides: the right password binds, a wrong one fails.
package br.org.garraro.stubs.ldap;

import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.SimpleBindRequest;

public class InterceptadorBindAD extends InMemoryOperationInterceptor {

    public static final String BASE = "DC=corp,DC=example";
    private static final String SUFIXO = "@corp.example";

    @Override
    public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest requisicao) throws LDAPException {
        SimpleBindRequest bind = requisicao.getRequest();
        String nome = bind.getBindDN();
        if (nome.toLowerCase().endsWith(SUFIXO)) {
            String usuario = nome.substring(0, nome.length() - SUFIXO.length());
            requisicao.setRequest(new SimpleBindRequest(new RDN("uid", usuario) + "," + BASE, bind.getPassword().getValue()));
        }
    }
}
