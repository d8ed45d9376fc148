/*
 * Keeps the current user for each thread. The login overload looks a user up through AutenticaImpl
 * only when no user is stored or the stored username differs, ignoring case. Otherwise it reuses
 * the stored user. getUsuarioConectado throws UsuarioDesconectadoException when nothing is stored.
 * autenticarLocal looks a user up without touching the thread's value.
 */
package br.org.garraro.fw.util;

import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fw.service.impl.AutenticaImpl;
import br.org.garraro.fwe.exception.LoginInvalidoException;
import br.org.garraro.fwe.exception.UsuarioDesconectadoException;
import br.org.garraro.fwe.service.Autentica;

public class UsuarioUtil
{
    /**
     * A ThreadLocal value stays with its thread until it is set again or removed, so it carries
     * over to any later work on the same thread.
     */
    private static final ThreadLocal<IUsuario> threadUsuario = new ThreadLocal<IUsuario>();

    public static IUsuario setUsuarioConectado(String login, String sistema)
    {
        IUsuario usr = threadUsuario.get();
        try
        {
            if (usr == null || !usr.getUsername().equalsIgnoreCase(login))
            {
                Autentica autentica = new AutenticaImpl();
                usr = (IUsuario) autentica.obterUsuario(login);
                threadUsuario.set(usr);
            }
        }
        catch (LoginInvalidoException lie)
        {
            lie.printStackTrace();
            // A failed lookup clears the stored user as well, leaving the thread disconnected and
            // returning null.
            threadUsuario.remove();
            usr = null;
        }
        return usr;
    }

    public static IUsuario setUsuarioConectado(IUsuario usr)
    {
        threadUsuario.set(usr);
        return usr;
    }

    public static IUsuario getUsuarioConectado() throws UsuarioDesconectadoException
    {
        IUsuario usr = threadUsuario.get();
        if (usr == null)
            throw new UsuarioDesconectadoException();
        return usr;
    }

    public static IUsuario autenticarLocal(String login)
    {
        Autentica autentica = new AutenticaImpl();
        
        IUsuario user =  null;
        
        try
        {
            // The result is not stored for the thread. An invalid login is printed and gives null.
            user = (IUsuario) autentica.obterUsuario(login);
        }
        catch (LoginInvalidoException lie)
        {
            lie.printStackTrace();
        }
        
        return user;
        
    }

}
