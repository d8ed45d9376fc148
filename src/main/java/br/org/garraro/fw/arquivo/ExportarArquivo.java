/*
 * Passes the layouts to Arquivo.geraArquivo and returns the bytes that lerArquivo reads from its
 * result.
 */
package br.org.garraro.fw.arquivo;

import java.util.List;

public class ExportarArquivo {

    public static byte[] exportar(List<Layout> layout) throws Exception {

        Arquivo arquivo = new Arquivo();
        return arquivo.lerArquivo(arquivo.geraArquivo(layout));
    }

}
