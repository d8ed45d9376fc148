/*
 * Reads investment movements, transfers and reimbursements from the database whose URL comes from
 * urlsBDs.BD_DBGEM_OBVIUS, and maps each row into an Investimento or CompromissoTrilha. Each
 * method opens its own connection through DriverManager, runs one parameterised query limited to
 * company 'FE01', and builds the result row by row. The inherited close runs in a finally block,
 * so no connection state is kept between calls. The database stores amounts in hundredths, and
 * each method divides by 100, either in Java or in the SQL. Three methods wrap every error in
 * RuntimeException, while the reimbursement query passes its checked exceptions to the caller.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Investimento;
import br.org.garraro.fw.persistencia.dto.trilhasec.CompromissoTrilha;
import br.org.garraro.fwe.util.Data;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Declares no fields of its own; urlsBDs and close are inherited, so every method depends on
 * GenericoDAO for the connection URL and for releasing resources.
 */
public class InvestimentoDAO extends GenericoDAO {

	/**
	 * Returns every investment row whose application id starts with the given account. Errors are
	 * rethrown as RuntimeException, so a failure is not mistaken for an empty result.
	 */
	public Collection<Investimento> obterInvestimentosPorConta(String conta) {

		Collection<Investimento> retorno = new ArrayList<Investimento>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			// The amount is cast to an integer in the SQL before Java scales it. invtr_st is
			// compared as text, and the account filter is a LIKE pattern, not an equality test.
			String select = "select invtr_doc_id as doc_id, invtr_doc_tp as doc_tp, invtr_seq as seq_linha, invtr_trns_dt as data, invtr_opr as operacao, CONVERT(INT, invtr_trns_amt) valor, invtr_dsc as tipo, invtr_id as aplicacao  from invtr where invtr_st <= '1' and invtr_fco = 'FE01' and invtr_id like ? ";

			pstmt = con.prepareStatement(select);
			// Appending "%" makes this a prefix match, so "12" matches "123" and "12-A". Any % or
			// _ inside conta also acts as a wildcard, and a null conta becomes the pattern
			// "null%".
			pstmt.setString(1, conta + "%");
			rs = pstmt.executeQuery();

			while (rs.next()) {

				Investimento investimento = new Investimento();

				// trim() calls throw NullPointerException on a null column, and the outer catch
				// then rethrows it.
				investimento.setApdId(rs.getString("doc_id").trim());
				investimento.setApdTp(rs.getString("doc_tp").trim());
				investimento.setSeqLinha(rs.getString("seq_linha").trim());
				investimento.setData(Data.converteNumeroParaData(rs.getString("data")));
				investimento.setTipo(rs.getString("tipo").trim());
				investimento.setAplicacao(rs.getString("aplicacao").trim());
				// Only operation code "D" (any case, after trimming) makes the amount negative;
				// every other code keeps it positive. For example, 12345 with "D" becomes -123.45.
				if (rs.getString("operacao").trim().equalsIgnoreCase("D")) {
					// Dividing an integer by 100.0 always gives an exact finite decimal, so divide
					// needs no rounding mode and cannot throw for lack of one. A null amount makes
					// divide throw NullPointerException, which is then wrapped.
					investimento.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)).negate());
				} else {
					investimento.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				}

				retorno.add(investimento);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {

			close(rs, pstmt, con);
		}

		return retorno;
	}
	
	/**
	 * Looks up a single line by its document id, type and sequence. Returns null when no row
	 * matches; errors are rethrown as RuntimeException.
	 */
	public Investimento obterInvestimentosPorApdIdApdTpESeqLinha(String apdId, String apdTp, String seqLinha) {

		// Stays null unless the query returns a row, so callers must check for null.
		Investimento retorno = null;

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			String select = "select invtr_doc_id as doc_id, invtr_doc_tp as doc_tp, invtr_seq as seq_linha, invtr_trns_dt as data, invtr_opr as operacao, CONVERT(INT, invtr_trns_amt) valor, invtr_dsc as tipo, invtr_id as aplicacao  from invtr where invtr_st <= '1' and invtr_fco = 'FE01' and invtr_doc_id = ? and invtr_doc_tp = ? and invtr_seq = ?";

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, apdId);
			pstmt.setString(2, apdTp);
			pstmt.setString(3, seqLinha);
			rs = pstmt.executeQuery();

			// Only the first row is read. If several rows share the same document id, type and
			// sequence, the others are ignored and the order between them is up to the database.
			if (rs.next()) {

				retorno = new Investimento();

				retorno.setApdId(rs.getString("doc_id").trim());
				retorno.setApdTp(rs.getString("doc_tp").trim());
				retorno.setSeqLinha(rs.getString("seq_linha").trim());
				retorno.setData(Data.converteNumeroParaData(rs.getString("data")));
				retorno.setTipo(rs.getString("tipo").trim());
				retorno.setAplicacao(rs.getString("aplicacao").trim());
				if (rs.getString("operacao").trim().equalsIgnoreCase("D")) {
					retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)).negate());
				} else {
					retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {

			close(rs, pstmt, con);
		}

		return retorno;
	}
	
	/**
	 * Lists transfers (event 'REC021' on 'REC001' documents from a 'REC10' source, header status
	 * 3, operation '001001') for cost centres that start with cc. Unlike the investment queries,
	 * the amount is not cast in SQL and is never negated, and the sequence and type fields stay
	 * unset. Errors are wrapped in RuntimeException.
	 */
	public Collection<Investimento> obterRepassesPorCC(String cc) {

		Collection<Investimento> retorno = new ArrayList<Investimento>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			String select = "select opitr_dsc as aplicacao, opitr_acc_dt as data, opitr_fnc_cuy_amt as valor, opihd_doc_tp as apd_tp, opihd_doc_id as apd_id from rec10, rec10a, opitr, opihd " +
							"where rec10_fco = 'FE01' " + 
							"and rec10_doc_tp = 'REC001' " + 
							"and rec10_cl = rec10a_cl and rec10_id = rec10a_id " + 
							"and opihd_st = 3 " + 
							"and opitr_doc_tp = opihd_doc_tp and opitr_doc_id = opihd_doc_id " +
							"and opitr_doc_tp = 'REC001' and opitr_src_doc_tp = 'REC10' " +
							"and opitr_doc_id = rec10_doc_id and opitr_opr_id = '001001' " +
							"and rec10a_evt_cd = 'REC021' " +
							"and rec10a_ce2 like ? " ;

			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc + "%");
			rs = pstmt.executeQuery();

			while (rs.next()) {

				Investimento investimento = new Investimento();

				investimento.setApdId(rs.getString("apd_id").trim());
				investimento.setApdTp(rs.getString("apd_tp").trim());
				investimento.setData(Data.converteNumeroParaData(rs.getString("data")));
				investimento.setAplicacao(rs.getString("aplicacao").trim());
			
				// Every amount here stays positive because there is no operation code to test; the
				// value is only scaled from hundredths.
				investimento.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));

				retorno.add(investimento);
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {

			close(rs, pstmt, con);
		}

		return retorno;
	}


	/**
	 * Lists reimbursements (event 'RMBL22') for a cost centre. Unlike the other methods,
	 * exceptions are not caught or wrapped and propagate to the caller after the resources are closed.
	 */
	public Collection<CompromissoTrilha> obterReembolsosporCentroCusto(String cc) throws ParseException, SQLException {
		
		Collection<CompromissoTrilha> retorno = new ArrayList<>();
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// Query SQL
		String select = "";

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			
			select += "select opitr_dsc as descricao ";
			select += " ,opitr_acc_dt as data_documento ";
			select += " ,opihd_last_pay_dt as data_pagamento ";
			// The scaling happens in SQL, so the value read at valor_pagamento is already in
			// currency units and is not divided again in Java.
			select += " ,(opitr_fnc_cuy_amt / 100.0) as valor_pagamento ";
			
			select += " ,rec10_ref_1_id as numero_documento ";
			select += " ,rec10a_seq as seq_linha ";
			select += " ,opitr_doc_tp as tipoPagamento ";
			select += " ,opitr_doc_id as idPagamento ";
			select += " ,rec10_ent_dsc as nome_do_favorecido ";
			select += " ,opihd_ref_1_tp as tipo_documento "; 
			
			select += " ,opihd_ce2 as centro_custo ";
			
			select += " from rec10, rec10a, opitr, opihd ";
			select += " where rec10_fco = 'FE01' ";
			select += " and rec10_cl = rec10a_cl and rec10_id = rec10a_id ";
			select += " and opihd_st = 3 ";
			select += " and opitr_doc_tp = opihd_doc_tp ";
			select += " and opitr_doc_id = opihd_doc_id ";
			select += " and rec10a_evt_cd = 'RMBL22' ";
			select += " and opitr_doc_id = rec10_doc_id ";
			select += " and opitr_opr_id = '001001' ";
			select += " and rec10a_ce2 like ? ";
			
			// Cria PreparedStatement 
			pstmt = con.prepareStatement(select);
			// cc is bound exactly as given, with no "%" appended, so the LIKE matches a single
			// cost centre unless the caller puts wildcards in cc.
			pstmt.setString(1, cc);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
				
				CompromissoTrilha ct = new CompromissoTrilha();

				// Columns are copied without trim, unlike the investment methods, so padding and
				// null values reach CompromissoTrilha as they are.
				ct.setNomeFavorecido(rs.getString("nome_do_favorecido"));
				
				ct.setTipoDocumento(rs.getString("tipo_documento"));
				
				ct.setNumero(rs.getString("numero_documento"));
				
				ct.setData(Data.converteNumeroParaData(rs.getString("data_documento")));
				 
				ct.setDataPagamento(Data.converteNumeroParaData(rs.getString("data_pagamento")));
			
				ct.setValor(rs.getBigDecimal("valor_pagamento"));
				
				ct.setApdId(rs.getString("idPagamento"));
				ct.setApdTp(rs.getString("tipoPagamento"));
				ct.setSeqLinha(rs.getString("seq_linha"));
				
				ct.setCentroCusto(rs.getString("centro_custo"));
				
				ct.setDescricao(rs.getString("descricao"));

				retorno.add(ct);
			}

		} finally {
			close(rs, pstmt, con);
		}
		return retorno;

	}
}
