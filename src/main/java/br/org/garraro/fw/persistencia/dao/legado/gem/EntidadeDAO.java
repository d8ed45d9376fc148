/*
 * Reads entity, payment and collaborator records through JDBC and maps each row into Entidade,
 * Pagamento or Colaborador objects; two methods also write single columns back to the entdf table.
 * Each method opens its own connection from a URL taken from urlsBDs, runs one or more prepared
 * statements and hands the statement objects to the inherited close helper in finally, so no
 * connection or statement lives between calls. Several listing methods run a second query against
 * another database and drop every record whose code equals a CPF returned there.
 * obterPorNomeLegado and obterTodosLegados turn entries of a DePara table into entities by calling
 * obterPorCodigo once per entry. Failure handling differs by method: some print the stack trace
 * and return what was built so far or null, the update and tax methods rethrow as
 * RuntimeException, and a few declare SQLException.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.enums.EntidadeTipoEnum;
import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Colaborador;
import br.org.garraro.fw.persistencia.dto.Entidade;
import br.org.garraro.fw.persistencia.dto.Pagamento;
import br.org.garraro.fw.service.IColaborador;
import br.org.garraro.fw.service.IEntidade;
import br.org.garraro.fwe.util.Data;
import br.org.garraro.fwe.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <pre>
 * Implementa a classe de objetos de acesso a dados para Entidades do sistema
 * Gem, esta classe basicamente roda os comnados no banco do Gem para obter as 
 * informações corretas.
 * </pre>
 */
public class EntidadeDAO extends GenericoDAO {

    /**
     * Obtem as fontes pagadoras de recursos para contratos
     * 
     * @return List<IEntidade>
     */
    public List<IEntidade> obterFontesRecurso() {

        // This list is what the caller gets in every case. If a query or mapping step throws, the
        // rows mapped before the failure are returned, possibly none, so this method never returns
        // null.
        List<IEntidade> lista = new ArrayList<IEntidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            // A new connection is opened on every call from the GEM URL and is passed to the
            // inherited close helper in finally, together with the statement and result set.
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            // Only ids starting with E are selected. The LEFT OUTER JOIN keeps entities that have
            // no matching entnt row, and rows come back ordered by the participe column entdf_uf4.
            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, "
                    + "entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_id LIKE 'E%') ORDER BY entdf.entdf_uf4";

            pstmt = con.prepareStatement(select);

            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                // Code and name are upper-cased. A NULL in either column makes toUpperCase throw a
                // NullPointerException, which the generic catch turns into an early return of the
                // rows mapped so far.
                dto.setCodigo(rs.getString("codigo").toUpperCase());
                String nome = rs.getString("nome").toUpperCase();
                dto.setNomeExtenso(nome);
                // Both the extended and the abbreviated name get the same upper-cased description,
                // because only entdf_dsc is selected.
                dto.setNomeAbreviado(nome);
                // Participe is stored exactly as read, without upper-casing, unlike code and name.
                dto.setParticipe(rs.getString("participe"));
                lista.add(dto);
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
     * Obtem a lista de pagamentos realizado em um determinado período.
     * 
     * @param dataInicial
     *            (Date)
     * @param dataFinal
     *            (Date)
     * @param cc2
     *            (String) centro de custo para filtrar os pagamentos.
     * @return List<Pagamento>
     */
    public List<Pagamento> obterPagamentosNoPeriodo(Date dataInicial, Date dataFinal, String cc2) {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Unlike obterFontesRecurso, this list is returned only on success; the catch blocks below
        // return null instead.
        List<Pagamento> pagamentos = new ArrayList<Pagamento>();

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Joins payment headers to entities. Both date bounds are inclusive, only rows whose
            // payih_st equals '4' are kept, and the cost centre is matched by prefix through the
            // third placeholder.
            String select = "SELECT obvius.entdf.entdf_dsc as entidade, pih1.payih_ref_tp, pih1.payih_apd_amt AS Valor, "
                    + "pih1.payih_liq_doc_amt AS ValorBase, pih1.payih_ce2 AS cc2, pih1.payih_pay_dt AS dt_pag "
                    + "FROM obvius.payih pih1 INNER JOIN "
                    + "obvius.entdf ON obvius.entdf.entdf_id = pih1.payih_ent_id WHERE  (pih1.payih_pay_dt >= ?) "
                    + "AND (pih1.payih_pay_dt <= ?)" + "AND (pih1.payih_st = '4') AND (pih1.payih_ce2 LIKE ?) ";

            pstmt = con.prepareStatement(select);

            // Payment dates are stored as integers, so both Date bounds go through
            // Data.converteDataParaInteiro before binding; the stored dt_pag is turned back into a
            // Date with Data.converteNumeroParaData.
            pstmt.setInt(1, Data.converteDataParaInteiro(dataInicial));
            pstmt.setInt(2, Data.converteDataParaInteiro(dataFinal));
            // The cost centre becomes a prefix pattern: cc2 "12" binds "12%", which matches "12",
            // "120" and "12A". A LIKE wildcard inside cc2 is passed through unchanged.
            pstmt.setString(3, cc2 + "%");

            rs = pstmt.executeQuery();

            while (rs.next()) {
                Pagamento pagamento = new Pagamento();

                pagamento.setData(Data.converteNumeroParaData(rs.getString("dt_pag")));
                // Amounts are stored in hundredths. A stored 12345 becomes 123.45 for both the
                // paid value and the base value.
                pagamento.setValor(rs.getDouble("Valor") / 100);
                pagamento.setValorBase(rs.getDouble("ValorBase") / 100);
                pagamento.setNomeEntidade(rs.getString("entidade"));

                pagamentos.add(pagamento);
            }

            // Returning from inside try still runs the finally block, so the resources are
            // released before the list reaches the caller.
            return pagamentos;

        } catch (SQLException ex) {
            ex.printStackTrace();
            // Failure returns null rather than a partial list, so callers must check for null
            // before iterating.
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            close(rs, pstmt, con);
        }

    }

    /**
     * Exceptions are not caught here; any SQLException from connecting, preparing, executing or
     * closing reaches the caller.
     */
    public Map<String, String> obterCodigosPorNome(String nome) throws SQLException {
        Map<String, String> codigos = new HashMap<String, String>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        // Only entities of group GFE are searched, by description prefix, ordered by description.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc ");
        sql.append("AS nome FROM entdf WHERE (entdf.entdf_gr = 'GFE') ");
        sql.append("AND (entdf.entdf_dsc like ?) ");
        sql.append("ORDER BY entdf.entdf_dsc ASC");

        try {
            // Conectando ao banco do GEM
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            stmt = con.prepareStatement(sql.toString());
            // A null or empty name binds "%", which matches every GFE entity; "ABC" binds "ABC%"
            // and matches descriptions starting with ABC.
            stmt.setString(1, (nome != null && !nome.isEmpty() ? (nome + "%") : "%"));
            result = stmt.executeQuery();
            while (result.next()) {
                // The HashMap does not keep the SQL ORDER BY, so iteration order is unrelated to
                // the names. If an id appears twice, the later row's name replaces the earlier
                // one.
                codigos.put(result.getString("codigo"), result.getString("nome"));
            }
        } finally {
            // Resources are closed in reverse order of opening: result set, then statement, then
            // connection.
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }

        return codigos;
    }

