/*
 * Checked exception with no state of its own; constructors forward nothing, a message or a cause.
 */
package br.org.garraro.fwe.exception;

public class LegadoException extends Exception {

	private static final long serialVersionUID = 1L;

	public LegadoException() {
		super();
	}

	public LegadoException(String mensagem) {
		super(mensagem);
	}

	public LegadoException(Throwable causa) {
		super(causa);
	}
}
