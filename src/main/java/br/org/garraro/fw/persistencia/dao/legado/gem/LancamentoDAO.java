/*
 * Sums accounting entries for accounts whose codes start with '4', '5', '113' or '114', in company
 * 'FE01' and structure 'PL01', filtered by operation type. Each method opens its own DriverManager
 * connection, runs one grouped SUM query and turns the sums from hundredths into doubles in
 * currency units. The three methods differ only in how they present the grouped sums: as a list of
 * items, as a single total, or as a map keyed by cost centre. Failures are printed and rethrown
 * unchecked, and close always runs in finally.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.LancamentoContabil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LancamentoDAO extends GenericoDAO {

	/**
	 * Returns one item per account description and date for the given cost centre and operation
	 * type. Errors are printed and rethrown as unchecked exceptions.
	 */
	public List<LancamentoContabil> obterLancamentosAgrupadosPorCentoCustoETipo(String cc, String tipo) {
		
		List<LancamentoContabil> resultadoItens = new ArrayList<LancamentoContabil>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Query SQL
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			// Grouping by account description and date returns one row per pair, and the SUM is
			// still in hundredths.
			select = "SELECT sum(obvius.acttr.acttr_trns_amt) as valor,  obvius.acttr.acttr_dt as data, obvius.strel.strel_dsc as descricaoConta "
					+ "FROM obvius.acttr, obvius.strel "
					+ "WHERE (SUBSTRING(obvius.acttr.acttr_acc,1,1) IN ( '4', '5' ) OR SUBSTRING(obvius.acttr.acttr_acc,1,3) IN ( '113', '114' )) "
					+ "AND obvius.acttr.acttr_fco = 'FE01' "
					+ "AND obvius.acttr.acttr_ce2 = ? "	
					+ "AND obvius.strel.strel_str = 'PL01' "
					+ "AND obvius.acttr.acttr_opr = ? "
					+ "AND obvius.strel.strel_id = acttr_acc "
					+ "GROUP BY obvius.strel.strel_dsc, obvius.acttr.acttr_dt";

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc);
			pstmt.setString(2, tipo);
			rs = pstmt.executeQuery();

			while (rs.next()) {

				LancamentoContabil lancamento = new LancamentoContabil();
							
				// getDouble returns 0 for an SQL NULL sum. Dividing 12345 by 100 gives 123.45 as a
				// double, which can carry binary rounding.
				lancamento.setValor(rs.getDouble("valor") / 100);
				
				lancamento.setDescricao(rs.getString("descricaoConta"));
				
				// Dates are stored as yyyyMMdd text, and a null or empty date leaves the date
				// unset. A malformed date throws ParseException, which is caught below and
				// rethrown.
				lancamento.setData(rs.getString("data") == null || rs.getString("data").isEmpty() ? null : new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));

				resultadoItens.add(lancamento);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			close(rs, pstmt, con);
		}
		return resultadoItens;
	}
	
	/**
	 * Adds up the same grouped sums as the method above, giving a single total in currency units.
	 * It returns 0.0 when nothing matches; errors are printed and rethrown as unchecked exceptions.
	 */
	public Double obterSomatorioLancamentosAgrupadosPorCentoCustoETipo(String cc, String tipo) {
		
		Double totalLancamentos = 0.0;

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Query SQL
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			// This uses the same filter and GROUP BY as the list method, so the query returns one
			// partial sum per description and date, and the loop below adds them together.
			select = "SELECT sum(obvius.acttr.acttr_trns_amt) as valor "
					+ "FROM obvius.acttr, obvius.strel "
					+ "WHERE (SUBSTRING(obvius.acttr.acttr_acc,1,1) IN ( '4', '5' ) OR SUBSTRING(obvius.acttr.acttr_acc,1,3) IN ( '113', '114' )) "
					+ "AND obvius.acttr.acttr_fco = 'FE01' "
					+ "AND obvius.acttr.acttr_ce2 = ? "	
					+ "AND obvius.strel.strel_str = 'PL01' "
					+ "AND obvius.acttr.acttr_opr = ? "
					+ "AND obvius.strel.strel_id = acttr_acc "
					+ "GROUP BY obvius.strel.strel_dsc, obvius.acttr.acttr_dt";

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc);
			pstmt.setString(2, tipo);
			rs = pstmt.executeQuery();

			while (rs.next()) {
							
				totalLancamentos += rs.getDouble("valor");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			close(rs, pstmt, con);
		}
		// The sum is kept in hundredths and divided only once here. For example, rows of 1000 and
		// 250 give 1250, and 1250 / 100 = 12.5.
		return totalLancamentos / 100;
	}
	
	/**
	 * Totals the entries of one operation type for every cost centre, in currency units and keyed
	 * by the trimmed cost centre code. Because the query also groups by account description, a
	 * cost centre can arrive in several rows, and the loop merges them into one value. Returns an
	 * empty map when nothing matches.
	 */
	public Map<String, Double> obterSomatorioLancamentosAgrupadosPorTipo(String tipo) {
		
		Map<String, Double> retorno = new HashMap<String, Double>();
		
		Double totalLancamentos = 0.0;

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Query SQL
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			select = "SELECT sum(obvius.acttr.acttr_trns_amt) as valor, obvius.acttr.acttr_ce2 as cc "
					+ "FROM obvius.acttr, obvius.strel "
					+ "WHERE (SUBSTRING(obvius.acttr.acttr_acc,1,1) IN ( '4', '5' ) OR SUBSTRING(obvius.acttr.acttr_acc,1,3) IN ( '113', '114' )) "
					+ "AND obvius.acttr.acttr_fco = 'FE01' "
					+ "AND obvius.strel.strel_str = 'PL01' "
					+ "AND obvius.acttr.acttr_opr = ? "
					+ "AND obvius.strel.strel_id = acttr_acc "
					+ "GROUP BY obvius.strel.strel_dsc, obvius.acttr.acttr_ce2";

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, tipo);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				
				// A null cost centre makes trim throw NullPointerException, which is wrapped and
				// rethrown. Trimming merges codes that differ only by padding.
				String cc = rs.getString("cc").trim();
				Double valor = rs.getDouble("valor");
				
				valor = valor / 100;
							
				// Merging example: rows (cc "100", 5000) and (cc "100", 2500) first store 50.0,
				// then 25.0 + 50.0 = 75.0.
				if (retorno.containsKey(cc)) {
					Double amt = retorno.get(cc);
					
					valor +=  amt; 
					
					retorno.put(cc, valor);
				} else {
					retorno.put(cc, valor);
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			close(rs, pstmt, con);
		}
		return retorno;
	}
}
