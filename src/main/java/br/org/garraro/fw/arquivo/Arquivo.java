/*
 * Writes a list of layout records to a temporary ISO-8859-1 text file, one toLayout() string per
 * line, and reads a file back whole as bytes.
 */
package br.org.garraro.fw.arquivo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Writes export files: one line for each Layout item, in its toLayout() form.
 */
public class Arquivo {

    public static final String FIM_LINHA = "\r\n";

    public File geraArquivo(List<Layout> layout) throws IOException {
        // The file's name gets a random middle part. It is removed when the JVM exits, so callers
        // must read it before then.
        File file = File.createTempFile("exportacao", ".txt");
        file.deleteOnExit();
        // Characters outside Latin-1 cannot be encoded in this charset. Closing the writer flushes
        // the content before the file is returned.
        try (Writer saida = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.ISO_8859_1)) {
            for (Layout item : layout) {
                saida.write(item.toLayout());
                // Every line ends with CRLF, the last one included. An empty list gives an empty
                // file.
                saida.write(FIM_LINHA);
            }
        }
        return file;
    }

    public byte[] lerArquivo(File file) throws IOException {
        // Loads the whole file into memory at once.
        return Files.readAllBytes(file.toPath());
    }
}
