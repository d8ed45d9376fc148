/*
 * Checked exception declared by Autentica.obterUsuario; built empty, with a message or around a
 * cause.
 */
package br.org.garraro.fwe.exception;

public class LoginInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;

	public LoginInvalidoException() {
		super();
	}

	public LoginInvalidoException(String mensagem) {
		super(mensagem);
	}

	public LoginInvalidoException(Throwable causa) {
		super(causa);
	}
}
