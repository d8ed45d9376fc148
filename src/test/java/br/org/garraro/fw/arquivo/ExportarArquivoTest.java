/*
 * Checks that ExportarArquivo.exportar writes each Layout's line followed by CRLF, read back as
 * ISO-8859-1.
 */
package br.org.garraro.fw.arquivo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExportarArquivoTest {

    /**
     * Minimal Layout stub returning the same fixed text from both methods.
     */
    private static Layout linha(String texto) {
        return new Layout() {
            @Override
            public String toLayout() {
                return texto;
            }

            @Override
            public List toLayoutCollection() {
                return Collections.singletonList(texto);
            }
        };
    }

    @Test
    void exportaAsLinhasDeCadaItem() throws Exception {
        byte[] arquivo = ExportarArquivo.exportar(Arrays.asList(linha("0001RPA JOAO"), linha("0002RPA MARIA")));

        // CRLF follows every item, the last one included, in list order.
        assertEquals("0001RPA JOAO\r\n0002RPA MARIA\r\n", new String(arquivo, StandardCharsets.ISO_8859_1));
    }
}
