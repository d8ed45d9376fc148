/*
 * Reads receivable entries, project revenue items and bank-statement lines from one database, and
 * turns each row into a Compromisso or CompromissoTrilha object. Every public method follows the
 * same sequence: open a connection through DriverManager using the URL from urlsBDs, prepare a
 * parameterised SELECT, bind the arguments in placeholder order, copy the columns into a new
 * object for each row, then pass the result set, statement and connection to close in a finally
 * block. Amounts are divided by 100, and date text is parsed as yyyyMMdd. Each call opens its own
 * connection and keeps no state between calls. The Compromisso methods print failures and rethrow
 * them as RuntimeException, while the three CompromissoTrilha methods declare SQLException and
 * ParseException and let them through unwrapped.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Compromisso;
import br.org.garraro.fw.persistencia.dto.trilhasec.CompromissoTrilha;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Declares no fields of its own. The database URL comes from urlsBDs, and resource release comes
 * from close, which is inherited from GenericoDAO.
 */
public class ReceitaDAO extends GenericoDAO {

	/**
	 * Obter as receitas de um centro de custo de contas receber
	 * 
	 * @return Collection<Compromisso>
	 */
	public Collection<Compromisso> obterReceitasPorCentroCusto(String cc2) {
		// Keyed by the id column, so rows that share an id collapse into one entry. Because this
		// is a TreeMap, the returned values come out in ascending string order of id, not in the
		// query's descending doc-id order. A null id makes get throw NullPointerException under
		// natural ordering, and the catch wraps it.
		Map<String,Compromisso> retorno = new TreeMap<String, Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// Each call opens its own connection through DriverManager, and the finally block
			// releases it even when the query or the mapping fails.
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Only rows whose opihd_ce2 equals cc2 exactly and whose status column is '3' are
			// read. The descending doc-id order decides which row of a shared id is met first, and
			// therefore whose tipo, parcela and data survive the merge below.
			String select = 
				  " SELECT opihd_ref_1_id AS id,"
				+ "        opihd_dsc AS descricao,"
				+ "        opihd_amt AS valor,"
				+ "        opihd_due_dt AS data,"
				+ "        opihd_ref_1_tp AS tipo,"
				+ "        opihd_doc_insm_nb AS parcela"
				+ "   FROM opihd"
				+ "  WHERE (opihd_ce2 = ?)"
				+ "    AND (opihd_st = '3')"
				+ "  ORDER BY opihd_doc_id DESC ";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc2);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso rec = new Compromisso();
				rec.setId(rs.getString("id"));
				rec.setTipo(rs.getString("tipo"));
				rec.setDescricao(rs.getString("descricao"));
				// The stored amount is in hundredths: 12345 divided by 100.0 gives 123.45. A null
				// amount throws here, and the catch below passes the error on to the caller.
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setParcela(rs.getString("parcela"));
				// A new SimpleDateFormat is built for every row; "20240131" becomes that day at
				// midnight in the default time zone. Null or malformed date text throws here, and
				// the catch turns the error into a RuntimeException.
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				// Teste para unificar a descrição e somar os valores

