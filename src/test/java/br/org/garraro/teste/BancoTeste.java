package br.org.garraro.teste;

import br.org.garraro.stubs.bd.UrlsBDsH2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Puts the rows a test needs into a stand-in database.
 */
public final class BancoTeste {

    /**
     * One instance serves every test; the set of prepared databases in UrlsBDsH2 is static, so
     * each database's script runs only on its first use in the JVM.
     */
    private static final UrlsBDsH2 URLS = new UrlsBDsH2();

    private BancoTeste() {
    }

    /** Empties the database: its tables are created again from stubs/sql. */
    public static void recriar(String banco) throws SQLException {
        URLS.recriar(banco);
    }

    /** Runs one statement with its parameters. */
    public static int executar(String banco, String sql, Object... parametros) throws SQLException {
        // A new connection per call; the in-memory database outlives it because its URL carries
        // DB_CLOSE_DELAY=-1.
        try (Connection con = DriverManager.getConnection(URLS.url(banco));
                PreparedStatement stmt = con.prepareStatement(sql)) {
            for (int i = 0; i < parametros.length; i++) {
                // JDBC parameters are numbered from 1.
                stmt.setObject(i + 1, parametros[i]);
            }
            return stmt.executeUpdate();
        }
    }

    /** The rows of a query, each as its columns joined by "|" and ended by ";". */
    public static String consultar(String banco, String sql) throws SQLException {
        StringBuilder linhas = new StringBuilder();
        try (Connection con = DriverManager.getConnection(URLS.url(banco));
                ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A SQL NULL is appended as the text "null": rows (1,'a') and (2,NULL) give
                    // "1|a;2|null;". No rows give "".
                    linhas.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                linhas.append(';');
            }
        }
        return linhas.toString();
    }
}
