/*
 * Reads dashboard figures from one database: payment commitments, document types, events and
 * entities. Each query method opens its own JDBC connection from DriverManager using
 * urlsBDs.BD_DBGEM_OBVIUS(). Every commitment query keeps only payih rows with payih_fco 'FE01'
 * whose payih_usr_dsc1 appears among the cod_frec codes listed for a group id in sigGrFRec, then
 * counts, sums or lists them. Results come back as a List of String arrays whose index layout is
 * fixed per method, and every method prints and swallows any exception, so callers get an empty or
 * partial list instead of an error. Methods ending in _banco215 pair with a same-named method and
 * use the same URL; apart from obterEvento_banco215 selecting one column fewer, they build the
 * same SQL. No state is kept between calls, so the methods can be called in any order.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields; close(rs, pstmt, con), called by every method, is not declared here and so
 * is inherited from GenericoDAO.
 */
public class PainelAspDAO extends GenericoDAO {

    /**
     * Needs no setup, since each query method creates and releases its own connection within the
     * call.
     */
    public PainelAspDAO() {
    }

    // status possiveis de compromisso
    public List<String[]> sigCompromissosPorStatus(String ridtgrupo) {
        // The three resources are declared before the try so the finally block can reach whichever
        // of them were actually opened before a failure.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The list is created before the try, so an exception at any step still ends with this
        // list being returned, either empty or holding the rows read before the failure.
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            // A new connection is requested on every call; nothing is cached in this class between
            // calls.
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Joins each payih row to its status description in flem_payst and groups by status
            // code and description. The subquery reaches another database through a three-part
            // name, so that database must be reachable through this connection. Rows whose status
            // has no flem_payst entry drop out of the join.
            String select = "SELECT payih_st, " + //
                    "fsc.des_payst, " + //
                    "count(*) " + //
                    " from payih, flem_payst fsc" + //
                    " where fsc.idt_payst = payih_st" + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_st, fsc.des_payst " + //
                    " order by num_ordem_payst ";

            // The statement is prepared before the group id is checked; its single placeholder is
            // the group id inside the subquery.
            pstmt = con.prepareStatement(select);
            // An empty group id falls back to the fixed value "132". A null group id throws
            // NullPointerException here, inside the try, so the catch prints it and the method
            // returns an empty list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            // Builds one two-element array per status: [0] status code, [1] status description.
            // The rows arrive in num_ordem_payst order, and the list keeps that order.
            while (rs.next()) {
                obj = new String[2];
                obj[0] = rs.getString("payih_st");
                obj[1] = rs.getString("des_payst");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            // Errors are only printed to standard error; the caller gets no signal other than a
            // shorter or empty list.
            ex.printStackTrace();
        } finally {
            // Runs whether or not the query failed, so the connection is handed back even after an
            // exception. Resources that were never opened are passed as null.
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosPorStatus. It builds the same SQL, applies the same "132"
     * fallback and fills the same [code, description] arrays from the same connection URL, so both
     * return the same rows.
     */
    public List<String[]> sigCompromissosPorStatus_banco215(String ridtgrupo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = "SELECT payih_st, " + //
                    "fsc.des_payst, " + //
                    "count(*) " + //
                    " from payih, flem_payst fsc" + //
                    " where fsc.idt_payst = payih_st" + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_st, fsc.des_payst " + //
                    " order by num_ordem_payst ";

            pstmt = con.prepareStatement(select);
            // Same empty-group fallback as the other variant; a null group id again ends in the
            // catch with an empty list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[2];
                obj[0] = rs.getString("payih_st");
                obj[1] = rs.getString("des_payst");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // Compromissos por fonte de recursos
    public List<String[]> sigCompromissosPorFonteDeRecursos(String ridtgrupo) {
        // Totals commitments per funding code (payih_usr_dsc1) for the group's codes.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Counts rows and sums payih_apd_amt per payih_usr_dsc1, excluding status '6'. The sum
            // is divided by 100 in SQL, so a raw total of 13000 comes back as 130. order by 3 desc
            // sorts on the third selected column, soma, largest first.
            String select = " SELECT payih_usr_dsc1, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    " from payih, flem_payst fsc " + //
                    " where fsc.idt_payst = payih_st " + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_usr_dsc1 " + //
                    " order by 3 desc ";

            pstmt = con.prepareStatement(select);
            // Empty group id becomes "132"; a null one is caught below and yields an empty list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            // Only the group id is bound; the 'FE01' and status filters are literals in the SQL
            // text.
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            // Each array is [0] payih_usr_dsc1, [1] count, [2] summed amount divided by 100. All
            // three are read with getString, even though the last two are numeric.
            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("payih_usr_dsc1");
                obj[1] = rs.getString("qtd");
                obj[2] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosPorFonteDeRecursos with identical SQL, fallback and [code,
     * count, sum] layout on the same connection URL.
     */
    public List<String[]> sigCompromissosPorFonteDeRecursos_banco215(String ridtgrupo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = " SELECT payih_usr_dsc1, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    " from payih, flem_payst fsc " + //
                    " where fsc.idt_payst = payih_st " + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_usr_dsc1 " + //
                    " order by 3 desc ";

            pstmt = con.prepareStatement(select);
            // Same "132" fallback for an empty group id.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("payih_usr_dsc1");
                obj[1] = rs.getString("qtd");
                obj[2] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // Compromissos por tipo de fornecedor
    public List<String[]> sigCompromissosPortipofornec(String ridtgrupo) {
        // Totals commitments per supplier type, taken from the first character of the entity id.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Groups on the first character of payih_ent_id, matched against idt_tipfornec to get
            // nom_tipfornec; for example, ids "A12" and "A99" both fall in group "A". Commitments
            // whose first character has no flem_tipfornec row drop out. order by 4 desc puts the
            // largest soma first.
            String select = " SELECT " + //
                    "substring(payih_ent_id, 1, 1) tip_fornec, " + //
                    "nom_tipfornec, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    " from payih, flem_tipfornec " + //
                    " where payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and substring(payih_ent_id, 1, 1) = flem_tipfornec.idt_tipfornec " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by substring(payih_ent_id, 1, 1), nom_tipfornec " + //
                    " order by 4 desc";

            pstmt = con.prepareStatement(select);
            // An empty group id falls back to "132"; a null one ends in the catch with an empty
            // list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            // Four slots per row: [0] first character of the entity id, [1] type name, [2] count,
            // [3] summed amount divided by 100.
            while (rs.next()) {
                obj = new String[4];
                obj[0] = rs.getString("tip_fornec");
                obj[1] = rs.getString("nom_tipfornec");
                obj[2] = rs.getString("qtd");
                obj[3] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosPortipofornec with the same SQL, fallback and four-slot layout
     * on the same connection URL.
     */
    public List<String[]> sigCompromissosPortipofornec_banco215(String ridtgrupo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = " SELECT " + //
                    "substring(payih_ent_id, 1, 1) tip_fornec, " + //
                    "nom_tipfornec, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    " from payih, flem_tipfornec " + //
                    " where payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and substring(payih_ent_id, 1, 1) = flem_tipfornec.idt_tipfornec " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by substring(payih_ent_id, 1, 1), nom_tipfornec " + //
                    " order by 4 desc";

            pstmt = con.prepareStatement(select);
            // Same empty-group fallback to "132".
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[4];
                obj[0] = rs.getString("tip_fornec");
                obj[1] = rs.getString("nom_tipfornec");
                obj[2] = rs.getString("qtd");
                obj[3] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // Compromissos por tipo de documento (doc. ref.)
    public List<String[]> sigCompromissosPortipodoc(String ridtgrupo, String dataLimite) {
        // Totals commitments per reference document type, optionally limited to payment dates
        // before dataLimite.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // The base query ends right after the group subquery so the optional date filter can
            // be appended before GROUP BY. It joins payih_ref_tp to cobed_id to get the type
            // description, and excludes status '6'.
            String select = " SELECT " + //
                    "payih_ref_tp, " + //
                    "cobed_dsc, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    "from payih, cobed " + //
                    " where payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_ref_tp = cobed_id " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) ";
            // Any dataLimite other than "" adds a strict upper bound on payih_pay_dt. A null
            // dataLimite also passes this test, because "".equals(null) is false.
            if (!"".equals(dataLimite)) {
                select += " and payih_pay_dt < ? ";
            }
            select += " group by payih_ref_tp, cobed_dsc " + //
                    " order by 4 desc";

            // The date clause must be appended before preparing, because the placeholder count is
            // fixed once the statement is prepared.
            pstmt = con.prepareStatement(select);
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            // The group id is always parameter 1, because its placeholder comes first in the text;
            // the date, when present, is parameter 2.
            pstmt.setString(1, ridtgrupo);
            // This test must match the one that appended the clause; otherwise a placeholder would
            // be left unbound or a binding would have no placeholder.
            if (!"".equals(dataLimite)) {
                // The date is bound as text, so it must be in a form the database can compare with
                // payih_pay_dt.
                pstmt.setString(2, dataLimite);
            }
            rs = pstmt.executeQuery();

            // Four slots per row: [0] reference type, [1] cobed description, [2] count, [3] summed
            // amount divided by 100. Rows are sorted by the sum, largest first.
            while (rs.next()) {
                obj = new String[4];
                obj[0] = rs.getString("payih_ref_tp");
                obj[1] = rs.getString("cobed_dsc");
                obj[2] = rs.getString("qtd");
                obj[3] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosPortipodoc. The SQL text is laid out differently but reads the
     * same, with the same optional date clause, parameter order and four-slot layout.
     */
    public List<String[]> sigCompromissosPortipodoc_banco215(String ridtgrupo, String dataLimite) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = " SELECT payih_ref_tp, " + //
                    "cobed_dsc, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    "from payih, cobed " + //
                    " where payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_ref_tp = cobed_id " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) ";
            // As in the other variant, the appended clause and the second binding must stay under
            // the same condition so placeholders and parameters agree.
            if (!"".equals(dataLimite)) {
                select += " and payih_pay_dt < ? ";
            }
            select += " group by payih_ref_tp, cobed_dsc " + //
                    " order by 4 desc";

            pstmt = con.prepareStatement(select);
            // Empty group id falls back to "132".
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            if (!"".equals(dataLimite)) {
                pstmt.setString(2, dataLimite);
            }
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[4];
                obj[0] = rs.getString("payih_ref_tp");
                obj[1] = rs.getString("cobed_dsc");
                obj[2] = rs.getString("qtd");
                obj[3] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // Compromissos por processo
    public List<String[]> sigCompromissosPorprocesso(String ridtgrupo) {
        // Totals commitments per payih_usr_dsc2 value for the group's funding codes.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Uses the same filters as the funding-source totals, including the status '6'
            // exclusion and the flem_payst join, but groups on payih_usr_dsc2. order by 3 desc
            // sorts on soma.
            String select = " SELECT payih_usr_dsc2, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    "from payih, flem_payst fsc " + //
                    " where fsc.idt_payst = payih_st " + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_usr_dsc2 " + //
                    " order by 3 desc";

            pstmt = con.prepareStatement(select);
            // An empty group id falls back to "132"; a null one is caught and gives an empty list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            // Three slots per row: [0] payih_usr_dsc2, [1] count, [2] summed amount divided by
            // 100.
            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("payih_usr_dsc2");
                obj[1] = rs.getString("qtd");
                obj[2] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosPorprocesso with the same SQL, fallback and layout on the same
     * connection URL.
     */
    public List<String[]> sigCompromissosPorprocesso_banco215(String ridtgrupo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = " SELECT payih_usr_dsc2, " + //
                    "count(*) as qtd, " + //
                    "sum(payih_apd_amt)/100 as soma " + //
                    "from payih, flem_payst fsc " + //
                    " where fsc.idt_payst = payih_st " + //
                    " and payih_fco = 'FE01' " + //
                    " and payih_st <> '6' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " group by payih_usr_dsc2 " + //
                    " order by 3 desc";

            pstmt = con.prepareStatement(select);
            // Same "132" fallback.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("payih_usr_dsc2");
                obj[1] = rs.getString("qtd");
                obj[2] = rs.getString("soma");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // Compromissos por agrupamento
    public List<String[]> sigCompromissosagrupadoXXX(String ridtgrupo) {
        // Lists individual commitments for the group rather than totals.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Each commitment is joined to its entity in entdf and its status in flem_payst, and
            // the amount is divided by 100 per row, so 2550 becomes 25.5 if the column type keeps
            // fractions. Unlike the totals, rows with status '6' are kept. Rows are ordered by
            // payih_usr_dsc1, due date, status code and entity id.
            String select = " SELECT payih_usr_dsc1, " + //
                    "payih_due_dt, " + //
                    "des_payst, " + //
                    "entdf_id, " + //
                    "entdf_dsc, " + //
                    "payih_dsc, " + //
                    "payih_usr_dsc2, " + //
                    "payih_ref_tp, " + //
                    "payih_apd_amt/100 as payih_apd_amt, " + //
                    "payih_ref_id " + //
                    "from payih, entdf, flem_payst " + //
                    "where payih_ent_id = entdf_id " + //
                    "and flem_payst.idt_payst = payih_st " + //
                    "and payih_fco = 'FE01' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " order by payih_usr_dsc1, payih_due_dt, payih_st, entdf_id";

            pstmt = con.prepareStatement(select);
            // An empty group id falls back to "132"; a null one ends in the catch with an empty
            // list.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            // Nine slots per row, in this order: [0] payih_usr_dsc1, [1] status description, [2]
            // entity id, [3] entity name, [4] payih_dsc, [5] payih_usr_dsc2, [6] reference type,
            // [7] amount divided by 100, [8] reference id.
            while (rs.next()) {
                obj = new String[9];
                obj[0] = rs.getString("payih_usr_dsc1");
                obj[1] = rs.getString("des_payst");
                obj[2] = rs.getString("entdf_id");
                obj[3] = rs.getString("entdf_dsc");
                obj[4] = rs.getString("payih_dsc");
                obj[5] = rs.getString("payih_usr_dsc2");
                obj[6] = rs.getString("payih_ref_tp");
                obj[7] = rs.getString("payih_apd_amt");
                obj[8] = rs.getString("payih_ref_id");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of sigCompromissosagrupadoXXX with the same SQL, fallback and nine-slot layout
     * on the same connection URL.
     */
    public List<String[]> sigCompromissosagrupadoXXX_banco215(String ridtgrupo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = " SELECT payih_usr_dsc1, " + //
                    "payih_due_dt, " + //
                    "des_payst, " + //
                    "entdf_id, " + //
                    "entdf_dsc, " + //
                    "payih_dsc, " + //
                    "payih_usr_dsc2, " + //
                    "payih_ref_tp, " + //
                    "payih_apd_amt/100 as payih_apd_amt, " + //
                    "payih_ref_id " + //
                    "from payih, entdf, flem_payst " + //
                    "where payih_ent_id = entdf_id " + //
                    "and flem_payst.idt_payst = payih_st " + //
                    "and payih_fco = 'FE01' " + //
                    " and payih_usr_dsc1 in " + //
                    " ( select cod_frec from BDPainelFlem.dbo.sigGrFRec where idt_grupo = ?) " + //
                    " order by payih_usr_dsc1, payih_due_dt, payih_st, entdf_id";

            pstmt = con.prepareStatement(select);
            // Same empty-group fallback.
            if (ridtgrupo.isEmpty()) {
                ridtgrupo = "132";
            }
            pstmt.setString(1, ridtgrupo);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                obj = new String[9];
                obj[0] = rs.getString("payih_usr_dsc1");
                obj[1] = rs.getString("des_payst");
                obj[2] = rs.getString("entdf_id");
                obj[3] = rs.getString("entdf_dsc");
                obj[4] = rs.getString("payih_dsc");
                obj[5] = rs.getString("payih_usr_dsc2");
                obj[6] = rs.getString("payih_ref_tp");
                obj[7] = rs.getString("payih_apd_amt");
                obj[8] = rs.getString("payih_ref_id");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // obter o nome do evento
    public List<String[]> obterEvento(String rCodEvento) {
        // Looks up the description of a single event code.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Matches the given sevdf_id only within group 'TRF001', so a code that exists only
            // outside that group yields an empty list.
            String select = "SELECT sevdf_id, sevdf_dsc " + //
                    " from sevdf " + //
                    " where sevdf_id = ? " + //
                    " and sevdf_gr = 'TRF001'";
            pstmt = con.prepareStatement(select);
            // An empty code falls back to "BCO056"; a null code throws inside the try, so the
            // method returns an empty list.
            if (rCodEvento.isEmpty()) {
                rCodEvento = "BCO056";
            }
            pstmt.setString(1, rCodEvento);

            rs = pstmt.executeQuery();
            // Each match becomes a one-element array holding sevdf_dsc. If sevdf_id is unique
            // within the group, the list has at most one entry.
            while (rs.next()) {
                obj = new String[1];
                obj[0] = rs.getString("sevdf_dsc");
                objLista.add(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of obterEvento that selects only sevdf_dsc. The returned arrays have the same
     * single-slot layout and the same "BCO056" fallback.
     */
    public List<String[]> obterEvento_banco215(String rCodEvento) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            String select = "SELECT sevdf_dsc " + //
                    " from sevdf " + //
                    " where sevdf_id = ? " + //
                    " and sevdf_gr = 'TRF001'";
            pstmt = con.prepareStatement(select);
            if (rCodEvento.isEmpty()) {
                rCodEvento = "BCO056";
            }
            pstmt.setString(1, rCodEvento);

            rs = pstmt.executeQuery();
            while (rs.next()) {
                obj = new String[1];
                obj[0] = rs.getString("sevdf_dsc");
                objLista.add(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // obter o nome do tipo do documento
    public List<String[]> obterTipDoc(String rTipDoc) {
        // Resolves a document type id to its description, or lists all descriptions.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // With a non-empty rTipDoc the query is narrowed to that cobed_id; with an empty one
            // it has no WHERE clause and returns every description in cobed.
            String select = "SELECT cobed_dsc from cobed ";
            if (!rTipDoc.isEmpty()) {
                select += " where cobed_id = ? ";
            }
            // The clause and the setString call use the same test, keeping placeholder and binding
            // in step. A null rTipDoc throws at the first test and yields an empty list.
            pstmt = con.prepareStatement(select);
            if (!rTipDoc.isEmpty()) {
                pstmt.setString(1, rTipDoc);
            }
            rs = pstmt.executeQuery();
            // Each array holds only cobed_dsc, and the query has no ORDER BY, so in the list-all
            // case the row order is whatever the database returns.
            while (rs.next()) {
                obj = new String[1];
                obj[0] = rs.getString("cobed_dsc");
                objLista.add(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of obterTipDoc with the same optional filter and single-slot layout.
     */
    public List<String[]> obterTipDoc_banco215(String rTipDoc) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            String select = "SELECT cobed_dsc from cobed ";
            // Same rule: the WHERE clause exists only when a parameter will be bound.
            if (!rTipDoc.isEmpty()) {
                select += " where cobed_id = ? ";
            }
            pstmt = con.prepareStatement(select);
            if (!rTipDoc.isEmpty()) {
                pstmt.setString(1, rTipDoc);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                obj = new String[1];
                obj[0] = rs.getString("cobed_dsc");
                objLista.add(obj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // ids e descricoes distintos dos tipos de documento
    public List<String[]> obterJobDistinctId() {
        // Takes no input and lists all document types.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // DISTINCT collapses repeated (id, description) pairs, and the rows are sorted by
            // cobed_id.
            String select = "SELECT distinct cobed_id, cobed_dsc " + //
                    " from cobed " + //
                    " order by cobed_id";
            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();
            // [0] cobed_id, [1] cobed_dsc: the same pairing obterTipDoc resolves one id at a time.
            while (rs.next()) {
                obj = new String[2];
                obj[0] = rs.getString("cobed_id");
                obj[1] = rs.getString("cobed_dsc");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of obterJobDistinctId with identical SQL and layout.
     */
    public List<String[]> obterJobDistinctId_banco215() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            String select = "SELECT distinct cobed_id, cobed_dsc " + //
                    " from cobed " + //
                    " order by cobed_id";
            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                obj = new String[2];
                obj[0] = rs.getString("cobed_id");
                obj[1] = rs.getString("cobed_dsc");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    // entidades com o primeiro caractere do id
    public List<String[]> obterJobEntdfId() {
        // Takes no input and reads every entity.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Computes each entity id's first character in SQL, the same key
            // sigCompromissosPortipofornec groups commitments by.
            String select = "SELECT entdf_id, entdf_dsc, SUBSTRING(entdf_id, 1, 1) as substr from entdf";

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();
            // [0] entity id, [1] entity name, [2] first character. The query has no ORDER BY, so
            // row order is not fixed.
            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("entdf_id");
                obj[1] = rs.getString("entdf_dsc");
                obj[2] = rs.getString("substr");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }

    /**
     * Counterpart of obterJobEntdfId with identical SQL and three-slot layout.
     */
    public List<String[]> obterJobEntdfId_banco215() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<String[]> objLista = new ArrayList<String[]>();
        String[] obj;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            String select = "SELECT entdf_id, entdf_dsc, SUBSTRING(entdf_id, 1, 1) as substr from entdf";

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                obj = new String[3];
                obj[0] = rs.getString("entdf_id");
                obj[1] = rs.getString("entdf_dsc");
                obj[2] = rs.getString("substr");
                objLista.add(obj);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return objLista;
    }
}
