/*
 * Reads commitment, payment, transfer and operation rows from the database at
 * urlsBDs.BD_DBGEM_OBVIUS() into Compromisso, CompromissoTrilha, CompromissoDespesa, Detalhe and
 * OperacaoFinanceira objects, and writes three payih user fields back. Each method opens its own
 * DriverManager connection, binds parameters in placeholder order, walks the ResultSet and hands
 * what it opened to the inherited close in finally. The class has no fields, so calls share no
 * state. Most amounts are divided by 100 in Java or in SQL. Most readers print or log failures and
 * return what they gathered, while the four paid-line CompromissoTrilha readers,
 * obterSomaPagamentosNoMesPorFuncionario, obterCompromissosPorFonteRecurso and
 * obterDetalhePorApdIdEApdId propagate exceptions.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Compromisso;
import br.org.garraro.fw.persistencia.dto.CompromissoDespesa;
import br.org.garraro.fw.persistencia.dto.Detalhe;
import br.org.garraro.fw.persistencia.dto.OperacaoFinanceira;
import br.org.garraro.fw.persistencia.dto.StatusPagamento;
import br.org.garraro.fw.persistencia.dto.trilhasec.CompromissoTrilha;
import br.org.garraro.fwe.util.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * No close method is declared here and there are no static imports, so every close(...) call below
 * resolves to a method inherited through GenericoDAO. Each method calls it in its finally block
 * with exactly the objects it opened, so a change that opens an extra statement or result set must
 * also pass it to close.
 */
public class CompromissoDAO extends GenericoDAO {