    /**
     * Like obterCodigosPorNome, this method declares SQLException instead of catching it, and a
     * null or empty name matches everything.
     */
    public Map<String, String> obterMapConsultoresPorNome(String nome) throws SQLException {
        Map<String, String> codigos = new HashMap<String, String>();
        ResultSet result = null;
        Connection con = null;
        PreparedStatement stmt = null;

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo,");
        sql.append(" entdf.entdf_dsc AS nome ");
        // The RIGHT OUTER JOINs keep every entdf row even when it has no entbk or entsid match.
        // Since no column of those tables is selected, DISTINCT collapses the repeated rows a
        // multi-account entity would otherwise produce.
        sql.append("FROM entsid entsid RIGHT OUTER JOIN entbk entbk ON ");
        sql.append("entsid.entsid_ent_id = entbk.entbk_ent_id RIGHT OUTER ");
        sql.append("JOIN entdf entdf ON entbk.entbk_ent_id = entdf.entdf_id ");
        // Only rows whose entdf_psn_tp is 0 are selected, searched by description prefix.
        sql.append("WHERE entdf.entdf_psn_tp = 0 AND entdf.entdf_dsc like ? ");

        // The first character of the id must not be D, E, F, G or P, so those id families are
        // never returned here.
        sql.append("AND SUBSTRING(entdf.entdf_id, 1, 1) <> 'D' AND SUBSTRING(entdf.entdf_id, 1, 1) <> 'E' ");
        sql.append("AND SUBSTRING(entdf.entdf_id, 1, 1) <> 'F' AND SUBSTRING(entdf.entdf_id, 1, 1) <> 'G' ");
        sql.append("AND SUBSTRING(entdf.entdf_id, 1, 1) <> 'P' ");

        sql.append("ORDER BY entdf.entdf_dsc ASC");

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, (nome != null && !nome.isEmpty() ? (nome + "%") : "%"));
            result = stmt.executeQuery();
            while (result.next()) {
                // Only id and description go into the map; codigoAntigo is read by the query but
                // not copied.
                codigos.put(result.getString("codigo"), result.getString("nome"));
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }

