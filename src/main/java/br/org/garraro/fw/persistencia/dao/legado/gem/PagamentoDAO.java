/*
 * Finds paid document lines (status '3', operation 3001) that left a given bank account in company
 * 'FE01' and whose cost centre does not start with the given code, optionally limited by payment
 * date. The SQL is built with one placeholder per filter in a fixed order, then the values are
 * bound in that same order, and each row becomes a PagamentoGEM in payment-date order. Errors are
 * only printed, so the method always returns a list.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.PagamentoGEM;
import br.org.garraro.fwe.util.Data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PagamentoDAO extends GenericoDAO {

	/**
	 * dataInicial and dataFinal are compared with the numeric payment-date column; either may be
	 * null to drop that bound. Amounts come back already divided by 100.
	 */
	public List<PagamentoGEM> obterPagamentosinconsistentesPorContaBancariaDataCC(String banco, String agencia, String conta, String cc, Integer dataInicial, Integer dataFinal) {

		List<PagamentoGEM> resultadoItens = new ArrayList<PagamentoGEM>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Query SQL
		StringBuilder select = new StringBuilder();

		try {

			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());

			select.append("select pprpdl_ref_tp tipo_documento, ");
			select.append("pprpdl_ref_id numero_documento,  ");
			select.append("pprpdl_apd_id as apdId, ");
			select.append("pprpdl_apd_tp as apdTp, ");
			select.append("pprpdl_apd_insm as seq_linha, ");
			select.append("pprpdl_pay_id as numero_bordero , ");
			select.append("pprpdl_chq_nb as numero_cheque , ");
			select.append("pprpdl_pay_dt as data_pagamento , ");
			select.append("(pprpdl_pay_amt / 100.0) as valor_pagamento , ");
			
			select.append("rfp11a_ce2  as centro_custo, ");
			select.append("rfp11_dsc as descricao, ");
			
			select.append("pprpd_co_bnk as banco,  ");
			select.append("pprpd_co_brn as agencia,  ");
			select.append("pprpd_co_acc_nb as conta ");
			
			select.append("from pprpd, pprpdl, rfp11, rfp11a ");
			select.append("where pprpd_fco = 'FE01'  ");
			
			// The placeholders must appear in the same order as the setString and setInt calls
			// below. Adding a filter means changing both places and the starting value of indice.
			select.append("and pprpd_co_bnk = ? and pprpd_co_brn = ? and pprpd_co_acc_nb = ? ");
			
			select.append("and pprpd_prc_tp = pprpdl_prc_tp and pprpd_prc_id = pprpdl_prc_id ");
			select.append("and pprpd_pay_tp = pprpdl_pay_tp and pprpd_pay_id = pprpdl_pay_id ");
			select.append("and pprpdl_st = '3' and pprpdl_intr_opr = 3001  ");
			

			
			select.append("and rfp11_cl = rfp11a_cl and rfp11_id = rfp11a_id  ");
			select.append("and rfp11_apd_tp = pprpdl_apd_tp ");
			select.append("and rfp11_apd_id = pprpdl_apd_id ");
			// NOT LIKE cc + "%" keeps lines whose cost centre does not start with cc. The next
			// condition also drops blank cost centres.
			select.append("and rfp11a_ce2 not like ? ");
			
			select.append("and rfp11a_ce2 <> ''  ");

			if (dataInicial != null) {
				select.append("and pprpdl_pay_dt >= ? ");
			}

			if (dataFinal != null) {
				select.append("and pprpdl_pay_dt <= ? ");
			}
			
			select.append("order by pprpdl_pay_dt ");
			
			// Cria PreparedStatement 
			pstmt = con.prepareStatement(select.toString());

			pstmt.setString(1, banco);			
			pstmt.setString(2, agencia);
			pstmt.setString(3, conta);
			
			pstmt.setString(4, cc + "%");
			
			// Os filtros de data são opcionais; seus parâmetros seguem em sequência
			int indice = 5;

			if (dataInicial != null) {
				pstmt.setInt(indice++, dataInicial);
			}

			if (dataFinal != null) {
				// If only dataFinal is given, indice is still 5, so dataFinal fills the fifth
				// placeholder. If both dates are given, they fill placeholders 5 and 6.
				pstmt.setInt(indice, dataFinal);
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {

				PagamentoGEM pagamento = new PagamentoGEM();

				pagamento.setDescricao(rs.getString("descricao"));
				pagamento.setCentroCusto(rs.getString("centro_custo"));
				pagamento.setData(Data.converteNumeroParaData(rs.getString("data_pagamento")));
				
				pagamento.setTipo(rs.getString("tipo_documento"));
				pagamento.setNumero(rs.getString("numero_documento"));

				pagamento.setApdId(rs.getString("apdId"));
				pagamento.setApdTp(rs.getString("apdTp"));
				pagamento.setSeqLinha(rs.getString("seq_linha"));

				pagamento.setValor(rs.getBigDecimal("valor_pagamento"));
				pagamento.setBanco(rs.getString("banco"));
				pagamento.setAgencia(rs.getString("agencia"));
				pagamento.setConta(rs.getString("conta"));

				resultadoItens.add(pagamento);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, pstmt, con);
		}
		return resultadoItens;
	}
}
