/*
 * Builds an 8-character password by drawing each character independently from a 56-symbol
 * alphabet, using a SecureRandom held per instance.
 */
package br.org.garraro.commons.util;

import java.security.SecureRandom;

/**
 * Makes a random password of letters and digits.
 */
public class GeradorSenha {

	/**
	 * I, O, l, o, 0 and 1 are left out.
	 */
	private static final String CARACTERES = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
	private static final int TAMANHO = 8;

	private final SecureRandom aleatorio = new SecureRandom();

	public String gerador() {
		StringBuilder senha = new StringBuilder(TAMANHO);
		for (int i = 0; i < TAMANHO; i++) {
			senha.append(CARACTERES.charAt(aleatorio.nextInt(CARACTERES.length())));
		}
		return senha.toString();
	}
}
