package br.org.garraro.teste;

import br.org.garraro.stubs.bd.UrlsBDsH2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Puts the rows a test needs into a stand-in database.
 */
public final class BancoTeste {

    private static final UrlsBDsH2 URLS = new UrlsBDsH2();

    private BancoTeste() {
    }

    /** Empties the database: its tables are created again from stubs/sql. */
    public static void recriar(String banco) throws SQLException {
        URLS.recriar(banco);
    }

    /** Runs one statement with its parameters. */
    public static int executar(String banco, String sql, Object... parametros) throws SQLException {
        try (Connection con = DriverManager.getConnection(URLS.url(banco));
                PreparedStatement stmt = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                stmt.setObject(i + 1, parametros[i]);
            }
            return stmt.executeUpdate();
        }
    }
}