    /**
     * Writes the Compromisso's id, contract number and client number into the payih user fields
     * uf1, uf2 and uf3. The readers below select those same three columns as id, numeroContrato
     * and numeroClienteConnect, so a value written here shows up there on the next read. The
     * target rows come from the object's apdTp and apdId.
     */
    public void atualizaDadosUsuario(Compromisso compromisso) {
        Connection con = null;
        PreparedStatement st = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // The WHERE clause has no installment number, so every payih row with this apd type
            // and id is updated, one per installment. All of them receive the same three values.
            String update = "update obvius.payih "
                    + "set obvius.payih.payih_uf1 = ?, "
                    + "obvius.payih.payih_uf2 = ?, "
                    + "obvius.payih.payih_uf3 = ? "
                    + "where obvius.payih.payih_apd_tp = ? "
                    + "and obvius.payih.payih_apd_id = ?";
            st = con.prepareStatement(update);
            // The parameter indexes follow the placeholder order: the three SET values come first,
            // then apd type and apd id for the WHERE clause. Reordering the SQL text means
            // renumbering these calls.
            st.setString(1, compromisso.getId());
            st.setString(2, compromisso.getNumeroContrato());
            st.setString(3, compromisso.getNumeroClienteConnect());
            st.setString(4, compromisso.getApdTp());
            st.setString(5, compromisso.getApdId());
            // Neither the boolean returned by execute nor the update count is checked. A key that
            // matches no payih row therefore finishes exactly like a successful update.
            st.execute();
        } catch (SQLException ex) {
            // The SQLException is logged at SEVERE and swallowed. The method returns normally, so
            // the caller cannot tell a failed update from a successful one.
            Logger.getLogger(CompromissoDAO.class.getName()).
                    log(Level.SEVERE, null, ex);
        } finally {
            // close receives st and con even when getConnection or prepareStatement threw before
            // assigning them. In that case they are still null, and how nulls are handled is left
            // to close.
            close(st, con);
        }
    }

    /**
     * Lists commitments from payih17 whose payih17_ce2 matches cc and whose payih17_due_dt is at
     * least data, with status '4' and type other than 'APD002'. cc is bound as given, so the
     * caller supplies any % wildcard. Rows come back in data, apdTp, apdId order. One Compromisso
     * is built per query row.
     */
    public List<Compromisso> obterCompromissosPorCentoCustoData(String cc, int data) {
        // The list is raw-typed but only Compromisso objects are added. The same list is returned
        // on success and from both catch blocks, so a failure part-way gives the caller the rows
        // read up to that point.
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Two UNION ALL branches share the payih/payih17 join on company, group, entity, site,
            // apd type, apd id and installment. The first branch keeps documents with no rcp30
            // source row and selects a null id_alt. The second inner-joins rcp30 and takes id_alt
            // from rcp30_uf4. Because one branch uses NOT EXISTS and the other the inner join, a
            // given payih row feeds only one branch. The ORDER BY applies to the combined result
            // and uses the first branch's aliases.
            select = "SELECT obvius.payih.payih_uf1 AS id, null AS id_alt, payih.payih_dsc AS descricao, "
                    + " obvius.payih.payih_uf2 AS numeroContrato, "
                    + " obvius.payih.payih_uf3 AS numeroClienteConnect, "
                    + " obvius.payih17.payih17_ce2 AS centroCusto, "
                    + " obvius.payih.payih_pay_dt AS data, "
                    + " obvius.payih17.payih17_apd_tp AS apdTp, "
                    + " obvius.payih17.payih17_apd_id AS apdId, "
                    + " obvius.payih17.payih17_dsc AS nomeFornecedor, "
                    + "  obvius.payih17.payih17_ent_id AS codigoFornecedor, "
                    + " obvius.payih17.payih17_ref_doc_tp AS tipo, "
                    + " (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp"
                    + " AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3001') "
                    + " - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp"
                    + " AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3002') AS valor, "
                    + " obvius.payih17.payih17_ref_doc_tp + ' ' + obvius.payih17.payih17_ref_doc_id AS recibo, "
                    + " obvius.payih.payih_usr_dsc2 as processo "
                    + " FROM obvius.payih INNER JOIN "
                    + " obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco "
                    + " AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id "
                    + " AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp "
                    + " AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + " WHERE (obvius.payih17.payih17_ce2 LIKE ? ) AND (obvius.payih17.payih17_due_dt >= ? ) AND (obvius.payih17.payih17_st = '4') "
                    + " AND (obvius.payih17.payih17_apd_tp <> 'APD002') "
                    + " AND not exists (select 1 from obvius.rcp30 where rcp30.rcp30_doc_tp = obvius.payih.payih_src_doc_tp and rcp30.rcp30_id = obvius.payih.payih_src_doc_id ) "
                    + " UNION ALL "
                    + "SELECT obvius.payih.payih_uf1, "
                    + " obvius.rcp30.rcp30_uf4, "
                    + " obvius.payih.payih_dsc, "
                    + " obvius.payih.payih_uf2, "
                    + " obvius.payih.payih_uf3, "
                    + " obvius.payih17.payih17_ce2, "
                    + " obvius.payih.payih_pay_dt, "
                    + " obvius.payih17.payih17_apd_tp, "
                    + " obvius.payih17.payih17_apd_id, "
                    + " obvius.payih17.payih17_dsc, "
                    + "  obvius.payih17.payih17_ent_id, "
                    + " obvius.payih17.payih17_ref_doc_tp, "
                    + " (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp"
                    + " AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3001') "
                    + " - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp"
                    + " AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3002') AS valor, "
                    + " obvius.payih17.payih17_ref_doc_tp + ' ' + obvius.payih17.payih17_ref_doc_id, "
                    + " obvius.payih.payih_usr_dsc2 "
                    + " FROM obvius.payih INNER JOIN "
                    + " obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr "
                    + " AND obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site "
                    + " AND obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id "
                    + " AND obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + " INNER JOIN    rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp "
                    + "AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + "WHERE (obvius.payih17.payih17_ce2 LIKE ?) AND (obvius.payih17.payih17_due_dt >= ? ) AND (obvius.payih17.payih17_st = '4')"
                    + " AND (obvius.payih17.payih17_apd_tp <> 'APD002') "
                    + "ORDER BY data, apdTp, apdId";
            // There are four placeholders: cc and data for the first branch, then cc and data
            // again for the second, in text order. Adding a placeholder to the first branch shifts
            // every later index.
            pstmt = con.prepareStatement(select);
            pstmt.setString(1, cc);
            pstmt.setInt(2, data);
            pstmt.setString(3, cc);
            pstmt.setInt(4, data);
            rs = pstmt.executeQuery();
            // Each row becomes a new Compromisso appended in query order. The loop keeps no state
            // between rows.
            while (rs.next()) {
                Compromisso c = new Compromisso();
                String id = rs.getString("id");
                String idalt = rs.getString("id_alt");
                // The id is payih_uf1 when it holds non-blank text, otherwise the rcp30_uf4
                // alternative, otherwise an empty string, so setId never receives null here. For
                // example, an id of "  " with an id_alt of "X" gives "X", and both null gives "".
                if (id != null && !id.trim().isEmpty()) {
                    c.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    c.setId(idalt);
                } else {
                    c.setId("");
                }
                c.setDescricao(rs.getString("descricao"));
                // JDBC column labels are matched case-insensitively, so "NomeFornecedor" reads the
                // nomeFornecedor alias. The later setNomeFornecedor call writes the same value
                // again.
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                // The pay date text goes through consertaDataNulaTemp together with apdId. A
                // ParseException inside that helper leaves this row with a null date instead of
                // ending the loop.
                c.setData(consertaDataNulaTemp(rs.getString("apdId"), rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                // valor is built in SQL as the sum of absolute payiht amounts with operation
                // '3001' minus the same sum for '3002', matched on apd id, type and installment.
                // Both sums are wrapped in ISNULL(...,0), so the column is never NULL. Dividing by
                // 100 always terminates, so divide without a MathContext cannot throw. Example:
                // 3001 rows of -5000 and 2000 and one 3002 row of 1500 give 7000 - 1500 = 5500,
                // stored as 55.
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                c.setRecibo(rs.getString("recibo"));
                c.setProcesso(rs.getString("processo"));
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            // Printing the trace and returning from inside catch still runs the finally block, so
            // resources are closed before the partial list reaches the caller.
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /* Os compromissos listados recebem uma data fixa; os demais têm a data numérica convertida. */
    private Date consertaDataNulaTemp(String apdId, String data) {
        // The array and its list view are rebuilt on every call. contains compares with
        // String.equals, so apdId must match a listed value exactly, including any padding the
        // driver returns. A null apdId matches nothing and takes the conversion branch.
        String[] idsDataFixa = {"2013001682", "2013001644", "2013001683", "2013001681", "2013001639", "2013001638",
            "2013000000000485", "2013000000000489", "2013000000000488", "2013000000000487"};
        Collection<String> ids = Arrays.asList(idsDataFixa);
        try {
            if (ids.contains(apdId)) {
                // Only apdId decides the branch; the row's own data value is ignored for the
                // listed ids.
                return Data.formataData("15/05/2013");
            } else {
                // For every other id the text from payih_pay_dt is handed to
                // Data.converteNumeroParaData unchanged.
                return Data.converteNumeroParaData(data);
            }
        } catch (ParseException ex) {
            Logger.getLogger(CompromissoDAO.class.getName()).
                    log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Lists commitments for the same filters as obterLinhaCompromissosPorCentoCustoData. The
     * amounts, however, come from a chain of common table expressions that matches each document
     * with its WFF payments, counts its lines and cost centres, and sums lines per grouping key.
     * The final SELECT has no ORDER BY, so row order is whatever the database returns.
     */
    public List<Compromisso> obterLinhaCompromissosPorCentoCustoDatabaProdutiva(String cc, int data) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        // compromissoAnterior is only a holder for the previous row's apdId and apdTp. Only those
        // two fields are set on it, and they gate the once-per-run discount below.
        Compromisso compromissoAnterior = new Compromisso();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // tb_dados stacks three UNION ALL branches on the payih/payih17 join. The first holds
            // rcp01 lines for documents without rcp30. The second holds rcp30e product lines and
            // the third rcp30a service lines, both for documents without rcp01. Only the service
            // branch is flagged imposto 'S' and carries rcp30_amt - rcp30_net_amt as
            // total_impostos; the others carry NULL or 0. Each branch prefers the line amount and
            // line cost centre, falling back to the payiht 3001-minus-3002 total and to
            // payih17_ce2. The leading semicolon lets WITH start a fresh statement.
            select = ";with tb_dados as (SELECT obvius.payih.payih_uf1 AS id,"
                    + "           obvius.rcp01.rcp01_uf4 AS id_alt,"
                    + "           rcp01_dis_amt as desconto, "
                    + "            (select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft "
                    + "where adjdft_opi_id = obvius.payih.payih_apd_id and adjdft_opi_tp = obvius.payih.payih_apd_tp "
                    + "and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and adjdft_st = '1' AND adjdft_acct_opr = 'D' "
                    + "AND adjdft_id = 'DSC3') - "
                    + "             (select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "            isnull(rcp01l_it_dsc, payih_dsc) AS descricao,  "
                    + "            obvius.payih.payih_uf2 AS numeroContrato, "
                    + "           obvius.payih.payih_uf3 AS numeroClienteConnect,  "
                    + "           isnull(rcp01t_ce2, payih17_ce2) as centroCusto,  "
                    + "           obvius.payih.payih_pay_dt AS data,   "
                    + "            obvius.payih17.payih17_apd_tp AS apdTp,   "
                    + "            obvius.payih17.payih17_apd_id AS apdId,   "
                    + "            obvius.payih17.payih17_dsc AS nomeFornecedor,    "
                    + "             obvius.payih17.payih17_ent_id AS codigoFornecedor,   "
                    + "            obvius.payih17.payih17_ref_doc_tp AS tipo,   "
                    + "            isnull(rcp01t_amt_tot,  "
                    + "               (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "             AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3001') "
                    + "             - "
                    + " (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "             AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3002') "
                    + ") AS valor,  "
                    + "            obvius.payih17.payih17_ref_doc_tp  +  ' '  +  obvius.payih17.payih17_ref_doc_id AS recibo,   "
                    + "           obvius.payih.payih_usr_dsc2 AS processo,  "
                    + "           isnull(obvius.rcp01l.rcp01l_seq,payih_apd_insm_nb) AS seq_linha, "
                    + "           null as total_impostos,  "
                    + "           (select MAX(l.rcp01l_seq) from rcp01l l where rcp01l_cl = rcp01_cl "
                    + " and rcp01l_id = rcp01_id) as total_linhas, "
                    + "            'N' imposto"
                    + " FROM obvius.payih INNER JOIN  "
                    + "                   obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco "
                    + "AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND "
                    + "                 obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id "
                    + "AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND  "
                    + "                   obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND  "
                    + "                   obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + "left OUTER JOIN  "
                    + "                  obvius.rcp01 ON obvius.rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp "
                    + "AND obvius.rcp01.rcp01_id = obvius.payih.payih_src_doc_id  "
                    + "                left  JOIN obvius.rcp01l on rcp01l_cl = rcp01_cl  and rcp01l_id = rcp01_id "
                    + " "
                    + "                 left JOIN obvius.rcp01t on rcp01t_cl = rcp01_cl and rcp01t_id = rcp01_id "
                    + "and rcp01l_seq = rcp01t_trns_seq  "
                    + "             WHERE payih17_ce2 LIKE ?  "
                    + "               AND obvius.payih17.payih17_due_dt >= ? "
                    + "                AND obvius.payih17.payih17_st = '4' "
                    + "                 AND obvius.payih17.payih17_apd_tp <> 'APD002' "
                    + "                 AND NOT EXISTS (select 1 from obvius.rcp30 where rcp30.rcp30_doc_tp = obvius.payih.payih_src_doc_tp "
                    + "and rcp30.rcp30_id = obvius.payih.payih_src_doc_id ) "
                    + "             UNION ALL "
                    + "           SELECT payih.payih_uf1,  "
                    + "             rcp30.rcp30_uf4,  "
                    + "            rcp30_dis_amt as desconto, "
                    + "            (select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'D' AND adjdft_id = 'DSC3') - "
                    + "           (select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and "
                    + "adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "           isnull(rcp30e_prod_dsc, payih_dsc),  "
                    + "              payih.payih_uf2,   "
                    + "              payih.payih_uf3,  "
                    + "            isnull(rcp30b_ce2, payih17_ce2),  "
                    + "             payih.payih_pay_dt,   "
                    + "             payih17.payih17_apd_tp,   "
                    + "              payih17.payih17_apd_id,   "
                    + "              payih17.payih17_dsc,    "
                    + "              payih17.payih17_ent_id,   "
                    + "              payih17.payih17_ref_doc_tp,  "
                    + "              isnull(rcp30b_amt,   "
                    + "                 (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "               AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3001') "
                    + "               - "
                    + "           (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "               AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3002') "
                    + ") ,"
                    + "            payih17.payih17_ref_doc_tp  +  ' '  +  payih17.payih17_ref_doc_id AS recibo,   "
                    + "              payih.payih_usr_dsc2,  "
                    + "              isnull(rcp30e.rcp30e_seq,payih_apd_insm_nb),   "
                    + "           0 total_impostos, "
                    + "       ((select max(r.rcp30e_pch_doc_seq) from rcp30e r where rcp30e_doc_tp = rcp30_doc_tp "
                    + " and rcp30e_id = rcp30_id) ), "
                    + "            'N' imposto"
                    + " FROM payih INNER JOIN  "
                    + "                  payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr AND  "
                    + "                 payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND   "
                    + "                   payih.payih_apd_tp = payih17.payih17_apd_tp AND payih.payih_apd_id = payih17.payih17_apd_id AND   "
                    + "                   payih.payih_apd_insm_nb = payih17.payih17_apd_insm "
                    + "left OUTER JOIN  "
                    + "                  rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + " "
                    + "               left JOIN rcp30e on rcp30e_doc_tp = rcp30_doc_tp  and rcp30e_id = rcp30_id  "
                    + " "
                    + "                  left JOIN rcp30b on rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30_id and "
                    + "rcp30e_seq = rcp30b_seq "
                    + "             WHERE payih17_ce2 LIKE ? "
                    + " "
                    + "              AND obvius.payih17.payih17_due_dt >= ?  "
                    + "                AND payih17.payih17_st = '4'  "
                    + "                  AND payih17.payih17_apd_tp <> 'APD002'  "
                    + "                  AND rcp30e_seq is not null "
                    + "                AND not exists (select 1 from obvius.rcp01 as rcp01 where rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp "
                    + "AND rcp01.rcp01_id = obvius.payih.payih_src_doc_id ) "
                    + " "
                    + "             UNION ALL "
                    + "              SELECT payih.payih_uf1,  "
                    + "                rcp30.rcp30_uf4,  "
                    + "                rcp30_dis_amt as desconto, "
                    + "             (select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft "
                    + "where adjdft_opi_id = obvius.payih.payih_apd_id and adjdft_opi_tp = obvius.payih.payih_apd_tp "
                    + "and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and adjdft_st = '1' AND adjdft_acct_opr = 'D' "
                    + "AND adjdft_id = 'DSC3') - "
                    + "              (select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "               isnull(rcp30a_svc_dsc, payih_dsc),  "
                    + "                payih.payih_uf2,   "
                    + "                 payih.payih_uf3,  "
                    + "                isnull(rcp30b_ce2, payih17_ce2),  "
                    + "                payih.payih_pay_dt,   "
                    + "                payih17.payih17_apd_tp,   "
                    + "                 payih17.payih17_apd_id,   "
                    + "                 payih17.payih17_dsc,    "
                    + "                  payih17.payih17_ent_id,   "
                    + "                 payih17.payih17_ref_doc_tp,   "
                    + "                 isnull(rcp30b_amt,  "
                    + "                  (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "                  AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3001') "
                    + "                  - "
                    + "              (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0)"
                    + " FROM obvius.payiht"
                    + " WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id"
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + "                  AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm"
                    + " AND obvius.payiht.payiht_opr_intr_id = '3002') "
                    + ") ,   "
                    + "                 payih17.payih17_ref_doc_tp  +  ' '  +  payih17.payih17_ref_doc_id AS recibo,   "
                    + "                   payih.payih_usr_dsc2,  "
                    + "                  isnull(rcp30a.rcp30a_seq,payih_apd_insm_nb),   "
                    + "              (rcp30_amt - rcp30_net_amt),   "
                    + "                ( select max(r.rcp30a_seq) from rcp30a r where rcp30a_doc_tp = rcp30_doc_tp "
                    + " and rcp30a_id = rcp30_id ),  "
                    + "                 'S' imposto"
                    + " FROM payih INNER JOIN   "
                    + "                   payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr AND  "
                    + "                  payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND    "
                    + "                    payih.payih_apd_tp = payih17.payih17_apd_tp AND payih.payih_apd_id = payih17.payih17_apd_id AND    "
                    + "                    payih.payih_apd_insm_nb = payih17.payih17_apd_insm "
                    + "left OUTER JOIN   "
                    + "                   rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + " "
                    + "                left JOIN rcp30a on rcp30a_doc_tp = rcp30_doc_tp  and rcp30a_id = rcp30_id  "
                    + " "
                    + "                  left JOIN rcp30b on (rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30_id and rcp30a_seq = rcp30b_seq ) "
                    + "              WHERE payih17_ce2 LIKE ?"
                    + "              AND obvius.payih17.payih17_due_dt >= ?  "
                    + "                AND payih17.payih17_st = '4'  "
                    + "                  AND payih17.payih17_apd_tp <> 'APD002'  "
                    + "                  AND rcp30a_seq is not null "
                    + "                AND not exists (select 1 from obvius.rcp01 as rcp01 where rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp "
                    + "AND rcp01.rcp01_id = obvius.payih.payih_src_doc_id )"
                    + "             "
                    + "             ),"
                    + "            tb_dados_union as ( "
                    + " select id, id_alt, desconto, ajuste, descricao, numeroContrato, numeroClienteConnect, centroCusto, data, "
                    + "apdTp, apdId, nomeFornecedor, codigoFornecedor, tipo, "
                    + "case when imposto = 'S' then valor - total_impostos else valor end valor, "
                    + "recibo, processo, seq_linha, total_impostos, total_linhas, imposto "
                    + " from tb_dados"
                    + "), "
                    + "tb_pagamento as ("
                    + "               SELECT  payiht_ent_id, payiht_apd_tp, payiht_apd_id, sum(payiht_apd_cuy_amt) payiht_apd_cuy_amt, payih17_apd_tp "
                    + "               FROM obvius.payiht "
                    + " "
                    + "                 left join obvius.payih17 payih17 on (payiht.payiht_apd_id = payih17.payih17_apd_id)"
                    + "               WHERE "
                    + "                    payiht.payiht_apd_tp = payih17.payih17_apd_tp "
                    + "                    AND payiht.payiht_apd_insm_nb = payih17.payih17_apd_insm "
                    + "                    AND payiht.payiht_src_doc_tp like 'WFF%' "
                    + "         group by payiht_ent_id, payiht_apd_tp, payiht_apd_id, payih17_apd_tp,payiht_src_doc_dt"
                    + "        ),"
                    + "           tb_qtd as ("
                    + "               select apdTp,apdId, max(seq_linha) total "
                    + "                from tb_dados "
                    + "               group by apdTp, apdId"
                    + "           ),"
                    + "    tb_rateio as ("
                    + "               select apdTp, apdId, count( distinct centroCusto) rateio "
                    + "                from tb_dados "
                    + "               group by apdTp, apdId"
                    + "           ),"
                    + "           tb_payih as ("
                    + "               select payih_apd_tp apdTp, "
                    + "                       payih_apd_id apdId, payih_dsc descricao"
                    + "               from payih"
                    + "               where "
                    + "                    payih_ce2 LIKE ?   "
                    + "                   AND payih.payih_due_dt >= ?    "
                    + "                    AND payih.payih_st = '4'      "
                    + "                      AND payih.payih_apd_tp <> 'APD002'"
                    + "            ),"
                    + "           tb_final as ("
                    + "               SELECT  id, id_alt, desconto, ajuste, "
                    + "                case when q.total > 1 then payih.descricao  else t.descricao end descricao,"
                    + "                numeroContrato, numeroClienteConnect,centroCusto,data, t.apdTp, t.apdId,"
                    + "               nomeFornecedor, codigoFornecedor, tipo, valor,  "
                    + "               case when ( q.total > 1 or rat.rateio > 1) then valor "
                    + "                         when ( q.total = 1 ) then payiht_apd_cuy_amt else 0 end as valor_novo, "
                    + "               recibo, processo, total_impostos, total_linhas, seq_linha "
                    + "               FROM tb_dados_union AS t "
                    + "                         join tb_pagamento p on (p.payiht_apd_id = t.apdId "
                    + "                                     	and p.payih17_apd_tp = t.apdTp	) "
                    + "                       join tb_qtd q on (q.apdTp = t.apdTp "
                    + "                                     	and q.apdId = t.apdId )"
                    + "                       join tb_payih payih on (payih.apdTp = t.apdTp "
                    + "                                     	and payih.apdId = t.apdId) "
                    + "           join tb_rateio rat on (rat.apdTp = t.apdTp "
                    + "                                     	and rat.apdId = t.apdId)"
                    + "           ), tb_distinct as ( "
                    + "	SELECT distinct id, id_alt, desconto, ajuste, descricao, numeroContrato, "
                    + "            numeroClienteConnect, centroCusto, data, apdTp, apdId, nomeFornecedor,codigoFornecedor, tipo, valor, ABS(valor_novo) valor_novo, "
                    + "           recibo, processo, total_impostos, total_linhas, seq_linha "
                    + "          	FROM tb_final  "
                    + "  ) "
                    + " SELECT  distinct id, id_alt, sum(desconto) desconto, sum(ajuste) ajuste, descricao, numeroContrato, "
                    + "            numeroClienteConnect, centroCusto, data, apdTp, apdId, nomeFornecedor,codigoFornecedor, tipo, sum(valor) valor, sum(ABS(valor_novo)) valor_novo, "
                    + "           recibo, processo, sum(total_impostos) total_impostos, max(total_linhas) total_linhas "
                    + "           FROM tb_distinct    "
                    + " group by  id, id_alt, ajuste, numeroContrato, descricao, numeroClienteConnect,centroCusto, data, apdTp, "
                    + "                apdId, nomeFornecedor,codigoFornecedor, tipo, recibo, processo ";
            // tb_dados_union subtracts total_impostos from valor for 'S' rows. tb_pagamento sums
            // payiht amounts whose source type starts with WFF, grouped by entity, type, id and
            // source date. tb_qtd takes each document's highest seq_linha, tb_rateio counts its
            // distinct cost centres, and tb_payih holds payih descriptions under the same filters.
            // tb_final inner-joins all of these, so a document without a WFF payment row or
            // without a tb_payih row drops out entirely.
            pstmt = con.prepareStatement(select);
            // There are eight placeholders, all in text order: cc then data for each of the three
            // tb_dados branches, then cc and data for tb_payih.
            pstmt.setString(1, cc);
            pstmt.setInt(2, data);
            pstmt.setString(3, cc);
            pstmt.setInt(4, data);
            pstmt.setString(5, cc);
            pstmt.setInt(6, data);
            pstmt.setString(7, cc);
            pstmt.setInt(8, data);
            // In tb_final, a document with more than one line takes the header description from
            // tb_payih. valor_novo is the line value when the document has several lines or
            // several cost centres, the WFF payment total when it has exactly one line, and 0
            // otherwise. tb_distinct drops identical rows, and the outer query sums desconto,
            // ajuste, valor, valor_novo and total_impostos per grouping key and keeps the largest
            // total_linhas.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                String id = rs.getString("id");
                String idalt = rs.getString("id_alt");
                if (id != null && !id.trim().isEmpty()) {
                    c.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    c.setId(idalt);
                } else {
                    c.setId("");
                }
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                c.setData(consertaDataNulaTemp(rs.getString("apdId"), rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                // total_impostos is a SQL SUM, so it is NULL when every contributing row carried
                // NULL, which is the case for rcp01-only documents.
                BigDecimal totalImpostos = rs.getBigDecimal("total_impostos");
                BigDecimal valorBruto = rs.getBigDecimal("valor");
                // valor_novo was passed through ABS in SQL before summing, so it is non-negative
                // here.
                BigDecimal valorBrutoNovo = rs.getBigDecimal("valor_novo");
                BigDecimal ajuste = rs.getBigDecimal("ajuste");
                // ajuste is the DSC3 debit total minus the DSC3 credit total, still in hundredths,
                // and is added before any division. BigDecimal.equals also compares scale, so a
                // zero with another scale is added as well, which leaves the value unchanged.
                if (ajuste != null && !ajuste.equals(BigDecimal.ZERO)) {
                    valorBruto = valorBruto.add(ajuste);
                }
                BigDecimal valor = null;
                // getInt returns 0 for a NULL total_linhas. In the tax branch a 0 here makes the
                // division throw ArithmeticException, and the outer catch then returns the rows
                // read so far.
                Integer totalLinhas = rs.getInt("total_linhas");
                if (totalImpostos != null && !totalImpostos.equals(BigDecimal.ZERO)) {
                    // The per-line tax share is total_impostos divided by the line count, with two
                    // decimals and HALF_UP. Example: 300 over 3 lines is 100.00, so a valorBruto
                    // of 10000 becomes 9900.00 before the division by 100.
                    valor = valorBruto.subtract(totalImpostos.
                            divide(BigDecimal.valueOf(totalLinhas), 2, RoundingMode.HALF_UP)).
                            divide(BigDecimal.valueOf(100d));
                    if (valor != valorBrutoNovo) {
                        valor = valorBrutoNovo.divide(BigDecimal.valueOf(100d));
                    } else {
                        valor = valorBruto.divide(BigDecimal.valueOf(100d));
                    }
                } else {
                    // Without taxes, the row amount is valor_novo divided by 100. The adjusted
                    // valorBruto is used only by the discount test further down.
                    valor = valorBrutoNovo.divide(BigDecimal.valueOf(100d));
                }
                // abs makes every stored amount non-negative, whatever sign the query produced.
                c.setValor(valor.abs());

                // The discount block runs only when apdId or apdTp differs from the previous row
                // and desconto is not NULL. With several consecutive rows of one document it
                // therefore applies at most once. equals is called on the current row's ids, so
                // those must be non-null.
                if ((!c.getApdId().equals(compromissoAnterior.getApdId())
                        || !c.getApdTp().equals(compromissoAnterior.getApdTp()))
                        && rs.getBigDecimal("desconto") != null) {
                    // desconto is the summed rcp01_dis_amt or rcp30_dis_amt, converted from
                    // hundredths.
                    BigDecimal desconto = rs.getBigDecimal("desconto").
                            divide(BigDecimal.valueOf(100d));
                    // The discount reduces the amount only when there are no taxes, and only if
                    // valorBruto/100 minus the discount still exceeds the current value. Example:
                    // valorBruto 10000, desconto 10 and valor 80 give 90 > 80, so the value
                    // becomes 70. With a value of 95 it stays 95.
                    if (totalImpostos == null || totalImpostos.equals(BigDecimal.ZERO)) {
                        valorBruto = valorBruto.divide(BigDecimal.valueOf(100d));
                        if (valorBruto.subtract(desconto).compareTo(c.getValor()) > 0) {
                            c.setValor(c.getValor().subtract(desconto));
                        }
                    }
                    // desconto is recorded on the Compromisso even when taxes or the size test
                    // prevented the subtraction.
                    c.setDesconto(desconto);
                }
                c.setRecibo(rs.getString("recibo"));
                c.setProcesso(rs.getString("processo"));
                resultadoItens.add(c);
                // The current keys are saved for the comparison on the next row. Only these two
                // fields matter to that test.
                compromissoAnterior.setApdId(c.getApdId());
                compromissoAnterior.setApdTp(c.getApdTp());
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Returns one Compromisso per document line, ordered by data, apdTp, apdId and seq_linha. It
     * uses the same three line sources as the productive variant but without matching against
     * payments. Each line subtracts an equal share of the document's taxes, and the discount is
     * taken on the first line of each run of rows sharing apdTp and apdId.
     */
    public List<Compromisso> obterLinhaCompromissosPorCentoCustoData(String cc, int data) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        // compromissoAnterior holds only the previous row's apdId and apdTp for the discount test.
        Compromisso compromissoAnterior = new Compromisso();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Three UNION ALL branches: rcp01 lines with NULL total_impostos, then rcp30e product
            // lines and rcp30a service lines. Both rcp30 branches carry rcp30_amt - rcp30_net_amt
            // as total_impostos and their highest sequence as total_linhas. So here the tax share
            // applies to product and service lines alike. The final ORDER BY sorts the whole union
            // by the first branch's aliases.
            select = "SELECT obvius.payih.payih_uf1 AS id, obvius.rcp01.rcp01_uf4 AS id_alt, rcp01_dis_amt as desconto,  "
                    + "(select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft "
                    + "where adjdft_opi_id = obvius.payih.payih_apd_id and adjdft_opi_tp = obvius.payih.payih_apd_tp "
                    + "and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and adjdft_st = '1' AND adjdft_acct_opr = 'D' "
                    + "AND adjdft_id = 'DSC3') - "
                    + "(select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "isnull(rcp01l_it_dsc, payih_dsc) AS descricao,  "
                    + " obvius.payih.payih_uf2 AS numeroContrato, "
                    + " obvius.payih.payih_uf3 AS numeroClienteConnect,  "
                    + " isnull(rcp01t_ce2, payih17_ce2) as centroCusto,  "
                    + " obvius.payih.payih_pay_dt AS data,   "
                    + "  obvius.payih17.payih17_apd_tp AS apdTp,   "
                    + "  obvius.payih17.payih17_apd_id AS apdId,   "
                    + "  obvius.payih17.payih17_dsc AS nomeFornecedor,    "
                    + "   obvius.payih17.payih17_ent_id AS codigoFornecedor,   "
                    + "  obvius.payih17.payih17_ref_doc_tp AS tipo,   "
                    + " isnull(rcp01t_amt_tot, (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3001') - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3002') ) AS valor,  "
                    + " obvius.payih17.payih17_ref_doc_tp  +' '+  obvius.payih17.payih17_ref_doc_id AS recibo,   "
                    + "  obvius.payih.payih_usr_dsc2 AS processo,  "
                    + " isnull(obvius.rcp01l.rcp01l_seq,payih_apd_insm_nb) AS seq_linha, null as total_impostos, "
                    + "(select MAX(l.rcp01l_seq) from rcp01l l where rcp01l_cl = rcp01_cl  and rcp01l_id = rcp01_id) as total_linhas "
                    + "FROM obvius.payih INNER JOIN   "
                    + "   obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND  "
                    + " obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND    "
                    + "   obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND    "
                    + "   obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm left OUTER JOIN   "
                    + " obvius.rcp01 ON obvius.rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp AND obvius.rcp01.rcp01_id = obvius.payih.payih_src_doc_id  "
                    + " left  JOIN obvius.rcp01l on rcp01l_cl = rcp01_cl  and rcp01l_id = rcp01_id   "
                    + "  left JOIN obvius.rcp01t on rcp01t_cl = rcp01_cl and rcp01t_id = rcp01_id and rcp01l_seq = rcp01t_trns_seq   "
                    + "WHERE payih17_ce2 LIKE ? AND obvius.payih17.payih17_due_dt >= ?  "
                    + " AND obvius.payih17.payih17_st = '4'   AND obvius.payih17.payih17_apd_tp <> 'APD002'   AND NOT EXISTS (select 1 from obvius.rcp30 where rcp30.rcp30_doc_tp = obvius.payih.payih_src_doc_tp and rcp30.rcp30_id = obvius.payih.payih_src_doc_id )  "
                    + " UNION ALL SELECT payih.payih_uf1,   rcp30.rcp30_uf4,   rcp30_dis_amt as desconto,  "
                    + "(select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'D' AND adjdft_id = 'DSC3') - "
                    + "(select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "isnull(rcp30e_prod_dsc, payih_dsc),    payih.payih_uf2,    payih.payih_uf3,   "
                    + "isnull(rcp30b_ce2, payih17_ce2),   payih.payih_pay_dt,    payih17.payih17_apd_tp,    "
                    + "payih17.payih17_apd_id,    payih17.payih17_dsc,     payih17.payih17_ent_id,    payih17.payih17_ref_doc_tp,    "
                    + "isnull(rcp30b_amt, (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3001') - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3002') ) ,"
                    + "  payih17.payih17_ref_doc_tp  +' '+  payih17.payih17_ref_doc_id AS recibo,   "
                    + "   payih.payih_usr_dsc2,  "
                    + " isnull(rcp30e.rcp30e_seq,payih_apd_insm_nb), (rcp30_amt - rcp30_net_amt), ((select MAX(r.rcp30e_seq) from rcp30e r where rcp30e_doc_tp = rcp30_doc_tp  and rcp30e_id = rcp30_id) ) "
                    + "FROM payih INNER JOIN   "
                    + "   payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr AND  "
                    + " payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND    "
                    + "   payih.payih_apd_tp = payih17.payih17_apd_tp AND payih.payih_apd_id = payih17.payih17_apd_id AND    "
                    + "   payih.payih_apd_insm_nb = payih17.payih17_apd_insm left OUTER JOIN   "
                    + " rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + "left JOIN rcp30e on rcp30e_doc_tp = rcp30_doc_tp  and rcp30e_id = rcp30_id  "
                    + " left JOIN rcp30b on rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30e_id and rcp30e_seq = rcp30b_seq   "
                    + "WHERE payih17_ce2 LIKE ? AND obvius.payih17.payih17_due_dt >= ? "
                    + "AND payih17.payih17_st = '4'   AND payih17.payih17_apd_tp <> 'APD002'   AND rcp30e_seq is not null "
                    + " AND not exists (select 1 from obvius.rcp01 as rcp01 where rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp "
                    + "AND rcp01.rcp01_id = obvius.payih.payih_src_doc_id ) "
                    + " UNION ALL SELECT payih.payih_uf1,   rcp30.rcp30_uf4,   rcp30_dis_amt as desconto,  "
                    + "(select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'D' AND adjdft_id = 'DSC3') - "
                    + "(select ISNULL(SUM(adjdft_fnc_amt),0) from adjdft where adjdft_opi_id = obvius.payih.payih_apd_id "
                    + "and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb "
                    + "and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, "
                    + "isnull(rcp30a_svc_dsc, payih_dsc),    payih.payih_uf2,    payih.payih_uf3,   "
                    + "isnull(rcp30b_ce2, payih17_ce2),   payih.payih_pay_dt,    payih17.payih17_apd_tp,    "
                    + "payih17.payih17_apd_id,    payih17.payih17_dsc,     payih17.payih17_ent_id,    payih17.payih17_ref_doc_tp,    "
                    + "isnull(rcp30b_amt, (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3001') - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3002') ) ,"
                    + " payih17.payih17_ref_doc_tp  +' '+  payih17.payih17_ref_doc_id AS recibo,   "
                    + "  payih.payih_usr_dsc2,  "
                    + "isnull(rcp30a.rcp30a_seq,payih_apd_insm_nb), (rcp30_amt - rcp30_net_amt), (select MAX(r.rcp30a_seq) from rcp30a r where rcp30a_doc_tp = rcp30_doc_tp  and rcp30a_id = rcp30_id) "
                    + "FROM payih INNER JOIN   "
                    + "   payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr AND  "
                    + "  payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND    "
                    + "    payih.payih_apd_tp = payih17.payih17_apd_tp AND payih.payih_apd_id = payih17.payih17_apd_id AND    "
                    + "    payih.payih_apd_insm_nb = payih17.payih17_apd_insm left OUTER JOIN   "
                    + "  rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + "left JOIN rcp30a on rcp30a_doc_tp = rcp30_doc_tp  and rcp30a_id = rcp30_id  "
                    + "  left JOIN rcp30b on rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30a_id and rcp30a_seq = rcp30b_seq   "
                    + "WHERE payih17_ce2 LIKE ? AND obvius.payih17.payih17_due_dt >= ? "
                    + "AND payih17.payih17_st = '4'   AND payih17.payih17_apd_tp <> 'APD002'   AND rcp30a_seq is not null "
                    + " AND not exists (select 1 from obvius.rcp01 as rcp01 where rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp "
                    + "AND rcp01.rcp01_id = obvius.payih.payih_src_doc_id ) "
                    + "  ORDER BY data, apdTp, apdId, seq_linha ";
            // There are six placeholders, cc then data for each branch in text order. A new
            // placeholder in an earlier branch shifts all later indexes.
            pstmt = con.prepareStatement(select);
            pstmt.setString(1, cc);
            pstmt.setInt(2, data);
            pstmt.setString(3, cc);
            pstmt.setInt(4, data);
            pstmt.setString(5, cc);
            pstmt.setInt(6, data);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                String id = rs.getString("id");
                String idalt = rs.getString("id_alt");
                if (id != null && !id.trim().isEmpty()) {
                    c.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    c.setId(idalt);
                } else {
                    c.setId("");
                }
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                c.setData(consertaDataNulaTemp(rs.getString("apdId"), rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                // Unlike the productive variant, each line's sequence is kept on the Compromisso.
                c.setSeqLinha(rs.getString("seq_linha"));

                BigDecimal totalImpostos = rs.getBigDecimal("total_impostos");
                BigDecimal valorBruto = rs.getBigDecimal("valor");
                BigDecimal ajuste = rs.getBigDecimal("ajuste");
                // ajuste, the DSC3 debit-minus-credit total in hundredths, is added before the tax
                // share and the division by 100.
                if (ajuste != null && !ajuste.equals(BigDecimal.ZERO)) {
                    valorBruto = valorBruto.add(ajuste);
                }
                BigDecimal valor = null;
                Integer totalLinhas = rs.getInt("total_linhas");
                // Example: valorBruto 10000, total_impostos 300 and total_linhas 3 give 300/3 =
                // 100.00 with two decimals and HALF_UP, then 10000 - 100.00 = 9900.00, then 99
                // after dividing by 100. A NULL or 0 total_linhas reads as 0 and makes the
                // division throw, which ends the loop through the catch.
                if (totalImpostos != null && !totalImpostos.equals(BigDecimal.ZERO)) {
                    /* Os impostos do documento são rateados igualmente entre as linhas. */
                    valor = valorBruto.subtract(totalImpostos.
                            divide(BigDecimal.valueOf(totalLinhas), 2, RoundingMode.HALF_UP)).
                            divide(BigDecimal.valueOf(100d));
                } else {
                    // Without taxes, valorBruto including ajuste is simply converted from
                    // hundredths.
                    valor = valorBruto.divide(BigDecimal.valueOf(100d));
                }
                // The value is stored with its sign here, where the productive variant stores its
                // absolute value.
                c.setValor(valor);
                // Rows sharing data, apdTp and apdId are contiguous under the ORDER BY, so the
                // discount is taken on the first line of such a run. It is subtracted
                // unconditionally when the row carries no taxes.
                if ((!c.getApdId().equals(compromissoAnterior.getApdId())
                        || !c.getApdTp().equals(compromissoAnterior.getApdTp()))
                        && rs.getBigDecimal("desconto") != null) {
                    // desconto is converted from hundredths before use.
                    BigDecimal desconto = rs.getBigDecimal("desconto").
                            divide(BigDecimal.valueOf(100d));
                    if (totalImpostos == null || totalImpostos.equals(BigDecimal.ZERO)) {
                        c.setValor(c.getValor().subtract(desconto));
                    }
                    // The discount is recorded even when taxes prevented the subtraction.
                    c.setDesconto(desconto);
                }
                c.setRecibo(rs.getString("recibo"));
                c.setProcesso(rs.getString("processo"));
                resultadoItens.add(c);
                // The current keys are saved for the comparison with the next row.
                compromissoAnterior.setApdId(c.getApdId());
                compromissoAnterior.setApdTp(c.getApdTp());
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Lists commitments of reference type 'SVG' whose payih17_ce2 matches cc, with status '4',
     * type other than 'APD002' and no rcp30 source row. There is no date filter. The amount is
     * payih17_apd_amt divided by 100.
     */
    public List<Compromisso> obterCompromissosDeViagens(String cc) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        Compromisso compromissoAnterior = new Compromisso();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // recibo here is payih17_ref_doc_id alone, without the type prefix that other queries
            // add. There is no ORDER BY, so the list order is whatever the database returns.
            select = "SELECT obvius.payih.payih_uf1 AS id, payih_dsc AS descricao,  "
                    + " obvius.payih.payih_uf2 AS numeroContrato, "
                    + " obvius.payih.payih_uf3 AS numeroClienteConnect,  "
                    + " payih17_ce2 as centroCusto,  "
                    + " obvius.payih.payih_pay_dt AS data,   "
                    + " obvius.payih17.payih17_apd_tp AS apdTp,   "
                    + " obvius.payih17.payih17_apd_id AS apdId,   "
                    + " obvius.payih17.payih17_dsc AS nomeFornecedor,    "
                    + " obvius.payih17.payih17_ent_id AS codigoFornecedor,   "
                    + " obvius.payih17.payih17_ref_doc_tp AS tipo,   "
                    + " payih17_apd_amt AS valor,   "
                    + " obvius.payih17.payih17_ref_doc_id AS recibo,   "
                    + " obvius.payih.payih_usr_dsc2 AS processo  "
                    + " FROM obvius.payih INNER JOIN   "
                    + "   obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND  "
                    + " obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND    "
                    + "   obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND    "
                    + "   obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + "WHERE payih17_ce2 LIKE ? AND obvius.payih17.payih17_st = '4'   "
                    + "AND obvius.payih17.payih17_apd_tp <> 'APD002'    "
                    + "AND obvius.payih17.payih17_ref_doc_tp = 'SVG'  "
                    + "AND NOT EXISTS (select 1 from obvius.rcp30 where rcp30.rcp30_doc_tp = obvius.payih.payih_src_doc_tp and rcp30.rcp30_id = obvius.payih.payih_src_doc_id ) "
                    + "   ";
            pstmt = con.prepareStatement(select);
            // The only placeholder is cc, used as a LIKE pattern exactly as passed.
            pstmt.setString(1, cc);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                // The id is payih_uf1 as read, with no id_alt fallback, so it can be null or
                // blank.
                c.setId(rs.getString("id"));
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                c.setData(consertaDataNulaTemp(rs.getString("apdId"), rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                // The amount comes straight from payih17_apd_amt divided by 100. No tax,
                // adjustment or discount is applied.
                c.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100d)));
                c.setRecibo(rs.getString("recibo"));
                c.setProcesso(rs.getString("processo"));
                resultadoItens.add(c);
                compromissoAnterior.setApdId(c.getApdId());
                compromissoAnterior.setApdTp(c.getApdTp());
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Lists commitments with status '4' and type other than 'APD002'. A fixed payih17_ce2 pattern
     * and a fixed lower bound on payih17_due_dt are always applied. Optional filters on cost
     * centre, due-date range and description are added only for non-null, non-empty arguments.
     * Description, contract and client numbers come from paydh, the amount from payih17_apd_amt.
     */
    public List<Compromisso> obterCompromissosPorFiltros(String descricao, String cc,
            Integer dataInicial, Integer dataFinal) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        String filtros = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Each optional filter is appended in the same order in which the binding code below
            // tests its argument, which keeps placeholder indexes aligned. Change both places
            // together.
            if (cc != null && !cc.isEmpty()) {
                // The optional cost-centre filter tests payih.payih_ce2, a different column from
                // the fixed payih17_ce2 pattern.
                filtros += "AND (payih.payih_ce2 LIKE ? ) ";
            }
            if (dataInicial != null) {
                filtros += "AND (obvius.payih17.payih17_due_dt >= ?) ";
            }
            if (dataFinal != null) {
                filtros += "AND (obvius.payih17.payih17_due_dt <= ?) ";
            }
            if (descricao != null && !descricao.isEmpty()) {
                filtros += "AND payih.payih_dsc LIKE ? ";
            }
            // The nested form "LEFT OUTER JOIN rcp01 RIGHT OUTER JOIN paydh ON ... ON ..." first
            // joins rcp01 to paydh keeping every paydh row, then left-joins that pair to payih17.
            // Commitments without a paydh row therefore still appear, with null id, descricao and
            // contract fields.
            select = "SELECT obvius.paydh.paydh_usr_fld_1 AS id, "
                    + "obvius.rcp01.rcp01_uf4 AS id_alt, "
                    + "paydh.paydh_dsc AS descricao, "
                    + "obvius.paydh.paydh_usr_fld_2 AS numeroContrato, "
                    + "obvius.paydh.paydh_usr_fld_3 AS numeroClienteConnect, "
                    + "obvius.payih17.payih17_ce2 AS centroCusto, "
                    + "obvius.payih.payih_pay_dt AS data, "
                    + "obvius.payih17.payih17_apd_tp AS apdTp, "
                    + "obvius.payih17.payih17_apd_id AS apdId, "
                    + "obvius.payih17.payih17_dsc AS nomeFornecedor,  "
                    + "obvius.payih17.payih17_ent_id AS codigoFornecedor, "
                    + "obvius.payih17.payih17_ref_doc_tp AS tipo, "
                    + "obvius.payih17.payih17_apd_amt AS valor,  "
                    + "'BJEXXX' AS evento, "
                    + "obvius.payih17.payih17_ref_doc_tp + ' ' + obvius.payih17.payih17_ref_doc_id AS recibo "
                    + "FROM obvius.payih INNER JOIN "
                    + "obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco "
                    + "AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND  "
                    + "obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND "
                    + "obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND  "
                    + "obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND "
                    + "obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND  "
                    + "obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + "LEFT OUTER JOIN obvius.rcp01  "
                    + "RIGHT OUTER JOIN obvius.paydh  "
                    + "ON obvius.rcp01.rcp01_cl = obvius.paydh.paydh_src_doc_tp  "
                    + "AND obvius.rcp01.rcp01_id = obvius.paydh.paydh_src_doc_id "
                    + "ON  obvius.payih17.payih17_fco = obvius.paydh.paydh_fco AND "
                    + "obvius.payih17.payih17_apa_gr = obvius.paydh.paydh_apa_gr AND "
                    + " obvius.payih17.payih17_ent_id = obvius.paydh.paydh_ent_id "
                    + "  AND obvius.payih17.payih17_ent_site = obvius.paydh.paydh_ent_site "
                    + "AND obvius.payih17.payih17_apd_tp = obvius.paydh.paydh_apd_tp "
                    + "AND obvius.payih17.payih17_apd_id = obvius.paydh.paydh_apd_id "
                    + "WHERE (obvius.payih17.payih17_ce2 LIKE ?) AND (obvius.payih17.payih17_due_dt >= ?)  "
                    + "AND (obvius.payih17.payih17_st = '4')  "
                    + "AND (obvius.payih17.payih17_apd_tp <> 'APD002') "
                    + filtros + "";
            // ORDER BY is appended after filtros so it stays at the end of the statement.
            select += " ORDER BY data";

            // indice counts bound placeholders, and each optional argument advances it only when
            // its filter was appended. Example: cc "123", dataInicial set and the rest null bind 1
            // to the fixed pattern, 2 to the fixed due-date bound, 3 to "123%" and 4 to
            // dataInicial.
            int indice = 0;
            pstmt = con.prepareStatement(select);
            indice++;
            pstmt.setString(indice, "20320%");
            indice++;
            pstmt.setInt(indice, 20071001);
            if (cc != null && !cc.isEmpty()) {
                indice++;
                // A trailing % is added here, so this method expects a plain prefix, while most
                // other methods bind cc unchanged.
                pstmt.setString(indice, cc + "%");
            }
            if (dataInicial != null) {
                indice++;
                pstmt.setInt(indice, dataInicial);
            }
            if (dataFinal != null) {
                indice++;
                pstmt.setInt(indice, dataFinal);
            }
            if (descricao != null && !descricao.isEmpty()) {
                indice++;
                // The description is wrapped in % on both sides, so it matches anywhere in
                // payih_dsc.
                pstmt.setString(indice, "%" + descricao + "%");
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                String id = rs.getString("id");
                String idalt = rs.getString("id_alt");
                if (id != null && !id.trim().isEmpty()) {
                    c.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    c.setId(idalt);
                } else {
                    c.setId("");
                }
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                // The date text goes straight to Data.converteNumeroParaData without the
                // fixed-date substitution. Any exception from it is caught below and ends the loop
                // with a partial list.
                c.setData(Data.converteNumeroParaData(rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                c.setRecibo(rs.getString("recibo"));
                if (rs.getString("evento").equals("BJE011")) {
                    c.setValor(c.getValor().
                            multiply(BigDecimal.valueOf(-1)));
                }
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * UNION of two sources for commitments with status '4' and type other than 'APD002'. The first
     * is rfp11a lines linked through rfp11, with paydh user fields. The second is commitments with
     * an rcp01 source document. Both halves get the same optional filters on payih_ce2,
     * payih_pay_dt and payih_dsc. Because it is UNION and not UNION ALL, identical rows are
     * returned once.
     */
    public List<Compromisso> obterCompromissosPorFiltross(String descricao, String cc,
            Integer dataInicial, Integer dataFinal) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        String filtros = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // filtros is inserted into both halves of the statement, so every placeholder it holds
            // appears twice.
            if (cc != null && !cc.isEmpty()) {
                filtros += "AND (payih.payih_ce2 LIKE ? ) ";
            }
            if (dataInicial != null) {
                // These date filters test payih_pay_dt, whereas obterCompromissosPorFiltros
                // filters on payih17_due_dt.
                filtros += "AND (payih.payih_pay_dt >= ?) ";
            }
            if (dataFinal != null) {
                filtros += "AND (payih.payih_pay_dt <= ?) ";
            }
            if (descricao != null && !descricao.isEmpty()) {
                filtros += "AND payih.payih_dsc LIKE ? ";
            }
            // In the first half Descricao is the rfp11a line text and DESCRICAO_2 the payih header
            // text. The second half puts the header text in Descricao, ' ' in DESCRICAO_2, 0 in
            // VALOR_2 and '' in imposto. "INNER JOIN rfp11a INNER JOIN rfp11 ON ... ON ..." joins
            // the two rfp11 tables first and then joins that pair to payih.
            select = new StringBuilder().append("SELECT DISTINCT paydh.paydh_usr_fld_1 AS CodigoItem, entdf.entdf_dsc AS NomeFornecedor, rfp11a.rfp11a_ln_dsc AS Descricao, payih.payih_dsc AS DESCRICAO_2, paydh.paydh_usr_fld_2 AS NumeroContrato, payih.payih_pay_dt AS Data, rfp11a.rfp11a_ln_amt AS Valor, payih.payih_apd_amt AS VALOR_2, paydh.paydh_usr_fld_3 AS NumeroClienteConnect, payih.payih_ref_tp AS Tipo, payih.payih_ref_id AS Numero, payih.payih_ce2 AS CC2, entdf.entdf_id AS codigo, rfp11a.rfp11a_adj_id AS imposto, rfp11a.rfp11a_seq AS seq_linha, payih.payih_apd_id AS pay_id, payih.payih_apd_tp as apd_tp FROM entdf INNER JOIN payih ON entdf.entdf_id = payih.payih_ent_id INNER JOIN paydh ON payih.payih_apd_tp = paydh.paydh_apd_tp AND payih.payih_apd_id = paydh.paydh_apd_id INNER JOIN rfp11a INNER JOIN rfp11 ON rfp11a.rfp11a_id = rfp11.rfp11_id AND rfp11a.rfp11a_cl = rfp11.rfp11_cl ON payih.payih_apd_id = rfp11.rfp11_apd_id AND payih.payih_apd_tp = rfp11.rfp11_apd_tp WHERE (payih.payih_apd_tp <> 'APD002') AND (payih.payih_st = '4') ").
                    append(filtros).
                    append("UNION ").
                    append("SELECT distinct rcp01.rcp01_uf4 AS CodigoItem, entdf.entdf_dsc AS NomeFornecedor, payih.payih_dsc AS Descricao, ' ' AS DESCRICAO_2, ").
                    append("' ' AS NumeroContrato, payih.payih_pay_dt AS Data, payih.payih_apd_amt AS Valor, 0 AS VALOR_2, rcp01.rcp01_uf5 AS NumeroClienteConnect, ").
                    append("rcp01.rcp01_ref_tp AS Tipo, rcp01.rcp01_ref_id AS Numero, payih.payih_ce2 AS CC2 , entdf.entdf_id AS codigo, '' AS imposto,").
                    append("0 AS seq_linha, payih.payih_apd_id AS pay_id, payih.payih_apd_tp as apd_tp ").
                    append("FROM ").
                    append("payih INNER JOIN rcp01 ON payih.payih_src_doc_tp = rcp01.rcp01_cl AND payih.payih_src_doc_id = rcp01.rcp01_id ").
                    append("INNER JOIN entdf ON payih.payih_ent_id = entdf.entdf_id ").
                    append("WHERE ").
                    append("(payih.payih_apd_tp <> 'APD002') AND (payih.payih_st = '4') ").
                    append(filtros).
                    append("ORDER BY payih.payih_pay_dt").toString();

            // The first binding block fills the first half's filters and the second block repeats
            // them for the second half. Example: cc "12" and dataFinal set, the rest null, bind 1
            // to "12%", 2 to dataFinal, 3 to "12%" and 4 to dataFinal.
            int indice = 0;
            pstmt = con.prepareStatement(select);
            if (cc != null && !cc.isEmpty()) {
                indice++;
                pstmt.setString(indice, cc + "%");
                pstmt.setString(indice, cc + "%");
            }
            if (dataInicial != null) {
                indice++;
                pstmt.setInt(indice, dataInicial);
            }
            if (dataFinal != null) {
                indice++;
                pstmt.setInt(indice, dataFinal);
            }
            if (descricao != null && !descricao.isEmpty()) {
                indice++;
                pstmt.setString(indice, "%" + descricao + "%");
            }
            if (cc != null && !cc.isEmpty()) {
                indice++;
                pstmt.setString(indice, cc + "%");
                pstmt.setString(indice, cc + "%");
            }
            if (dataInicial != null) {
                indice++;
                pstmt.setInt(indice, dataInicial);
            }
            if (dataFinal != null) {
                indice++;
                pstmt.setInt(indice, dataFinal);
            }
            if (descricao != null && !descricao.isEmpty()) {
                indice++;
                pstmt.setString(indice, "%" + descricao + "%");
            }

            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setId(rs.getString("CodigoItem"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                // When the rfp11a line has no text, the description falls back to DESCRICAO_2,
                // which holds the header text in the first half.
                if (rs.getString("Descricao") != null) {
                    c.setDescricao(rs.getString("Descricao"));
                } else {
                    c.setDescricao(rs.getString("DESCRICAO_2"));
                }

                c.setNumeroContrato(rs.getString("NumeroContrato"));
                c.setData(Data.converteNumeroParaData(rs.getString("Data")));
                // getDouble returns 0 for NULL, so a missing or zero line amount falls back to
                // VALOR_2, the header amount. In the second half VALOR_2 is 0, so a zero Valor
                // there stays 0.
                if (rs.getDouble("Valor") != 0) {
                    c.setValor(rs.getBigDecimal("valor").
                            divide(BigDecimal.valueOf(100d)));
                } else {
                    c.setValor(rs.getBigDecimal("valor_2").
                            divide(BigDecimal.valueOf(100d)));
                }

                c.setNumeroClienteConnect(rs.getString("NumeroClienteConnect"));
                c.setTipo(rs.getString("Tipo"));
                c.setNumero(rs.getString("Numero"));
                c.setCentroCusto(rs.getString("CC2"));
                c.setCodigoFornecedor(rs.getString("codigo"));
                c.setImposto(rs.getString("imposto"));
                // RPA rows whose imposto is blank take VALOR_2 even when a line amount exists.
                // imposto is '' on every second-half row, where VALOR_2 is 0, so an RPA row from
                // that half ends with an amount of 0.
                if (c.getImposto().trim().equals("") && c.getTipo().trim().equals("RPA")) {
                    c.setValor(rs.getBigDecimal("valor_2").
                            divide(BigDecimal.valueOf(100d)));
                }
                c.setSeqLinha(rs.getString("seq_linha"));
                c.setApdId(rs.getString("pay_id"));
                c.setApdTp(rs.getString("apd_tp"));
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Lists bank transaction lines of one fixed account, with bank, branch and account given as
     * literals in the query. Lines must have status 3, event 'BJE073' or 'BJE003', and an
     * accounting date strictly after data. They are returned oldest first.
     */
    public List<Compromisso> obterDespesasBancariasPorData(int data) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select = "SELECT bnkltt.bnkltt_dsc AS descricao, "
                    + "bnkltt.bnkltt_ce2 AS centroCusto, "
                    + "bnkltt.bnkltt_acc_dt AS data, "
                    + "bnkltt.bnkltt_doc_tp AS apdTp, "
                    + "bnkltt.bnkltt_doc_id AS apdId, "
                    + "bnkltt.bnkltt_seq AS seq_linha, "
                    + "bnkltt.bnkltt_trns_amt AS valor, "
                    + "bnkltt.bnkltt_evt_id AS evento "
                    + "FROM bnklt INNER JOIN "
                    + "bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco "
                    + "AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp "
                    + "AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id "
                    + "WHERE (bnklt.bnklt_bnk = '237') "
                    + "AND (bnklt.bnklt_brn = '3573') "
                    + "AND (bnklt.bnklt_acc_nb = '3.415-0') "
                    + "AND (bnklt.bnklt_st = 3) "
                    + "AND  (bnkltt.bnkltt_evt_id IN ('BJE073', 'BJE003')) "
                    + "AND (bnkltt.bnkltt_acc_dt > ?) "
                    + "ORDER BY data ";

            pstmt = con.prepareStatement(select);
            // The comparison is strict, so a line whose accounting date equals data is not
            // returned.
            pstmt.setInt(1, data);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setDescricao(rs.getString("descricao"));
                c.setCentroCusto(rs.getString("centroCusto"));
                c.setData(Data.converteNumeroParaData(rs.getString("data")));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                c.setSeqLinha(rs.getString("seq_linha"));
                // bnkltt_trns_amt is converted from hundredths and keeps its sign.
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Fetches one transaction line of the same fixed account by line sequence, document type and
     * document id. It returns null when nothing matches or when any exception occurs.
     */
    public Compromisso obterDespesaBancariasPorTipoIdSeqLinha(String tipo, String id, String seqLinha) {
        Compromisso compromisso = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select = "SELECT bnkltt.bnkltt_dsc AS descricao, "
                    + "bnkltt.bnkltt_ce2 AS centroCusto, "
                    + "bnkltt.bnkltt_acc_dt AS data, "
                    + "bnkltt.bnkltt_doc_tp AS apdTp, "
                    + "bnkltt.bnkltt_doc_id AS apdId, "
                    + "bnkltt.bnkltt_seq AS seq_linha, "
                    + "bnkltt.bnkltt_trns_amt AS valor, "
                    + "bnkltt.bnkltt_evt_id AS evento "
                    + "FROM bnklt INNER JOIN "
                    + "bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco "
                    + "AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp "
                    + "AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id "
                    + "WHERE (bnklt.bnklt_bnk = '237') "
                    + "AND (bnklt.bnklt_brn = '3573') "
                    + "AND (bnklt.bnklt_acc_nb = '3.415-0') "
                    + "AND (bnklt.bnklt_st = 3) "
                    + "AND  (bnkltt.bnkltt_evt_id IN ('BJE073', 'BJE003')) "
                    + "AND (bnkltt.bnkltt_seq = ?) "
                    + "AND (bnkltt.bnkltt_doc_tp = ?) "
                    + "AND (bnkltt.bnkltt_doc_id = ?) "
                    + "ORDER BY data ";

            pstmt = con.prepareStatement(select);
            // The binding follows the WHERE order (sequence, type, id), not the parameter order
            // (tipo, id, seqLinha).
            pstmt.setString(1, seqLinha);
            pstmt.setString(2, tipo);
            pstmt.setString(3, id);
            rs = pstmt.executeQuery();
            // Only the first row is read. When several rows match, the ORDER BY on data picks the
            // earliest.
            if (rs.next()) {
                compromisso = new Compromisso();
                compromisso.setDescricao(rs.getString("descricao"));
                compromisso.setCentroCusto(rs.getString("centroCusto"));
                compromisso.setData(Data.converteNumeroParaData(rs.getString("data")));
                compromisso.setApdId(rs.getString("apdId"));
                compromisso.setApdTp(rs.getString("apdTp"));
                compromisso.setSeqLinha(rs.getString("seq_linha"));
                compromisso.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return compromisso;
        } catch (Exception ex) {
            ex.printStackTrace();
            return compromisso;
        } finally {
            close(rs, pstmt, con);
        }
        return compromisso;
    }

    /**
     * Same two-source UNION as obterCompromissosPorFiltross, but the filters are fixed and
     * required: payih_ce2 LIKE cc and payih_pay_dt >= data in each half. There is no description
     * filter.
     */
    @Deprecated
    public List<Compromisso> obterCompromissosPorCCData(String cc, int data) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            select = "SELECT DISTINCT paydh.paydh_usr_fld_1 AS CodigoItem,"
                    + " entdf.entdf_dsc AS NomeFornecedor,"
                    + " rfp11a.rfp11a_ln_dsc AS Descricao,"
                    + " payih.payih_dsc AS DESCRICAO_2,"
                    + " paydh.paydh_usr_fld_2 AS NumeroContrato,"
                    + " payih.payih_pay_dt AS Data,"
                    + " rfp11a.rfp11a_ln_amt AS Valor,"
                    + " payih.payih_apd_amt AS VALOR_2,"
                    + " paydh.paydh_usr_fld_3 AS NumeroClienteConnect,"
                    + " payih.payih_ref_tp AS Tipo,"
                    + " payih.payih_ref_id AS Numero,"
                    + " payih.payih_ce2 AS CC2,"
                    + " entdf.entdf_id AS codigo,"
                    + " rfp11a.rfp11a_adj_id AS imposto,"
                    + " rfp11a.rfp11a_seq AS seq_linha,"
                    + " payih.payih_apd_id AS pay_id,"
                    + " payih.payih_apd_tp as apd_tp "
                    + "FROM entdf INNER JOIN payih ON entdf.entdf_id = payih.payih_ent_id "
                    + "INNER JOIN paydh ON payih.payih_apd_tp = paydh.paydh_apd_tp "
                    + "AND payih.payih_apd_id = paydh.paydh_apd_id "
                    + "INNER JOIN rfp11a INNER JOIN rfp11 "
                    + "ON rfp11a.rfp11a_id = rfp11.rfp11_id AND rfp11a.rfp11a_cl = rfp11.rfp11_cl "
                    + "ON payih.payih_apd_id = rfp11.rfp11_apd_id AND payih.payih_apd_tp = rfp11.rfp11_apd_tp "
                    + "WHERE(payih.payih_ce2 LIKE ? ) AND (payih.payih_st = '4') AND (payih.payih_pay_dt >= ?) "
                    + " AND (payih.payih_apd_tp <> 'APD002') "
                    + "UNION "
                    + "SELECT distinct rcp01.rcp01_uf4 AS CodigoItem,"
                    + " entdf.entdf_dsc AS NomeFornecedor,"
                    + " payih.payih_dsc AS Descricao,"
                    + " ' ' AS DESCRICAO_2,"
                    + " ' ' AS NumeroContrato,"
                    + " payih.payih_pay_dt AS Data,"
                    + " payih.payih_apd_amt AS Valor,"
                    + " 0 AS VALOR_2,"
                    + " rcp01.rcp01_uf5 AS NumeroClienteConnect,"
                    + " rcp01.rcp01_ref_tp AS Tipo,"
                    + " rcp01.rcp01_ref_id AS Numero,"
                    + " payih.payih_ce2 AS CC2 ,"
                    + " entdf.entdf_id AS codigo,"
                    + " '' AS imposto,"
                    + "0 AS seq_linha,"
                    + " payih.payih_apd_id AS pay_id,"
                    + " payih.payih_apd_tp as apd_tp "
                    + "FROM payih INNER JOIN rcp01 ON payih.payih_src_doc_tp = rcp01.rcp01_cl AND payih.payih_src_doc_id = rcp01.rcp01_id "
                    + "INNER JOIN entdf ON payih.payih_ent_id = entdf.entdf_id "
                    + "WHERE (payih.payih_ce2 LIKE ? ) AND (payih.payih_st = '4') AND (payih.payih_pay_dt >= ?) "
                    + " AND (payih.payih_apd_tp <> 'APD002') "
                    + "ORDER BY payih.payih_pay_dt";

            pstmt = con.prepareStatement(select);
            // cc is bound unchanged, so the caller supplies any wildcard. There are four
            // placeholders, cc and data for each half in text order.
            pstmt.setString(1, cc);
            pstmt.setInt(2, data);
            pstmt.setString(3, cc);
            pstmt.setInt(4, data);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setId(rs.getString("CodigoItem"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                // When the rfp11a line has no text, the header description from DESCRICAO_2 is
                // used.
                if (rs.getString("Descricao") != null) {
                    c.setDescricao(rs.getString("Descricao"));
                } else {
                    c.setDescricao(rs.getString("DESCRICAO_2"));
                }

                c.setNumeroContrato(rs.getString("NumeroContrato"));
                c.setData(Data.converteNumeroParaData(rs.getString("Data")));
                // A NULL or zero line amount reads as 0 here and falls back to VALOR_2.
                // Second-half rows carry 0 there.
                if (rs.getDouble("Valor") != 0) {
                    c.setValor(rs.getBigDecimal("valor").
                            divide(BigDecimal.valueOf(100d)));
                } else {
                    c.setValor(rs.getBigDecimal("valor_2").
                            divide(BigDecimal.valueOf(100d)));
                }

                c.setNumeroClienteConnect(rs.getString("NumeroClienteConnect"));
                c.setTipo(rs.getString("Tipo"));
                c.setNumero(rs.getString("Numero"));
                c.setCentroCusto(rs.getString("CC2"));
                c.setCodigoFornecedor(rs.getString("codigo"));
                c.setImposto(rs.getString("imposto"));
                // RPA rows with a blank imposto take VALOR_2, which is 0 for rows of the second
                // half.
                if (c.getImposto().trim().equals("") && c.getTipo().trim().equals("RPA")) {
                    c.setValor(rs.getBigDecimal("valor_2").
                            divide(BigDecimal.valueOf(100d)));
                }
                c.setSeqLinha(rs.getString("seq_linha"));
                c.setApdId(rs.getString("pay_id"));
                c.setApdTp(rs.getString("apd_tp"));
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }

    /**
     * Reads the status '4' commitment for an apd type and id, with the rcp01 alternative id. It
     * returns null when nothing matches or on any exception.
     */
    public Compromisso obterCompromissosPorTipoId(String tipo, String id) {
        Compromisso c = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // The LEFT OUTER JOIN to rcp01 only supplies id_alt. A commitment without an rcp01
            // source row is still returned.
            select = "SELECT obvius.payih.payih_uf1 AS id, "
                    + "obvius.rcp01.rcp01_uf4 AS id_alt, "
                    + "obvius.payih.payih_dsc AS descricao, "
                    + "obvius.payih.payih_uf2 AS numeroContrato, "
                    + "obvius.payih.payih_uf3 AS numeroClienteConnect, "
                    + "obvius.payih17.payih17_ce2 AS centroCusto, "
                    + "obvius.payih.payih_pay_dt AS data, "
                    + "obvius.payih17.payih17_apd_tp AS apdTp, "
                    + "obvius.payih17.payih17_apd_id AS apdId, "
                    + "obvius.payih17.payih17_dsc AS nomeFornecedor,  "
                    + "obvius.payih17.payih17_ent_id AS codigoFornecedor, "
                    + "obvius.payih17.payih17_ref_doc_tp AS tipo, "
                    + "obvius.payih17.payih17_apd_amt AS valor,  "
                    + "'BJEXXX' AS evento, "
                    + "obvius.payih17.payih17_ref_doc_tp + ' ' + obvius.payih17.payih17_ref_doc_id AS recibo "
                    + "FROM obvius.payih INNER JOIN "
                    + "obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND "
                    + "obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND  "
                    + "obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND "
                    + "obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND  "
                    + "obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND "
                    + "obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND  "
                    + "obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + "LEFT OUTER JOIN obvius.rcp01  "
                    + "ON obvius.rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp  "
                    + "AND obvius.rcp01.rcp01_id = obvius.payih.payih_src_doc_id "
                    + "WHERE (payih17.payih17_apd_tp = ?) AND (payih17_apd_id = ?) "
                    + "AND (obvius.payih17.payih17_st = '4')"
                    + "ORDER BY data";
            pstmt = con.prepareStatement(select);
            // tipo is matched against payih17_apd_tp and id against payih17_apd_id, in that order.
            pstmt.setString(1, tipo);
            pstmt.setString(2, id);
            rs = pstmt.executeQuery();
            // Only the first row is used. For a document with several installments, the ORDER BY
            // on data makes the earliest pay date win.
            if (rs.next()) {
                c = new Compromisso();
                String idAux = rs.getString("id");
                String idalt = rs.getString("id_alt");
                // The id falls back from payih_uf1 to rcp01_uf4 and then to an empty string, as in
                // the list readers.
                if (idAux != null && !idAux.trim().isEmpty()) {
                    c.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    c.setId(idalt);
                } else {
                    c.setId("");
                }
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                c.setData(Data.converteNumeroParaData(rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                c.setRecibo(rs.getString("recibo"));
                if (rs.getString("evento").equals("BJE011")) {
                    c.setValor(rs.getBigDecimal("valor").
                            multiply(BigDecimal.valueOf(-1)));
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return c;
        } catch (Exception ex) {
            ex.printStackTrace();
            return c;
        } finally {
            close(rs, pstmt, con);
        }
        return c;
    }

    /**
     * Lists paid lines for a cost-centre pattern whose payment batch came from the given bank and
     * branch but from an account other than conta. When data is given it sets a minimum payment
     * date. SQLException and exceptions from the date conversions reach the caller, and resources
     * are still closed.
     */
    public Collection<CompromissoTrilha> obterCompromissosPorCentroCustoPagosPorOutraConta(
            String cc, String banco, String agencia, String conta, Integer data) throws ParseException, SQLException {
        Collection<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Implicit joins link entdf to entsid (only entsid_seq 3, whose entsid_doc becomes
            // documento_do_favorecido), entsid to payih by entity and site, payih to pprpdl by apd
            // type and id, and pprpd to pprpdl by process and payment keys. valor_pagamento is
            // divided by 100.0 in SQL, so Java stores it unchanged. DISTINCT collapses duplicate
            // rows from this join.
            select = "select distinct "
                    + " obvius.entdf.entdf_dsc as nome_do_favorecido "
                    + ",obvius.entsid.entsid_doc as documento_do_favorecido "
                    + ",obvius.pprpdl.pprpdl_ref_tp as tipo_documento "
                    + ",obvius.pprpdl.pprpdl_ref_id as numero_documento "
                    + ",obvius.payih.payih_ing_dt as data_documento "
                    + ",obvius.pprpdl.pprpdl_pay_id as numero_bordero "
                    + ",obvius.pprpdl.pprpdl_chq_nb as numero_cheque "
                    + ",obvius.pprpdl.pprpdl_pay_dt as data_pagamento "
                    + ",(obvius.pprpdl.pprpdl_pay_amt / 100.0) as valor_pagamento "
                    + ",obvius.pprpdl.pprpdl_apd_id as idPagamento"
                    + ",obvius.pprpdl.pprpdl_apd_tp as tipoPagamento"
                    + ",obvius.pprpdl.pprpdl_apd_insm as seq_linha "
                    + ",obvius.payih.payih_ce2 as centro_custo "
                    + ",obvius.payih.payih_dsc as descricao "
                    + ",obvius.payih.payih_usr_dsc2 as processo "
                    + "from"
                    + " obvius.entdf,"
                    + " obvius.entsid,"
                    + " obvius.payih,"
                    + " obvius.pprpd,"
                    + " obvius.pprpdl "
                    + "where "
                    + "    obvius.entdf.entdf_id = obvius.entsid.entsid_ent_id "
                    + "and obvius.entsid.entsid_ent_id = obvius.payih.payih_ent_id "
                    + "and obvius.entsid.entsid_site = obvius.payih.payih_ent_site "
                    + "and obvius.payih.payih_apd_tp = obvius.pprpdl.pprpdl_apd_tp "
                    + "and obvius.payih.payih_apd_id = obvius.pprpdl.pprpdl_apd_id "
                    + "and obvius.pprpd.pprpd_prc_tp = obvius.pprpdl.pprpdl_prc_tp "
                    + "and obvius.pprpd.pprpd_prc_id = obvius.pprpdl.pprpdl_prc_id "
                    + "and obvius.pprpd.pprpd_pay_tp = obvius.pprpdl.pprpdl_pay_tp "
                    + "and obvius.pprpd.pprpd_pay_id = obvius.pprpdl.pprpdl_pay_id "
                    + "and obvius.entsid.entsid_seq = 3 "
                    + "and obvius.payih.payih_st = '4' "
                    + "and obvius.pprpd.pprpd_st = '3' "
                    + "and obvius.pprpdl.pprpdl_st = '3' "
                    + "and obvius.pprpd.pprpd_prc_tp = 'PRC001'"
                    + "and obvius.pprpd.pprpd_pay_tp = 'PMT001' "
                    + "and obvius.pprpdl.pprpdl_opr_id = '003001' "
                    + "and obvius.payih.payih_ce2 like ?  "
                    + "and obvius.pprpd.pprpd_co_bnk = ?  "
                    + "and obvius.pprpd.pprpd_co_brn = ?  "
                    + "and obvius.pprpd.pprpd_co_acc_nb <> ? "
                    + (data == null ? "" : "and obvius.pprpdl.pprpdl_pay_dt >= ?");
            // The date clause and its fifth placeholder exist only when data is non-null, and the
            // binding below follows the same condition.
            pstmt = con.prepareStatement(select);
            pstmt.setString(1, cc);
            pstmt.setString(2, banco);
            pstmt.setString(3, agencia);
            pstmt.setString(4, conta);
            if (data != null) {
                pstmt.setInt(5, data);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoTrilha ct = new CompromissoTrilha();
                ct.setNomeFavorecido(rs.getString("nome_do_favorecido"));
                ct.setDocumentoFavorecido(rs.getString("documento_do_favorecido"));
                ct.setTipoDocumento(rs.getString("tipo_documento"));
                ct.setNumero(rs.getString("numero_documento"));
                // data_documento comes from payih_ing_dt and data_pagamento from pprpdl_pay_dt.
                // Both go through Data.converteNumeroParaData, and anything it throws propagates.
                ct.setData(Data.converteNumeroParaData(rs.getString("data_documento")));
                ct.setNumeroBordero(rs.getString("numero_bordero"));
                ct.setNumeroCheque(rs.getString("numero_cheque"));
                ct.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_pagamento")));
                ct.setValor(rs.getBigDecimal("valor_pagamento"));
                ct.setApdId(rs.getString("idPagamento"));
                ct.setApdTp(rs.getString("tipoPagamento"));
                ct.setSeqLinha(rs.getString("seq_linha"));
                ct.setCentroCusto(rs.getString("centro_custo"));
                ct.setDescricao(rs.getString("descricao"));
                ct.setProcesso(rs.getString("processo"));
                retorno.add(ct);
            }
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Same paid-line query as obterCompromissosPorCentroCustoPagosPorOutraConta without the bank,
     * branch and account filters. The optional minimum payment date and the exception behaviour
     * are the same.
     */
    public Collection<CompromissoTrilha> obterCompromissosPorCentroCusto(String cc, Integer data)
            throws ParseException, SQLException {
        Collection<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select = "select distinct "
                    + " obvius.entdf.entdf_dsc as nome_do_favorecido "
                    + ",obvius.entsid.entsid_doc as documento_do_favorecido "
                    + ",obvius.pprpdl.pprpdl_ref_tp as tipo_documento "
                    + ",obvius.pprpdl.pprpdl_ref_id as numero_documento "
                    + ",obvius.payih.payih_ing_dt as data_documento "
                    + ",obvius.pprpdl.pprpdl_pay_id as numero_bordero "
                    + ",obvius.pprpdl.pprpdl_chq_nb as numero_cheque "
                    + ",obvius.pprpdl.pprpdl_pay_dt as data_pagamento "
                    + ",(obvius.pprpdl.pprpdl_pay_amt / 100.0) as valor_pagamento "
                    + ",obvius.pprpdl.pprpdl_apd_id as idPagamento"
                    + ",obvius.pprpdl.pprpdl_apd_tp as tipoPagamento"
                    + ",obvius.pprpdl.pprpdl_apd_insm as seq_linha "
                    + ",obvius.payih.payih_ce2 as centro_custo "
                    + ",obvius.payih.payih_dsc as descricao "
                    + ",obvius.payih.payih_usr_dsc2 as processo "
                    + "from"
                    + " obvius.entdf,"
                    + " obvius.entsid,"
                    + " obvius.payih,"
                    + " obvius.pprpd,"
                    + " obvius.pprpdl "
                    + "where "
                    + "    obvius.entdf.entdf_id = obvius.entsid.entsid_ent_id "
                    + "and obvius.entsid.entsid_ent_id = obvius.payih.payih_ent_id "
                    + "and obvius.entsid.entsid_site = obvius.payih.payih_ent_site "
                    + "and obvius.payih.payih_apd_tp = obvius.pprpdl.pprpdl_apd_tp "
                    + "and obvius.payih.payih_apd_id = obvius.pprpdl.pprpdl_apd_id "
                    + "and obvius.pprpd.pprpd_prc_tp = obvius.pprpdl.pprpdl_prc_tp "
                    + "and obvius.pprpd.pprpd_prc_id = obvius.pprpdl.pprpdl_prc_id "
                    + "and obvius.pprpd.pprpd_pay_tp = obvius.pprpdl.pprpdl_pay_tp "
                    + "and obvius.pprpd.pprpd_pay_id = obvius.pprpdl.pprpdl_pay_id "
                    + "and obvius.entsid.entsid_seq = 3 "
                    + "and obvius.payih.payih_st = '4' "
                    + "and obvius.pprpd.pprpd_st = '3' "
                    + "and obvius.pprpdl.pprpdl_st = '3' "
                    + "and obvius.pprpd.pprpd_prc_tp = 'PRC001'"
                    + "and obvius.pprpd.pprpd_pay_tp = 'PMT001' "
                    + "and obvius.pprpdl.pprpdl_opr_id = '003001' "
                    + "and obvius.payih.payih_ce2 like ? "
                    + (data == null ? "" : "and obvius.pprpdl.pprpdl_pay_dt >= ?");
            // When data is null there is only one placeholder. Otherwise the date is the second.
            pstmt = con.prepareStatement(select);
            pstmt.setString(1, cc);
            if (data != null) {
                pstmt.setInt(2, data);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoTrilha ct = new CompromissoTrilha();
                ct.setNomeFavorecido(rs.getString("nome_do_favorecido"));
                ct.setDocumentoFavorecido(rs.getString("documento_do_favorecido"));
                ct.setTipoDocumento(rs.getString("tipo_documento"));
                ct.setNumero(rs.getString("numero_documento"));
                ct.setData(Data.converteNumeroParaData(rs.getString("data_documento")));
                ct.setNumeroBordero(rs.getString("numero_bordero"));
                ct.setNumeroCheque(rs.getString("numero_cheque"));
                ct.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_pagamento")));
                ct.setValor(rs.getBigDecimal("valor_pagamento"));
                ct.setApdId(rs.getString("idPagamento"));
                ct.setApdTp(rs.getString("tipoPagamento"));
                ct.setSeqLinha(rs.getString("seq_linha"));
                ct.setCentroCusto(rs.getString("centro_custo"));
                ct.setDescricao(rs.getString("descricao"));
                ct.setProcesso(rs.getString("processo"));
                retorno.add(ct);
            }
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Paid lines for a cost-centre pattern and a LIKE pattern on pprpdl_ref_tp, with no date
     * filter. Rows are ordered by payment date, apd id, apd type and installment. Exceptions reach
     * the caller.
     */
    public Collection<CompromissoTrilha> obterCompromissosPorCentroCustoTipoDocumento(String cc,
            String tipoDocumento) throws SQLException, ParseException {
        Collection<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
        // The SQL text is assembled piece by piece. Each fragment ends with a space so that the
        // clauses stay separated.
        StringBuffer select = new StringBuffer();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select.append("select distinct ");
            select.append(" obvius.entdf.entdf_dsc as nome_do_favorecido ");
            select.append(",obvius.entsid.entsid_doc as documento_do_favorecido ");
            select.append(",obvius.pprpdl.pprpdl_ref_tp as tipo_documento ");
            select.append(",obvius.pprpdl.pprpdl_ref_id as numero_documento ");
            select.append(",obvius.payih.payih_ing_dt as data_documento ");
            select.append(",obvius.pprpdl.pprpdl_pay_id as numero_bordero ");
            select.append(",obvius.pprpdl.pprpdl_chq_nb as numero_cheque ");
            select.append(",obvius.pprpdl.pprpdl_pay_dt as data_pagamento ");
            select.append(",(obvius.pprpdl.pprpdl_pay_amt / 100.0) as valor_pagamento ");
            select.append(",obvius.pprpdl.pprpdl_apd_id as idPagamento ");
            select.append(",obvius.pprpdl.pprpdl_apd_tp as tipoPagamento ");
            select.append(",obvius.pprpdl.pprpdl_apd_insm as seq_linha ");
            select.append(",obvius.payih.payih_ce2 as centro_custo ");
            select.append(",obvius.payih.payih_dsc as descricao ");
            select.append(",obvius.payih.payih_usr_dsc2 as processo ");
            select.append("from obvius.entdf, obvius.entsid, obvius.payih, obvius.pprpd, obvius.pprpdl ");
            select.append("where     obvius.entdf.entdf_id = obvius.entsid.entsid_ent_id ");
            select.append("and obvius.entsid.entsid_ent_id = obvius.payih.payih_ent_id ");
            select.append("and obvius.entsid.entsid_site = obvius.payih.payih_ent_site ");
            select.append("and obvius.payih.payih_apd_tp = obvius.pprpdl.pprpdl_apd_tp ");
            select.append("and obvius.payih.payih_apd_id = obvius.pprpdl.pprpdl_apd_id ");
            select.append("and obvius.pprpd.pprpd_prc_tp = obvius.pprpdl.pprpdl_prc_tp ");
            select.append("and obvius.pprpd.pprpd_prc_id = obvius.pprpdl.pprpdl_prc_id ");
            select.append("and obvius.pprpd.pprpd_pay_tp = obvius.pprpdl.pprpdl_pay_tp ");
            select.append("and obvius.pprpd.pprpd_pay_id = obvius.pprpdl.pprpdl_pay_id ");
            select.append("and obvius.entsid.entsid_seq = 3 ");
            select.append("and obvius.payih.payih_st = '4' ");
            select.append("and obvius.pprpd.pprpd_st = '3' ");
            select.append("and obvius.pprpdl.pprpdl_st = '3' ");
            select.append("and obvius.pprpd.pprpd_prc_tp = 'PRC001' ");
            select.append("and obvius.pprpd.pprpd_pay_tp = 'PMT001' ");
            select.append("and obvius.pprpdl.pprpdl_opr_id = '003001' ");
            select.append("and obvius.payih.payih_ce2 like ? ");
            select.append("and obvius.pprpdl.pprpdl_ref_tp like ? ");
            select.append("ORDER By obvius.pprpdl.pprpdl_pay_dt, ");
            select.append("obvius.pprpdl.pprpdl_apd_id, ");
            select.append("obvius.pprpdl.pprpdl_apd_tp, ");
            select.append("obvius.pprpdl.pprpdl_apd_insm ");
            pstmt = con.prepareStatement(select.toString());
            pstmt.setString(1, cc);
            // tipoDocumento is a LIKE pattern used as passed, so an exact type matches only itself
            // unless the caller adds wildcards.
            pstmt.setString(2, tipoDocumento);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoTrilha ct = new CompromissoTrilha();
                ct.setNomeFavorecido(rs.getString("nome_do_favorecido"));
                ct.setDocumentoFavorecido(rs.getString("documento_do_favorecido"));
                ct.setTipoDocumento(rs.getString("tipo_documento"));
                ct.setNumero(rs.getString("numero_documento"));
                ct.setData(Data.converteNumeroParaData(rs.getString("data_documento")));
                ct.setNumeroBordero(rs.getString("numero_bordero"));
                ct.setNumeroCheque(rs.getString("numero_cheque"));
                ct.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_pagamento")));
                ct.setValor(rs.getBigDecimal("valor_pagamento"));
                ct.setApdId(rs.getString("idPagamento"));
                ct.setApdTp(rs.getString("tipoPagamento"));
                ct.setSeqLinha(rs.getString("seq_linha"));
                ct.setCentroCusto(rs.getString("centro_custo"));
                ct.setDescricao(rs.getString("descricao"));
                ct.setProcesso(rs.getString("processo"));
                retorno.add(ct);
            }
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Same join as the paid-line readers, but with payih_st '1' and pprpdl_st '4' instead of '4'
     * and '3', and an inclusive payment-date range. Exceptions reach the caller.
     */
    public Collection<CompromissoTrilha> obterCompromissosEstornadoPorCentroCusto(String cc,
            Integer data, Integer dataFim) throws ParseException, SQLException {
        Collection<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer select = new StringBuffer();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select.append("select distinct ");
            select.append(" obvius.entdf.entdf_dsc as nome_do_favorecido ");
            select.append(",obvius.entsid.entsid_doc as documento_do_favorecido ");
            select.append(",obvius.pprpdl.pprpdl_ref_tp as tipo_documento ");
            select.append(",obvius.pprpdl.pprpdl_ref_id as numero_documento ");
            select.append(",obvius.payih.payih_ing_dt as data_documento ");
            select.append(",obvius.pprpdl.pprpdl_pay_id as numero_bordero ");
            select.append(",obvius.pprpdl.pprpdl_chq_nb as numero_cheque ");
            select.append(",obvius.pprpdl.pprpdl_pay_dt as data_pagamento ");
            select.append(",(obvius.pprpdl.pprpdl_pay_amt / 100.0) as valor_pagamento ");
            select.append(",obvius.pprpdl.pprpdl_apd_id as idPagamento");
            select.append(",obvius.pprpdl.pprpdl_apd_tp as tipoPagamento");
            select.append(",obvius.pprpdl.pprpdl_apd_insm as seq_linha ");
            select.append(",obvius.payih.payih_ce2 as centro_custo ");
            select.append(",obvius.payih.payih_dsc as descricao ");
            select.append(",obvius.payih.payih_usr_dsc2 as processo ");
            select.append("from obvius.entdf, obvius.entsid, obvius.payih, obvius.pprpd, obvius.pprpdl ");
            select.append("where     obvius.entdf.entdf_id = obvius.entsid.entsid_ent_id ");
            select.append("and obvius.entsid.entsid_ent_id = obvius.payih.payih_ent_id ");
            select.append("and obvius.entsid.entsid_site = obvius.payih.payih_ent_site ");
            select.append("and obvius.payih.payih_apd_tp = obvius.pprpdl.pprpdl_apd_tp ");
            select.append("and obvius.payih.payih_apd_id = obvius.pprpdl.pprpdl_apd_id ");
            select.append("and obvius.pprpd.pprpd_prc_tp = obvius.pprpdl.pprpdl_prc_tp ");
            select.append("and obvius.pprpd.pprpd_prc_id = obvius.pprpdl.pprpdl_prc_id ");
            select.append("and obvius.pprpd.pprpd_pay_tp = obvius.pprpdl.pprpdl_pay_tp ");
            select.append("and obvius.pprpd.pprpd_pay_id = obvius.pprpdl.pprpdl_pay_id ");
            select.append("and obvius.entsid.entsid_seq = 3 ");
            select.append("and obvius.payih.payih_st = '1' ");
            select.append("and obvius.pprpd.pprpd_st = '3' ");
            select.append("and obvius.pprpdl.pprpdl_st = '4' ");
            select.append("and obvius.pprpd.pprpd_prc_tp = 'PRC001'");
            select.append("and obvius.pprpd.pprpd_pay_tp = 'PMT001' ");
            select.append("and obvius.pprpdl.pprpdl_opr_id = '003001' ");
            select.append("and obvius.payih.payih_ce2 like ? ");
            select.append("and obvius.pprpdl.pprpdl_pay_dt between ? and ? ");
            pstmt = con.prepareStatement(select.toString());
            pstmt.setString(1, cc);
            // Missing bounds become 0 and 99999999. Since BETWEEN is inclusive on both ends, that
            // side of the range is left open for any value from 0 to 99999999.
            pstmt.setInt(2, data != null ? data : 0);
            pstmt.setInt(3, (dataFim != null ? dataFim : 99999999));
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoTrilha ct = new CompromissoTrilha();
                ct.setNomeFavorecido(rs.getString("nome_do_favorecido"));
                ct.setDocumentoFavorecido(rs.getString("documento_do_favorecido"));
                ct.setTipoDocumento(rs.getString("tipo_documento"));
                ct.setNumero(rs.getString("numero_documento"));
                ct.setData(Data.converteNumeroParaData(rs.getString("data_documento")));
                ct.setNumeroBordero(rs.getString("numero_bordero"));
                ct.setNumeroCheque(rs.getString("numero_cheque"));
                ct.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_pagamento")));
                ct.setValor(rs.getBigDecimal("valor_pagamento"));
                ct.setApdId(rs.getString("idPagamento"));
                ct.setApdTp(rs.getString("tipoPagamento"));
                ct.setSeqLinha(rs.getString("seq_linha"));
                ct.setCentroCusto(rs.getString("centro_custo"));
                ct.setDescricao(rs.getString("descricao"));
                ct.setProcesso(rs.getString("processo"));
                retorno.add(ct);
            }
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Sums paid amounts of reference types 'SVG' and 'PVG' whose payment date's year and month
     * equal those of dataAnoMes, for entities whose entdf_id matches matricula as a LIKE pattern.
     * The sum is divided by 100.0 in SQL. Exceptions reach the caller.
     */
    public Double obterSomaPagamentosNoMesPorFuncionario(Date dataAnoMes,
            String matricula) throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Double retorno = null;
        // Calendar.getInstance uses the default time zone and locale. MONTH is zero-based, hence
        // the +1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dataAnoMes);
        String anoMes = Integer.valueOf(calendar.get(Calendar.YEAR)).toString();
        // Single-digit months get a leading zero, so a month index of 2 yields the year digits
        // followed by "03", and a two-digit month is appended as it is.
        anoMes += (Integer.valueOf((calendar.get(Calendar.MONTH) + 1)).toString().length() > 1 ? Integer.valueOf((calendar.get(Calendar.MONTH) + 1)).toString()
                : "0" + Integer.valueOf((calendar.get(Calendar.MONTH) + 1)).toString());
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // In SQL Server, substring(..., 0, 7) starts one position before the first character,
            // so it returns the first six characters of the payment date number, which are
            // compared with anoMes.
            String sql = "select distinct "
                    + " (sum(obvius.pprpdl.pprpdl_pay_amt) / 100.0) as valor_pagamento"
                    + " from"
                    + " obvius.entdf,"
                    + " obvius.entsid,"
                    + " obvius.payih,"
                    + " obvius.pprpd,"
                    + " obvius.pprpdl "
                    + "where "
                    + "    obvius.entdf.entdf_id = obvius.entsid.entsid_ent_id "
                    + "and obvius.entsid.entsid_ent_id = obvius.payih.payih_ent_id "
                    + "and obvius.entsid.entsid_site = obvius.payih.payih_ent_site "
                    + "and obvius.payih.payih_apd_tp = obvius.pprpdl.pprpdl_apd_tp "
                    + "and obvius.payih.payih_apd_id = obvius.pprpdl.pprpdl_apd_id "
                    + "and obvius.pprpd.pprpd_prc_tp = obvius.pprpdl.pprpdl_prc_tp "
                    + "and obvius.pprpd.pprpd_prc_id = obvius.pprpdl.pprpdl_prc_id "
                    + "and obvius.pprpd.pprpd_pay_tp = obvius.pprpdl.pprpdl_pay_tp "
                    + "and obvius.pprpd.pprpd_pay_id = obvius.pprpdl.pprpdl_pay_id "
                    + "and obvius.entsid.entsid_seq = 3 "
                    + "and obvius.payih.payih_st = '4' "
                    + "and obvius.pprpd.pprpd_st = '3' "
                    + "and obvius.pprpdl.pprpdl_st = '3' "
                    + "and obvius.pprpd.pprpd_prc_tp = 'PRC001' "
                    + "and obvius.pprpd.pprpd_pay_tp = 'PMT001' "
                    + "and obvius.pprpdl.pprpdl_opr_id = '003001' "
                    + "and obvius.pprpdl.pprpdl_ref_tp in ('SVG','PVG') "
                    + "and substring(cast(obvius.pprpdl.pprpdl_pay_dt as varchar(10)), 0, 7) = ? "
                    + "and obvius.entdf.entdf_id like ? ";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, anoMes);
            pstmt.setString(2, matricula);
            rs = pstmt.executeQuery();
            // An aggregate without GROUP BY always yields one row. With no matches the SUM is NULL
            // and getDouble maps it to 0.0, so the method returns 0.0 rather than null.
            if (rs.next()) {
                retorno = rs.getDouble("valor_pagamento");
            }
            // The return value is computed before the finally block closes the resources.
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }
    }

    /**
     * Lists transfer lines touching an account, either as source or as destination. Outgoing
     * amounts are positive and incoming amounts negative, ordered by document id, type, line and
     * date. Errors are logged and the rows gathered so far are returned.
     */
    public Collection<CompromissoTrilha> obterTransferenciasPorConta(String banco, String agencia, String conta) {
        Collection<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The first half selects transfers whose header (bnktf) bank, branch and account match,
        // keeping the amount positive. The second half selects transfers whose line (bnktfl)
        // destination matches and multiplies the amount by -1. Both divide by 100.0, and UNION
        // returns identical rows once.
        String sql = "select bnktfl_doc_id as idPagamento, bnktfl_doc_tp as tipo_pagamento, bnktfl_seq_nb as seq_linha, bnktfl_dt as data_transferencia, (bnktfl_amt / 100.0) as valor_pagamento, "
                + "bnktfl_ln_dsc as descricao, bnktf_bnk as banco_origem,  bnktf_brn as agencia_origem,  bnktf_acc_nb as conta_origem,  bnktfl_bnk as banco_destino,  bnktfl_brn as agencia_destino, "
                + " bnktfl_acc_nb as conta_destino from obvius.bnktf , obvius.bnktfl where bnktf_doc_tp = bnktfl_doc_tp and bnktf_doc_id = bnktfl_doc_id and bnktf_bnk = ? and bnktf_brn = ? and "
                + "(bnktf_acc_nb = ? OR bnktf_acc_nb = ?)"
                + "union "
                + "select bnktfl_doc_id as idPagamento, bnktfl_doc_tp as tipo_pagamento, bnktfl_seq_nb as seq_linha, bnktfl_dt as data_transferencia, ((bnktfl_amt / 100.0)*-1) as valor_pagamento, "
                + "bnktfl_ln_dsc as descricao, bnktf_bnk as banco_origem,  bnktf_brn as agencia_origem,  bnktf_acc_nb as conta_origem,  bnktfl_bnk as banco_destino,  bnktfl_brn as agencia_destino, "
                + " bnktfl_acc_nb as conta_destino from obvius.bnktf , obvius.bnktfl where bnktf_doc_tp = bnktfl_doc_tp and bnktf_doc_id = bnktfl_doc_id and bnktfl_bnk = ? and bnktfl_brn = ? and "
                + "(bnktfl_acc_nb = ? OR bnktfl_acc_nb = ?)"
                + "ORDER BY idPagamento, tipo_pagamento, seq_linha, data_transferencia ";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, banco);
            pstmt.setString(2, agencia);
            pstmt.setString(3, conta);
            // The alternative account form drops the last character and removes dots and dashes,
            // so "12.345-6" becomes "12345". This lets accounts stored with or without that
            // formatting match. An empty or null conta makes this line throw, and the catch then
            // returns the empty list.
            pstmt.setString(4, conta.substring(0, conta.length() - 1).replace(".", "").replace("-", ""));
            pstmt.setString(5, banco);
            pstmt.setString(6, agencia);
            // The same four values are bound again for the destination half, in the same order.
            pstmt.setString(7, conta);
            pstmt.setString(8, conta.substring(0, conta.length() - 1).replace(".", "").replace("-", ""));

            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoTrilha compromisso = new CompromissoTrilha();
                compromisso.setApdId(rs.getString("idPagamento"));
                compromisso.setApdTp(rs.getString("tipo_pagamento"));
                compromisso.setSeqLinha(rs.getString("seq_linha"));
                // Both date fields receive the transfer date, converted the same way.
                compromisso.setData(Data.converteNumeroParaData(rs.getString("data_transferencia")));
                compromisso.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_transferencia")));
                compromisso.setValor(rs.getBigDecimal("valor_pagamento"));
                compromisso.setDescricao(rs.getString("descricao"));
                retorno.add(compromisso);
            }
        } catch (Exception ex) {
            // Exceptions of any kind are logged at SEVERE and the rows read so far are returned.
            Logger.getLogger(CompromissoDAO.class.getName()).
                    log(Level.SEVERE, null, ex);
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Delegates with no payment-date bounds, so every row for the funding source is returned.
     */
    public Collection<Compromisso> obterCompromissosPorFonteRecurso(String fonteRecurso) throws ParseException, SQLException {
        return obterCompromissosPorFonteRecurso(fonteRecurso, null, null);
    }

    /**
     * Lists commitments whose payih_usr_dsc1 or payih_ref_id2 equals fonteRecurso, excluding type
     * 'APD002'. One row is produced per payihc split line, newest payment date first. Optional
     * inicio and fim bound payih_pay_dt inclusively, and blank strings count as absent. Exceptions
     * are printed and rethrown.
     */
    public Collection<Compromisso> obterCompromissosPorFonteRecurso(String fonteRecurso, String inicio, String fim) throws ParseException, SQLException {
        Collection<Compromisso> retorno = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        // i numbers the returned rows from 1 and becomes each Compromisso's id, so these ids are
        // positions in this result, not database keys.
        int i = 1;
        boolean dataInicioValida = (inicio != null && !inicio.trim().equals(""));
        boolean dataFimValida = (fim != null && !fim.trim().equals(""));
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // val_comp, valor and rateio are divided by 100 inside SQL, so Java stores them
            // unchanged. valor is the payiht 3001-minus-3002 total for the payih installment.
            // des_comp concatenates three description columns, and rateio is the payihc split
            // amount. Tables are qualified with the BDGem database name.
            select.append("SELECT entdf.entdf_dsc as nom_entidade, entdf.entdf_id as cod_ent, payih.payih_ref_id as num_doc, payih.payih_ref_tp as tipo_doc,")
                    .append("payih.payih_pay_dt as dat_pgto, payih.payih_woff_dt as dat_baixa, payih.payih_apv_dt as dat_aprov, payih.payih_apd_amt / 100 as val_comp,")
                    .append("((SELECT ISNULL(SUM(ABS(payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = payih.payih_apd_id AND obvius.payiht.payiht_apd_tp = payih.payih_apd_tp AND obvius.payiht.payiht_apd_insm_nb = payih.payih_apd_insm_nb AND obvius.payiht.payiht_opr_intr_id = '3001') - ")
                    .append("(SELECT ISNULL(SUM(ABS(payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = payih.payih_apd_id AND obvius.payiht.payiht_apd_tp = payih.payih_apd_tp AND obvius.payiht.payiht_apd_insm_nb = payih.payih_apd_insm_nb AND obvius.payiht.payiht_opr_intr_id = '3002'))/ 100 AS valor, ")
                    .append("payih.payih_dsc+payih.payih_dsc1+payih.payih_dsc2 as des_comp, payihc_ce2 as cc2, payih_apd_id as apdid, payih_apd_tp as apdtp, (payihc_amt / 100) as rateio ")
                    .append("FROM BDGem.obvius.payih payih JOIN BDGem.obvius.entdf entdf ON payih.payih_ent_id = entdf.entdf_id ")
                    .append("JOIN BDGem.obvius.payihc payihc ON payihc.payihc_apd_id = payih.payih_apd_id and payihc.payihc_apd_tp = payih.payih_apd_tp ")
                    .append("WHERE (payih.payih_usr_dsc1 = ? OR payih.payih_ref_id2 = ?) AND payih.payih_apd_tp <> 'APD002' AND payihc.payihc_apd_tp <> 'APD002' ");
            if (dataInicioValida) {
                select.append(" AND payih.payih_pay_dt >= ? ");
            }
            if (dataFimValida) {
                select.append(" AND payih.payih_pay_dt <= ? ");
            }
            select.append("ORDER BY payih.payih_pay_dt DESC, payih.payih_ref_id ASC");

            pstmt = con.prepareStatement(select.toString());
            // fonteRecurso fills both alternatives of the OR.
            pstmt.setString(1, fonteRecurso);
            pstmt.setString(2, fonteRecurso);

            // Placeholder indexes depend on which bounds exist: with only inicio or only fim, that
            // bound is 3; with both, inicio is 3 and fim is 4.
            if (dataInicioValida) {
                // The bounds are bound as strings, exactly as the caller passed them.
                pstmt.setString(3, inicio);
            }
            if (dataFimValida) {
                if (dataInicioValida) {
                    pstmt.setString(4, fim);
                } else {
                    pstmt.setString(3, fim);
                }
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setId(String.valueOf(i));
                c.setNomeFornecedor(rs.getString("nom_entidade"));
                c.setCodigoFornecedor(rs.getString("cod_ent"));
                c.setNumero(rs.getString("num_doc"));
                c.setTipo(rs.getString("tipo_doc"));
                // A stored "0" means no date and leaves the field unset. dat_pgto goes to
                // dataExibicao, dat_baixa to data and dat_aprov to dataAprovacao.
                if (!rs.getString("dat_pgto").equals("0")) {
                    c.setDataExibicao(Data.converteNumeroParaData(rs.getString("dat_pgto")));
                }
                if (!rs.getString("dat_baixa").equals("0")) {
                    c.setData(Data.converteNumeroParaData(rs.getString("dat_baixa")));
                }
                if (!rs.getString("dat_aprov").equals("0")) {
                    c.setDataAprovacao(Data.converteNumeroParaData(rs.getString("dat_aprov")));
                }
                c.setValor(rs.getBigDecimal("valor"));
                c.setDescricao(rs.getString("des_comp"));
                c.setCentroCusto(rs.getString("cc2"));
                c.setApdId(rs.getString("apdid"));
                c.setApdTp(rs.getString("apdtp"));
                c.setRateio(rs.getBigDecimal("rateio"));
                retorno.add(c);
                i = i + 1;
            }
        } catch (Exception ex) {
            // The trace is printed and the same exception is rethrown. Java's precise rethrow lets
            // the checked ones pass through the declared ParseException and SQLException.
            ex.printStackTrace();
            throw ex;
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Lists expense rows for a cost-centre pattern, a minimum due date and a payment status. Each
     * payable appears as a tax or reimbursement header, as product lines or as service lines,
     * together with the data needed to group taxes. Exceptions are printed and the rows read so
     * far are returned.
     */
    public Collection<CompromissoDespesa> obterCompromissosDespesaPorCentoCustoData(String cc,
            String data, StatusPagamento statusPagamento) {
        Collection<CompromissoDespesa> retorno = new ArrayList<CompromissoDespesa>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        int i = 1;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // The inner query t stacks three UNION ALL branches on the payih/payih17 join.
            // 'impostos/reembolsos' rows cover documents without rcp30 and take their account from
            // acttr debit entries on accounts starting with 1, 2 or 5. 'despesa' rows follow
            // rcp30e/rcp30b product lines and 'servico' rows follow rcp30a/rcp30b service lines,
            // both excluding documents with rcp01. Only the last two exclude type 'APD002' and
            // carry the discount, the tax total and the cordfa-mapped account.
            select = "SELECT payih_tax_id, desconto, descricao, centro_Custo, "
                    + " data_pagamento, apdTp, apdId, nome_do_favorecido, documento_do_favorecido, "
                    + "  tipo_documento, "
                    + "     valor_pagamento, numero_documento, processo, seq_linha, seq_linha_rateio, "
                    + "metodo_pagamento, tipo_despesa,     total_impostos, total_linhas, conta_despesa, "
                    + "docId, docTp, data_documento, inss_patronal, "
                    + " (CASE WHEN payih_tax_id = '' THEN SUBSTRING ( docId ,LEN(docId)-3 , LEN(docId) ) "
                    + " ELSE SUBSTRING ( numero_documento ,LEN(numero_documento)-3 , LEN(numero_documento) ) "
                    + " END) AS identificacao_imposto, valor_total"
                    + " FROM ( "
                    + "SELECT distinct payih_tax_id, NULL AS desconto, payih_dsc AS descricao, "
                    + "payih17_ce2 AS centro_Custo, payih.payih_pay_dt AS data_pagamento, "
                    + "payih17.payih17_apd_tp AS apdTp, payih17.payih17_apd_id AS apdId, "
                    + "payih17.payih17_dsc AS nome_do_favorecido, "
                    + "payih17.payih17_ent_id AS documento_do_favorecido, "
                    + "payih17.payih17_ref_doc_tp AS tipo_documento, "
                    + "payih17_apd_amt / 100.0 AS valor_pagamento, "
                    + "payih17.payih17_ref_doc_id AS numero_documento, "
                    + "payih.payih_usr_dsc2 AS processo, "
                    + "NULL AS seq_linha, NULL AS seq_linha_rateio, "
                    + "payih.payih_pay_mth AS metodo_pagamento, "
                    + "'impostos/reembolsos' AS tipo_despesa, NULL AS total_impostos, NULL AS total_linhas, "
                    + "acttr_acc AS conta_despesa, payih_src_doc_id AS docId, payih_src_doc_tp AS docTp, "
                    + "payih_ing_dt AS data_documento, NULL AS inss_patronal, "
                    + "payih_apd_amt/100.0 AS valor_total "
                    + "FROM BDGem.obvius.payih "
                    + "     INNER JOIN BDGem.obvius.payih17 ON payih_fco = payih17_fco AND payih_apa_gr = payih17_apa_gr AND payih_ent_id = payih17_ent_id "
                    + "                                     AND payih_ent_site = payih17_ent_site AND payih_apd_tp = payih17_apd_tp "
                    + "                                     AND payih_apd_id = payih17_apd_id AND payih_apd_insm_nb = payih17_apd_insm "
                    + "     LEFT JOIN BDGem.obvius.acttr ON payih17_src_doc_id = acttr_bt_id AND payih17_src_doc_tp = acttr_bt_tp "
                    + "                                     AND acttr_opr = 'D' AND (acttr_acc like '1%' or acttr_acc like '2%' or acttr_acc like '5%') "
                    + "WHERE payih17_ce2 LIKE ? "
                    + "     AND BDGem.obvius.payih17.payih17_due_dt >= ? "
                    + "     AND BDGem.obvius.payih17.payih17_st = ? "
                    + "     AND NOT EXISTS (SELECT 1 FROM BDGem.obvius.rcp30 "
                    + "                     WHERE rcp30.rcp30_doc_tp = BDGem.obvius.payih.payih_src_doc_tp "
                    + "                     AND rcp30.rcp30_id = BDGem.obvius.payih.payih_src_doc_id) "
                    + "UNION ALL "
                    + "SELECT payih_tax_id, rcp30_dis_amt / 100.0, rcp30e_prod_dsc, rcp30b_ce2, payih.payih_pay_dt, "
                    + "payih17.payih17_apd_tp, payih17.payih17_apd_id, payih17.payih17_dsc, payih17.payih17_ent_id, "
                    + "payih17.payih17_ref_doc_tp, rcp30b_amt / 100.0, payih17.payih17_ref_doc_id, "
                    + "payih.payih_usr_dsc2, rcp30b.rcp30b_seq, rcp30b.rcp30b_seq_ssq, "
                    + "BDGem.obvius.payih.payih_pay_mth, 'despesa' tipo, "
                    + "((rcp30_amt - rcp30_dis_amt) - rcp30_net_amt) / 100.0, "
                    + "((SELECT MAX(r.rcp30e_seq) FROM BdGem.obvius.rcp30e r "
                    + "     WHERE rcp30e_doc_tp = rcp30_doc_tp "
                    + "         AND rcp30e_id = rcp30_id)), "
                    + "(SELECT cordfa_trg "
                    + "     FROM BDGem.obvius.cordfa "
                    + "     LEFT JOIN BdGem.obvius.famap on (famap_ast_acc = cordfa_src_fr)"
                    + "     WHERE (rcp30e_prod_tp != 0 AND cordfa_id = 'ST01' "
                    + "         AND cordfa_src_fr = SUBSTRING(rcp30e_prod_cd, 1, 4)) "
                    + "     OR (rcp30e_prod_tp = 0 AND cordfa_id = 'ATDP'  "
                    + "		AND famap_acc = rcp30e_ast_acc )), "
                    + "payih_src_doc_id docId, payih_src_doc_tp docTp,payih_ing_dt,rcp30_inpp_amt/100.0,payih_apd_amt/100.0 "
                    + "FROM BDGem.obvius.payih "
                    + "     INNER JOIN BDGem.obvius.payih17 ON payih_fco = payih17_fco AND payih_apa_gr = payih17_apa_gr AND payih_ent_id = payih17_ent_id "
                    + "                                     AND payih_ent_site = payih17_ent_site AND payih_apd_tp = payih17_apd_tp AND payih_apd_id = payih17_apd_id "
                    + "                                     AND payih_apd_insm_nb = payih17_apd_insm "
                    + "     LEFT OUTER JOIN BDGem.obvius.rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + "     LEFT JOIN BDGem.obvius.rcp30e ON rcp30e_doc_tp = rcp30_doc_tp AND rcp30e_id = rcp30_id "
                    + "     LEFT JOIN BDGem.obvius.rcp30b ON rcp30b_doc_tp = rcp30_doc_tp AND rcp30b_id = rcp30e_id AND rcp30e_seq = rcp30b_seq "
                    + "                                     AND rcp30e_pch_doc_seq = rcp30b_pch_seq "
                    + "WHERE payih17_ce2 LIKE ? AND BDGem.obvius.payih17.payih17_due_dt >= ? "
                    + "     AND payih17.payih17_st = ? AND payih17.payih17_apd_tp <> 'APD002' "
                    + "     AND rcp30e_seq IS NOT NULL AND NOT EXISTS (SELECT 1 FROM BDGem.obvius.rcp01 AS rcp01 "
                    + "                                                     WHERE rcp01.rcp01_cl = BDGem.obvius.payih.payih_src_doc_tp "
                    + "                                                     AND rcp01.rcp01_id = BDGem.obvius.payih.payih_src_doc_id) "
                    + "UNION ALL "
                    + "SELECT payih_tax_id, rcp30_dis_amt / 100.0, rcp30a_svc_dsc, rcp30b_ce2, payih.payih_pay_dt, "
                    + "payih17.payih17_apd_tp, payih17.payih17_apd_id, payih17.payih17_dsc, payih17.payih17_ent_id, "
                    + "payih17.payih17_ref_doc_tp, rcp30b_amt/100.0, payih17.payih17_ref_doc_id, "
                    + "payih.payih_usr_dsc2, rcp30b.rcp30b_seq, rcp30b.rcp30b_seq_ssq, "
                    + "BDGem.obvius.payih.payih_pay_mth, 'servico' tipo, "
                    + "((rcp30_amt - rcp30_dis_amt) - rcp30_net_amt)   / 100.0, "
                    + "(SELECT MAX(r.rcp30a_seq) "
                    + "     FROM BDGem.obvius.rcp30a r "
                    + "     WHERE rcp30a_doc_tp = rcp30_doc_tp AND rcp30a_id = rcp30_id), "
                    + "(SELECT cordfa_trg "
                    + "     FROM BDGem.obvius.cordfa "
                    + "     WHERE cordfa_id = 'SV01' AND cordfa_src_fr = SUBSTRING(rcp30a.rcp30a_svc_cd, 1, 6)), "
                    + "payih_src_doc_id docId, payih_src_doc_tp docTp,payih_ing_dt,rcp30_inpp_amt/100.0,payih_apd_amt / 100.0 "
                    + "FROM BDGem.obvius.payih INNER JOIN "
                    + "     BDGem.obvius.payih17 ON payih_fco = payih17_fco AND payih_apa_gr = payih17_apa_gr AND payih_ent_id = payih17_ent_id AND "
                    + "                             payih_ent_site = payih17_ent_site AND payih_apd_tp = payih17_apd_tp AND payih_apd_id = payih17_apd_id AND "
                    + "                             payih_apd_insm_nb = payih17_apd_insm "
                    + "LEFT OUTER JOIN BDGem.obvius.rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id "
                    + "LEFT JOIN BDGem.obvius.rcp30a ON rcp30a_doc_tp = rcp30_doc_tp AND rcp30a_id = rcp30_id "
                    + "LEFT JOIN BDGem.obvius.rcp30b ON rcp30b_doc_tp = rcp30_doc_tp AND rcp30b_id = rcp30a_id AND rcp30a_seq = rcp30b_seq "
                    + "                             and rcp30a_pch_doc_seq = rcp30b_pch_seq "
                    + "WHERE payih17_ce2 LIKE ? AND BDGem.obvius.payih17.payih17_due_dt >= ? AND payih17.payih17_st = ? "
                    + "     AND payih17.payih17_apd_tp <> 'APD002' AND rcp30a_seq IS NOT NULL AND NOT EXISTS (SELECT 1 FROM BDGEM.obvius.rcp01 AS rcp01 "
                    + "                                                                                             WHERE rcp01.rcp01_cl = BDGem.obvius.payih.payih_src_doc_tp "
                    + "                                                                                             AND rcp01.rcp01_id = BDGem.obvius.payih.payih_src_doc_id)) AS t "
                    + "ORDER BY identificacao_imposto, t.data_documento, t.numero_documento, t.docTp, t.apdId, t.seq_linha ";

            // There are nine placeholders: cc, data and status for each branch. data is bound as a
            // string, and a null statusPagamento makes getId throw, which the catch turns into an
            // empty result.
            pstmt = con.prepareStatement(select);
            pstmt.setString(1, cc);
            pstmt.setString(2, data);
            pstmt.setInt(3, statusPagamento.getId());
            pstmt.setString(4, cc);
            pstmt.setString(5, data);
            pstmt.setInt(6, statusPagamento.getId());
            pstmt.setString(7, cc);
            pstmt.setString(8, data);
            pstmt.setInt(9, statusPagamento.getId());
            // identificacao_imposto takes the last four characters of docId when payih_tax_id is
            // empty, otherwise of numero_documento: SUBSTRING(x, LEN(x)-3, LEN(x)) on "ABC12345"
            // starts at position 5 and returns "2345". Rows sort by it first, then by document
            // date, number, type, apd id and line.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                CompromissoDespesa c = new CompromissoDespesa();
                c.setNomeFavorecido(rs.getString("nome_do_favorecido"));
                c.setDocumentoFavorecido(rs.getString("documento_do_favorecido"));
                c.setTipoDocumento(rs.getString("tipo_documento"));
                c.setNumeroDocumento(rs.getString("numero_documento"));
                c.setMetodoPagamento(rs.getString("metodo_pagamento"));
                // getLong maps NULL to 0, so dates and total_linhas read as 0 when absent.
                c.setDataPagamento(rs.getLong("data_pagamento"));
                c.setValorPagamento(rs.getBigDecimal("valor_pagamento"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                c.setSeqLinha(rs.getString("seq_linha"));
                c.setSeqLinhaRateio(rs.getString("seq_linha_rateio"));
                c.setTipoDespesa(rs.getString("tipo_despesa"));
                c.setTotalLinhas(rs.getLong("total_linhas"));
                c.setCentroCusto(rs.getString("centro_custo"));
                c.setDescricao(rs.getString("descricao"));
                c.setProcesso(rs.getString("processo"));
                c.setContaDespesa(rs.getString("conta_despesa"));
                // desconto is NULL on 'impostos/reembolsos' rows, which select it as NULL.
                c.setValorDesconto(rs.getBigDecimal("desconto"));
                // For product and service rows the tax total is ((rcp30_amt - rcp30_dis_amt) -
                // rcp30_net_amt) / 100.0. For example 10000, 500 and 9000 give 5.00. Header rows
                // carry NULL.
                c.setTotalImpostos(rs.getBigDecimal("total_impostos"));
                c.setDataDocumento(rs.getLong("data_documento"));
                c.setInssPatronal(rs.getBigDecimal("inss_patronal"));
                c.setIdDocumento(rs.getString("docId"));
                // valor_total is the whole payih_apd_amt converted in SQL and is repeated on every
                // line of the document.
                c.setValorTotal(rs.getBigDecimal("valor_total"));
                retorno.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return retorno;
        } catch (Exception ex) {
            ex.printStackTrace();
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }
        return retorno;
    }

    /**
     * Lists the payihc split lines of one apd type and id as Detalhe objects holding cost centre,
     * event code and amount. Exceptions are printed and rethrown.
     */
    public Collection<Detalhe> obterDetalhePorApdIdEApdId(String apdId,
            String apdTp) throws ParseException, SQLException {
        Collection<Detalhe> retorno = new ArrayList<Detalhe>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // "where 1=1" lets every filter start with AND. The amount is kept as read, without
            // the division by 100 that most readers here apply.
            select.append("select payihc_ce2 as centrodecusto ,payihc_amt as valor ,payihc_evt_cd as tipo from "
                    + "payihc "
                    + "where 1=1 "
                    + "and payihc_apd_tp = ? "
                    + "and payihc_apd_id = ? ");
            pstmt = con.prepareStatement(select.toString());
            // apdTp is bound first and apdId second, following the WHERE order rather than the
            // parameter order.
            pstmt.setString(1, apdTp);
            pstmt.setString(2, apdId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Detalhe d = new Detalhe();
                d.setCentroCusto(rs.getString("centrodecusto"));
                d.setTipo(rs.getString("tipo"));
                d.setValor(rs.getBigDecimal("valor"));
                retorno.add(d);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            close(rs, pstmt, con);
        }

        return retorno;
    }

    /**
     * Lists every payiht line belonging to an installment of one document, ordered by the first
     * select column, the operation id. Errors give the rows read so far.
     */
    public Collection<OperacaoFinanceira> obterOperacaoPorApdIdEApdTp(String apdId,
            String apdTp) {
        Collection<OperacaoFinanceira> retorno = new ArrayList<OperacaoFinanceira>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select.append(" SELECT obvius.payiht.payiht_opr_intr_id as operacao, obvius.payiht.payiht_apd_tp as apdtp, obvius.payiht.payiht_apd_id as apdid, obvius.payiht.payiht_apd_cuy_amt as valor "
                    + "FROM obvius.payiht,obvius.payih17  "
                    + "WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id  "
                    + "AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp  "
                    + "AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm   "
                    + "AND obvius.payih17.payih17_apd_id = ?  "
                    + "AND obvius.payih17.payih17_apd_tp = ?  "
                    + "Order by 1 ");
            pstmt = con.prepareStatement(select.toString());
            pstmt.setString(1, apdId);
            pstmt.setString(2, apdTp);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                OperacaoFinanceira op = new OperacaoFinanceira();
                op.setApd_id(rs.getString("apdid"));
                op.setApd_tp(rs.getString("apdtp"));
                op.setOperacao(rs.getString("operacao"));
                // The amount is read as text, parsed as double and converted to BigDecimal through
                // Double.toString, so "12345" becomes 12345.0 and then 123.45.
                op.setValor(BigDecimal.valueOf(Double.parseDouble(rs.getString("valor"))).divide(BigDecimal.valueOf(100d)));
                retorno.add(op);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }

        return retorno;
    }

    /**
     * Lists all payiht lines of apd types 'APD001' and 'APD002' that have a matching payih17
     * installment, with payiht_src_doc_tp as tipo. There are no parameters and no ordering.
     */
    public Collection<OperacaoFinanceira> obterOperacaoTodos() {
        Collection<OperacaoFinanceira> retorno = new ArrayList<OperacaoFinanceira>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select.append(" SELECT obvius.payiht.payiht_opr_intr_id as operacao, obvius.payiht.payiht_apd_tp as apdtp, obvius.payiht.payiht_apd_id as apdid, obvius.payiht.payiht_apd_cuy_amt as valor, obvius.payiht.payiht_src_doc_tp as tipo "
                    + "FROM obvius.payiht,obvius.payih17  WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id "
                    + " AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp "
                    + " AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + " AND obvius.payiht.payiht_apd_tp in ('APD001','APD002')");
            pstmt = con.prepareStatement(select.toString());

            rs = pstmt.executeQuery();
            while (rs.next()) {
                OperacaoFinanceira op = new OperacaoFinanceira();
                op.setApd_id(rs.getString("apdid"));
                op.setApd_tp(rs.getString("apdtp"));
                op.setOperacao(rs.getString("operacao"));
                op.setTipo(rs.getString("tipo"));
                // The amount is parsed the same way as in obterOperacaoPorApdIdEApdTp and
                // converted from hundredths.
                op.setValor(BigDecimal.valueOf(Double.parseDouble(rs.getString("valor"))).divide(BigDecimal.valueOf(100d)));
                retorno.add(op);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }

        return retorno;
    }

    /**
     * Returns the absolute amount, divided by 100, of one payiht line matching the document,
     * operation id tipo and source document date. It returns null when nothing matches or when any
     * exception occurs.
     */
    public BigDecimal obterOperacaoPorApdIdEApdTpEDataETipo(String apdId,
            String apdTp, String data, String tipo) {
        BigDecimal valor = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            // The inner try turns any failure into returning the current valor. The outer try
            // exists so that its finally closes the resources after either return.
            try {
                con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
                select.append(" SELECT top 1 ABS(obvius.payiht.payiht_apd_cuy_amt) as valor "
                        + "FROM obvius.payiht,obvius.payih17  "
                        + "WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id  "
                        + "AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp  "
                        + "AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm   "
                        + "AND obvius.payih17.payih17_apd_id = ?  "
                        + "AND obvius.payih17.payih17_apd_tp = ? "
                        + " AND obvius.payiht.payiht_opr_intr_id = ? "
                        + " AND obvius.payiht.payiht_src_doc_dt = ? ");
                pstmt = con.prepareStatement(select.toString());
                pstmt.setString(1, apdId);
                pstmt.setString(2, apdTp);
                // tipo is compared with payiht_opr_intr_id and data, as a string, with
                // payiht_src_doc_dt, in WHERE order rather than parameter order.
                pstmt.setString(3, tipo);
                pstmt.setString(4, data);
                rs = pstmt.executeQuery();
                // With several matching rows, TOP 1 keeps whichever row the database returns
                // first.
                if (rs.next()) {
                    valor = rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100d));
                }

                return valor;
            } catch (Exception ex) {
                ex.printStackTrace();
                return valor;
            }
        } finally {
            close(rs, pstmt, con);
        }
    }

    /**
     * Returns the absolute payiht_fnc_cuy_amt, divided by 100, of the first payiht line for the
     * document whose source document type equals tipo. It returns null when nothing matches or on
     * any exception.
     */
    public BigDecimal obtervalorRealDesdobramento(String apdId,
            String apdTp, String tipo) {
        BigDecimal valor = null;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            try {
                con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
                select.append(" SELECT ABS(payiht_fnc_cuy_amt)  as valor "
                        + "FROM obvius.payiht,obvius.payih17  "
                        + "WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id  "
                        + "AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp  "
                        + "AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm   "
                        + "AND obvius.payih17.payih17_apd_id = ?  "
                        + "AND obvius.payih17.payih17_apd_tp = ? "
                        + " AND obvius.payiht.payiht_src_doc_tp = ? ");
                pstmt = con.prepareStatement(select.toString());
                pstmt.setString(1, apdId);
                pstmt.setString(2, apdTp);
                // Here tipo is matched against payiht_src_doc_tp, whereas the neighbouring methods
                // match it against payiht_opr_intr_id.
                pstmt.setString(3, tipo);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    valor = rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100d));
                }

                return valor;
            } catch (Exception ex) {
                ex.printStackTrace();
                return valor;
            }
        } finally {
            close(rs, pstmt, con);
        }
    }

    /**
     * Tells whether the document has any payiht line with operation id tipo.
     */
    public Boolean verificaSeTemOperacaoEspecifica(String apdId,
            String apdTp, String tipo) {

        // Starts false and becomes true only when the operation has lines (SUM always returns a
        // row, NULL when none match). Any exception leaves it false.
        Boolean existe = false;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            StringBuilder select = new StringBuilder();
            select.append(" SELECT SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)) as valor "
                    + "FROM obvius.payiht,obvius.payih17  "
                    + "WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id  "
                    + "AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp  "
                    + "AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm   "
                    + "AND obvius.payih17.payih17_apd_id = ?  "
                    + "AND obvius.payih17.payih17_apd_tp = ? "
                    + " AND obvius.payiht.payiht_opr_intr_id = ? ");
            pstmt = con.prepareStatement(select.toString());
            // The values are bound in the order apdId, apdTp, tipo, matching the WHERE clause.
            pstmt.setString(1, apdId);
            pstmt.setString(2, apdTp);
            pstmt.setString(3, tipo);
            rs = pstmt.executeQuery();
            if (rs.next() && rs.getObject("valor") != null) {
                existe = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            close(rs, pstmt, con);
        }
        return existe;
    }

    /**
     * Lists every payiht line that has a matching payih17 installment, with no filter and no
     * ordering, and converts amounts as obterOperacaoPorApdIdEApdTp does. Errors give the rows
     * read so far.
     */
    public Collection<OperacaoFinanceira> obterOperacaoFTodos() {
        Collection<OperacaoFinanceira> retorno = new ArrayList<OperacaoFinanceira>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder select = new StringBuilder();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            select.append(" SELECT obvius.payiht.payiht_opr_intr_id as operacao, obvius.payiht.payiht_apd_tp as apdtp, obvius.payiht.payiht_apd_id as apdid, obvius.payiht.payiht_apd_cuy_amt as valor "
                    + "FROM obvius.payiht,obvius.payih17  "
                    + "WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id  "
                    + "AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp  "
                    + "AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm ");
            pstmt = con.prepareStatement(select.toString());

            rs = pstmt.executeQuery();
            while (rs.next()) {
                OperacaoFinanceira op = new OperacaoFinanceira();
                op.setApd_id(rs.getString("apdid"));
                op.setApd_tp(rs.getString("apdtp"));
                op.setOperacao(rs.getString("operacao"));
                op.setValor(BigDecimal.valueOf(Double.parseDouble(rs.getString("valor"))).divide(BigDecimal.valueOf(100d)));
                retorno.add(op);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return retorno;
        } finally {
            close(rs, pstmt, con);
        }

        return retorno;
    }

    /**
     * Lists 'APD002' commitments, the type the other readers exclude, for a cost-centre pattern.
     * Only documents without rcp30 are included, with one row per rcp01 line and due dates at or
     * above a fixed bound. Any exception ends the loop and returns what was read.
     */
    public Collection<Compromisso> obterAdiantamentoFornecedorPorcc(String cc) {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // The list is raw-typed and only Compromisso objects are added to it.
        List resultado = new ArrayList();

        StringBuilder select = new StringBuilder();
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // This is the rcp01 branch of obterLinhaCompromissosPorCentoCustoData with
            // schema-qualified tables and apd_tp = 'APD002' instead of <>. The due-date bound is
            // written into the text, so cc is the only placeholder.
            select.append("SELECT obvius.payih.payih_uf1 AS id, obvius.rcp01.rcp01_uf4 AS id_alt, rcp01_dis_amt as desconto,  (select ISNULL(SUM(ABS(adjdft_fnc_amt)),0) from obvius.adjdft where adjdft_opi_id = obvius.payih.payih_apd_id and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and adjdft_st = '1' AND adjdft_acct_opr = 'D' AND adjdft_id = 'DSC3') - (select ISNULL(SUM(adjdft_fnc_amt),0) from obvius.adjdft where adjdft_opi_id = obvius.payih.payih_apd_id and adjdft_opi_tp = obvius.payih.payih_apd_tp and adjdft_opi_insm = obvius.payih.payih_apd_insm_nb and adjdft_st = '1' AND adjdft_acct_opr = 'C' AND adjdft_id = 'DSC3') as ajuste, isnull(rcp01l_it_dsc, payih_dsc) AS descricao,   obvius.payih.payih_uf2 AS numeroContrato,  obvius.payih.payih_uf3 AS numeroClienteConnect,   isnull(rcp01t_ce2, payih17_ce2) as centroCusto,   obvius.payih.payih_pay_dt AS data,    obvius.payih17.payih17_apd_tp AS apdTp,    obvius.payih17.payih17_apd_id AS apdId,    obvius.payih17.payih17_dsc AS nomeFornecedor,     obvius.payih17.payih17_ent_id AS codigoFornecedor,    obvius.payih17.payih17_ref_doc_tp AS tipo,    isnull(rcp01t_amt_tot, (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3001') - (SELECT ISNULL(SUM(ABS(obvius.payiht.payiht_apd_cuy_amt)),0) FROM obvius.payiht WHERE obvius.payiht.payiht_apd_id = obvius.payih17.payih17_apd_id AND obvius.payiht.payiht_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payiht.payiht_apd_insm_nb = obvius.payih17.payih17_apd_insm AND obvius.payiht.payiht_opr_intr_id = '3002') ) AS valor,  obvius.payih17.payih17_ref_doc_tp  +' '+  obvius.payih17.payih17_ref_doc_id AS recibo,    obvius.payih.payih_usr_dsc2 AS processo,   isnull(obvius.rcp01l.rcp01l_seq,payih_apd_insm_nb) AS seq_linha,null as total_impostos, (select MAX(l.rcp01l_seq) from obvius.rcp01l l where rcp01l_cl = rcp01_cl  and rcp01l_id = rcp01_id) as total_linhas FROM obvius.payih INNER JOIN    obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND   obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND     obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND     obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm left OUTER JOIN    obvius.rcp01 ON obvius.rcp01.rcp01_cl = obvius.payih.payih_src_doc_tp AND obvius.rcp01.rcp01_id = obvius.payih.payih_src_doc_id  left  JOIN obvius.rcp01l on rcp01l_cl = rcp01_cl  and rcp01l_id = rcp01_id   left JOIN obvius.rcp01t on rcp01t_cl = rcp01_cl and rcp01t_id = rcp01_id and rcp01l_seq = rcp01t_trns_seq   WHERE payih17_ce2 LIKE ? AND obvius.payih17.payih17_due_dt >= 20071001 "
                    + "AND obvius.payih17.payih17_st = '4'   AND obvius.payih17.payih17_apd_tp = 'APD002'   AND NOT EXISTS (select 1 from obvius.rcp30 where rcp30_doc_tp = obvius.payih.payih_src_doc_tp and rcp30_id = obvius.payih.payih_src_doc_id )");
            pstmt = con.prepareStatement(select.toString());
            pstmt.setString(1, cc);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                Compromisso c = new Compromisso();

                // The id is payih_uf1 as read, with no id_alt fallback.
                c.setId(rs.getString("id"));
                c.setDescricao(rs.getString("descricao"));
                c.setNomeFornecedor(rs.getString("NomeFornecedor"));
                c.setNumeroContrato(rs.getString("numeroContrato"));
                c.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                c.setCentroCusto(rs.getString("centroCusto"));
                // Dates go through consertaDataNulaTemp, so the listed ids receive the fixed date.
                c.setData(consertaDataNulaTemp(rs.getString("apdId"), rs.getString("data")));
                c.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                c.setNomeFornecedor(rs.getString("nomeFornecedor"));
                c.setTipo(rs.getString("tipo"));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                // valor is the rcp01t line total or the payiht 3001-minus-3002 total, converted
                // from hundredths. No tax, adjustment or discount is applied here.
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                c.setRecibo(rs.getString("recibo"));
                c.setProcesso(rs.getString("processo"));
                c.setSeqLinha(rs.getString("seq_linha"));
                resultado.add(c);

            }
        } catch (Exception e) {
            /* Em caso de erro, devolve os itens já lidos. */
        } finally {
            close(rs, pstmt, con);
        }
        return resultado;
    }

    /**
     * Lists status '4' commitments other than 'APD002' for a cost-centre pattern, using the same
     * paydh and rcp01 joins as obterCompromissosPorFiltros but without its fixed or optional
     * filters. Rows are ordered by pay date. Errors give the rows read so far.
     */
    public Collection<Compromisso> obterCompromissosDeViagensPorCC(String cc) {
        Collection<Compromisso> lista = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // The nested RIGHT OUTER JOIN keeps commitments without paydh rows. recibo is
            // payih17_ref_doc_id alone, without the type prefix.
            select = "SELECT obvius.paydh.paydh_usr_fld_1 AS id, "
                    + "obvius.rcp01.rcp01_uf4 AS id_alt, "
                    + "paydh.paydh_dsc AS descricao, "
                    + "obvius.paydh.paydh_usr_fld_2 AS numeroContrato, "
                    + "obvius.paydh.paydh_usr_fld_3 AS numeroClienteConnect, "
                    + "obvius.payih17.payih17_ce2 AS centroCusto, "
                    + "obvius.payih.payih_pay_dt AS data, "
                    + "obvius.payih17.payih17_apd_tp AS apdTp, "
                    + "obvius.payih17.payih17_apd_id AS apdId, "
                    + "obvius.payih17.payih17_dsc AS nomeFornecedor,  "
                    + "obvius.payih17.payih17_ent_id AS codigoFornecedor, "
                    + "obvius.payih17.payih17_ref_doc_tp AS tipo, "
                    + "obvius.payih17.payih17_apd_amt AS valor,  "
                    + "'BJEXXX' AS evento, "
                    + "obvius.payih17.payih17_ref_doc_id AS recibo "
                    + "FROM obvius.payih INNER JOIN "
                    + "obvius.payih17 ON obvius.payih.payih_fco = obvius.payih17.payih17_fco AND "
                    + "obvius.payih.payih_apa_gr = obvius.payih17.payih17_apa_gr AND  "
                    + "obvius.payih.payih_ent_id = obvius.payih17.payih17_ent_id AND "
                    + "obvius.payih.payih_ent_site = obvius.payih17.payih17_ent_site AND  "
                    + "obvius.payih.payih_apd_tp = obvius.payih17.payih17_apd_tp AND "
                    + "obvius.payih.payih_apd_id = obvius.payih17.payih17_apd_id AND  "
                    + "obvius.payih.payih_apd_insm_nb = obvius.payih17.payih17_apd_insm "
                    + "LEFT OUTER JOIN obvius.rcp01  "
                    + "RIGHT OUTER JOIN obvius.paydh  "
                    + "ON obvius.rcp01.rcp01_cl = obvius.paydh.paydh_src_doc_tp  "
                    + "AND obvius.rcp01.rcp01_id = obvius.paydh.paydh_src_doc_id "
                    + "ON  obvius.payih17.payih17_fco = obvius.paydh.paydh_fco AND "
                    + "obvius.payih17.payih17_apa_gr = obvius.paydh.paydh_apa_gr AND "
                    + " obvius.payih17.payih17_ent_id = obvius.paydh.paydh_ent_id "
                    + "  AND obvius.payih17.payih17_ent_site = obvius.paydh.paydh_ent_site "
                    + "AND obvius.payih17.payih17_apd_tp = obvius.paydh.paydh_apd_tp "
                    + "AND obvius.payih17.payih17_apd_id = obvius.paydh.paydh_apd_id "
                    + "WHERE (obvius.payih17.payih17_ce2 LIKE ?) AND "
                    + " (obvius.payih17.payih17_st = '4') AND (obvius.payih17.payih17_apd_tp <> 'APD002') ";

            select += " ORDER BY data";
            pstmt = con.prepareStatement(select);
            // cc is the only placeholder and is bound unchanged.
            pstmt.setString(1, cc);

            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso compromisso = new Compromisso();
                String id = rs.getString("id");
                String idalt = rs.getString("id_alt");
                // The id falls back from paydh_usr_fld_1 to rcp01_uf4 and then to an empty string.
                if (id != null && !id.trim().isEmpty()) {
                    compromisso.setId(rs.getString("id"));
                } else if (idalt != null && !idalt.trim().isEmpty()) {
                    compromisso.setId(idalt);
                } else {
                    compromisso.setId("");
                }
                compromisso.setDescricao(rs.getString("descricao"));
                compromisso.setNomeFornecedor(rs.getString("NomeFornecedor"));
                compromisso.setNumeroContrato(rs.getString("numeroContrato"));
                compromisso.setNumeroClienteConnect(rs.getString("numeroClienteConnect"));
                compromisso.setCentroCusto(rs.getString("centroCusto"));
                // Dates are converted directly, without the fixed-date substitution.
                compromisso.setData(Data.converteNumeroParaData(rs.getString("data")));
                compromisso.setCodigoFornecedor(rs.getString("codigoFornecedor"));
                compromisso.setNomeFornecedor(rs.getString("nomeFornecedor"));
                compromisso.setTipo(rs.getString("tipo"));
                compromisso.setApdId(rs.getString("apdId"));
                compromisso.setApdTp(rs.getString("apdTp"));
                compromisso.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                compromisso.setRecibo(rs.getString("recibo"));
                if (rs.getString("evento").equals("BJE011")) {
                    compromisso.setValor(compromisso.getValor().
                            multiply(BigDecimal.valueOf(-1)));
                }
                lista.add(compromisso);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return lista;
        } catch (Exception ex) {
            ex.printStackTrace();
            return lista;
        } finally {
            close(rs, pstmt, con);
        }
        return lista;
    }

    /**
     * Lists bnktf transfer headers for an exact bank, branch and account, newest first. Unlike
     * obterTransferenciasPorConta it does not also try the unformatted account number and does not
     * read transfer lines.
     */
    public List<Compromisso> obterTransferenciasPorBanco(String banco, String agencia, String conta) {
        List resultadoItens = new ArrayList<Compromisso>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String select = "";
        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // bnktf_st feeds both seq_linha and situacao, so the two fields always hold the same
            // value.
            select = "select obvius.bnktf.bnktf_doc_tp as apdTp, obvius.bnktf.bnktf_doc_id as apdId, obvius.bnktf.bnktf_dt as data, obvius.bnktf.bnktf_dsc as descricao "
                    + ", obvius.bnktf.bnktf_amt as valor "
                    + ", obvius.bnktf.bnktf_st as seq_linha "
                    + ", obvius.bnktf.bnktf_st as situacao "
                    + "  FROM obvius.bnktf "
                    + " where obvius.bnktf.bnktf_bnk = ? and obvius.bnktf.bnktf_brn = ? and obvius.bnktf.bnktf_acc_nb = ?"
                    + " order by obvius.bnktf.bnktf_dt desc ";

            pstmt = con.prepareStatement(select);
            pstmt.setString(1, banco);
            pstmt.setString(2, agencia);
            // The account must match bnktf_acc_nb exactly as stored, including any dots or dashes.
            pstmt.setString(3, conta);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Compromisso c = new Compromisso();
                c.setDescricao(rs.getString("descricao"));
                c.setData(Data.converteNumeroParaData(rs.getString("data")));
                c.setApdId(rs.getString("apdId"));
                c.setApdTp(rs.getString("apdTp"));
                c.setSeqLinha(rs.getString("seq_linha"));
                c.setSituacao(rs.getString("situacao"));

                // bnktf_amt is converted from hundredths and keeps its sign.
                c.setValor(rs.getBigDecimal("valor").
                        divide(BigDecimal.valueOf(100d)));
                resultadoItens.add(c);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            return resultadoItens;
        } catch (Exception ex) {
            ex.printStackTrace();
            return resultadoItens;
        } finally {
            close(rs, pstmt, con);
        }
        return resultadoItens;
    }
}
