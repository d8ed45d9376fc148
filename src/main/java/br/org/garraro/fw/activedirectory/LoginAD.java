/*
 * Checks a user name and password against the Active Directory domain by attempting an LDAP simple
 * bind over LDAPS on port 636, counting a successful bind as valid credentials. One shared
 * instance is reached through getIntancia. usuarioValido fills a fresh environment via
 * iniciarParametros, opens and immediately closes a context, and returns whether that succeeded.
 */
package br.org.garraro.fw.activedirectory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.apache.log4j.Logger;

public class LoginAD {

    private static final LoginAD instancia = new LoginAD();
    public static final String domain = "corp.example";
    public static final String ldapProviderURL = "ldaps://" + domain + ":636";
    public static final String path = "DC=corp,DC=example";

    Logger logger = Logger.getLogger(this.getClass());

    private LoginAD() {
    }

    public static LoginAD getIntancia() {
        return instancia;
    }

    public void iniciarParametros(String userName, String userPassword, Hashtable<String, String> env) {

        env.put(Context.INITIAL_CONTEXT_FACTORY,
            "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.SECURITY_AUTHENTICATION, "simple");

        env.put(Context.SECURITY_PRINCIPAL,
            userName + "@" + domain);
        env.put(Context.SECURITY_CREDENTIALS,
            userPassword);

        env.put("java.naming.provider.url",
            ldapProviderURL);
    }

    public boolean usuarioValido(String userName, String userPassword) {
        // A blank password must not reach the bind, since LDAP can treat an empty-credential
        // simple bind as unauthenticated and succeed.
        if (userPassword == null || userPassword.trim().isEmpty()) {
            return false;
        }

        boolean autenticado = false;
        Hashtable<String, String> env = new Hashtable<>();

        iniciarParametros(userName, userPassword, env);
        LdapContext ctx;
        try {
            // Creating the context performs the bind, so any NamingException, such as bad
            // credentials or an unreachable server, leaves autenticado false. If close itself
            // throws, true is still returned.
            ctx = new InitialLdapContext(env, null);
            autenticado = true;
            ctx.close();
        } catch (NamingException ex) {
            logger.error(ex.getMessage(), ex);
        }

        return autenticado;
    }

}
