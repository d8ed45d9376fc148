/*
 * Contract for checking a login and password, and for looking up a user by login alone.
 */
package br.org.garraro.fw.web.service;

import br.org.garraro.fw.service.IUsuario;

public interface IAutenticadorUsuario {
    public IUsuario autenticaUsuario(String usuario, String senha);
    public IUsuario obterUsuario(String usuario);
}
