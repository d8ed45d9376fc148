/*
 * Reads cost centers and responsibility centers from the strel table and financial totals from the
 * acttr, payih and opihd tables, turning rows into CentroResponsabilidade, Receita and Compromisso
 * objects or into maps keyed by center id. Each query method opens its own JDBC connection through
 * DriverManager with a URL taken from the inherited urlsBDs, binds parameters to one
 * PreparedStatement, walks the ResultSet, and releases everything through the inherited close(rs,
 * pstmt, con) in a finally block. Most methods catch every exception, print it and return whatever
 * they had built, so an error looks the same as an empty result. Every amount returned is the
 * database value divided by 100. The class keeps no state between calls, so the methods can be
 * called in any order.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Compromisso;
import br.org.garraro.fw.persistencia.dto.Receita;
import br.org.garraro.fw.persistencia.dto.TipoContaContabil;
import br.org.garraro.fw.service.CentroResponsabilidade;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.validator.GenericValidator;

/**
 * Declares no fields of its own: the connection URLs in urlsBDs and the close helper come from
 * GenericoDAO. Since each method gets and closes its own connection, one call never affects
 * another.
 */
public class CentroCustoDAO extends GenericoDAO {

	/**
	 * Returns active rows (status CentroResponsabilidade.ATIVO) with owner 'COSDF', structure
	 * 'EC02' and strel_tp = 1 whose id starts with centroCustoPai. Only id and description are
	 * copied, and the selected status column is read into nothing. A null prefix becomes the
	 * pattern "null%".
	 */
	public List<CentroResponsabilidade> obterCentrosCustoAnaliticosFilhos(String centroCustoPai){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		
		try {
			// A new connection on every call. The finally block below closes the result set,
			// statement and connection whether or not the query succeeds.
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
			"FROM strel " +
			"WHERE (strel_own LIKE 'COSDF') " +
			"AND (strel_str LIKE 'EC02') " +			
			"AND (strel_st = ?) " +
			"AND strel_id LIKE ? "+
			"and strel_tp = 1";
			// Same filters as obterCentrosCustoFilhos plus strel_tp = 1. There is no ORDER BY, so
			// the list follows whatever order the database returns.
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, CentroResponsabilidade.ATIVO);
			// Prefix match. For example, "abc" becomes "abc%", which matches "abc1" and also the
			// row "abc" itself, so the parent is part of its own child list when it passes the
			// other filters.
			pstmt.setString(2, centroCustoPai+"%");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	/**
	 * Like obterCentrosCustoAnaliticosFilhos but without the strel_tp filter, so it returns rows
	 * of any type and its result contains every row the other method returns for the same prefix.
	 */
	public List<CentroResponsabilidade> obterCentrosCustoFilhos(String centroCustoPai){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
			"FROM strel " +
			"WHERE (strel_own LIKE 'COSDF') " +
			"AND (strel_str LIKE 'EC02') " +			
			"AND (strel_st = ?) " +
			"AND strel_id LIKE ? ";
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, CentroResponsabilidade.ATIVO);
			pstmt.setString(2, centroCustoPai+"%");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	/**
	 * Fetches the active 'COSDF'/'EC02' rows whose id is one of ids, ordered by id and then
	 * description. The IN list is built with one placeholder per id, so the values are always
	 * bound and never pasted into the SQL.
	 */
	public List<CentroResponsabilidade> obterCentrosCustoPorId(String[] ids){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			StringBuffer sb = new StringBuffer();
			// Only the number of ids matters here. The values themselves are bound after the
			// statement is prepared.
			for(String obj:ids) {
				sb.append("?").append(",");
			}

			// The substring drops the trailing comma, so three ids turn "?,?,?," into "?,?,?". An
			// empty array makes substring(0, -1) throw, and the catch below turns that into an
			// empty list. A null array fails in the loop above and also ends as an empty list.
			String select = 
				"SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
				"FROM strel " +
				"WHERE (strel_own LIKE 'COSDF') " +
				"AND (strel_str LIKE 'EC02') " +			
				"AND (strel_st = ?) "+
				"AND strel_id in ("+sb.substring(0, sb.length()-1)+") "+
				"ORDER BY strel_id, strel_dsc";
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, CentroResponsabilidade.ATIVO);
			for (int i = 0; i < ids.length; i++) {
				// Placeholder 1 is the status, so id i goes to placeholder i + 2. With ids
				// {"a","b"}, "a" binds to 2 and "b" to 3.
				pstmt.setString(i + 2, ids[i]);
			}
			rs = pstmt.executeQuery();

			// Ids that are absent, inactive or outside 'COSDF'/'EC02' are left out without notice,
			// so the list can be shorter than ids. A repeated id still matches its row only once.
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return lista;
	}
	
	
	/**
	 * Looks up a strel row by id alone, with no owner, structure or status filter, so it can
	 * return either a cost center or a responsibility center. Returns null when no row matches or
	 * the query fails.
	 */
	public CentroResponsabilidade obterCentroCustoOuResponsabilidadePorId(String id){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CentroResponsabilidade centroResponsabilidade = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
			"FROM strel " +			
			"WHERE strel_id = ?";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			// Only the first row is used. Without ORDER BY, if several rows share the id, which
			// one comes first is up to the database.
			if (rs.next()) {
				centroResponsabilidade = new CentroResponsabilidade();
				centroResponsabilidade.setId(rs.getString("id"));
				centroResponsabilidade.setDescricao(rs.getString("descricao"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroResponsabilidade;
	}

	/**
	 * Restricted to structure 'EC03' and owner 'STRDF' but any status. Returns null on a miss or
	 * an error, whereas obterCentroDeResponsabilidadePorId applies the same filters and returns an
	 * empty object instead.
	 */
	public CentroResponsabilidade obterCentroResponsabilidadePorId(String id){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CentroResponsabilidade centroResponsabilidade = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status "+
			"FROM strel "+
			"WHERE strel_str = 'EC03'"+
			"AND strel_id = ? "+
			"AND strel_own = 'STRDF'";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				centroResponsabilidade = new CentroResponsabilidade();
				centroResponsabilidade.setId(rs.getString("id"));
				centroResponsabilidade.setDescricao(rs.getString("descricao"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroResponsabilidade;
	}
	
	
	/**
	 * Nets debits against credits per cost center (acttr_ce2) over the inclusive acttr_dt range
	 * [inicio, fim]. Only rows with acttr_fco 'FE01' and acttr_ce1 '2' whose account starts with
	 * tcc.getCodigo() are counted. A null inicio, fim or tcc throws while binding, which the catch
	 * turns into an empty map.
	 */
	public Map<String,Double> obterSomatorioPorCentroCustoPeriodo(Integer inicio, Integer fim, TipoContaContabil tcc) {
		// Working value reused for each row. It is reloaded from the map before every update, so
		// nothing carries over between cost centers.
		Double retorno = 0.0;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Map<String,Double> map = new HashMap<String,Double>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			// Grouping by operation and center yields one row per (operation, center) pair, so a
			// center appears once for its debits and once for its credits, and the loop combines
			// them.
			String select = "SELECT acttr_ce2 as CC, acttr_opr AS Operacao, SUM(acttr_trns_amt) AS Valor "+			
			"FROM obvius.acttr "+
			"WHERE (acttr_fco = 'FE01') "+
			"AND (SUBSTRING(acttr_acc, 1, 1) = ?) "+
			"AND (acttr_ce1 = '2') "+
			"AND (acttr_dt >= ?) AND (acttr_dt <= ?) "+
			"GROUP BY acttr_opr, acttr_ce2";
			pstmt = con.prepareStatement(select);
			// Compared with the first character of acttr_acc, so the type code selects accounts by
			// their leading digit.
			pstmt.setInt(1, tcc.getCodigo());
			pstmt.setInt(2, inicio);
			pstmt.setInt(3, fim);
			rs = pstmt.executeQuery();			
			
			while (rs.next()) {
				String cc = rs.getString("CC");
				// The first row of a center seeds 0.0 so that the get below never returns null. A
				// center whose rows have neither 'D' nor 'C' still ends up in the map with 0.0.
				if(!map.containsKey(cc)) {
					map.put(cc,0.0);
				}

				// os valores vêm em centavos; o mapa guarda o saldo já convertido
				retorno = map.get(cc);
				String op = rs.getString("Operacao");
				// For example, a center with a D row of 15000 and a C row of 5000 ends at 150.0 -
				// 50.0 = 100.0. Operation codes other than D or C leave the balance unchanged.
				if ("D".equalsIgnoreCase(op)) {
					retorno += rs.getDouble("Valor")/100;
				} else if ("C".equalsIgnoreCase(op)) {
					retorno -= rs.getDouble("Valor")/100;
				}
				map.put(cc,retorno);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return map;
	}
	
	
	/**
	 * Nets debits against credits for one revenue account and every cost center whose id starts
	 * with cc2, over the inclusive acttr_dt range [inicio, fim]. The account must also start with
	 * 4, so an account that does not start with 4 matches nothing and yields 0.0.
	 */
	public Double obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo(String cc2, String receita, Integer inicio, Integer fim) {
		Double retorno = 0.0;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());			
			
			String select = "SELECT acttr_opr AS operacao, SUM(acttr_trns_amt) AS Valor "+			
			"FROM obvius.acttr "+
			"WHERE (acttr_fco = 'FE01') "+
			"AND (acttr_ce1 = '2') "+
			"AND acttr_ce2 like ? "+
			"AND (acttr_acc = ?)"+
			"AND SUBSTRING(acttr_acc, 1, 1) = 4 "+
			"AND (acttr_dt >= ?) AND (acttr_dt <= ?) "+
			"GROUP BY acttr_opr";
			
			pstmt = con.prepareStatement(select);
			// Prefix match, so "ab" sums the centers "ab", "ab1", "ab22" and so on together.
			pstmt.setString(1, cc2+"%");
			pstmt.setString(2, receita);
			pstmt.setInt(3, inicio);
			pstmt.setInt(4, fim);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				String op = rs.getString("operacao");
				if ("D".equalsIgnoreCase(op)) {
					// Unlike obterSomatorioPorCentroCustoPeriodo, the raw sums are accumulated
					// first and divided by 100 only once, at the return.
					retorno += rs.getDouble("Valor");
				} else if ("C".equalsIgnoreCase(op)) {
					retorno -= rs.getDouble("Valor");
				}
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		// The sign is dropped. For example, D 2000 and C 12000 net to -10000, which is returned as
		// 100.0. An error returns the partial total, or 0.0 if nothing was read.
		return Math.abs(retorno/100);
	}

	/**
	 * Lists owner 'COSDF' rows with the given status. Structure 'EC02' is required when tipo
	 * equals TIPO_CUSTO, 'EC01' when it equals TIPO_PADRAO, and any structure otherwise.
	 */
	public List<CentroResponsabilidade> obterCentrosResponsabilidade(Integer status, Integer tipo){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status ";
			select += "FROM strel ";
			select += "WHERE (strel_own LIKE 'COSDF')";
			
			// The structure filter is chosen in Java, before preparing, because a structure
			// placeholder would change where the status has to be bound. Only status is a bound
			// parameter.
			if(tipo == CentroResponsabilidade.TIPO_CUSTO)
				select += "AND (strel_str LIKE 'EC02')";
			else if(tipo == CentroResponsabilidade.TIPO_PADRAO)
				select += "AND (strel_str LIKE 'EC01') ";
			
			select += "AND (strel_st = ?)";			
			pstmt = con.prepareStatement(select);
			// A null status fails on unboxing here, and the catch returns an empty list.
			pstmt.setInt(1, status);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	public List<CentroResponsabilidade> obterCentroDeCusto(){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Active cost centers with owner 'COSDF', structure 'EC02' and type '1', ordered by
			// id. The NOT EXISTS drops any id that also has an active 'ER05' row. The status is
			// the literal '0' here, not CentroResponsabilidade.ATIVO.
			String select = "SELECT strel_id AS id, strel_dsc AS descricao "+
							"FROM obvius.strel "+
							"WHERE strel_str = 'EC02' "+
							"and strel_st = '0' "+
							"and strel_tp = '1' "+
							"and strel_own = 'COSDF' "+
							"and not exists ("+
							"SELECT 1 "+
							"FROM obvius.strel fr "+
							"WHERE fr.strel_st = '0' "+
							"and fr.strel_str = 'ER05' "+
							"and fr.strel_id = obvius.strel.strel_id) "+
							"order by strel_id ";
			
			
			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	/**
	 * Returns the ids only, not the descriptions, for 'EC02' type '1' active rows between the two
	 * codes inclusive, minus ids that have an active 'ER05' row. Unlike obterCentroDeCusto, the
	 * owner is not checked.
	 */
	public List<String> obterFaixaCentroDeCusto(String codigoCentroCustoInicial, String codigoCentroCustoFinal){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List<String> lista = new ArrayList<String>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// BETWEEN compares strel_id values as they are stored, so for text ids "2" sorts after
			// "10". Bounds given in reverse order match nothing.
			String select = "SELECT strel_id AS id "+
							"FROM obvius.strel "+
							"WHERE strel_str = 'EC02' "+
							"and strel_st = '0' "+
							"and strel_tp = '1' "+
							"and strel_id between ? and ? "+
							"and not exists ("+
							"SELECT 1 "+
							"FROM obvius.strel fr "+
							"WHERE fr.strel_st = '0' "+
							"and fr.strel_str = 'ER05' "+
							"and fr.strel_id = obvius.strel.strel_id) "+
							"order by strel_id ";
			
			
			pstmt = con.prepareStatement(select);
			// A null bound makes BETWEEN match no row, so the list comes back empty.
			pstmt.setString(1, codigoCentroCustoInicial);
			pstmt.setString(2, codigoCentroCustoFinal);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				lista.add(rs.getString("id"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	
	
	/**
	 * Every active 'EC02' type '1' center keyed by id, of any owner and without the 'ER05'
	 * exclusion used by obterCentroDeCusto.
	 */
	public Map<String, CentroResponsabilidade> obterCentroDeCustoMap() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Map<String, CentroResponsabilidade> map = new HashMap<String, CentroResponsabilidade>();
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = "SELECT strel_id AS id, strel_dsc AS descricao FROM obvius.strel WHERE strel_str = 'EC02'"+
							"and strel_st = '0' "+
							"and strel_tp = '1' "+
							"order by strel_id";			
			
			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				// The HashMap discards the ORDER BY, and a repeated id keeps the last row read.
				map.put(centroCusto.getId(), centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return map;
	}

	
	/**
	 * ccs is a comma-separated list of id prefixes, for example "10, 20". Active 'EC02' type '1'
	 * centers whose id starts with any of them are returned, keyed by id.
	 */
	public Map<String, CentroResponsabilidade> obterCentroDeCustoMapByCcs(String ccs){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Map<String, CentroResponsabilidade> map = new HashMap<String, CentroResponsabilidade>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// An empty ccs splits into one empty element, which becomes the pattern "%" and
			// matches every center. A null ccs throws here and yields an empty map.
			String[] c = ccs.split(",");
			String select = "SELECT strel_id AS id, strel_dsc AS descricao "+
							"FROM obvius.strel "+
							"WHERE strel_str = 'EC02'"+
							"and strel_st = '0' "+
							"and strel_tp = '1' "+
							"and ( ";
			for (String s:c){
				// One "strel_id LIKE ? or " is added per prefix, so the number of placeholders
				// always equals c.length and the binding loop below lines up with them.
				select+="strel_id LIKE ? or ";
			}
			// Removes the trailing "or " (three characters). "a or b or " becomes "a or b ", and
			// the following ")" closes the group.
			select = select.substring(0,select.length()-3);
			select += ") order by strel_id";

			pstmt = con.prepareStatement(select);
			for (int i = 0; i < c.length; i++) {
				// Each prefix is trimmed before "%" is appended, so "10, 20" binds "10%" and
				// "20%".
				pstmt.setString(i + 1, c[i].trim()+"%");
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				map.put(centroCusto.getId(), centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return map;
	}

	
	/**
	 * Same as obterCentroDeCustoMapByCcs but without the status filter, so inactive centers are
	 * included.
	 */
	public Map<String, CentroResponsabilidade> obterCentroDeCustoAtivoInativoMapByCcs(String ccs){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Map<String, CentroResponsabilidade> map = new HashMap<String, CentroResponsabilidade>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String[] c = ccs.split(",");
			String select = "SELECT strel_id AS id, strel_dsc AS descricao "+
							"FROM obvius.strel "+
							"WHERE strel_str = 'EC02'"+
							"and strel_tp = '1' "+
							"and ( ";
			for (String s:c){
				select+="strel_id LIKE ? or ";
			}
			select = select.substring(0,select.length()-3);
			select += ") order by strel_id";

			pstmt = con.prepareStatement(select);
			for (int i = 0; i < c.length; i++) {
				// Prefixes are not trimmed here. With "10, 20" the second pattern is " 20%", which
				// matches only ids that begin with a space.
				pstmt.setString(i + 1, c[i]+"%");
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				map.put(centroCusto.getId(), centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return map;
	}
	
	
	public List<CentroResponsabilidade> obterCentroDeResponsabilidade(){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		List<CentroResponsabilidade> lista = new ArrayList<CentroResponsabilidade>();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Active 'EC03' rows owned by 'STRDF' whose id starts with '5'. Every row passing the
			// filter has strel_st '0', so the ORDER BY leaves the list order up to the database.
			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
			"FROM obvius.strel "+
			"WHERE strel_str = 'EC03' and strel_id like '5%' "+
			"and strel_st = '0' "+
			"and strel_own = 'STRDF' "+
			"order by strel_st";

			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				lista.add(centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return lista;
	}

	/**
	 * Same rows as obterCentroDeResponsabilidade, keyed by id. A repeated id keeps the last row
	 * read.
	 */
	public Map<String, CentroResponsabilidade> obterCentroDeResponsabilidadeMap() {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		Map<String, CentroResponsabilidade> map = new HashMap<String, CentroResponsabilidade>();
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			String select = "SELECT strel_id AS id, strel_dsc AS descricao, strel_st AS status " +
							"FROM obvius.strel "+
							"WHERE strel_str = 'EC03' and strel_id like '5%' "+
							"and strel_st = '0' "+
							"and strel_own = 'STRDF' "+
							"order by strel_st";
			
			pstmt = con.prepareStatement(select);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				CentroResponsabilidade centroCusto = new CentroResponsabilidade();
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
				map.put(centroCusto.getId(), centroCusto);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		
		return map;
	}
	
	
	/**
	 * One Receita per credit row ('C') of the account receita, for every cost center whose id
	 * starts with cc2, with no date limit and no netting against debits.
	 */
	public Collection<Receita> obterReceitaPorCentroCustoContaReceita(String cc2, String receita) {
		Collection<Receita> retorno = new ArrayList<Receita>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());			
			
			String select = "SELECT acttr_trns_amt AS Valor, acttr_dt as Data "+			
			"FROM obvius.acttr "+
			"WHERE (acttr_fco = 'FE01') "+
			"AND (acttr_ce1 = '2') "+
			"AND (acttr_ce2 LIKE ?) "+
			"AND (acttr_acc = ?) "+
			"AND (acttr_opr = 'C')";
			
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc2+"%");
			pstmt.setString(2, receita);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				Receita rec = new Receita();
				// For example, a stored 123456 becomes 1234.56.
				rec.setValor(rs.getDouble("Valor")/100);				
				// The date column is read as an eight-digit year-month-day text. A value that does
				// not parse throws ParseException, which the generic catch takes, ending the loop
				// and returning only the earlier rows.
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				retorno.add(rec);	
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}
		

	/**
	 * Active 'EC02' centers of owner 'COSDF', via the status and type filter of
	 * obterCentrosResponsabilidade.
	 */
	public List<CentroResponsabilidade> obterCentrosCustoAtivos(){
		return obterCentrosResponsabilidade(CentroResponsabilidade.ATIVO, CentroResponsabilidade.TIPO_CUSTO);
	}
	
	/**
	 * Active 'EC01' centers of owner 'COSDF', via the same method with TIPO_PADRAO.
	 */
	public List<CentroResponsabilidade> obterCentrosResponsabilidadeAtivos(){
		return obterCentrosResponsabilidade(CentroResponsabilidade.ATIVO, CentroResponsabilidade.TIPO_PADRAO);
	}
	
	

	/**
	 * Paid entries (payih_st '4', type other than 'PROC', with a non-zero amount or tax id 'INSN')
	 * charged to cost center cc2. Amounts come either from payih itself or from the rcp30b split
	 * lines of the linked document.
	 */
	public Collection<Compromisso> obterCompromissosPagosPorCentroCusto(String cc2) {
		List<Compromisso> retorno = new ArrayList<Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				
			
			// The first branch takes payih rows charged directly to cc2 whose source document has
			// no rcp30 row. The other two branches take documents that do have one and read their
			// rcp30b lines for cc2, reached through rcp30a or rcp30e by sequence, using rcp30b_amt
			// as both amount and net. UNION removes identical rows across and within branches.
			String select = "SELECT payih_ref_tp AS tipo, payih_ref_id AS id , payih_liq_doc_amt AS valor , payih_pay_dt AS data , payih_apd_amt AS liquido , payih_ce2 as centro_custo , payih_dsc AS descricao FROM payih  " + 
			"WHERE ( payih_ce2 = ? ) AND (payih_st = '4') AND (payih_ref_tp <> 'PROC') AND ( (payih_liq_doc_amt <> 0) OR (payih_tax_id = 'INSN')) " + 
			"AND NOT EXISTS (select 1 from obvius.rcp30 where rcp30.rcp30_doc_tp = obvius.payih.payih_src_doc_tp and rcp30.rcp30_id = obvius.payih.payih_src_doc_id ) " +
			"union " + 
			"SELECT payih_ref_tp AS tipo, payih_ref_id AS id , rcp30b_amt AS valor , payih_pay_dt AS data , rcp30b_amt  AS liquido , rcp30b_ce2 as centro_custo , payih_dsc AS descricao " + 
			"FROM payih inner join rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id  " + 
			"JOIN rcp30a on rcp30a_doc_tp = rcp30_doc_tp  and rcp30a_id = rcp30_id    JOIN rcp30b on rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30a_id and rcp30a_seq = rcp30b_seq  " + 
			"WHERE ( rcp30b_ce2 = ? ) AND (payih_st = '4') AND (payih_ref_tp <> 'PROC') AND ( (payih_liq_doc_amt <> 0) OR (payih_tax_id = 'INSN'))  " + 
			"union " + 
			"SELECT payih_ref_tp AS tipo, payih_ref_id AS id , rcp30b_amt AS valor , payih_pay_dt AS data , rcp30b_amt AS liquido , rcp30b_ce2 , payih_dsc AS descricao " + 
			"FROM payih inner join rcp30 ON rcp30.rcp30_doc_tp = payih.payih_src_doc_tp AND rcp30.rcp30_id = payih.payih_src_doc_id  " + 
			"JOIN rcp30e on rcp30e_doc_tp = rcp30_doc_tp  and rcp30e_id = rcp30_id    JOIN rcp30b on rcp30b_doc_tp = rcp30_doc_tp and rcp30b_id = rcp30e_id and rcp30e_seq = rcp30b_seq  " + 
			"WHERE ( rcp30b_ce2 = ? ) AND (payih_st = '4') AND (payih_ref_tp <> 'PROC') AND ( (payih_liq_doc_amt <> 0) OR (payih_tax_id = 'INSN')) ";



			pstmt = con.prepareStatement(select);
			// cc2 is bound once per UNION branch, so the three placeholders must stay in that
			// order.
			pstmt.setString(1, cc2);
			pstmt.setString(2, cc2);
			pstmt.setString(3, cc2);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				
				Compromisso comp = new Compromisso();
				comp.setId(rs.getString("id"));
				comp.setTipo(rs.getString("tipo"));
				// Dividing a BigDecimal by 100 always gives an exact result, so divide needs no
				// rounding mode. For example, 12345 becomes 123.45. A null amount throws, stopping
				// the loop.
				BigDecimal valor = rs.getBigDecimal("valor").divide(new BigDecimal(100));
				BigDecimal liquido = rs.getBigDecimal("liquido").divide(new BigDecimal(100));
				// A zero gross amount falls back to the net amount.
				comp.setValor(valor.compareTo(BigDecimal.ZERO) != 0 ? valor : liquido);
				// Parsed as year-month-day. A bad value throws ParseException and ends reading
				// with the entries collected so far.
				comp.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				comp.setDescricao(rs.getString("descricao"));
				retorno.add(comp);	
				
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}

	/**
	 * Open receivables (opihd_st '3') of cost center cc2, merged so that each opihd_ref_1_id
	 * yields one Compromisso. The values of all rows that share the id are summed.
	 */
	public Collection<Compromisso> obterReceitasPorCentroCusto(String cc2) {
		// Keyed by id in a TreeMap, so the collection comes back in ascending id order, not in the
		// query's order. A null id makes TreeMap throw, ending the read.
		Map<String, Compromisso> retorno = new TreeMap<String, Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				

			// Rows arrive by descending opihd_doc_id, so for each id the entry kept is the first
			// row read. Its type, installment and date stay, and later rows only add to its
			// description and value.
			String select = "SELECT opihd_ref_1_id AS id, opihd_dsc AS descricao, opihd_amt AS valor, opihd_due_dt AS data, opihd_ref_1_tp AS tipo, opihd_doc_insm_nb AS parcela "+						
			"FROM opihd "+
			"WHERE (opihd_ce2 = ?) AND (opihd_st = '3') "+			
			"ORDER BY opihd_doc_id DESC";	

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc2);
			rs = pstmt.executeQuery();
			Compromisso comp = null;
			while (rs.next()) {
				Compromisso rec = new Compromisso();
				rec.setId(rs.getString("id"));
				rec.setTipo(rs.getString("tipo"));				
				rec.setDescricao(rs.getString("descricao"));				
				rec.setValor(rs.getBigDecimal("valor").divide(new BigDecimal(100)));				
				rec.setParcela(rs.getString("parcela"));
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));							
				// parcelas do mesmo documento são somadas num único compromisso
				comp = retorno.get(rec.getId());
				// For example, two rows for id "x" with 10000 "A" and 5000 "B" give one entry
				// worth 150.00 with description "A B".
				if(comp != null) {
					comp.setDescricao(comp.getDescricao()+" "+rec.getDescricao());
					comp.setValor(comp.getValor().add(rec.getValor()));
				}
				else
					retorno.put(rec.getId(), rec);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		// The values() view of the TreeMap, which is ordered by id.
		return retorno.values();
	}

	/**
	 * Sums every paid payih entry (status '4', type other than 'PROC', non-zero amount or tax id
	 * 'INSN') per trimmed payih_ce2. Unlike obterCompromissosPagosPorCentroCusto, rcp30 documents
	 * are not split across centers.
	 */
	public Map<String,Double> obterCompromissosPagosAgrupadosPorCentroCusto() {
		Map<String,Double> retorno = new HashMap<String,Double>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				

			String select = " SELECT payih_ce2 as CC, payih_liq_doc_amt AS valor, payih_apd_amt AS liquido "+
							"FROM payih "+
							"WHERE (payih_st = '4') AND (payih_ref_tp <> 'PROC') "+
							"AND((payih_liq_doc_amt <> 0) OR (payih_tax_id = 'INSN')) "+
							"ORDER BY payih_ce2";
  
			pstmt = con.prepareStatement(select);			
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				// Trimming puts "abc " and "abc" under the same key. A null center throws here,
				// and the map built so far is returned.
				String cc = rs.getString("CC").trim();
				
				Double valor = rs.getDouble("valor")/100;
				Double liquido = rs.getDouble("liquido")/100;
				// A zero gross amount falls back to the net amount. For example, valor 0 and
				// liquido 5000 give 50.0.
				Double val = valor != 0 ? valor : liquido;
				if (retorno.containsKey(cc)) {
					Double amt = retorno.get(cc);
					val += amt;
					retorno.put(cc, val);
				} else {
					retorno.put(cc, val);
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}
	
	/**
	 * Same totals as the no-argument overload, but only for entries whose payih_pay_dt is at most
	 * dataLimite, compared as integers.
	 */
	public Map<String,Double> obterCompromissosPagosAgrupadosPorCentroCusto(int dataLimite) {
		Map<String,Double> retorno = new HashMap<String,Double>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				

			String select = " SELECT payih_ce2 as CC, payih_liq_doc_amt AS valor, payih_apd_amt AS liquido "+
							"FROM payih "+
							"WHERE (payih_st = '4') AND (payih_ref_tp <> 'PROC') "+
							"AND((payih_liq_doc_amt <> 0) OR (payih_tax_id = 'INSN')) "+
							"AND payih_pay_dt <= ? "+
							"ORDER BY payih_ce2";
  
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, dataLimite);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				String cc = rs.getString("CC").trim();
				
				Double valor = rs.getDouble("valor")/100;
				Double liquido = rs.getDouble("liquido")/100;
				Double val = valor != 0 ? valor : liquido;
				if (retorno.containsKey(cc)) {
					Double amt = retorno.get(cc);
					val += amt;
					retorno.put(cc, val);
				} else {
					retorno.put(cc, val);
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}

	/**
	 * Sums every open receivable (opihd_st '3') per trimmed opihd_ce2, divided by 100, with no
	 * date limit. The ORDER BY does not change the sums.
	 */
	public Map<String,Double> obterReceitasAgrupadasPorCentroCusto() {
		Map<String,Double> retorno = new HashMap<String,Double>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				

			String select = "SELECT opihd_ce2 as CC, opihd_amt AS valor FROM opihd "+
							"WHERE (opihd_st = '3') ORDER BY opihd_doc_id DESC";
  
			pstmt = con.prepareStatement(select);			
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				String cc = rs.getString("CC").trim();
				Double val = rs.getDouble("valor")/100;
				// An existing total is read and added to, and a new center starts at its first
				// value, so repeated centers accumulate.
				if (retorno.containsKey(cc)) {
					Double amt = retorno.get(cc);
					val += amt;
					retorno.put(cc, val);
				} else {
					retorno.put(cc, val);
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}
	
	/**
	 * Same as the no-argument overload, but limited to rows whose opihd_last_pay_dt is at most
	 * dataLimite. That column is not opihd_due_dt, which obterReceitasPorCentroCusto reads as the
	 * date.
	 */
	public Map<String,Double> obterReceitasAgrupadasPorCentroCusto(int dataLimite) {
		Map<String,Double> retorno = new HashMap<String,Double>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());				

			String select = "SELECT opihd_ce2 as CC, opihd_amt AS valor FROM opihd "+
							"WHERE (opihd_st = '3') AND opihd_last_pay_dt <= ? "+
							"ORDER BY opihd_doc_id DESC";
  
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, dataLimite);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				String cc = rs.getString("CC").trim();
				Double val = rs.getDouble("valor")/100;
				if (retorno.containsKey(cc)) {
					Double amt = retorno.get(cc);
					val += amt;
					retorno.put(cc, val);
				} else {
					retorno.put(cc, val);
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return retorno;
	}
	

	@Deprecated
	public String obterCentroResponsabilidadePorCc(String cc) throws SQLException {
		// The whole table is rebuilt on every call. Nothing here touches a database.
		Map<String, String> mapCresp = new HashMap<String, String>();
		String valor = "";
		mapCresp.put("100200300", ""); 
		mapCresp.put("100200400", ""); 
		mapCresp.put("100300000", ""); 
		mapCresp.put("100400100", ""); 
		mapCresp.put("100400200", ""); 
		mapCresp.put("100400201", "Modernização Parque Tecnológico ACME"); 
		mapCresp.put("100400300", ""); 
		mapCresp.put("143000100", ""); 
		mapCresp.put("152010000", "SUPEG - Gabinete"); 
		mapCresp.put("152010101", ""); 
		mapCresp.put("152020000", "ASCOM - Assessoria de Comunicação"); 
		mapCresp.put("152030000", "ASJUR - Assessoria Jurídica"); 
		mapCresp.put("152040000", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("152050000", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("152050101", ""); 
		mapCresp.put("152050102", ""); 
		mapCresp.put("153010000", "SUPAF - Gabinete"); 
		mapCresp.put("153020000", "NGA - Núcleo de Gestão Administrativa"); 
		mapCresp.put("153020400", ""); 
		mapCresp.put("153020500", "NGA - Remanescentes de Projetos"); 
		mapCresp.put("153030000", "NGF - Núcleo de Gestão Financeira"); 
		mapCresp.put("153040000", "CEV - Gestão de Eventos"); 
		mapCresp.put("154010000", "SUDIN - Gabinete"); 
		mapCresp.put("154020000", "NPC - Núcleo de Gestão de Pessoas e do C"); 
		mapCresp.put("154020100", "NPC - Biblioteca e Centro de Documentação"); 
		mapCresp.put("154030000", "NTO - Núcleo de Tecnologia Organizaciona"); 
		mapCresp.put("154030100", "NTO - Infra-estrutura Tecnológica ACME"); 
		mapCresp.put("154030200", "NTO - Reprografia"); 
		mapCresp.put("155010000", "SUDEP - Gabinete"); 
		mapCresp.put("155020000", "ACERT - Agência de Certificação Ocupacio"); 
		mapCresp.put("155020100", ""); 
		mapCresp.put("155020200", ""); 
		mapCresp.put("155020300", ""); 
		mapCresp.put("155030000", "ATC BAHIA - Agência de Treinamento Credenciada"); 
		mapCresp.put("155030100", ""); 
		mapCresp.put("155030200", ""); 
		mapCresp.put("155040000", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("155050000", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("156010000", "SUDES - Gabinete"); 
		mapCresp.put("156020000", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("156030000", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("160010100", "SAEB - Espaço Físico"); 
		mapCresp.put("160020100", "PGE - Espaço Físico"); 
		mapCresp.put("160030100", "MRE - Espaço Físico"); 
		mapCresp.put("0010", ""); 
		mapCresp.put("0025", ""); 
		mapCresp.put("0028", ""); 
		mapCresp.put("0030", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0032", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0033", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0038", ""); 
		mapCresp.put("0042", ""); 
		mapCresp.put("0045", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0047", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0048", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0049", ""); 
		mapCresp.put("0051", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0052", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0054", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0055", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0061", ""); 
		mapCresp.put("0063", ""); 
		mapCresp.put("0064", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0067", ""); 
		mapCresp.put("0068", "SUDES - Gabinete"); 
		mapCresp.put("0069", ""); 
		mapCresp.put("0070", "SUDES - Gabinete"); 
		mapCresp.put("0074", ""); 
		mapCresp.put("0075", "SUDES - Gabinete"); 
		mapCresp.put("0077", "SUDES - Gabinete"); 
		mapCresp.put("0079", ""); 
		mapCresp.put("0081", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0086", ""); 
		mapCresp.put("0090", ""); 
		mapCresp.put("0094", "SUDES - Gabinete"); 
		mapCresp.put("0095", "SUDES - Gabinete"); 
		mapCresp.put("0098", "SUDES - Gabinete"); 
		mapCresp.put("0103", "SUDES - Gabinete"); 
		mapCresp.put("0106", "SUDES - Gabinete"); 
		mapCresp.put("0108", "SUDES - Gabinete"); 
		mapCresp.put("0117", "SUDES - Gabinete"); 
		mapCresp.put("0123", "SUDES - Gabinete"); 
		mapCresp.put("0128", "SUDES - Gabinete"); 
		mapCresp.put("0129", "SUDES - Gabinete"); 
		mapCresp.put("0133", ""); 
		mapCresp.put("0136", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0140", "CEV - Gestão de Eventos"); 
		mapCresp.put("0145", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0146", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0147", "SUDES - Gabinete"); 
		mapCresp.put("0150", ""); 
		mapCresp.put("0151", "SUDES - Gabinete"); 
		mapCresp.put("0152", "SUDES - Gabinete"); 
		mapCresp.put("0153", "CEV - Gestão de Eventos"); 
		mapCresp.put("0154", "SUDES - Gabinete"); 
		mapCresp.put("0155", "SUDES - Gabinete"); 
		mapCresp.put("0156", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0157", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0158", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0159", "ATC-PRJ-SEC"); 
		mapCresp.put("0160", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0162", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0163", "SUDES - Gabinete"); 
		mapCresp.put("0164", ""); 
		mapCresp.put("0169", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0170", ""); 
		mapCresp.put("0172", "SUDES - Gabinete"); 
		mapCresp.put("0174", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0176", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0177", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0178", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0179", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0180", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0181", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0182", "SUDEP - Gabinete"); 
		mapCresp.put("0183", ""); 
		mapCresp.put("0184", ""); 
		mapCresp.put("0185", ""); 
		mapCresp.put("0186", ""); 
		mapCresp.put("0187", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0188", ""); 
		mapCresp.put("0189", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0190", ""); 
		mapCresp.put("0191", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0192", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0193", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0194", "SUDIN - Gabinete"); 
		mapCresp.put("0195", ""); 
		mapCresp.put("0196", ""); 
		mapCresp.put("0197", "ACERT-PRJ-SA"); 
		mapCresp.put("0198", ""); 
		mapCresp.put("0208", ""); 
		mapCresp.put("0210", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0213", ""); 
		mapCresp.put("0214", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0215", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0216", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0217", "NSG - Núcleo de Soluções em Gestão Públi");
		mapCresp.put("0219", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0220", "NSG - Núcleo de Soluções em Gestão Públi");
		mapCresp.put("0223", "SUDES - Gabinete"); 
		mapCresp.put("0224", "ASSIN - Assessoria de Relações Internaci");
		mapCresp.put("0226", "ASSIN - Assessoria de Relações Internaci");
		mapCresp.put("0227", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0228", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0229", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0232", ""); 
		mapCresp.put("0234", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0235", "ACERT-PRJ-ED"); 
		mapCresp.put("0236", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0237", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0238", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0239", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0240", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0241", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0242", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0243", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0246", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0248", "ASSIN - Assessoria de Relações Internaci"); 
		mapCresp.put("0249", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0251", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0252", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0254", "NTO - Núcleo de Tecnologia Organizaciona"); 
		mapCresp.put("0256", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0257", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0258", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0259", "ACERT - Agência de Certificação Ocupacio"); 
		mapCresp.put("0260", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0261", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0262", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0263", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0264", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0265", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0268", "NTO - Núcleo de Tecnologia Organizaciona"); 
		mapCresp.put("0269", "SUPEG - Gabinete"); 
		mapCresp.put("0270", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0271", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0272", "CEV - Gestão de Eventos"); 
		mapCresp.put("0275", "SUPEG - Gabinete"); 
		mapCresp.put("0277", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0278", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0279", "AGE - Assessoria de Gestão Estratégica"); 
		mapCresp.put("0280", "NSA - Núcleo de Soluções Socioeconômicas"); 
		mapCresp.put("0281", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0282", "NSG - Núcleo de Soluções em Gestão Públi"); 
		mapCresp.put("0283", "ACERT - Agência de Certificação Ocupacio"); 
		mapCresp.put("0285", "ACERT - Agência de Certificação Ocupacio"); 
		mapCresp.put("0286", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0287", "SUDES - Gabinete"); 
		mapCresp.put("0288", "NTO - Núcleo de Tecnologia Organizaciona"); 
		mapCresp.put("0290", "SUPEG - Gabinete"); 
		mapCresp.put("0291", "ACERT - Agência de Certificação Ocupacio"); 
		mapCresp.put("0292", "SUPEG - Gabinete"); 
		mapCresp.put("0293", "SUPEG - Gabinete"); 
		mapCresp.put("0296", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0297", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("0298", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0300", "NGP - Núcleo de Soluções em Gestão de Pe"); 
		mapCresp.put("0301", "NSE - Núcleo de Soluções Educacionais"); 
		mapCresp.put("9999", "");
		// o primeiro dígito indica o tipo: 1 usa o código inteiro, 2 usa os dígitos 2 a 5
		switch (Integer.parseInt(cc.substring(0, 1))) {
		case 1:
			valor = cc;
			break;
		case 2:
			// For example, a code beginning "20030" yields the key "0030". A code shorter than
			// five characters makes substring throw, and that exception reaches the caller.
			valor = cc.substring(1, 5);
			break;
	
		// Other first digits leave valor empty, which is not among the keys, so the method returns
		// null. A first character that is not a digit throws NumberFormatException from parseInt.
		default:
			break;
	    }
	    // A known code mapped to "" returns "", while an unknown code returns null, so callers can
	    // tell the two apart.
	    return mapCresp.get(valor);
	}

	/**
	 * Resolves a responsibility center from a code whose first digit picks the path. For 1,
	 * characters 2 to 5 are looked up directly in strel. For 2, the same four characters are read
	 * as a project number, that project's chaveCentroResponsabilidade is found over a separate
	 * connection, and that key is then looked up in strel. Other digits give an empty object.
	 */
	public CentroResponsabilidade obterObjCentroResponsabilidadePorCc(String cc) throws SQLException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String chaveCentroResponsabilidade = "";
		
		CentroResponsabilidade centroCusto = new CentroResponsabilidade();
		String valor = "";
		// Nothing here catches exceptions, so NumberFormatException,
		// StringIndexOutOfBoundsException and SQLException from either query reach the caller.
		switch (Integer.parseInt(cc.substring(0, 1))) {
		case 1:
			valor = cc.substring(1, 5);
			// Unlike the deprecated obterCentroResponsabilidadePorCc, code type 1 uses characters
			// 2 to 5 here, not the whole code. obterCentroDeResponsabilidadePorCodigo requires an
			// active 'EC03' id starting with '5' and returns an empty object on a miss or an
			// error.
			centroCusto = obterCentroDeResponsabilidadePorCodigo(valor);
			break;
		case 2:
			valor = cc.substring(1, 5);
			
			try {
				// A different connection URL from urlsBDs, separate from the strel database used
				// by every other query in this class.
				con = DriverManager.getConnection(urlsBDs.BD_SAP());				
				String select = "SELECT chaveCentroResponsabilidade FROM Projeto WHERE codigo = ? ";
				pstmt = con.prepareStatement(select);
				// The four characters are read as an integer, so "0042" is bound as 42, and text
				// that is not numeric throws NumberFormatException.
				pstmt.setInt(1, Integer.parseInt(valor));
				rs = pstmt.executeQuery();			
				if (rs.next()) {
					chaveCentroResponsabilidade = rs.getString("chaveCentroResponsabilidade");
				}
			} finally {
				// The project query's resources are closed before con, pstmt and rs are reused for
				// the second query, so each connection is released by its own finally block.
				close(rs,pstmt, con);
			}
			
			// isBlankOrNull is true for null, empty or whitespace-only text. A missing project, a
			// blank key or a null column value skips the strel lookup and leaves the object empty.
			if(!GenericValidator.isBlankOrNull(chaveCentroResponsabilidade)){
				
				try {
					con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
					
					String select = "SELECT strel_dsc AS descricao "+
					"FROM obvius.strel "+			
					"WHERE strel_str = 'EC03' "+
					"AND strel_own = 'STRDF' "+
					"AND strel_id = ?";
					pstmt = con.prepareStatement(select);
					pstmt.setString(1, chaveCentroResponsabilidade);
					rs = pstmt.executeQuery();
					if (rs.next()) {						
						// The id comes from the key, not from the row, and is set only when the
						// key exists as an 'EC03'/'STRDF' row of any status.
						centroCusto.setId(chaveCentroResponsabilidade);
						centroCusto.setDescricao(rs.getString("descricao"));
					}
					
				} finally {
					close(rs,pstmt, con);
				}
				
			}
			break;
	
		default:
			break;
	    }
		
	    // Never null. Callers must check the id to know whether a center was found.
	    return centroCusto;
	}

	/**
	 * Finds the active 'EC03'/'STRDF' center whose id starts with '5' by exact description. Only
	 * the first row is used, and on a miss or an error an empty object is returned, not null.
	 */
	public CentroResponsabilidade obterCentroDeResponsabilidadePorDscCurta(String dsc){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CentroResponsabilidade centroCusto = new CentroResponsabilidade();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			
			String select = "SELECT strel_id AS id, strel_dsc AS descricao "+
			"FROM obvius.strel "+			
			"WHERE strel_dsc = ? " +
			"and strel_str = 'EC03' and strel_id like '5%' "+
			"and strel_st = '0' "+
			"and strel_own = 'STRDF' "+
			"order by strel_st";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, dsc);			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroCusto;
	}

	/**
	 * Same filters as obterCentroDeResponsabilidadePorDscCurta but matched by exact id, so an id
	 * not starting with '5', or one that is inactive, also yields an empty object.
	 */
	public CentroResponsabilidade obterCentroDeResponsabilidadePorCodigo(String codigo){
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		CentroResponsabilidade centroCusto = new CentroResponsabilidade();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			
			String select = "SELECT strel_id AS id, strel_dsc AS descricao "+
			"FROM obvius.strel "+			
			"WHERE  strel_id = ? "+
			"and strel_str = 'EC03' and strel_id like '5%' "+
			"and strel_st = '0' "+
			"and strel_own = 'STRDF' "+
			"order by strel_st";
			
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, codigo);			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				centroCusto.setId(rs.getString("id"));
				centroCusto.setDescricao(rs.getString("descricao"));				
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroCusto;
	}

	
	/**
	 * Matches 'EC03'/'STRDF' by id at any status and with any first digit. On a miss it returns an
	 * empty object, while obterCentroResponsabilidadePorId returns null.
	 */
	public CentroResponsabilidade obterCentroDeResponsabilidadePorId(String id) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		CentroResponsabilidade centroCusto = new CentroResponsabilidade();
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			
			String select = "SELECT strel_dsc AS descricao "+
			"FROM obvius.strel "+			
			"WHERE strel_str = 'EC03' "+
			"AND strel_id = ? "+
			"AND strel_own = 'STRDF'";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// The id is copied from the argument because only the description is selected.
				centroCusto.setId(id);
				centroCusto.setDescricao(rs.getString("descricao"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroCusto;
	}

	/**
	 * Any strel row with owner 'COSDF' and the given id, of any structure, status or type. On a
	 * miss or an error an empty object is returned.
	 */
	public CentroResponsabilidade obterCentroDeCustoPorId(String id) {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		CentroResponsabilidade centroCusto = new CentroResponsabilidade();
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			
			String select = "SELECT strel_dsc AS descricao "+
			"FROM obvius.strel "+			
			"WHERE strel_id = ? "+
			"AND strel_own = 'COSDF'";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);			
			rs = pstmt.executeQuery();
			if (rs.next()) {
				centroCusto.setId(id);
				centroCusto.setDescricao(rs.getString("descricao"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs,pstmt, con);
		}
		return centroCusto;
	}
	
}
