/*
 * Recreates BDGED with one 'pdf' extension before each test. Checks that GEDImpl stores a document
 * with its file and returns the document id, reusing a known extension or adding a new one, and
 * that a failed insert leaves no document behind.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.service.GED;
import br.org.garraro.fw.service.IDocumento;
import br.org.garraro.fwe.exception.AcessoDadosException;
import br.org.garraro.teste.BancoTeste;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GEDImplTest {

    private final GED ged = new GEDImpl();

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("BDGED");
        BancoTeste.executar("BDGED", "INSERT INTO ExtensaoArquivo (descricao, tipo) VALUES ('pdf', 'pdf')");
    }

    /** The document as a caller hands it in. */
    private static IDocumento documento(String titulo, String extensao, byte[] arquivo) {
        // Only title, extension and file vary; the creator is always 4321, which comes back as the
        // file's matricula.
        return new IDocumento() {
            public String getDescricao() { return "Descrição de " + titulo; }
            public String getTitulo() { return titulo; }
            public Integer getCriador() { return 4321; }
            public String getExtensaoArquivo() { return extensao; }
            public byte[] getArquivo() { return arquivo; }
        };
    }

    @Test
    void inserirDocumentoDevolveSeuId() throws Exception {
        byte[] conteudo = { 1, 2, 3 };
        Integer id = ged.inserirDocumento(documento("Ata", "PDF", conteudo));
        assertEquals("Ata;", BancoTeste.consultar("BDGED", "SELECT titulo FROM Documento WHERE id_documento = " + id));
        // 'PDF' reused the stored 'pdf' row instead of adding one, so the extension lookup ignores
        // case.
        assertEquals("1;", BancoTeste.consultar("BDGED", "SELECT COUNT(*) FROM ExtensaoArquivo"));
        // RAWTOHEX shows bytes 1, 2, 3 as '010203'; id_extensao 1 is the seeded row, and the file
        // is stored as version 0.1.
        assertEquals("010203|1|0.1|4321;", BancoTeste.consultar("BDGED",
                "SELECT RAWTOHEX(arquivo), id_extensao, version, matricula FROM Arquivo WHERE id_documento = " + id));

        Integer outro = ged.inserirDocumento(documento("Planilha", "xls", conteudo));
        // Document ids come out consecutive.
        assertEquals(id + 1, outro);
        // An unknown extension is added, stored as given.
        assertEquals("xls;", BancoTeste.consultar("BDGED", "SELECT tipo FROM ExtensaoArquivo e JOIN Arquivo a ON a.id_extensao = e.id_extensao "
                + "WHERE a.id_documento = " + outro));
    }

    @Test
    void falhaChegaComoAcessoDadosExceptionENadaFica() throws Exception {
        // A null file makes the insert fail, and the SQLException arrives as the cause of an
        // AcessoDadosException.
        AcessoDadosException e = assertThrows(AcessoDadosException.class,
                () -> ged.inserirDocumento(documento("Sem arquivo", "odt", null)));
        assertTrue(e.getCause() instanceof SQLException);
        // No Documento row survives the failure.
        assertEquals("0;", BancoTeste.consultar("BDGED", "SELECT COUNT(*) FROM Documento"));
        // No 'odt' extension row is left either.
        assertEquals("1;", BancoTeste.consultar("BDGED", "SELECT COUNT(*) FROM ExtensaoArquivo"));
    }
}
