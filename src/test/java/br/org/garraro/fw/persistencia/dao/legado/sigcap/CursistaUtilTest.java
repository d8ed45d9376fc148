/*
 * Checks CursistaUtil's code chain: main prints one code per line, each made from the one before
 * by novoCodigo, which appends a check digit from DV_Mod_Ubaldo.
 */
package br.org.garraro.fw.persistencia.dao.legado.sigcap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CursistaUtilTest {

    private final CursistaUtil util = new CursistaUtil();

    @Test
    void mainImprimeACadeiaDeCodigos() {
        PrintStream saida = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Swaps System.out to capture what main prints; the finally restores it even if main
        // throws, so later output doesn't land in the buffer.
        System.setOut(new PrintStream(buffer, true));
        try {
            CursistaUtil.main(new String[0]);
        } finally {
            System.setOut(saida);
        }
        // Splitting on \R accepts any line-break style.
        String[] linhas = buffer.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(797, linhas.length);
        assertEquals("36166", linhas[0]);
        assertEquals("36175", linhas[1]);
        // Checks the chaining rule on the last pair.
        assertEquals(util.novoCodigo(linhas[795]), linhas[796]);
        assertEquals("4412", linhas[796].substring(0, 4));
    }

    @Test
    void digitoVerificador() {
        // This is the digit that ends the first printed code, 36166.
        assertEquals(6, util.DV_Mod_Ubaldo("3616"));
        // Leading and trailing spaces don't change the digit.
        assertEquals(6, util.DV_Mod_Ubaldo(" 3616 "));
        // A total ending in 0 gives 10, and novoCodigo writes that as 1.
        assertEquals(10, util.DV_Mod_Ubaldo("4084"));
        // The expected pairs fit one pattern: drop the last digit, add one, append the check
        // digit; 4083 + 1 = 4084, and 3616 + 1 = 3617 with digit 5 gives 36175.
        assertEquals("40841", util.novoCodigo("40831"));
        // No previous code: the seed "17" gives "24".
        assertEquals("24", util.novoCodigo(null));
        // An empty string is treated like null.
        assertEquals("24", util.novoCodigo(""));
    }
}
