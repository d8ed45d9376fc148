/*
 * Checked exception whose constructors forward nothing, a message or a cause; serialVersionUID is
 * fixed at 1.
 */
package br.org.garraro.fwe.exception;

public class UsuarioDesconectadoException extends Exception {

	private static final long serialVersionUID = 1L;

	public UsuarioDesconectadoException() {
		super();
	}

	public UsuarioDesconectadoException(String mensagem) {
		super(mensagem);
	}

	public UsuarioDesconectadoException(Throwable causa) {
		super(causa);
	}
}