				Compromisso comp = null;
				// The first row seen for an id is kept, and later rows only extend it. Example:
				// two rows for id "A" with descriptions "X" and "Y" and stored amounts 1000 and
				// 500 end as one entry "X Y" worth 15 (10 + 5). The tipo, parcela and data of the
				// first row stay. A null description is concatenated as the text "null".
				if ((comp = retorno.get(rec.getId() ))!=null){
					comp.setDescricao(comp.getDescricao() + " " + rec.getDescricao());
					comp.setValor(comp.getValor().add(rec.getValor()));
				}else{
					retorno.put(rec.getId(), rec);
				}
			}
 		} catch (Exception ex) {
			// Every failure, including date parse errors, is printed and rethrown unchecked, so
			// callers never receive a checked exception from this method.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		// Returns the map's values view in id order, with each merged id appearing once.
		return retorno.values();
	}

	/**
	 * Performs the same read and merge as obterReceitasPorCentroCusto, narrowed by a second
	 * exact-match filter on the type column. Placeholder 1 takes cc2 and placeholder 2 takes tipo,
	 * in the order the clauses appear in the SQL.
	 */
	public Collection<Compromisso> obterReceitasPorCentroCustoTipo(String cc2, String tipo) {
		Map<String,Compromisso> retorno = new TreeMap<String, Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = 
				  " SELECT opihd_ref_1_id AS id,"
				+ "        opihd_dsc AS descricao,"
				+ "        opihd_amt AS valor,"
				+ "        opihd_due_dt AS data,"
				+ "        opihd_ref_1_tp AS tipo,"
				+ "        opihd_doc_insm_nb AS parcela"
				+ "   FROM opihd"
				+ "  WHERE (opihd_ce2 = ?)"
				+ "    AND (opihd_st = '3')"
				+ "    AND (opihd_ref_1_tp = ?)"
				+ "  ORDER BY opihd_doc_id DESC ";
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, cc2);
			pstmt.setString(2, tipo);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso rec = new Compromisso();
				rec.setId(rs.getString("id"));
				rec.setTipo(rs.getString("tipo"));
				rec.setDescricao(rs.getString("descricao"));
				// Applies the same hundredths conversion as obterReceitasPorCentroCusto.
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setParcela(rs.getString("parcela"));
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				// Teste para unificar a descrição e somar os valores

				Compromisso comp = null;
				// Uses the same merge as the cost-centre query: the first row for an id keeps its
				// tipo, parcela and data, while later rows append their description and add their
				// value.
				if ((comp = retorno.get(rec.getId() ))!=null){
					comp.setDescricao(comp.getDescricao() + " " + rec.getDescricao());
					comp.setValor(comp.getValor().add(rec.getValor()));
				}else{
					retorno.put(rec.getId(), rec);
				}
			}
 		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno.values();
	}

	/**
	 * Lists statement lines for one bank, branch and account whose event is among eventos and
	 * whose date lies between dataInicial and dataFinal inclusive. Dates are yyyyMMdd integers,
	 * such as 20240101 to 20240131. Rows come back in date order, one object per line, with no
	 * merging. eventos must hold at least one value: an empty array gives the delete below a start
	 * of -1, which throws StringIndexOutOfBoundsException before the try, so that failure is not
	 * wrapped.
	 */
	public Collection<Compromisso> obterDevolucoesViagemPorContaDataInicio(int dataInicial, int dataFinal, 
																			String[] eventos, String banco, String agencia, String conta) {
		List<Compromisso> retorno = new ArrayList<Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		//ARMAZENA EVENTOS	
		StringBuilder sb = new StringBuilder();
        // Appends one "?" and one comma per event; three events give "?,?,?,", and the trailing
        // comma is removed next.
        for(int i=0; i<eventos.length; i++)
            sb.append("?").append(",");  
        // Removes the single trailing comma, so the IN list reads "?,?,?" and the SQL stays valid.
        sb.delete(sb.length()-1 ,sb.length());
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// The NOT EXISTS clause drops every line whose document carries more than one distinct
			// event value. Such a document is left out entirely, even when one of its events is in
			// eventos. Only headers with status 3 qualify.
			String select = new StringBuilder()
					.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto,bnkltt_ref_nb as documento  ")
					.append(" FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ")
					.append(" WHERE (bnkltt.bnkltt_evt_id in (").append(sb.toString()).append(")) AND (bnkltt.bnkltt_acc_dt between ? and ?) AND ") 
					.append("(bnklt.bnklt_bnk = ? ) AND (bnklt.bnklt_brn = ? ) AND (bnklt.bnklt_acc_nb = ?) AND (bnklt.bnklt_st = 3) AND ")
					.append(" not exists (select 1 from bnkltt where bnkltt_doc_id = bnklt.bnklt_doc_id ")
					.append(" group by bnkltt.bnkltt_doc_id having count(distinct bnkltt.bnkltt_evt_id)>1) ")
					.append(" ORDER BY bnkltt.bnkltt_acc_dt ")
				.toString();
			
			pstmt = con.prepareStatement(select);
			// Eventos ocupam os primeiros parâmetros
			for(int i=0; i<eventos.length; i++)
				pstmt.setString(i + 1, eventos[i]);
			// Event values fill placeholders 1 to n, so the fixed parameters start after them.
			// With two events, the events take 1 and 2, dataInicial 3, dataFinal 4, banco 5,
			// agencia 6 and conta 7. Changing the clause order in the SQL requires shifting these
			// offsets.
			int n = eventos.length;
			pstmt.setInt(n + 1, dataInicial);
			pstmt.setInt(n + 2, dataFinal);
			pstmt.setString(n + 3, banco);
			pstmt.setString(n + 4, agencia);
			// The account is matched only exactly as given; unlike the CompromissoTrilha queries,
			// no shortened second form is tried.
			pstmt.setString(n + 5, conta);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso rec = new Compromisso();
				rec.setId(rs.getString("Id"));
				rec.setTipo(rs.getString("Tipo"));
				rec.setDescricao(rs.getString("Descricao"));
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setCentroCusto(rs.getString("centroCusto"));
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				rec.setSeqLinha(rs.getString("Seq"));
				rec.setRecibo(rs.getString("documento"));
				rec.setEvento(rs.getString("Evento"));
				// Every row is added as it comes. Lines that share an Id are not merged, unlike in
				// the receivable queries.
				retorno.add(rec);
			}
 		} catch (Exception ex) {
			// Prints the stack trace and rethrows any SQL, parse or mapping failure as
			// RuntimeException after the resources are released.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}

	/**
	 * Reads lines for a fixed set of four event codes on one bank and branch, matching the account
	 * in two forms, optionally only after a start date. When data is null, the date clause is left
	 * out and only four placeholders are bound. Otherwise the fifth placeholder takes data, and
	 * the comparison is strictly greater, so a line dated exactly data is excluded.
	 */
	public Collection<CompromissoTrilha> obterDevolucoesViagemPorDataInicio(Integer data,
			String banco, String agencia, String conta) throws SQLException, ParseException {
		List<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = new StringBuilder()
					.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto, bnkltt_ref_nb as documento ")
					.append("FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ")
					.append("WHERE ((bnkltt.bnkltt_evt_id = 'BJE011') OR (bnkltt.bnkltt_evt_id = 'BJE055') OR (bnkltt.bnkltt_evt_id = 'BJE063') OR (bnkltt.bnkltt_evt_id = 'BJE042')) AND ")
					.append("(bnklt.bnklt_bnk = ?) AND (bnklt.bnklt_brn = ?) AND ((bnklt.bnklt_acc_nb = ?) OR (bnklt.bnklt_acc_nb = ?)) AND (bnklt.bnklt_st = 3) ")
					.append(data != null ? "AND (bnkltt.bnkltt_acc_dt > ?)" :  "").append(" ")
					.append(" ORDER BY bnkltt.bnkltt_acc_dt")
				.toString();
			
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, banco);
			pstmt.setString(2, agencia);
			pstmt.setString(3, conta);
			// The second account form drops the last character of conta and strips dots and
			// hyphens: "12.345-6" becomes "12.345-" and then "12345". conta must be non-null and
			// non-empty. Otherwise length or substring throws an unchecked exception that escapes
			// the declared throws clause.
			pstmt.setString(4, conta.substring(0,conta.length()-1).replace(".", "").replace("-", ""));
			// Index 5 exists only when the date clause was appended. Binding it for a null data
			// would point at a missing placeholder, and unboxing null would throw as well.
			if (data != null) pstmt.setInt(5, data);
			rs = pstmt.executeQuery();
			
			while(rs.next()){
				CompromissoTrilha rec = new CompromissoTrilha();
				rec.setApdId(rs.getString("Id"));
				rec.setApdTp(rs.getString("Tipo"));
				rec.setDescricao(rs.getString("Descricao"));
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setCentroCusto(rs.getString("centroCusto"));
				// The yyyyMMdd text becomes dataPagamento. A ParseException leaves the method
				// directly once finally has released the resources.
				rec.setDataPagamento(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				rec.setSeqLinha(rs.getString("Seq"));
				rec.setNumero(rs.getString("documento"));
				retorno.add(rec);
			}
 		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}

	/**
	 * This overload takes a closed date range. Both bounds go through setInt and are inclusive
	 * through BETWEEN, so a null dataInicio or dataFim throws NullPointerException on unboxing
	 * before the query runs. The event codes, the two account forms and the status filter match
	 * the single-date overload.
	 */
	public Collection<CompromissoTrilha> obterDevolucoesViagemPorDataInicio(
			Integer dataInicio, Integer dataFim, String banco, String agencia,
			String conta) throws SQLException, ParseException {
		List<CompromissoTrilha> retorno = new ArrayList<CompromissoTrilha>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer select = new StringBuffer();
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			select.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, ");
			select.append("bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, ");
			select.append("bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto, ");
			select.append("bnkltt_ref_nb as documento ");
			select.append("FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND ");
			select.append("bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ");
			select.append("WHERE ((bnkltt.bnkltt_evt_id = 'BJE011') OR (bnkltt.bnkltt_evt_id = 'BJE055') OR (bnkltt.bnkltt_evt_id = 'BJE063') OR (bnkltt.bnkltt_evt_id = 'BJE042')) AND ");
			// Placeholder order is banco, agencia, the full account, the shortened account, then
			// the range start and end.
			select.append("(bnklt.bnklt_bnk = ?) AND (bnklt.bnklt_brn = ?) AND ((bnklt.bnklt_acc_nb = ?) OR (bnklt.bnklt_acc_nb = ?)) AND (bnklt.bnklt_st = 3) AND (bnkltt.bnkltt_acc_dt between ? and ?) ");
			select.append(" ORDER BY bnkltt.bnkltt_acc_dt");
			
			pstmt = con.prepareStatement(select.toString());
			pstmt.setString(1, banco);
			pstmt.setString(2, agencia);
			pstmt.setString(3, conta);
			// Builds the same alternative account form as the single-date overload: the last
			// character is dropped, and dots and hyphens are removed, so conta must not be empty.
			pstmt.setString(4, conta.substring(0,conta.length()-1).replace(".", "").replace("-", ""));
			pstmt.setInt(5, dataInicio);
			pstmt.setInt(6, dataFim);
			rs = pstmt.executeQuery();
			while(rs.next()){
				CompromissoTrilha rec = new CompromissoTrilha();
				rec.setApdId(rs.getString("Id"));
				rec.setApdTp(rs.getString("Tipo"));
				rec.setDescricao(rs.getString("Descricao"));
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setCentroCusto(rs.getString("centroCusto"));
				rec.setDataPagamento(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				rec.setSeqLinha(rs.getString("Seq"));
				rec.setNumero(rs.getString("documento"));
				retorno.add(rec);
			}
 		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}

	/**
	 * Looks up one statement line by document id, type and sequence, within the same fixed event
	 * codes, both account forms and status filter as the date queries. No match yields null. The
	 * document column is copied into numero.
	 */
	public CompromissoTrilha obterDevolucoesViagemPorIdTipoSeqLinha(
			String id, String tipo, String seqLinha, String banco, String agencia, String conta)
			throws SQLException, ParseException {

		CompromissoTrilha retorno = null;

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = new StringBuilder()
					.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto, bnkltt_ref_nb as documento ")
					.append("FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ")
					.append("WHERE ((bnkltt.bnkltt_evt_id = 'BJE011') OR (bnkltt.bnkltt_evt_id = 'BJE055') OR (bnkltt.bnkltt_evt_id = 'BJE063') OR (bnkltt.bnkltt_evt_id = 'BJE042')) AND ")
					.append(" (bnkltt.bnkltt_doc_id = ?) AND (bnkltt.bnkltt_doc_tp = ?) AND (bnkltt.bnkltt_seq = ?) AND ")
					.append("(bnklt.bnklt_bnk = ?) AND (bnklt.bnklt_brn = ?) AND ((bnklt.bnklt_acc_nb = ?) OR (bnklt.bnklt_acc_nb = ?)) AND (bnklt.bnklt_st = 3)")
				.toString();
			
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);
			pstmt.setString(2, tipo);
			pstmt.setString(3, seqLinha);
			pstmt.setString(4, banco);
			pstmt.setString(5, agencia);
			pstmt.setString(6, conta);
			// Placeholder 7 carries the shortened account form. For "12.345-6" this is "12345",
			// and an empty conta throws before the query runs.
			pstmt.setString(7, conta.substring(0,conta.length()-1).replace(".", "").replace("-", ""));
			rs = pstmt.executeQuery();
			// Uses if rather than while, so extra matches are ignored. With no ORDER BY, which
			// matching row is mapped depends on the database.
			if(rs.next()){
				retorno = new CompromissoTrilha();
				retorno.setApdId(rs.getString("Id"));
				retorno.setApdTp(rs.getString("Tipo"));
				retorno.setDescricao(rs.getString("Descricao"));
				retorno.setCentroCusto(rs.getString("centroCusto"));
				retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.setDataPagamento(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				retorno.setSeqLinha(rs.getString("Seq"));
				retorno.setNumero(rs.getString("documento"));
			}
 		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}
	

	/**
	 * Método criado para obter a conta a receber conforme 
	 * informação de identificação externa e parcela
	 */
	public Compromisso obterReceitaPorIdParcela(String id, String parcela) {
		
		Compromisso retorno = null;

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Matches exactly on the reference id and the installment column, with no status or
			// cost-centre filter, and selects the same six columns as the receivable list queries.
			String select = 
				"SELECT opihd_ref_1_id AS id, " +
		  		"opihd_dsc AS descricao, " + 
		  		"opihd_amt AS valor, " + 
		  		"opihd_due_dt AS data, " +
		  		"opihd_ref_1_tp AS tipo, " + 
		  		"opihd_doc_insm_nb AS parcela " + 
	  		"FROM opihd " +
	  		"WHERE (opihd_ref_1_id = ?) " + 
	  		"AND (opihd_doc_insm_nb = ?)";
			
			pstmt = con.prepareStatement(select);
			pstmt.setString(1, id);
			pstmt.setString(2, parcela);
			rs = pstmt.executeQuery();
			
			// Maps only the first row. With no ORDER BY, a duplicate id and parcela pair resolves
			// to whichever row the database returns first, and no row leaves the result null.
			if(rs.next()){
				
				retorno = new Compromisso();
				
				retorno.setId(rs.getString("id"));
				retorno.setTipo(rs.getString("tipo"));
				retorno.setDescricao(rs.getString("descricao"));
				retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));				
				retorno.setParcela(rs.getString("parcela"));				
				retorno.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data") ) );
			}
 		}catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}
	
	/**
	 * Returns the first match or null. Errors are printed and rethrown. The account is matched only
	 * as given, with no alternative form. eventos must be non-empty, or the delete below throws
	 * before the try.
	 */
	public Compromisso obterDevolucoesViagemPorIdTipoSeqLinha(String id, String tipo, String seqLinha, 
			String[] eventos, String banco, String agencia, String conta) {
		Compromisso retorno = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Builds the same placeholder list as obterDevolucoesViagemPorContaDataInicio: n events
		// give n question marks joined by commas.
		StringBuilder sb = new StringBuilder();
        for(int i=0; i<eventos.length; i++)
            sb.append("?").append(",");  
        sb.delete(sb.length()-1 ,sb.length());
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// The event set comes from eventos rather than from a fixed list, and there is no NOT
			// EXISTS clause or date filter. The lookup is by document id, type and sequence on one
			// exact account with status 3.
			String select = new StringBuilder()
					.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto, bnkltt_ref_nb as documento ")
					.append("FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ")
					.append("WHERE (bnkltt.bnkltt_evt_id in (").append(sb.toString()).append(")) ")
					.append(" AND  (bnkltt.bnkltt_doc_id = ?) AND (bnkltt.bnkltt_doc_tp = ?) AND (bnkltt.bnkltt_seq = ?) AND ")
					.append("(bnklt.bnklt_bnk = ?) AND (bnklt.bnklt_brn = ?) AND (bnklt.bnklt_acc_nb = ?) AND (bnklt.bnklt_st = 3)")
				.toString();
			
			pstmt = con.prepareStatement(select);
			// Eventos ocupam os primeiros parâmetros
			for(int i=0; i<eventos.length; i++)
				pstmt.setString(i + 1, eventos[i]);
			// The fixed parameters follow the n event placeholders. With one event, id takes 2,
			// tipo 3, seqLinha 4, banco 5, agencia 6 and conta 7.
			int n = eventos.length;
			pstmt.setString(n + 1, id);
			pstmt.setString(n + 2, tipo);
			pstmt.setString(n + 3, seqLinha);
			pstmt.setString(n + 4, banco);
			pstmt.setString(n + 5, agencia);
			pstmt.setString(n + 6, conta);
			rs = pstmt.executeQuery();
			// Maps only the first matching row into a Compromisso; no match returns null.
			if(rs.next()){
				retorno = new Compromisso();
				retorno.setId(rs.getString("Id"));
				retorno.setTipo(rs.getString("Tipo"));
				retorno.setDescricao(rs.getString("Descricao"));
				retorno.setCentroCusto(rs.getString("centroCusto"));
				retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				retorno.setSeqLinha(rs.getString("Seq"));
			}
 		}catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;

	}
	
	/**
	 * Obtem a devolução específica de acordo com sua identificação, seqüencia e ID Evento
	 */
	public Compromisso obterDevolucoesViagemPorIdTipoSeqLinhaConta(String id, String tipo, String seqLinha, 
			String[] eventos, String banco, String agencia, String conta) {
		Compromisso retorno = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// eventos must be non-empty. An empty array makes the delete below use -1 as its start and
		// throw StringIndexOutOfBoundsException outside the try, so that failure escapes
		// unwrapped.
		StringBuilder sb = new StringBuilder();
        for(int i=0; i<eventos.length; i++)
            sb.append("?").append(",");  
        sb.delete(sb.length()-1 ,sb.length());
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			// Builds the same statement as obterDevolucoesViagemPorIdTipoSeqLinha with eventos:
			// events in an IN list, then document id, type, sequence, bank, branch and one exact
			// account form, with status 3.
			String select = new StringBuilder()
					.append("SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 as centroCusto, bnkltt_ref_nb as documento ")
					.append("FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id ")
					.append("WHERE (bnkltt.bnkltt_evt_id in (").append(sb.toString()).append(")) ")
					.append(" AND  (bnkltt.bnkltt_doc_id = ?) AND (bnkltt.bnkltt_doc_tp = ?) AND (bnkltt.bnkltt_seq = ?) AND ")
					.append("(bnklt.bnklt_bnk = ?) AND (bnklt.bnklt_brn = ?) AND (bnklt.bnklt_acc_nb = ?) AND (bnklt.bnklt_st = 3)")
				.toString();
			
			pstmt = con.prepareStatement(select);
			// Eventos ocupam os primeiros parâmetros
			for(int i=0; i<eventos.length; i++)
				pstmt.setString(i + 1, eventos[i]);
			// With three events, id takes placeholder 4 and conta takes placeholder 9.
			int n = eventos.length;
			pstmt.setString(n + 1, id);
			pstmt.setString(n + 2, tipo);
			pstmt.setString(n + 3, seqLinha);
			pstmt.setString(n + 4, banco);
			pstmt.setString(n + 5, agencia);
			pstmt.setString(n + 6, conta);
			rs = pstmt.executeQuery();
			// Returns null when no row matches; otherwise only the first row returned is mapped.
			if(rs.next()){
				retorno = new Compromisso();
				retorno.setId(rs.getString("Id"));
				retorno.setTipo(rs.getString("Tipo"));
				retorno.setDescricao(rs.getString("Descricao"));
				retorno.setCentroCusto(rs.getString("centroCusto"));
				retorno.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				retorno.setSeqLinha(rs.getString("Seq"));
			}
 		}catch (SQLException ex) {
			// Both catch branches print the failure and rethrow it wrapped in RuntimeException
			// after the finally block releases the resources.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;

	}	
	
	/**
	 * Método que obtem as receitas dos projetos no ano informado
	 * 
	 * @param ano ano da pesquisa; se inválido, usa o ano atual
	 * @return receitas encontradas
	 */
	public List<Compromisso> obterReceitasProjetos(String ano) {

		List<Compromisso> retorno = new ArrayList<Compromisso>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			
			// Lists project revenue items restricted to fixed site codes, statuses and entity, and
			// to cost centres starting with '2' except one. An inclusive numeric range on
			// payih_ing_dt selects one year. The outer RIGHT OUTER JOIN keeps every payih/payih17
			// pair even without matching paydh, entsi or rcp30 rows, so descricao can come back
			// null.
			String select = "SELECT paydh.paydh_dsc AS descricao, payih17.payih17_ce2 AS centroCusto, payih.payih_ing_dt AS data, "
				+ "payih17.payih17_ref_doc_tp AS tipo, payih17.payih17_apd_amt AS valor, entsi.entsi_dsc AS descent, "
				+ "payih17.payih17_rsc_id AS ContaResp, payih.payih_st, payih17.payih17_due_dt "
				+ "FROM rcp30 rcp30 RIGHT OUTER JOIN entsi entsi INNER JOIN paydh paydh ON entsi.entsi_ent_id = paydh.paydh_ent_id "
				+ "AND entsi.entsi_id = paydh.paydh_ent_site ON rcp30.rcp30_doc_tp = paydh.paydh_src_doc_tp "
				+ "AND rcp30.rcp30_id = paydh.paydh_src_doc_id RIGHT OUTER JOIN payih payih INNER JOIN payih17 payih17 "
				+ "ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr "
				+ "AND payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site "
				+ "AND payih.payih_apd_tp = payih17.payih17_apd_tp AND payih.payih_apd_id = payih17.payih17_apd_id "
				+ "AND payih.payih_apd_insm_nb = payih17.payih17_apd_insm ON paydh.paydh_fco = payih17.payih17_fco "
				+ "AND paydh.paydh_apa_gr = payih17.payih17_apa_gr AND paydh.paydh_ent_id = payih17.payih17_ent_id "
				+ "AND paydh.paydh_ent_site = payih17.payih17_ent_site AND paydh.paydh_apd_tp = payih17.payih17_apd_tp "
				+ "AND paydh.paydh_apd_id = payih17.payih17_apd_id WHERE (payih.payih_ent_site IN ('0012','0013','0014','0021','0022','0027')) "
				+ "AND (payih.payih_st IN (1,2,3,4,5)) AND (payih17.payih17_ce2 like '2%') "
				+ "AND (payih17.payih17_ce2 <> '200100100') AND " 
				+ " (payih.payih_ing_dt >= ?) AND (payih.payih_ing_dt <= ?) AND (payih17.payih17_ent_id = 'E000208') "
				+ "ORDER BY payih17.payih17_ce2, entsi.entsi_dsc, payih17.payih17_due_dt ";
			pstmt = con.prepareStatement(select);
			
			// Truque para obter a data do ano solicitado
			// Se o ano não chegou, pega o atual
			
			int anoint = Calendar.getInstance().get(Calendar.YEAR);
 			try {
				anoint = Integer.parseInt(ano); 
			} catch (NumberFormatException e) {
			}
			// Example: ano "2023" gives 20230000 here and 20239999 as the upper bound, which
			// encloses every yyyyMMdd value of that year from 20230101 to 20231231.
			anoint = anoint*10000; // Isto fará com que a pesquisa seja no ano inteiro
			
			pstmt.setInt(1, anoint);
			pstmt.setInt(2, anoint+9999); // Até o fim do ano
			rs = pstmt.executeQuery();
			// Rows keep the query's order by cost centre, entity description and due date. Nothing
			// is merged, and id, parcela and seqLinha are not set here.
			while(rs.next()){
				Compromisso compromisso = new Compromisso();
				compromisso.setDescricao(rs.getString("descricao"));
				compromisso.setCentroCusto(rs.getString("centroCusto"));
				compromisso.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				compromisso.setTipo(rs.getString("tipo"));
				compromisso.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.add(compromisso);
			}
		}catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}
	
	/**
	 * Runs the same project query without a date range, taking the cost-centre filter from cc2 as
	 * a LIKE prefix in place of the fixed '2%'.
	 */
	public List<Compromisso> obterReceitasProjetosPorCentroCusto(String cc2) {
		
		List<Compromisso> retorno = new ArrayList<Compromisso>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select =  
			"SELECT paydh.paydh_dsc AS descricao, payih17.payih17_ce2 AS centroCusto, payih.payih_ing_dt AS data, payih17.payih17_ref_doc_tp AS tipo, "
			+ "payih17.payih17_apd_amt AS valor, entsi.entsi_dsc AS descent, payih17.payih17_rsc_id AS ContaResp, payih.payih_st, payih17.payih17_due_dt "
			+ "FROM rcp30 rcp30 RIGHT OUTER JOIN entsi entsi INNER JOIN paydh paydh ON entsi.entsi_ent_id = paydh.paydh_ent_id AND "
			+ "entsi.entsi_id = paydh.paydh_ent_site ON rcp30.rcp30_doc_tp = paydh.paydh_src_doc_tp AND rcp30.rcp30_id = paydh.paydh_src_doc_id "
			+ "RIGHT OUTER JOIN payih payih INNER JOIN payih17 payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr "
			+ "AND payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND payih.payih_apd_tp = payih17.payih17_apd_tp "
			+ "AND payih.payih_apd_id = payih17.payih17_apd_id AND payih.payih_apd_insm_nb = payih17.payih17_apd_insm ON paydh.paydh_fco = payih17.payih17_fco AND "
			+ "paydh.paydh_apa_gr = payih17.payih17_apa_gr AND paydh.paydh_ent_id = payih17.payih17_ent_id AND paydh.paydh_ent_site = payih17.payih17_ent_site "
			+ "AND paydh.paydh_apd_tp = payih17.payih17_apd_tp AND paydh.paydh_apd_id = payih17.payih17_apd_id "
			+ "WHERE (payih.payih_ent_site IN ('0012','0013','0014','0021','0022','0027')) AND (payih.payih_st IN (1,2,3,4,5)) AND "
			+ "(payih17.payih17_ce2 like ? ) AND (payih17.payih17_ce2 <> '200100100') AND " 	
			+ " (payih17.payih17_ent_id = 'E000208') "
			+ "ORDER BY payih17.payih17_ce2, entsi.entsi_dsc, payih17.payih17_due_dt ";

			pstmt = con.prepareStatement(select);
			// cc2 "2001" becomes the pattern "2001%", which matches every cost centre starting
			// with those digits. An empty cc2 gives "%", a null one gives the literal text
			// "null%", and any % or _ inside cc2 acts as a wildcard.
			pstmt.setString(1, cc2 + "%");
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso compromisso = new Compromisso();
				compromisso.setDescricao(rs.getString("descricao"));
				compromisso.setCentroCusto(rs.getString("centroCusto"));
				compromisso.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				compromisso.setTipo(rs.getString("tipo"));
				compromisso.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.add(compromisso);
			}
		}catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}
	
	/**
	 * Combines the two previous filters: the cost-centre prefix from cc2 and the whole-year range
	 * from ano, falling back to the current year when ano does not parse.
	 */
	public List<Compromisso> obterReceitasProjetosAnoCentoCusto(String ano, String cc2) {

		List<Compromisso> retorno = new ArrayList<Compromisso>();

		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			
			String select = 
			"SELECT paydh.paydh_dsc AS descricao, payih17.payih17_ce2 AS centroCusto, payih.payih_ing_dt AS data, payih17.payih17_ref_doc_tp AS tipo, "
			+ "payih17.payih17_apd_amt AS valor, entsi.entsi_dsc AS descent, payih17.payih17_rsc_id AS ContaResp, payih.payih_st, payih17.payih17_due_dt "
			+ "FROM rcp30 rcp30 RIGHT OUTER JOIN entsi entsi INNER JOIN paydh paydh ON entsi.entsi_ent_id = paydh.paydh_ent_id AND "
			+ "entsi.entsi_id = paydh.paydh_ent_site ON rcp30.rcp30_doc_tp = paydh.paydh_src_doc_tp AND rcp30.rcp30_id = paydh.paydh_src_doc_id "
			+ "RIGHT OUTER JOIN payih payih INNER JOIN payih17 payih17 ON payih.payih_fco = payih17.payih17_fco AND payih.payih_apa_gr = payih17.payih17_apa_gr "
			+ "AND payih.payih_ent_id = payih17.payih17_ent_id AND payih.payih_ent_site = payih17.payih17_ent_site AND payih.payih_apd_tp = payih17.payih17_apd_tp "
			+ "AND payih.payih_apd_id = payih17.payih17_apd_id AND payih.payih_apd_insm_nb = payih17.payih17_apd_insm ON paydh.paydh_fco = payih17.payih17_fco AND "
			+ "paydh.paydh_apa_gr = payih17.payih17_apa_gr AND paydh.paydh_ent_id = payih17.payih17_ent_id AND paydh.paydh_ent_site = payih17.payih17_ent_site "
			+ "AND paydh.paydh_apd_tp = payih17.payih17_apd_tp AND paydh.paydh_apd_id = payih17.payih17_apd_id "
			+ "WHERE (payih.payih_ent_site IN ('0012','0013','0014','0021','0022','0027')) AND (payih.payih_st IN (1,2,3,4,5)) AND "
			+ "(payih17.payih17_ce2 like ?) AND (payih17.payih17_ce2 <> '200100100') AND " 
			+ " (payih.payih_ing_dt >= ?) AND (payih.payih_ing_dt <= ?) AND (payih17.payih17_ent_id = 'E000208') "
			+ "ORDER BY payih17.payih17_ce2, entsi.entsi_dsc, payih17.payih17_due_dt ";
			
			pstmt = con.prepareStatement(select);
			
			int anoint = Calendar.getInstance().get(Calendar.YEAR);
 			try {
				anoint = Integer.parseInt(ano); 
			} catch (NumberFormatException e) {
			}
			// Applies the same year arithmetic as obterReceitasProjetos: "2024" yields 20240000
			// through 20249999.
			anoint = anoint*10000; // Isto fará com que a pesquisa seja no ano inteiro
			
			// The prefix comes first, then the year start and end, in the order the clauses appear
			// in the SQL.
			pstmt.setString(1, cc2 + "%");
			pstmt.setInt(2, anoint);
			pstmt.setInt(3, anoint+9999); // Até o fim do ano
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso compromisso = new Compromisso();
				compromisso.setDescricao(rs.getString("descricao"));
				compromisso.setCentroCusto(rs.getString("centroCusto"));
				compromisso.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("data")));
				compromisso.setTipo(rs.getString("tipo"));
				compromisso.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				retorno.add(compromisso);
			}
		}catch (SQLException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
		
	}
	
	/**
	 * Lists lines for one account and inclusive date range whose header status is 4, not the 3
	 * used by the other statement queries. There is no event filter, the account is matched only
	 * as given, and the status is copied into situacao.
	 */
	public Collection<Compromisso> obterDevolucoesViagemPorContaDataInicioEstornada(int dataInicial, int dataFinal,  
																				String banco, String agencia, String conta) {
		List<Compromisso> retorno = new ArrayList<Compromisso>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
			String select = 
			"SELECT bnkltt.bnkltt_fco AS FCO, bnkltt.bnkltt_doc_tp AS Tipo, bnkltt.bnkltt_doc_id AS Id, " 
			+ "bnkltt.bnkltt_seq AS Seq, bnkltt.bnkltt_dsc AS Descricao, bnkltt.bnkltt_acc_dt AS Data, "
			+ "bnkltt.bnkltt_trns_amt AS Valor, bnkltt.bnkltt_evt_id AS Evento, bnkltt.bnkltt_ce2 "
			+ "as centroCusto,bnkltt_ref_nb as documento, bnklt.bnklt_st as Situacao  " 
			+ "FROM bnklt INNER JOIN bnkltt ON bnklt.bnklt_fco = bnkltt.bnkltt_fco AND "
			+ "bnklt.bnklt_doc_tp = bnkltt.bnkltt_doc_tp AND bnklt.bnklt_doc_id = bnkltt.bnkltt_doc_id "
			+ "WHERE (bnkltt.bnkltt_acc_dt between ? and ?) AND "
			+ "(bnklt.bnklt_bnk = ? ) AND (bnklt.bnklt_brn = ? ) AND (bnklt.bnklt_acc_nb = ?) " 
			+ "AND (bnklt.bnklt_st = 4) "
			+ "ORDER BY bnkltt.bnkltt_acc_dt";			
						
			pstmt = con.prepareStatement(select);
			pstmt.setInt(1, dataInicial);
			pstmt.setInt(2, dataFinal);
			pstmt.setString(3, banco);
			pstmt.setString(4, agencia);
			pstmt.setString(5, conta);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Compromisso rec = new Compromisso();
				rec.setId(rs.getString("Id"));
				rec.setTipo(rs.getString("Tipo"));
				rec.setDescricao(rs.getString("Descricao"));
				rec.setValor(rs.getBigDecimal("valor").divide(BigDecimal.valueOf(100.0)));
				rec.setCentroCusto(rs.getString("centroCusto"));
				rec.setData(new SimpleDateFormat("yyyyMMdd").parse(rs.getString("Data")));
				rec.setSeqLinha(rs.getString("Seq"));
				rec.setRecibo(rs.getString("documento"));
				// Because of the WHERE clause, Situacao holds the same header status value on
				// every row returned.
				rec.setSituacao(rs.getString("Situacao"));
				retorno.add(rec);
			}
 		} catch (Exception ex) {
			// Prints the stack trace and rethrows any failure, including date parse errors, as
			// RuntimeException once the resources are released.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		finally{
			close(rs,pstmt,con);
		}
		return retorno;
	}
}
