/*
 * Reads phone billing data from a Firebird database over JDBC, connecting as sysdba with the
 * password held in senha. Each public method opens its own connection from
 * urlsBDs.BD_BASEOI_SYSDBA(), runs one fixed query and maps every row into a String, ContaOI or
 * ContaRamalOI. It then hands the result set, statement and connection to the inherited close
 * helper in a finally block. The constructor must load the driver before any query can connect,
 * and only the senha field is shared between calls.
 */
package br.org.garraro.fw.persistencia.dao.legado.oi;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.ContaOI;
import br.org.garraro.fw.persistencia.dto.ContaRamalOI;
import br.org.garraro.fw.util.FlemBaseArquivoPropriedades;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TelefoniaDAO extends GenericoDAO {

    /** sysdba's password, from the setting bd.oi.senha. */
    private final String senha = FlemBaseArquivoPropriedades.valor(FlemBaseArquivoPropriedades.BD_OI_SENHA);

    public TelefoniaDAO() {
        try {
            // Loading the driver class registers it with DriverManager; if the class is missing,
            // the error is only printed and each later getConnection call fails with an
            // SQLException.
            Class.forName("org.firebirdsql.jdbc.FBDriver");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace(); //ToDo: substituir por log de nivel severo
        }
    }

    public List<String> obterRamais() throws SQLException {
        // Every call opens a fresh connection; nothing is kept between calls.
        Connection con = DriverManager.getConnection(urlsBDs.BD_BASEOI_SYSDBA(), "sysdba", senha);
        List lista = new ArrayList<String>();
        // orgao is selected but never read, so the result is a flat list of identifiers with one
        // entry per MEIO_ACESSO row, duplicates included.
        PreparedStatement stmt = con.prepareStatement("SELECT MEIO_ACESSO.SIGLA_ORGAO_ANALISE_CONTA as orgao, MEIO_ACESSO.IDENT_MEIO_ACESSO as ramal FROM MEIO_ACESSO");
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                lista.add(rs.getString("ramal"));
            }
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }

    public List<ContaOI> obterContas() throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BASEOI_SYSDBA(), "sysdba", senha);
        List lista = new ArrayList<String>();
        // VALOR is read with getFloat, so amounts are held in single precision and a NULL VALOR
        // becomes 0; NULL dates become null.
        PreparedStatement stmt = con.prepareStatement("SELECT REFERENCIA_CONTA AS REF, DATAVENCIMENTOCONTA AS VENC, VALORFATURADO AS VALOR, DATAEMISSAO AS EMISSAO  FROM INFORMACAO_CONTA");
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                ContaOI ct = new ContaOI();
                ct.setReferencia(rs.getString("REF"));
                ct.setEmissao(rs.getDate("EMISSAO"));
                ct.setValor(rs.getFloat("VALOR"));
                ct.setVencimento(rs.getDate("VENC"));
                lista.add(ct);
            }
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }

    public List<ContaOI> obterContas(String referencia) throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BASEOI_SYSDBA(), "sysdba", senha);
        List lista = new ArrayList<String>();
        PreparedStatement stmt = con.prepareStatement("SELECT REFERENCIA_CONTA AS REF, DATAVENCIMENTOCONTA AS VENC, VALORFATURADO AS VALOR, DATAEMISSAO AS EMISSAO  FROM INFORMACAO_CONTA WHERE REFERENCIA_CONTA = ?");
        // referencia is bound as text and must match REFERENCIA_CONTA exactly.
        stmt.setString(1, referencia);
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                ContaOI ct = new ContaOI();
                ct.setReferencia(rs.getString("REF"));
                ct.setEmissao(rs.getDate("EMISSAO"));
                ct.setValor(rs.getFloat("VALOR"));
                ct.setVencimento(rs.getDate("VENC"));
                lista.add(ct);
            }
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }

    public List<ContaRamalOI> obterContasRamal() throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BASEOI_SYSDBA(), "sysdba", senha);
        List lista = new ArrayList<String>();
        PreparedStatement stmt = con.prepareStatement("SELECT REFERENCIA_CONTA AS REF, IDENT_MEIO_ACESSO AS RAMAL, VALOR_FATURADO AS VALOR FROM TOTAL_MEIO_FATURA");
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                // The inner try covers one row: a REF that cannot be parsed as yyyyMMdd is logged
                // at SEVERE and only that row is skipped.
                try {
                    ContaRamalOI ct = new ContaRamalOI();
                    Date data = new SimpleDateFormat("yyyyMMdd").parse(rs.getString("REF"));
                    ct.setReferencia(data);
                    ct.setValor(rs.getFloat("VALOR"));
                    String ramal = rs.getString("RAMAL");
                    // Keeps the nine characters at indexes 5 through 13, e.g. 0123456789ABCDE
                    // gives 56789ABCD; a RAMAL shorter than 14 characters or null throws an
                    // exception that the ParseException handler does not catch, ending the whole
                    // call.
                    ct.setRamal(ramal.substring(5, 14));
                    lista.add(ct);
                } catch (ParseException ex) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
            }
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }

    /**
     * Same mapping as obterContasRamal, limited to rows whose REFERENCIA_CONTA equals the given
     * text.
     */
    public List<ContaRamalOI> obterContasRamalPorData(String referencia) throws SQLException {
        Connection con = DriverManager.getConnection(urlsBDs.BD_BASEOI_SYSDBA(), "sysdba", senha);
        List lista = new ArrayList<String>();
        PreparedStatement stmt = con.prepareStatement("SELECT REFERENCIA_CONTA AS REF, IDENT_MEIO_ACESSO AS RAMAL, VALOR_FATURADO AS VALOR FROM TOTAL_MEIO_FATURA WHERE REFERENCIA_CONTA = ?");
        stmt.setString(1, referencia);
        ResultSet rs = stmt.executeQuery();
        try {
            while (rs.next()) {
                try {
                    ContaRamalOI ct = new ContaRamalOI();
                    Date data = new SimpleDateFormat("yyyyMMdd").parse(rs.getString("REF"));
                    ct.setReferencia(data);
                    ct.setValor(rs.getFloat("VALOR"));
                    String ramal = rs.getString("RAMAL");
                    ct.setRamal(ramal.substring(5, 14));
                    lista.add(ct);
                } catch (ParseException ex) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
            }
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }
}
