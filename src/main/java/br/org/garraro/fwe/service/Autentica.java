/*
 * Contract for loading a user by login, failing with LoginInvalidoException.
 */
package br.org.garraro.fwe.service;

import br.org.garraro.fwe.exception.LoginInvalidoException;

public interface Autentica {

	IUsuarioExterno obterUsuario(String login) throws LoginInvalidoException;
}
