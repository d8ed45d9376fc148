package br.org.garraro.fwe.util;

import java.util.List;

public class StringUtil {

	/**
	 * Joins the numbers with commas: [1, 2, 3] gives "1,2,3"; null or empty gives "".
	 */
	public static String convertListaIntToString(List<Integer> lista) {
		StringBuilder texto = new StringBuilder();
		if (lista != null) {
			for (Integer numero : lista) {
				if (texto.length() > 0) {
					texto.append(',');
				}
				texto.append(numero);
			}
		}
		return texto.toString();
	}

	/**
	 * Formats an INSS (NIT) number as 000.00000.00-0; a number without 11 digits is given back
	 * without its formatting.
	 */
	public static String formatarNumeroINSS(String inss) {
		String numero = removeFormatacao(inss);
		// Length is counted after stripping, and letters are kept, so letters count toward the 11.
		if (numero.length() != 11) {
			return numero;
		}
		return numero.substring(0, 3) + "." + numero.substring(3, 8) + "." + numero.substring(8, 10) + "-"
				+ numero.substring(10);
	}

	public static String obterUltimoCaracter(String texto) {
		if (texto == null || texto.isEmpty()) {
			return texto;
		}
		// Works on chars, so for a character outside the BMP only the low surrogate is returned.
		return texto.substring(texto.length() - 1);
	}

	public static String removeUltimoCaracter(String texto) {
		if (texto == null || texto.isEmpty()) {
			return texto;
		}
		// Works on chars, so a trailing character outside the BMP leaves half of its surrogate
		// pair behind.
		return texto.substring(0, texto.length() - 1);
	}

	/**
	 * Keeps only letters and digits; null gives "".
	 */
	public static String removeFormatacao(String texto) {
		// \p{L} and \p{N} are Unicode classes, so accented letters and non-ASCII digits survive.
		return texto == null ? "" : texto.replaceAll("[^\\p{L}\\p{N}]", "");
	}
}
