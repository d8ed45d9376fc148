/*
 * Reads a bank account balance, unreconciled totals and investment balances, dividing each stored
 * amount by 100. Each method opens its own connection, runs one prepared query and closes the
 * resources in finally. Unlike AtivoFixoDAO, every failure is printed and rethrown as a
 * RuntimeException, so callers never get a partial result.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Conciliacao;
import br.org.garraro.fw.persistencia.dto.SaldoAplicacao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class BancoDAO extends GenericoDAO {

	/**
	 * Returns 0 when no row matches. A failure reaches the caller as a RuntimeException.
	 */
	public Double obterSaldoDaConta(String banco, String agencia, String conta, int mes, int ano){

		Double saldo = 0D;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			// mes is concatenated into the column name, so it selects the column bnkeb_bal<mes>; a
			// mes with no such column fails at prepare time. Only the first ordered row is read.
			select = "select convert(INT, bnkeb_bal"+mes+") as saldo"+
					" from bnkeb, bnkcr "+
					" where bnkeb_fyr = ? "+
					"\tand bnkeb_bnk = bnkcr_bnk "+
					" and bnkeb_brn = bnkcr_brn "+
					" and bnkeb_acc_nb = bnkcr_acc_nb "+
					"\tand bnkcr_bnk = ? "+
					"\tand bnkcr_brn = ? "+
					"\tand bnkcr_acc_nb = ? "+
					" order by bnkeb_bnk, bnkeb_brn, bnkeb_acc_nb ";
			pstmt = con.prepareStatement(select);
			// ano binds bnkeb_fyr as an int, and the three account values must match the bnkcr row
			// to which the bnkeb row is joined.
			pstmt.setInt(1, ano);
			pstmt.setString(2, banco);
			pstmt.setString(3, agencia);
			pstmt.setString(4, conta);

			rs = pstmt.executeQuery();			

			if(rs.next()) {
				// convert(INT) has already dropped any fraction, and the division turns 12345 into
				// 123.45. A null saldo makes Double.valueOf throw, which reaches the caller as a
				// RuntimeException.
				saldo = Double.valueOf(rs.getString("saldo"))/100D;
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			close(rs, pstmt, con);
		}

		return saldo;

	}

	/**
	 * Returns per-operation totals from two sources for company 'FE01': 'RAZAO' rows sum bnktr
	 * amounts with status '0', and 'EXTRATO' rows sum bnkst amounts whose status compares as text
	 * at or below '1'.
	 */
	public Collection<Conciliacao> obterValoresNaoConciliados(String banco, String agencia, String conta){

		Collection<Conciliacao> retorno = new ArrayList<Conciliacao>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			select = "select 'RAZAO' as tipo, bnktr_opr as operacao, sum(bnktr_trns_amt) as valor "+
					" from bnktr "+
					" where bnktr_fco = 'FE01' "+
					" and bnktr_st = '0' "+
					" and bnktr_bnk = ? "+
					" and bnktr_brn = ? "+
					" and bnktr_acc_nb = ? "+
					" group by bnktr_opr "+
					" union "+
					" select 'EXTRATO' as tipo, bnkst_je_opr as operacao, sum(bnkst_je_amt) as valor "+
					" from bnkst "+
					" where bnkst_fco = 'FE01' "+
					"  and bnkst_st <= '1' "+
					" and bnkst_bnk = ? "+
					"  and bnkst_brn = ? "+
					"  and bnkst_acc_nb = ? "+
					" group by bnkst_je_opr";
			pstmt = con.prepareStatement(select);
			// The same three account values are bound twice, once for each side of the UNION. Each
			// side is grouped by operation and the tipo literals differ, so the duplicate removal
			// done by UNION drops no rows.
			pstmt.setString(1, banco);
			pstmt.setString(2, agencia);
			pstmt.setString(3, conta);
			pstmt.setString(4, banco);
			pstmt.setString(5, agencia);
			pstmt.setString(6, conta);

			rs = pstmt.executeQuery();			

			while(rs.next()) {
				Conciliacao conciliacao = new Conciliacao();
				conciliacao.setTipo(rs.getString("tipo"));
				// Cents to units, e.g. 15050 becomes 150.5. The division is done in decimal, so no
				// binary error digits are carried.
				conciliacao.setValor(new BigDecimal(rs.getString("valor")).divide(BigDecimal.valueOf(100)));
				// Operation "D" is made negative and rounded to 2 decimals. Other operations keep
				// the unrounded value, and a null operacao throws.
				if(rs.getString("operacao").equals("D")){
					conciliacao.setValor(conciliacao.getValor().negate());
					conciliacao.setValor(conciliacao.getValor().setScale(2, RoundingMode.HALF_UP));
				}
				retorno.add(conciliacao);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			close(rs, pstmt, con);
		}

		return retorno;

	}

	/**
	 * dia is concatenated into the column name, picking invfb_bal followed by dia, so it must name
	 * an existing column. conta is a prefix match on invfb_id, so one call can return several ids.
	 */
	public Collection<SaldoAplicacao> obterSaldoDaAplicacao(String conta, int dia, int mes, int ano){
		Collection<SaldoAplicacao> retorno = new ArrayList<SaldoAplicacao>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			select = "select invfb_id as tipo, invfb_bal" + dia + " as valor "+				
					"from invfb "+
					"where invfb_id like ?  "+
					"and invfb_fyr = ? "+
					"and invfb_mm = ? ";

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, conta + "%");
			pstmt.setInt(2, ano);
			pstmt.setInt(3, mes);

			rs = pstmt.executeQuery();			

			while(rs.next()) {
				SaldoAplicacao saldoAplicacao = new SaldoAplicacao();
				saldoAplicacao.setTipo(rs.getString("tipo"));
				// Dividing by 100 always gives a terminating decimal, so this divide never throws.
				// A null valor makes the BigDecimal constructor throw, which is rethrown as a
				// RuntimeException.
				saldoAplicacao.setValor(new BigDecimal(rs.getString("valor")).divide(BigDecimal.valueOf(100)));

				retorno.add(saldoAplicacao);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}finally{
			close(rs, pstmt, con);
		}

		return retorno;

	}

}
