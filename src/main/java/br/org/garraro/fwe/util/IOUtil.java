/*
 * Helper that drains an InputStream into memory and decodes the bytes as UTF-8 text.
 */
package br.org.garraro.fwe.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IOUtil {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String conteudoPorInputStream(InputStream entrada) throws IOException {
		// Try-with-resources closes the caller's stream even when a read fails.
		try (InputStream in = entrada) {
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int lidos;
			// read gives -1 at the end; only the bytes actually read are copied.
			while ((lidos = in.read(buffer)) != -1) {
				saida.write(buffer, 0, lidos);
			}
			return new String(saida.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
