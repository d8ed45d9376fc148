/*
 * Checked data-access exception whose constructors pass nothing, a message or a cause straight to
 * Exception.
 */
package br.org.garraro.fwe.exception;

public class AcessoDadosException extends Exception {

	private static final long serialVersionUID = 1L;

	public AcessoDadosException() {
		super();
	}

	public AcessoDadosException(String mensagem) {
		super(mensagem);
	}

	public AcessoDadosException(Throwable causa) {
		super(causa);
	}
}
