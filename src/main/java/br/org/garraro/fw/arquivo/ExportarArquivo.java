package br.org.garraro.fw.arquivo;

import java.io.File;
import java.util.List;

public class ExportarArquivo {

    public static byte[] exportar(List<Layout> layout) throws Exception {

        Arquivo arquivo = new Arquivo();
        File file = null;
        byte[] arquivoRpa;

        file = arquivo.geraArquivo(layout);
        arquivoRpa = new Arquivo().lerArquivo(file);
        return arquivoRpa;
    }

}
