/*
 * Encrypts and decrypts short text with AES under one key fixed when the class loads, and hashes
 * text to hex. Each AES call builds its own Cipher, and the private digest helper serves both the
 * key derivation and stringToMD5.
 */
package br.org.garraro.fwe.util;

import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the login cookie (both ways, Base64 URL-safe text), with the key made from the setting
 * chave.cookie, and MD5 in hexadecimal for stored passwords.
 */
public class CriptografiaUtil {

	/**
	 * MD5 yields 16 bytes, so the cipher runs as AES-128. A null setting makes digest throw while
	 * the class initialises, and every later use of the class then fails.
	 */
	private static final byte[] CHAVE = digest("MD5", FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.CHAVE_COOKIE));

	public static String criptografaAES(String texto) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHAVE, "AES"));
			byte[] cifrado = cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8));
			// Unpadded URL-safe Base64 keeps '=', '+' and '/' out of the cookie value.
			return Base64.getUrlEncoder().withoutPadding().encodeToString(cifrado);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when the text was not made by criptografaAES.
	 */
	public static String decriptografaAES(String texto) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHAVE, "AES"));
			// Malformed Base64, a wrong block length or failed padding under the wrong key all
			// throw here and end in the catch below.
			byte[] claro = cipher.doFinal(Base64.getUrlDecoder().decode(texto));
			return new String(claro, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static String stringToMD5(String texto) {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest("MD5", texto)) {
			// Formatter prints a negative byte as unsigned, so -1 gives ff, and the 16 digest
			// bytes always make 32 characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static byte[] digest(String algoritmo, String texto) {
		try {
			return MessageDigest.getInstance(algoritmo).digest(texto.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