        return codigos;
    }

    public IEntidade obterPorCodigo(String codigo) {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Restricted to group GFE, but any id prefix is accepted, unlike the E-only company
            // queries. Rows come back in participe order, and only the first one is used.
            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_gr = 'GFE') AND (entdf.entdf_id like ?) ORDER BY entdf.entdf_uf4";

            pstmt = con.prepareStatement(select);

            // Matches codigo against the whole id. Only the first row, in participe order, is
            // returned.
            pstmt.setString(1, codigo);

            rs = pstmt.executeQuery();

            // Null means no matching row; the catch blocks also return null, so a caller cannot
            // tell a missing entity from a failed query.
            if (!rs.next()) {
                return null;
            }

            Entidade entidade = new Entidade();

            // Mapping matches obterFontesRecurso: upper-cased code, one upper-cased name for both
            // name fields, and the participe as stored.
            entidade.setCodigo(rs.getString("codigo").toUpperCase());
            String nome = rs.getString("nome").toUpperCase();
            entidade.setNomeExtenso(nome);
            entidade.setNomeAbreviado(nome);
            entidade.setParticipe(rs.getString("participe"));

            return entidade;

        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            close(rs, pstmt, con);
        }

    }

    public IEntidade obterPorNomeLegado(String nome) {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            // The legacy mapping lives in a different database from GEM, reached through the
            // BD_CONTRATO_TEMP URL.
            con = DriverManager.getConnection(urlsBDs.BD_CONTRATO_TEMP());

            // DePara pairs a legacy name (LEGADA) with a GEM code (GEM). The trimming applies to
            // the bound parameter only, and because LIKE is used, wildcards inside nome still act
            // as patterns.
            String select = "SELECT * FROM DePara WHERE LEGADA LIKE LTRIM(RTRIM(?))";

            pstmt = con.prepareStatement(select);
            pstmt.setString(1, nome);

            rs = pstmt.executeQuery();

            // Only the first DePara row is consulted; further matches are ignored.
            if (!rs.next()) {
                return null;
            }

            // obterPorCodigo opens its own GEM connection while this one is still open. Its null,
            // whether from a missing entity or a failure, is passed straight through.
            return obterPorCodigo(rs.getString("GEM"));

        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            close(rs, pstmt, con);
        }

    }

    public Set<IEntidade> obterTodosLegados() {

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // A TreeSet without a comparator orders and deduplicates by the elements' natural
        // ordering, so the entities added must be Comparable to one another. Two entities that
        // compare as equal collapse into one entry.
        Set<IEntidade> lista = new TreeSet<IEntidade>();

        try {

            con = DriverManager.getConnection(urlsBDs.BD_CONTRATO_TEMP());

            String select = "SELECT * FROM DePara";

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                // Each DePara row triggers a separate obterPorCodigo call with its own connection.
                // Rows whose GEM code has no GFE entity, or whose lookup fails, come back null and
                // are skipped.
                IEntidade dto = obterPorCodigo(rs.getString("GEM"));

                if (dto != null) {
                    lista.add(dto);
                }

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

    public List<IEntidade> obterTodas() {

        List<IEntidade> lista = new ArrayList<IEntidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Every join is INNER, so an entity appears only if it has group, group detail, site
            // and site document rows. DISTINCT includes the CPF column, so an entity with several
            // documents yields several list entries with the same code.
            String select = "SELECT DISTINCT entdf.entdf_id AS COD, entdf.entdf_dsc AS NM_EXT, "
                    + "entdf.entdf_shrt_dsc AS NM_ABREV, entdf.entdf_uf3 AS INSS, entsid.entsid_doc AS CPF "
                    + "FROM entdf INNER JOIN "
                    + "entgr ON entdf.entdf_gr = entgr.entgr_id INNER JOIN "
                    + "entgrd ON entgr.entgr_id = entgrd.entgrd_gr_id INNER JOIN "
                    + "entsi ON entdf.entdf_gr = entsi.entsi_ent_gr AND "
                    + "entdf.entdf_id = entsi.entsi_ent_id INNER JOIN "
                    + "entsid ON entsi.entsi_ent_gr = entsid.entsid_ent_gr AND "
                    + "entsi.entsi_ent_id = entsid.entsid_ent_id AND "
                    + "entsi.entsi_id = entsid.entsid_site";

            pstmt = con.prepareStatement(select);

            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("COD").toUpperCase());
                String nome = rs.getString("NM_EXT").toUpperCase();
                dto.setNomeExtenso(nome);
                // Both names come from NM_EXT; the abbreviated name column NM_ABREV is selected
                // but not mapped.
                dto.setNomeAbreviado(nome);
                // A null INSS or CPF column is kept as null.
                dto.setCodigoContribuicao(rs.getString("INSS") != null ? rs.getString("INSS").toUpperCase() : null);
                dto.setCpf(rs.getString("CPF") != null ? rs.getString("CPF").toUpperCase() : null);

                lista.add(dto);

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

    public List<IEntidade> obterEmpresas(String participe) {

        List<IEntidade> lista = new ArrayList<IEntidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Companies are ids starting with E in group GFE whose participe column contains the
            // given text anywhere.
            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, "
                    + "entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_id LIKE 'E%') AND (entdf.entdf_gr = 'GFE') "
                    + "AND (entdf.entdf_uf4 like ?) ORDER BY entdf.entdf_uf4";

            pstmt = con.prepareStatement(select);
            // The text is wrapped in wildcards: participe "AB" binds "%AB%". An empty string binds
            // "%%", which matches every non-NULL participe, and a null argument binds the literal
            // pattern "%null%".
            pstmt.setString(1, "%" + participe + "%");
            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("codigo").toUpperCase());
                String nome = rs.getString("nome").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setParticipe(rs.getString("participe"));
                lista.add(dto);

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

    public List<IEntidade> obterEmpresasElegiveis(String participe) {

        List<IEntidade> lista = new ArrayList<IEntidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // Same query as obterEmpresas(String) but without the GFE group condition, so
            // E-prefixed entities of any group are included.
            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, "
                    + "entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_id LIKE 'E%') "
                    + "AND (entdf.entdf_uf4 like ?) ORDER BY entdf.entdf_uf4";

            pstmt = con.prepareStatement(select);
            // Same contains-match binding as in obterEmpresas(String).
            pstmt.setString(1, "%" + participe + "%");
            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("codigo").toUpperCase());
                String nome = rs.getString("nome").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setParticipe(rs.getString("participe"));
                lista.add(dto);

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

    public List<IEntidade> obterEmpresas(IEntidade entidade) {

        List<IEntidade> lista = new ArrayList<IEntidade>();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Counts the placeholders bound so far. Each optional filter below adds one placeholder,
        // so its position depends on which filters are present.
        int indiceStatement = 0;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, "
                    + "entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_id LIKE 'E%') AND (entdf.entdf_gr = 'GFE') ";

            // A filter is added only when the field is non-null and non-empty. The same two tests
            // are repeated when binding, and both places must stay in step or the placeholder
            // count will not match.
            if (entidade.getCodigo() != null && !entidade.getCodigo().equals("")) {
                select += "AND (entdf.entdf_id LIKE ?) ";
            }

            if (entidade.getNomeAbreviado() != null && !entidade.getNomeAbreviado().equals("")) {
                select += "AND (upper(entdf.entdf_dsc) like ?) ";
            }

            select += " ORDER BY entdf.entdf_uf4";

            stmt = con.prepareStatement(select);

            // Example: with only a name filter, the code test fails, indiceStatement goes from 0
            // to 1, and the name pattern is bound at position 1; with both filters, code binds at
            // 1 and name at 2.
            if (entidade.getCodigo() != null && !entidade.getCodigo().equals("")) {
                indiceStatement++;
                stmt.setString(indiceStatement, "%" + entidade.getCodigo() + "%");
            }

            if (entidade.getNomeAbreviado() != null && !entidade.getNomeAbreviado().equals("")) {
                indiceStatement++;
                // The pattern is upper-cased and compared against upper(entdf_dsc), making the
                // name match case-insensitive: "abc" binds "%ABC%".
                stmt.setString(indiceStatement, "%" + entidade.getNomeAbreviado().toUpperCase() + "%");
            }

            rs = stmt.executeQuery();

            // A null entidade argument throws NullPointerException on its first getter call, which
            // the generic catch turns into an empty list.
            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("codigo").toUpperCase());
                String nome = rs.getString("nome").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setParticipe(rs.getString("participe"));
                lista.add(dto);

            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            return lista;
        } catch (Exception ex) {
            ex.printStackTrace();
            return lista;
        } finally {
            close(rs, stmt, con);
        }

        return lista;
    }

    public List<IEntidade> obterEmpresasSemContrato(String participe) {

        List<IEntidade> lista = new ArrayList<IEntidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // NOT LIKE keeps E-prefixed GFE entities whose participe does not contain the text.
            // Under SQL three-valued logic, rows whose entdf_uf4 is NULL satisfy neither LIKE nor
            // NOT LIKE and are left out. No ORDER BY is given, so row order is up to the database.
            String select = "SELECT DISTINCT entdf.entdf_id AS codigo, entdf.entdf_dsc AS nome, "
                    + "entnt.entnt_dsc AS nt, entdf.entdf_uf4 AS participe "
                    + "FROM entdf LEFT OUTER JOIN "
                    + "entnt ON entdf.entdf_ntr = entnt.entnt_id "
                    + "WHERE (entdf.entdf_id LIKE 'E%') AND (entdf.entdf_gr = 'GFE') "
                    + "AND (entdf.entdf_uf4 NOT like ?)";

            pstmt = con.prepareStatement(select);
            pstmt.setString(1, "%" + participe + "%");
            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("codigo").toUpperCase());
                String nome = rs.getString("nome").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setParticipe(rs.getString("participe"));
                lista.add(dto);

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
     * @param tipo
     *            n&atilde;o utilizado
     * @param documento
     *            identificador para consulta (grupo ou pessoa)
     * @return List<IEntidade>
     */
    @Deprecated
    public List<IEntidade> obterEntidadesPorTipoDocumento(String tipo, String documento) {

        // lista holds every mapped row and drives the CPF comparison; listaFinal starts as the
        // same objects and loses those found in the second query.
        List<IEntidade> lista = new ArrayList<IEntidade>();
        List<IEntidade> listaFinal = new ArrayList<IEntidade>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String select = "";
            // Selects individuals through group, site and document joins, keeping only document
            // rows with entsid_seq '3'. The first placeholder matches the group name entgrd_nm,
            // and ids starting with D, E, F or P are excluded.
            select += "SELECT DISTINCT obvius.entdf.entdf_id AS COD, obvius.entdf.entdf_dsc AS NM_EXT, obvius.entdf.entdf_shrt_dsc AS NM_ABREV, obvius.entdf.entdf_uf3 AS INSS, obvius.entsid.entsid_doc AS CPF, entdf.entdf_uf9 AS codigoAntigo "
                    + "FROM obvius.entdf INNER JOIN obvius.entgr ON obvius.entdf.entdf_gr = obvius.entgr.entgr_id INNER JOIN obvius.entgrd ON obvius.entgr.entgr_id = obvius.entgrd.entgrd_gr_id INNER JOIN obvius.entsi ON obvius.entdf.entdf_gr = obvius.entsi.entsi_ent_gr AND obvius.entdf.entdf_id = obvius.entsi.entsi_ent_id INNER JOIN obvius.entsid ON obvius.entsi.entsi_ent_gr = obvius.entsid.entsid_ent_gr AND obvius.entsi.entsi_ent_id = obvius.entsid.entsid_ent_id AND obvius.entsi.entsi_id = obvius.entsid.entsid_site AND entsid.entsid_ent_id = entdf.entdf_id AND entsid.entsid_seq = '3' WHERE (obvius.entgrd.entgrd_nm LIKE ? ) AND entdf.entdf_psn_tp = ? AND entdf.entdf_id NOT LIKE 'D%' AND entdf.entdf_id NOT LIKE 'E%' AND entdf.entdf_id NOT LIKE 'F%' AND entdf.entdf_id NOT LIKE 'P%'";

            // This query runs on the separate database reached through BD_CHRBI_CRISYS and lists
            // CPF numbers with no WHERE clause, so every row of the joined tables contributes a
            // CPF.
            String select2 = "SELECT DP.NR_CPF AS CPF ";
            select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
            select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
            select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA";

            pstmt = con.prepareStatement(select);

            // The tipo argument is never bound; documento is matched with LIKE exactly as given,
            // so the caller supplies any wildcards.
            pstmt.setString(1, documento);
            // The person-type column is compared with the numeric code of
            // EntidadeTipoEnum.PESSOA_FISICA.
            pstmt.setInt(2, EntidadeTipoEnum.PESSOA_FISICA.getCodigo());

            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("COD").toUpperCase());
                String nome = rs.getString("NM_EXT").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setCodigoContribuicao(rs.getString("INSS") != null ? rs.getString("INSS").toUpperCase() : null);
                dto.setCpf(rs.getString("CPF") != null ? rs.getString("CPF").toUpperCase() : null);

                // The old code is truncated to its first 7 characters only for ids not starting
                // with P and only when it is longer than 6.
                if (rs.getString("COD").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        // Example: a codigoAntigo of "1234567-8" (9 characters) is stored as
                        // "1234567". A value of 6 characters or fewer leaves codigoAntigo unset.
                        dto.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }

                lista.add(dto);
                listaFinal.add(dto);

            }

            // The first result set, statement and connection are closed here before their
            // variables are reused for the second database. The finally block then receives the
            // second set.
            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // Each CPF row is compared with every mapped entity, so the work grows with rows times
            // entities. An entity is dropped when its upper-cased code equals a CPF string
            // exactly; both lists hold the same objects.
            while (rs.next()) {
                for (IEntidade iEntidade : lista) {
                    if (iEntidade.getCodigo().equals(rs.getString("CPF"))) {
                        listaFinal.remove(iEntidade);
                    }
                }
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            // Whatever listaFinal holds at the moment of failure is returned, so a failure during
            // the second query can return entities that would otherwise have been removed.
            return listaFinal;
        } catch (Exception ex) {
            ex.printStackTrace();
            return listaFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return listaFinal;
    }

    public List<IEntidade> obterEntidadesPorTipoDocumento(String documento) {

        List<IEntidade> lista = new ArrayList<IEntidade>();
        List<IEntidade> listaFinal = new ArrayList<IEntidade>();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // The first half of the UNION returns P-prefixed ids of the group with any person
            // type; the second half returns individuals whose id does not start with D, E, F or P.
            // UNION also removes rows duplicated across the two halves.
            String select = "SELECT DISTINCT obvius.entdf.entdf_id AS COD, obvius.entdf.entdf_dsc AS NM_EXT, obvius.entdf.entdf_shrt_dsc AS NM_ABREV, obvius.entdf.entdf_uf3 AS INSS, obvius.entsid.entsid_doc AS CPF, entdf.entdf_uf9 AS codigoAntigo "
                    + "FROM obvius.entdf INNER JOIN obvius.entgr ON obvius.entdf.entdf_gr = obvius.entgr.entgr_id INNER JOIN obvius.entgrd ON obvius.entgr.entgr_id = obvius.entgrd.entgrd_gr_id INNER JOIN obvius.entsi ON obvius.entdf.entdf_gr = obvius.entsi.entsi_ent_gr AND obvius.entdf.entdf_id = obvius.entsi.entsi_ent_id INNER JOIN obvius.entsid ON obvius.entsi.entsi_ent_gr = obvius.entsid.entsid_ent_gr AND obvius.entsi.entsi_ent_id = obvius.entsid.entsid_ent_id AND obvius.entsi.entsi_id = obvius.entsid.entsid_site WHERE (obvius.entgrd.entgrd_nm LIKE ? ) AND (obvius.entdf.entdf_id LIKE 'P%' )  "
                    + "UNION "
                    + "SELECT DISTINCT obvius.entdf.entdf_id AS COD, obvius.entdf.entdf_dsc AS NM_EXT, obvius.entdf.entdf_shrt_dsc AS NM_ABREV, obvius.entdf.entdf_uf3 AS INSS, obvius.entsid.entsid_doc AS CPF, entdf.entdf_uf9 AS codigoAntigo "
                    + "FROM obvius.entdf INNER JOIN obvius.entgr ON obvius.entdf.entdf_gr = obvius.entgr.entgr_id INNER JOIN obvius.entgrd ON obvius.entgr.entgr_id = obvius.entgrd.entgrd_gr_id INNER JOIN obvius.entsi ON obvius.entdf.entdf_gr = obvius.entsi.entsi_ent_gr AND obvius.entdf.entdf_id = obvius.entsi.entsi_ent_id INNER JOIN obvius.entsid ON obvius.entsi.entsi_ent_gr = obvius.entsid.entsid_ent_gr AND obvius.entsi.entsi_ent_id = obvius.entsid.entsid_ent_id AND obvius.entsi.entsi_id = obvius.entsid.entsid_site WHERE (obvius.entgrd.entgrd_nm LIKE ? ) AND entdf.entdf_psn_tp = ? AND entdf.entdf_id NOT LIKE 'D%' AND entdf.entdf_id NOT LIKE 'E%' AND entdf.entdf_id NOT LIKE 'F%' AND entdf.entdf_id NOT LIKE 'P%'";

            String select2 = "SELECT DP.NR_CPF AS CPF ";
            select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
            select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
            select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA";

            pstmt = con.prepareStatement(select);

            // documento fills the group-name pattern of both halves, and the person-type code
            // fills the third placeholder used only by the second half.
            pstmt.setString(1, documento);
            pstmt.setString(2, documento);
            pstmt.setInt(3, EntidadeTipoEnum.PESSOA_FISICA.getCodigo());

            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade dto = new Entidade();

                dto.setCodigo(rs.getString("COD").toUpperCase());
                String nome = rs.getString("NM_EXT").toUpperCase();
                dto.setNomeExtenso(nome);
                dto.setNomeAbreviado(nome);
                dto.setCodigoContribuicao(rs.getString("INSS") != null ? rs.getString("INSS").toUpperCase() : null);
                dto.setCpf(rs.getString("CPF") != null ? rs.getString("CPF").toUpperCase() : null);

                // P-prefixed ids, which only the first half returns, never get a codigoAntigo;
                // other ids get the first 7 characters when the stored value is longer than 6.
                if (rs.getString("COD").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        dto.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }

                lista.add(dto);
                listaFinal.add(dto);

            }

            // As in the deprecated overload, the GEM objects are closed before the variables are
            // reused for the CPF database.
            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // Same removal rule as the deprecated overload: an entity goes when its code equals a
            // returned CPF exactly.
            while (rs.next()) {
                for (IEntidade iEntidade : lista) {
                    if (iEntidade.getCodigo().equals(rs.getString("CPF"))) {
                        listaFinal.remove(iEntidade);
                    }
                }
            }

        } catch (SQLException ex) {
            ex.printStackTrace();
            return listaFinal;
        } catch (Exception ex) {
            ex.printStackTrace();
            return listaFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return listaFinal;
    }

    public void atualizarEntidadeCampoUsuario3(List<IEntidade> lista) {
        Connection con = null;
        PreparedStatement pstmt = null;

        // Writes the contribution code into entdf_uf3 for one GFE entity per call of
        // executeUpdate; an id outside group GFE updates no row.
        String select = " UPDATE obvius.entdf SET entdf_uf3 = ? WHERE (entdf_gr='GFE') AND (entdf_id = ?)";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // All updates run in one transaction. If any update fails, it is rolled back and the
            // exception is logged and rethrown.
            con.setAutoCommit(false);

            // A new statement is prepared for each entity, all on the same connection and
            // transaction. An empty list reaches commit with nothing written.
            for (IEntidade entidade : lista) {
                pstmt = con.prepareStatement(select);

                // The contribution code is bound as given, so a null code writes NULL into
                // entdf_uf3.
                pstmt.setString(1, entidade.getCodigoContribuicao());
                pstmt.setString(2, entidade.getCodigo());

                pstmt.executeUpdate();
            }

            // Nothing is visible to other connections until this commit, because auto-commit was
            // switched off above.
            con.commit();
        } catch (SQLException ex) {
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex2) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex2);
                }
            }
            // The SQLException is wrapped in an unchecked RuntimeException, so callers are not
            // forced to catch it but still see the failure.
            throw new RuntimeException(ex);
        } finally {
            close(pstmt, con);
        }
    }

    public void atualizarEntidadeCampoUsuario4(List<IEntidade> lista) {
        Connection con = null;
        PreparedStatement pstmt = null;

        // Same shape as atualizarEntidadeCampoUsuario3, but writes each entity's participe into
        // entdf_uf4 of its GFE row.
        String select = " UPDATE obvius.entdf SET entdf_uf4 = ? WHERE (entdf_gr='GFE') AND (entdf_id = ?)";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            // With auto-commit off, all updates below succeed or are rolled back together in the
            // catch block.
            con.setAutoCommit(false);

            for (IEntidade entidade : lista) {
                pstmt = con.prepareStatement(select);

                // The participe is bound as given; a null participe writes NULL into entdf_uf4.
                pstmt.setString(1, entidade.getParticipe());
                pstmt.setString(2, entidade.getCodigo());

                pstmt.executeUpdate();
            }

            // Commit happens only after every update in the list has run.
            con.commit();
        } catch (SQLException ex) {
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException ex2) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex2);
                }
            }
            // The failure is logged, the rollback is attempted, and the original SQLException is
            // rethrown wrapped in a RuntimeException.
            throw new RuntimeException(ex);
        } finally {
            close(pstmt, con);
        }
    }

    public List<IEntidade> obterEntidadesAutonomosComImpostos(String mes, String ano) {
        // Results are merged per padded code; the TreeMap keeps them sorted by that code, which is
        // the order of the returned list.
        Map<String, Entidade> map = new TreeMap<String, Entidade>();

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rsValorBase = null;

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            String selectValorBase = "";
            // The base query adds two sources: rfp11a line amounts per entity for the given
            // filters, with COD_OLD taken from one entsid document row (TOP 1 without ORDER BY, so
            // any matching row), and rcp30 amounts per supplier whose entdf_psn_tp is 0, with an
            // empty COD_OLD.
            selectValorBase += "select rfp11_ent_id COD, sum(rfp11a_ln_amt) AS VAL_BASE, "
                    + "(SELECT TOP 1 entsid_doc FROM BDGem.obvius.entsid WHERE " + "(entsid_ent_id = rfp11_ent_id)) COD_OLD "
                    + "from rfp11, rfp11a where " + "rfp11_fco = 'FE01' and " + "rfp11_cl = rfp11a_cl and "
                    + "rfp11_id = rfp11a_id and " + "rfp11_ref_tp = 'RPA' and " + "rfp11a_opr_id = '001001' and "
                    + "(rfp11_rec_dt BETWEEN ? AND ?) " + "group by " + "rfp11_ent_id " + "UNION "
                    + "select rcp30_spr_id as COD, sum(rcp30_amt) as VAL_BASE, '' as COD_OLD "
                    + "from rcp30 join entdf on " + "rcp30_spr_id = entdf_id " + "where " + "entdf_psn_tp = 0 and "
                    + "rcp30_ref_tp = 'RPA' and " + "(rcp30_apv_dt BETWEEN ? AND ?) " + "group by "
                    + "rcp30_spr_id";

            pstmt = con.prepareStatement(selectValorBase);

            // The period start is built as year, month and "00": ano "2013" and mes "05" give
            // 20130500. mes must have two digits; "5" would give 2013500.
            int inicio = Integer.valueOf(ano + "" + mes + "00");
            // Adding 100 moves to the next month's day zero: 20130500 becomes 20130600. Since
            // BETWEEN is inclusive, dates stored as yyyyMMdd integers from 20130500 to 20130600
            // match.
            int fim = inicio + 100;

            // The same start and end fill both halves of the UNION, in placeholder order.
            pstmt.setInt(1, inicio);
            pstmt.setInt(2, fim);
            pstmt.setInt(3, inicio);
            pstmt.setInt(4, fim);

            rsValorBase = pstmt.executeQuery();

            while (rsValorBase.next()) {
                String aux = "";

                String codigo = rsValorBase.getString("COD").toUpperCase().trim();
                // A NULL COD_OLD becomes an empty string, which later fails Long.parseLong and
                // leaves the code unchanged.
                String codigoOld = rsValorBase.getString("COD_OLD") != null ? rsValorBase.getString("COD_OLD").toUpperCase().trim() : "";

                // Base amounts are stored in hundredths, as in obterPagamentosNoPeriodo: 250000
                // becomes 2500.0.
                double base = rsValorBase.getDouble("VAL_BASE") / 100;

                String select = "";

                // Codes longer than 8 characters take the rcp30 branch below; shorter ones take
                // the taxoc branch. The choice uses the trimmed, upper-cased code before any
                // padding.
                if (codigo.length() > 8) {
                    // Five UNION parts, each summing one rcp30 tax column for this supplier and
                    // period and labelling it with a fixed TIPO_IMP. IRPF and IR both sum
                    // rcp30_itx_amt, and only the IR row is used by the dispatch further down.
                    select += "select sum(rcp30_inss_amt) AS VAL_IMP, 'INSD' AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, entdf.entdf_id AS CPF, entdf.entdf_id "
                            + "from BDGem.obvius.rcp30\tjoin BDGem.obvius.entdf entdf on " + "rcp30_spr_id = entdf_id "
                            + "where " + "entdf_psn_tp = 0 and " + "rcp30_ref_tp = 'RPA' and "
                            + "(rcp30_apv_dt BETWEEN ? AND ?) and "
                            + "entdf_id = ? " + "group by entdf.entdf_dsc, entdf.entdf_uf3, entdf.entdf_id "
                            + "UNION "
                            + "select sum(rcp30_inpp_amt) AS VAL_IMP, 'INSN' AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, entdf.entdf_id AS CPF, entdf.entdf_id "
                            + "from BDGem.obvius.rcp30\tjoin BDGem.obvius.entdf entdf on " + "rcp30_spr_id = entdf_id "
                            + "where " + "entdf_psn_tp = 0 and " + "rcp30_ref_tp = 'RPA' and "
                            + "(rcp30_apv_dt BETWEEN ? AND ?) and "
                            + "entdf_id = ? " + "group by entdf.entdf_dsc, entdf.entdf_uf3, entdf.entdf_id "
                            + "UNION "
                            + "select sum(rcp30_itx_amt) AS VAL_IMP, 'IRPF' AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, entdf.entdf_id AS CPF, entdf.entdf_id "
                            + "from BDGem.obvius.rcp30\tjoin BDGem.obvius.entdf entdf on " + "rcp30_spr_id = entdf_id "
                            + "where " + "entdf_psn_tp = 0 and " + "rcp30_ref_tp = 'RPA' and "
                            + "(rcp30_apv_dt BETWEEN ? AND ?) and "
                            + "entdf_id = ? " + "group by entdf.entdf_dsc, entdf.entdf_uf3, entdf.entdf_id " + "UNION "
                            + "select sum(rcp30_itx_amt) AS VAL_IMP, 'IR' AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, entdf.entdf_id AS CPF, entdf.entdf_id "
                            + "from BDGem.obvius.rcp30\tjoin BDGem.obvius.entdf entdf on " + "rcp30_spr_id = entdf_id "
                            + "where " + "entdf_psn_tp = 0 and " + "rcp30_ref_tp = 'RPA' and "
                            + "(rcp30_apv_dt BETWEEN ? AND ?) and "
                            + "entdf_id = ? " + "group by entdf.entdf_dsc, entdf.entdf_uf3, entdf.entdf_id "
                            + "UNION "
                            + "select sum(rcp30_iss_amt) AS VAL_IMP, 'ISS' AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, entdf.entdf_id AS CPF, entdf.entdf_id "
                            + "from BDGem.obvius.rcp30\tjoin BDGem.obvius.entdf entdf on " + "rcp30_spr_id = entdf_id "
                            + "where " + "entdf_psn_tp = 0 and " + "rcp30_ref_tp = 'RPA' and "
                            + "(rcp30_apv_dt BETWEEN ? AND ?) and "
                            + "entdf_id = ? " + "group by entdf.entdf_dsc, entdf.entdf_uf3, entdf.entdf_id ";

                    pstmt = con.prepareStatement(select);

                    // Each of the five parts takes start, end and code, so placeholders go in
                    // groups of three: 1 to 3, 4 to 6, up to 13 to 15.
                    pstmt.setInt(1, inicio);
                    pstmt.setInt(2, fim);
                    pstmt.setString(3, codigo);

                    pstmt.setInt(4, inicio);
                    pstmt.setInt(5, fim);
                    pstmt.setString(6, codigo);

                    pstmt.setInt(7, inicio);
                    pstmt.setInt(8, fim);
                    pstmt.setString(9, codigo);

                    pstmt.setInt(10, inicio);
                    pstmt.setInt(11, fim);
                    pstmt.setString(12, codigo);

                    pstmt.setInt(13, inicio);
                    pstmt.setInt(14, fim);
                    pstmt.setString(15, codigo);

                } else {
                    // Sums taxoc amounts per tax id for this entity, skipping rows whose taxoc_st
                    // is '3' and keeping only RPA and NF references for ids starting with P or D.
                    // The tax id itself becomes TIPO_IMP.
                    select += "SELECT sum(taxoc.taxoc_tax_amt) AS VAL_IMP, taxoc.taxoc_id AS TIPO_IMP, entdf.entdf_dsc AS NOME, entdf.entdf_uf3 AS INSS, (SELECT TOP 1 entsid_doc FROM entsid WHERE (entsid_ent_id = taxoc.taxoc_ent_id)) AS CPF FROM taxoc INNER JOIN entdf ON taxoc.taxoc_ent_id = entdf.entdf_id "
                            + "WHERE (taxoc.taxoc_st <> '3' )"
                            + " AND (taxoc.taxoc_doc_dt BETWEEN ? AND ? )"
                            + " AND (taxoc.taxoc_ref_tp IN ('RPA', 'NF'))"
                            + " AND ((taxoc.taxoc_ent_id LIKE 'P%') OR (taxoc.taxoc_ent_id LIKE 'D%'))"
                            + " AND taxoc.taxoc_ent_id = ? "
                            + "GROUP BY taxoc.taxoc_ent_id, taxoc.taxoc_id, entdf.entdf_dsc, entdf.entdf_uf3";

                    pstmt = con.prepareStatement(select);

                    pstmt.setInt(1, inicio);
                    pstmt.setInt(2, fim);
                    pstmt.setString(3, codigo);
                }

                try {
                    // A numeric code is left-padded to 11 digits: "123" becomes "0000000000123"
                    // and keeps its last 11 characters, "00000000123". A number already 11 digits
                    // long is unchanged.
                    aux = String.valueOf(Long.parseLong(codigo));
                    aux = "0000000000" + aux;

                    codigo = aux.substring(aux.length() - 11, aux.length());

                } catch (Exception e) {
                    // For a non-numeric code, the numeric old code is padded instead, and the
                    // original code moves into codigoOld. If neither parses, both stay as read.
                    try {
                        aux = String.valueOf(Long.parseLong(codigoOld));
                        codigoOld = codigo;
                        aux = "0000000000" + aux;

                        codigo = aux.substring(aux.length() - 11, aux.length());
                    } catch (Exception e2) {
                        // Entidade nao possuí código antigo
                    }
                }

                // The statement was bound with the unpadded code above, so padding only changes
                // the map key and the code stored on the returned object.
                rs = pstmt.executeQuery();

                while (rs.next()) {
                    double valorImposto = rs.getDouble("VAL_IMP") / 100;
                    String tipoImposto = rs.getString("TIPO_IMP").toUpperCase().trim();
                    String cpf = rs.getString("CPF") != null ? rs.getString("CPF").toUpperCase() : null;
                    String nome = rs.getString("NOME").toUpperCase();
                    String inss = rs.getString("INSS") != null ? rs.getString("INSS").toUpperCase() : null;

                    Entidade dto = null;

                    // Rows with the same padded code, from either branch or from several base
                    // rows, update one shared Entidade. Fields set at creation come from the first
                    // row only.
                    if (map.containsKey(codigo)) {
                        dto = map.get(codigo);
                    } else {
                        dto = new Entidade();
                        dto.setCodigo(codigo);
                        dto.setCodigoAntigo(codigoOld);
                        dto.setCpf(cpf);
                        dto.setNomeAbreviado(nome);
                        dto.setNomeExtenso(nome);
                        dto.setCodigoContribuicao(inss);

                        map.put(dto.getCodigo(), dto);
                    }

                    // Only IR, ISS, INSN and INSD are stored; IRPF and any other tax id are read
                    // but ignored. The base amount is attached only when an INSN row arrives.
                    if ("IR".equals(tipoImposto)) {
                        dto.setIr(valorImposto);
                    } else if ("ISS".equals(tipoImposto)) {
                        dto.setIss(valorImposto);
                    } else if ("INSN".equals(tipoImposto)) {
                        dto.setInsn(valorImposto);
                        dto.setBase(base);
                    } else if ("INSD".equals(tipoImposto)) {
                        dto.setInsd(valorImposto);
                    }
                }
            }

            // Only the base result set is closed here; the tax result set and statement held in rs
            // and pstmt at the end go to the finally block.
            rsValorBase.close();

        } catch (SQLException ex) {
            ex.printStackTrace();
            // Unlike the listing methods, any failure here is rethrown wrapped in a
            // RuntimeException instead of returning partial data.
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            close(rs, pstmt, con);
        }

        // The list is copied from the map values, so it follows ascending padded-code order.
        return new ArrayList<IEntidade>(map.values());
    }

    public List<IColaborador> obterColaboradores() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<IColaborador> colaboradores = new ArrayList<IColaborador>();
        List<IColaborador> colaboradoresFinal = new ArrayList<IColaborador>();

        String select = "";
        // Selects every entity whose entdf_psn_tp is '0' and whose id does not start with D, E, F
        // or P, ordered by description.
        select += "SELECT entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, ";
        select += "entdf_dsc AS nome FROM entdf WHERE entdf_psn_tp = '0' AND entdf_id NOT LIKE 'D%' ";
        select += "AND entdf_id NOT LIKE 'E%' AND entdf_id NOT LIKE 'F%' AND entdf_id NOT LIKE 'P%' ";
        select += "ORDER BY entdf_dsc";

        // Runs on the BD_CHRBI_CRISYS database and keeps only rows with CD_SIT_FUN = 1, whose CPFs
        // decide which collaborators are dropped.
        String select2 = "SELECT DP.NR_CPF AS CPF ";
        select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
        select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
        select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA WHERE F.CD_SIT_FUN = 1";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Colaborador colaborador = new Colaborador();

                colaborador.setNome(rs.getString("nome"));
                colaborador.setCodigo(rs.getString("codigo"));

                // When the id does not start with P and the old code has more than 6 characters,
                // the id itself is stored as the CPF and the old code is cut to its first 7
                // characters.
                if (rs.getString("codigo").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        colaborador.setCpf(rs.getString("codigo"));
                        colaborador.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }

                colaboradores.add(colaborador);
                colaboradoresFinal.add(colaborador);

            }

            // The GEM resources are closed before the variables are reused for the second
            // connection; finally then releases the second set.
            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // Removal compares each collaborator's code, not its CPF field, with the returned CPF;
            // a collaborator is dropped on an exact match.
            while (rs.next()) {
                for (IColaborador iColaborador : colaboradores) {
                    if (iColaborador.getCodigo().equals(rs.getString("CPF"))) {
                        colaboradoresFinal.remove(iColaborador);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return colaboradoresFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return colaboradoresFinal;
    }

    public Map<String, IColaborador> obterMapColaboradores() throws SQLException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        Map<String, IColaborador> resultado = new HashMap<String, IColaborador>();

        // The first half of the UNION adds every P-prefixed id; the second adds the same entities
        // as obterColaboradores. UNION drops identical rows, and the ORDER BY applies to the
        // combined result.
        String select = "SELECT entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, ";
        select += "entdf_dsc AS nome FROM entdf WHERE (entdf_id LIKE 'P%') ";
        select += "UNION ";
        select += "SELECT entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, ";
        select += "entdf_dsc AS nome FROM entdf WHERE entdf_psn_tp = '0' AND entdf_id NOT LIKE 'D%' ";
        select += "AND entdf_id NOT LIKE 'E%' AND entdf_id NOT LIKE 'F%' AND entdf_id NOT LIKE 'P%' ";
        select += "ORDER BY entdf_dsc";

        String select2 = "SELECT DP.NR_CPF AS CPF ";
        select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
        select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
        select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA  WHERE CD_SIT_FUN = 1";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                Colaborador colaborador = new Colaborador();

                colaborador.setNome(rs.getString("nome"));

                colaborador.setCodigo(rs.getString("codigo"));

                if (rs.getString("codigo").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        colaborador.setCpf(rs.getString("codigo"));
                        colaborador.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }

                // Keyed by code, so a code appearing in two rows with different old codes or names
                // keeps only the last one mapped.
                resultado.put(colaborador.getCodigo(), colaborador);
            }

            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            while (rs.next()) {
                // Direct key removal replaces the nested loops of the list methods: each CPF
                // removes at most the one collaborator whose code equals it.
                resultado.remove(rs.getString("CPF"));
            }

        } finally {
            // No catch block: SQLExceptions reach the caller after the resources are released.
            close(rs, pstmt, con);
        }

        return resultado;
    }

    public IColaborador obterConsultorPorCodigo(String codigo) {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Created before the query and returned in every case, so a missing code or a failure
        // yields an empty Colaborador, never null.
        Colaborador colaborador = new Colaborador();

        // The RIGHT OUTER JOINs keep the entdf row when there is no bank or document row, leaving
        // those fields null. Several accounts or documents produce several rows.
        String select = "SELECT entdf.entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, entdf.entdf_dsc AS nome, entbk.entbk_bnk AS banco, entbk.entbk_brn AS agencia, "
                + "entbk.entbk_brn_digt AS dvAgencia, entbk.entbk_acc_nb AS conta, entbk.entbk_acc_digt AS dvConta, entsid.entsid_doc AS cpf "
                + "FROM entsid RIGHT OUTER JOIN entbk ON entsid.entsid_ent_id = entbk.entbk_ent_id RIGHT OUTER JOIN entdf "
                + "ON entbk.entbk_ent_id = entdf.entdf_id WHERE entdf.entdf_id = ? ORDER BY entdf.entdf_dsc";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);

            pstmt.setString(1, codigo);

            rs = pstmt.executeQuery();

            // Every row overwrites the same object, so with several rows the values of the last
            // row win.
            while (rs.next()) {
                colaborador.setCodigo(rs.getString("codigo"));
                if (rs.getString("codigo").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        colaborador.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }
                colaborador.setNome(rs.getString("nome"));
                colaborador.setBanco(rs.getString("banco"));
                colaborador.setAgencia(rs.getString("agencia"));
                colaborador.setConta(rs.getString("conta"));
                // The CPF comes from the entsid document column, unlike the listing methods, which
                // copy the id into the CPF.
                colaborador.setCpf(rs.getString("cpf"));
                colaborador.setDvAgencia(rs.getString("dvAgencia"));
                colaborador.setDvConta(rs.getString("dvConta"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return colaborador;
        } finally {
            close(rs, pstmt, con);
        }

        return colaborador;
    }

    public List<IEntidade> obterEntidadesPorINSS() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<IEntidade> entidades = new ArrayList<IEntidade>();
        List<IEntidade> entidadesFinal = new ArrayList<IEntidade>();

        String inss = "";
        String codigoAntigo = "";

        // No WHERE clause: every entdf row is read and mapped.
        String select = "SELECT entdf_id AS codigo, entdf_dsc, entdf_uf3 AS INSS, entdf_uf9 AS codigoAntigo FROM entdf";

        String select2 = "SELECT DP.NR_CPF AS CPF ";
        select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
        select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
        select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                Entidade entidade = new Entidade();
                entidade.setNomeExtenso(rs.getString("entdf_dsc"));
                entidade.setCodigo(rs.getString("codigo"));

                // Old code and INSS are first passed through StringUtil.removeFormatacao, and the
                // result is then checked with isEmpty.
                codigoAntigo = StringUtil.removeFormatacao(rs.getString("codigoAntigo"));

                if (!codigoAntigo.isEmpty()) {
                    // Unlike the other collaborator methods, there is no P-prefix check, so any id
                    // whose cleaned old code exceeds 6 characters gets the id as CPF and a
                    // 7-character old code.
                    if (codigoAntigo.length() > 6) {
                        entidade.setCpf(rs.getString("codigo"));
                        entidade.setCodigoAntigo(codigoAntigo.substring(0, 7));
                    }
                }

                inss = StringUtil.removeFormatacao(rs.getString("INSS"));

                if (!inss.isEmpty()) {
                    // The cleaned INSS text is parsed as a Double; non-numeric text throws
                    // NumberFormatException, which ends the loop through the generic catch and
                    // returns the entities mapped so far.
                    entidade.setInss(Double.valueOf(inss));
                }

                entidades.add(entidade);
                entidadesFinal.add(entidade);
            }

            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // Same exact-match removal of codes found among the CPFs of the second database as
            // obterColaboradores, but without its CD_SIT_FUN filter.
            while (rs.next()) {
                for (IEntidade iEntidade : entidades) {
                    if (iEntidade.getCodigo().equals(rs.getString("CPF"))) {
                        entidadesFinal.remove(iEntidade);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return entidadesFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return entidadesFinal;
    }

    public List<IEntidade> obterEntidadesPorParticipe() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<IEntidade> entidades = new ArrayList<IEntidade>();
        List<IEntidade> entidadesFinal = new ArrayList<IEntidade>();

        String codigoAntigo = "";

        // Reads every entdf row with its participe column entdf_uf4 and old code.
        String select = "SELECT entdf_id AS codigo, entdf_dsc, entdf_uf4 AS participe, entdf_uf9 AS codigoAntigo FROM entdf";

        String select2 = "SELECT DP.NR_CPF AS CPF ";
        select2 += "FROM FN_FUNCIONARIO F INNER JOIN DP_DADOS_PESSOAIS DP ON F.CD_PESSOA = DP.CD_PESSOA INNER JOIN ";
        select2 += "TB_ESTRUTURA E ON F.CD_LOTACAO_ESTR_1 = E.CD_LOTACAO INNER JOIN TB_CARGO C ON F.CD_CARGO = C.CD_CARGO LEFT OUTER JOIN ";
        select2 += "FN_CONVENIOS_FUN CONV_FUN ON F.CD_EMPRESA = CONV_FUN.CD_EMPRESA AND F.CD_PESSOA = CONV_FUN.CD_PESSOA";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Entidade entidade = new Entidade();
                entidade.setNomeExtenso(rs.getString("entdf_dsc"));
                entidade.setCodigo(rs.getString("codigo"));

                codigoAntigo = StringUtil.removeFormatacao(rs.getString("codigoAntigo"));

                // Old-code handling matches obterEntidadesPorINSS: no P-prefix check, and the id
                // becomes the CPF when the cleaned old code is longer than 6 characters.
                if (!codigoAntigo.isEmpty()) {
                    if (codigoAntigo.length() > 6) {
                        entidade.setCpf(rs.getString("codigo"));
                        entidade.setCodigoAntigo(codigoAntigo.substring(0, 7));
                    }
                }

                // Participe is copied as stored; no case change or trimming.
                entidade.setParticipe(rs.getString("participe"));

                entidades.add(entidade);
                entidadesFinal.add(entidade);
            }

            close(rs, pstmt, con);

            con = DriverManager.getConnection(urlsBDs.BD_CHRBI_CRISYS());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // Entities whose code equals a CPF from the second database are dropped from the
            // returned list.
            while (rs.next()) {
                for (IEntidade iEntidade : entidades) {
                    if (iEntidade.getCodigo().equals(rs.getString("CPF"))) {
                        entidadesFinal.remove(iEntidade);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return entidadesFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return entidadesFinal;
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        // Runs the tax aggregation for month "05" of "2013", a period from 20130500 to 20130600,
        // and prints only the number of entities returned.
        List<IEntidade> lista = new EntidadeDAO().obterEntidadesAutonomosComImpostos("05", "2013");
        System.out.println("lista size = " + lista.size());
    }

    public List<IColaborador> obterColaboradoresDominio() {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<IColaborador> colaboradores = new ArrayList<IColaborador>();
        List<IColaborador> colaboradoresFinal = new ArrayList<IColaborador>();

        // Same GEM selection as obterColaboradores: entdf_psn_tp '0', ids not starting with D, E,
        // F or P, ordered by description.
        String select = "";
        select += "SELECT entdf_id AS codigo, entdf.entdf_uf9 AS codigoAntigo, ";
        select += "entdf_dsc AS nome FROM entdf WHERE entdf_psn_tp = '0' AND entdf_id NOT LIKE 'D%' ";
        select += "AND entdf_id NOT LIKE 'E%' AND entdf_id NOT LIKE 'F%' AND entdf_id NOT LIKE 'P%' ";
        select += "ORDER BY entdf_dsc";

        // CPFs come from the bracketed employee tables. Every join is a LEFT JOIN and there is no
        // WHERE clause, so each employee row contributes its CPF; the data_fim IS NULL test only
        // limits which rows join, not which employees are returned.
        String select2 = "SELECT  CPF ";
        select2 += "FROM [bethadba].[foempregados] e LEFT JOIN [bethadba].[gemunicipio] m ON e.MUNICIPIO_ENDERECO = m.codigo_municipio ";
        select2 += " LEFT JOIN [bethadba].[fobancos] b ON b.i_bancos = e.i_bancos LEFT JOIN [bethadba].[focargos] c ON c.i_cargos = e.i_cargos AND c.codi_emp = 1 ";
        select2 += "LEFT JOIN [bethadba].[foclasniveis] cn ON cn.i_niveis = e.i_niveis AND e.i_clasniveis = cn.i_clasniveis AND e.i_refeniveis = cn.i_refeniveis AND cn.codi_emp = 1 ";
        select2 += "LEFT JOIN [bethadba].[foniveis] n  ON n.i_niveis = cn.i_niveis AND n.codi_emp = 1 LEFT JOIN [bethadba].[fodepto] d ";
        select2 += "ON d.i_depto = e.i_depto AND d.codi_emp = 1 LEFT JOIN [bethadba].[forescisoes] r ON r.i_empregados = e.i_empregados AND r.codi_emp = 1 AND r.tipo = 1 ";
        select2 += " LEFT JOIN [bethadba].[foafastamentos] a ON a.codi_emp = 1 AND e.i_empregados = a.i_empregados AND data_fim IS NULL";

        try {
            con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

            pstmt = con.prepareStatement(select);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Colaborador colaborador = new Colaborador();

                colaborador.setNome(rs.getString("nome"));
                colaborador.setCodigo(rs.getString("codigo"));

                if (rs.getString("codigo").charAt(0) != 'P') {
                    if (rs.getString("codigoAntigo") != null && rs.getString("codigoAntigo").length() > 6) {
                        colaborador.setCpf(rs.getString("codigo"));
                        colaborador.setCodigoAntigo(rs.getString("codigoAntigo").substring(0, 7));
                    }
                }

                colaboradores.add(colaborador);
                colaboradoresFinal.add(colaborador);

            }

            close(rs, pstmt, con);

            // The second connection goes to the database behind BD_DOMINIO_SYBASE instead of
            // BD_CHRBI_CRISYS, after the GEM resources were closed above.
            con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());

            pstmt = con.prepareStatement(select2);

            rs = pstmt.executeQuery();

            // A collaborator is dropped when its code equals a CPF from this source exactly; both
            // lists hold the same objects.
            while (rs.next()) {
                for (IColaborador iColaborador : colaboradores) {
                    if (iColaborador.getCodigo().equals(rs.getString("CPF"))) {
                        colaboradoresFinal.remove(iColaborador);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
            return colaboradoresFinal;
        } finally {
            close(rs, pstmt, con);
        }

        return colaboradoresFinal;
    }

}
