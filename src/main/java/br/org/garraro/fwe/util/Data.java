/*
 * Static date helpers converting between Date and text in dd/MM/yyyy or the yyyyMMdd number form;
 * each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package br.org.garraro.fwe.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {

	public static final String FORMATO_PADRAO = "dd/MM/yyyy";
	private static final String FORMATO_NUMERO = "yyyyMMdd";

	public static String formataData(Date data) {
		return formataData(data, FORMATO_PADRAO);
	}

	public static String formataData(Date data, String formato) {
		return data == null ? null : new SimpleDateFormat(formato).format(data);
	}

	public static String formataData(Timestamp data, String formato) {
		// The cast selects the Date overload; without it this method would call itself without
		// end.
		return formataData((Date) data, formato);
	}

	/**
	 * Reads a date in the dd/MM/yyyy form.
	 */
	public static Date formataData(String data) throws ParseException {
		SimpleDateFormat formato = new SimpleDateFormat(FORMATO_PADRAO);
		// Strict parsing rejects impossible days, such as a 31st of February, instead of rolling
		// them into the next month.
		formato.setLenient(false);
		return formato.parse(data);
	}

	/**
	 * Reads a date kept as the number yyyymmdd; null, blank or zero give null.
	 */
	public static Date converteNumeroParaData(String numero) {
		// The zero check parses the trimmed text as a long, so non-numeric input throws
		// NumberFormatException here, before the parse below.
		if (numero == null || numero.trim().isEmpty() || Long.parseLong(numero.trim()) == 0) {
			return null;
		}
		try {
			SimpleDateFormat formato = new SimpleDateFormat(FORMATO_NUMERO);
			formato.setLenient(false);
			return formato.parse(numero.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data inválida: " + numero, e);
		}
	}

	/**
	 * Gives the date as the number yyyymmdd.
	 */
	public static int converteDataParaInteiro(Date data) {
		return Integer.parseInt(new SimpleDateFormat(FORMATO_NUMERO).format(data));
	}
}
