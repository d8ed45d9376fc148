/*
 * Checked application exception; each constructor forwards nothing, a message or a cause to
 * Exception.
 */
package br.org.garraro.fwe.exception;

public class AplicacaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public AplicacaoException() {
		super();
	}

	public AplicacaoException(String mensagem) {
		super(mensagem);
	}

	public AplicacaoException(Throwable causa) {
		super(causa);
	}
}
