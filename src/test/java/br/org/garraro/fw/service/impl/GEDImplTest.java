package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.service.GED;
import br.org.garraro.fw.service.IDocumento;
import br.org.garraro.fwe.exception.AcessoDadosException;
import br.org.garraro.stubs.bd.UrlsBDsH2;
import br.org.garraro.teste.BancoTeste;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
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
        return new IDocumento() {
            public String getDescricao() { return "Descrição de " + titulo; }
            public String getTitulo() { return titulo; }
            public Integer getCriador() { return 4321; }
            public String getExtensaoArquivo() { return extensao; }
            public byte[] getArquivo() { return arquivo; }
        };
    }

    private static String consultar(String sql) throws SQLException {
        try (Connection con = DriverManager.getConnection(new UrlsBDsH2().BD_GED_FLEM());
                ResultSet rs = con.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void inserirDocumentoDevolveSeuId() throws Exception {
        byte[] conteudo = { 1, 2, 3 };
        Integer id = ged.inserirDocumento(documento("Ata", "PDF", conteudo));
        assertEquals("Ata", consultar("SELECT titulo FROM Documento WHERE id_documento = " + id));
        assertEquals("1", consultar("SELECT COUNT(*) FROM ExtensaoArquivo"));
        try (Connection con = DriverManager.getConnection(new UrlsBDsH2().BD_GED_FLEM());
                ResultSet rs = con.createStatement().executeQuery(
                        "SELECT arquivo, id_extensao, version, matricula FROM Arquivo WHERE id_documento = " + id)) {
            rs.next();
            assertArrayEquals(conteudo, rs.getBytes(1));
            assertEquals(1, rs.getInt(2));
            assertEquals(0.1, rs.getDouble(3));
            assertEquals(4321, rs.getInt(4));
        }

        Integer outro = ged.inserirDocumento(documento("Planilha", "xls", conteudo));
        assertEquals(id + 1, outro);
        assertEquals("xls", consultar("SELECT tipo FROM ExtensaoArquivo e JOIN Arquivo a ON a.id_extensao = e.id_extensao "
                + "WHERE a.id_documento = " + outro));
    }

    @Test
    void falhaChegaComoAcessoDadosExceptionENadaFica() throws Exception {
        AcessoDadosException e = assertThrows(AcessoDadosException.class,
                () -> ged.inserirDocumento(documento("Sem arquivo", "odt", null)));
        assertTrue(e.getCause() instanceof SQLException);
        assertEquals("0", consultar("SELECT COUNT(*) FROM Documento"));
        assertEquals("1", consultar("SELECT COUNT(*) FROM ExtensaoArquivo"));
    }
}
