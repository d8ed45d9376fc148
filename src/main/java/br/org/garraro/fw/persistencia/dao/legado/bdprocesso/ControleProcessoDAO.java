/*
 * Reads and writes process records and the per-year Seq_Processo counter in the database whose URL
 * comes from urlsBDs. Each public method opens its own connection through getConnection, runs one
 * or a few prepared statements, prints any SQLException and closes resources in finally with the
 * inherited close. Failure is signalled by a null, zero, empty or partial result rather than a
 * thrown exception. inserir is the one transactional path: it reads the counter through
 * obterQuantidadeProcessosPorAno, reserves the next number with reservaNumeroProcesso, inserts the
 * Processo row and commits both together.
 */
package br.org.garraro.fw.persistencia.dao.legado.bdprocesso;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.validator.GenericValidator;

/**
 * 
 * Conexão de acesso ao banco BDCONTROLEPROCESSO.
 *
 */

public class ControleProcessoDAO extends GenericoDAO{
	
	/**
	 * A new connection is opened on every call, so each public method works in its own session;
	 * only inserir turns autocommit off on the one it gets.
	 */
	public Connection getConnection() throws SQLException{
    	return DriverManager.getConnection( urlsBDs.BD_BDCONTROLEPROCESSO_FLEM() );
    } 
    
	/**
	 * 
	 * Obtém todas as Quantidades de Processos Abertos em um determinado Período.
	 * 
	 * @return quantidadeProcessos
	 */
	public Map obterQuantidadeProcessosFonteRecursoPorMesAno( String mes, String ano ){
		
		// TreeMap keeps the funding-source codes in ascending string order for whoever iterates
		// the result.
		Map<String, Integer> map = new TreeMap<String,Integer>();
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		 
		try {
			con = getConnection();
			// Status 3 is the value cancelaProcessoNumero writes, so cancelled processes are left
			// out of the counts.
			pstmt = con.prepareStatement("SELECT idt_fonte_recurso AS FONTE, COUNT(idt_processo) AS QTD FROM Processo " +
										 "WHERE (DATEPART(Mm, dat_abertura) = ?) AND (DATEPART(Yy, dat_abertura) = ?) AND (idt_status <> 3) " +
										 "GROUP BY idt_fonte_recurso" );
			pstmt.setString(1, mes );
			pstmt.setString(2, ano );
			result = pstmt.executeQuery();
			
			while (result.next()) {
				String fonte = result.getString("FONTE");
				Integer qtd = result.getInt("QTD");
				// Rows whose source code is null or blank are dropped, so processes without a
				// funding source are not counted anywhere in the map.
				if(GenericValidator.isBlankOrNull( fonte ) ){
				}else{
					map.put( fonte, qtd );
				}
			}
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    }
	    finally {
	      	close(result, pstmt, con);
	    }
	    return map;
	}
	 
	/**
	 * Returns the year's sequence counter, not a count of Processo rows: null when the year has no
	 * Seq_Processo row or the query fails, and with several rows for one key the last one read
	 * wins.
	 */
	public Integer obterQuantidadeProcessosPorAno( String ano ){
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		
		Integer valor = null;
		 
		try {
			con = getConnection();
			pstmt = con.prepareStatement("SELECT Valor FROM Seq_Processo WHERE Chave = ?" );
			pstmt.setString(1, ano );
			result = pstmt.executeQuery();
			
			while (result.next()) {
				valor = result.getInt("Valor");
			}
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } finally {
	      	close(result, pstmt, con);
	    }
	    return valor;
	}
	
	public void cancelaProcessoNumero( String numProcesso ){
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		 
		try {
			con = getConnection();
			// Every row carrying that formatted number is marked, and nothing reports whether any
			// row matched.
			pstmt = con.prepareStatement("UPDATE Processo SET idt_status = 3 WHERE num_processo_str = ?" );
			pstmt.setString(1, numProcesso );
			pstmt.executeUpdate();
			
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } finally {
	      	close(result, pstmt, con);
	    }
	}
	
	/**
	 * A year without a counter row starts at 1; otherwise its Valor goes up by one. Both writes
	 * run under the connection's default commit mode.
	 */
	public void incrementaSeqProcessoPorAno( String ano ){
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		 
		try {
			
			con = getConnection();
			
			pstmt = con.prepareStatement("SELECT Valor FROM Seq_Processo WHERE Chave = ?" );
			pstmt.setString(1, ano );
			result = pstmt.executeQuery();
			
			if(result.next()) {
				pstmt = con.prepareStatement("UPDATE Seq_Processo SET Valor = Valor+1 WHERE Chave = ?");
				pstmt.setString( 1, ano );
				pstmt.executeUpdate();
			}else{
				pstmt = con.prepareStatement("INSERT INTO Seq_Processo (Chave,Valor) VALUES (?,1)");
				pstmt.setString( 1, ano );
				pstmt.execute();
			}
			
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } finally {
	      	close(result, pstmt, con);
	    }
	}
	
	/**
	 * Compare-and-set on the counter: with numProcesso 42 the UPDATE only matches while Valor is
	 * still 41 and moves it to 42. One affected row means the number is ours; zero means another
	 * caller moved the counter first. The caller owns the connection and must have autocommit off
	 * so the reservation commits or rolls back with its INSERT.
	 */
	private boolean reservaNumeroProcesso( Connection con, String ano, int numProcesso ) throws SQLException{
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement("UPDATE Seq_Processo SET Valor = Valor+1 WHERE Chave = ? AND Valor = ?");
			ps.setString( 1, ano );
			ps.setInt( 2, numProcesso - 1 );
			int linhas = ps.executeUpdate();
			// Zero rows for number 1 means the year has no counter row yet. The UPDLOCK and
			// HOLDLOCK hints keep the existence check locked until the transaction ends, so only
			// one of two concurrent first-of-year callers inserts the row and the other gets zero
			// rows.
			if( linhas == 0 && numProcesso == 1 ){
				ps.close();
				ps = con.prepareStatement("INSERT INTO Seq_Processo (Chave,Valor) SELECT ?, 1 " +
						"WHERE NOT EXISTS (SELECT 1 FROM Seq_Processo WITH (UPDLOCK, HOLDLOCK) WHERE Chave = ?)");
				ps.setString( 1, ano );
				ps.setString( 2, ano );
				linhas = ps.executeUpdate();
			}
			return linhas == 1;
		} finally {
			// Only the statement is closed here; the connection stays open for the caller's INSERT
			// and commit.
			close(null, ps);
		}
	}
	
	public String inserir(String ano, Double valor,
			Integer tipoCredor, Long idCredor, String fonteRecurso, String codigoCentroResponsabilidade) {
		
		// The process number is the current Seq_Processo value for the year plus one. The counter
		// is advanced in the same transaction as the INSERT and only if it still holds the value
		// read, so a concurrent caller that read the same value gets null.
		Date dataAtual = new Date( GregorianCalendar.getInstance().getTimeInMillis() );
		
		// This read uses its own connection, outside the transaction opened below, which is why
		// reservaNumeroProcesso checks the value again.
		Integer numProcesso = obterQuantidadeProcessosPorAno( ano );
		if( numProcesso == null ){ numProcesso = 0; }
		numProcesso = numProcesso.intValue()+1;
		String tipoCredorColuna = "";
		
		String numProcessoStr = numProcesso.toString();
		String zeros = "";
		// Left-pads to five digits and appends the third and fourth characters of ano, so ano must
		// have at least four characters: number 42 with a four-digit year becomes "00042/"
		// followed by the year's last two digits. Numbers of five or more digits get no padding.
		for( int i=0; i < (5-numProcesso.toString().length()); i++ ){
			zeros = zeros + "0";
		}
		
		numProcessoStr = zeros + numProcessoStr + "/" + ano.substring( 2, 4);
		
		// The creditor type chooses which creditor column receives idCredor; values other than 1,
		// 2 and 3 leave the column name empty.
		if( tipoCredor.intValue() == 1 ){ //EMPRESA
			tipoCredorColuna = "idt_credor_empresa";
		}else if( tipoCredor.intValue() == 2 ){ //PESSOA
			tipoCredorColuna = "idt_credor_pessoa";
		}else if( tipoCredor.intValue() == 3 ){ //COLABORADOR
			tipoCredorColuna = "idt_credor_colaborador";
		}
		
		Connection con = null;
		PreparedStatement pstmt = null;
		 
		try {
			
			con = getConnection();
			// Autocommit is switched off so the counter increment and the Processo INSERT become
			// visible together or not at all.
			con.setAutoCommit(false);
			// A false result means the number was taken by a concurrent caller; the rollback
			// releases the lock and null tells the caller no process was created.
			if( !reservaNumeroProcesso( con, ano, numProcesso.intValue() ) ){
				con.rollback();
				return null;
			}
			pstmt = con.prepareStatement("INSERT INTO Processo(num_processo, ano_processo, des_assunto, idt_autor, idt_interessado, idt_contratada, idt_modalidade, dat_abertura, idt_local_arquivo, flg_arquivamento, idt_usuario_arquivamento," +
					                                      " idt_natureza, val_estimado, val_provisao, val_real, idt_status, num_processo_str, idt_fonte, idt_derivado, flg_provisao, num_pag_docdigital, idt_tipo_credor, " +
					                                      tipoCredorColuna + ", idt_fonte_recurso, cod_cresp)" +
					                                      " VALUES(? , ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			pstmt.setInt( 1, numProcesso );				//num_processo 
			pstmt.setString( 2, ano );					//ano_processo
			pstmt.setString( 3, "SOLICITAÇÃO DE VIAGEM" );				//des_assunto
			pstmt.setInt( 4, 0 );						//idt_autor 
			pstmt.setInt( 5, 0 ); 						//idt_interessado 
			pstmt.setInt( 6, 0 ); 						//idt_contratada
			pstmt.setInt( 7, 1 ); 						//idt_modalidade
			// java.sql.Date.toString gives the yyyy-mm-dd form, sent as text for dat_abertura.
			pstmt.setString( 8, dataAtual.toString() );	//dat_abertura
			pstmt.setInt( 9, 0 ); 						//idt_local_arquivo
			pstmt.setBoolean( 10, false );				//flg_arquivamento
			pstmt.setInt( 11, 0 ); 						//idt_usuario_arquivamento
			pstmt.setInt( 12, 37 );						//idt_natureza 
			pstmt.setInt( 13, 0 );						//val_estimado
			pstmt.setInt( 14, 0 );						//val_provisao
			pstmt.setDouble( 15, valor );				//val_real
			pstmt.setInt( 16, 1 );						//idt_status
			pstmt.setString( 17, numProcessoStr ); 		//num_processo_str
			pstmt.setInt( 18, 0 );						//idt_fonte
			pstmt.setInt( 19, -1 );						//idt_derivado
			pstmt.setBoolean( 20, false );				//flg_provisao 
			pstmt.setInt( 21, 0 );						//num_pag_docdigital 
			pstmt.setInt( 22, tipoCredor );				//idt_tipo_credor
			// Parameter 23 binds whichever creditor column was chosen above.
			pstmt.setLong( 23, idCredor );				//coluna do credor conforme o tipo
			pstmt.setString( 24, fonteRecurso );		//idt_fonte_recurso COD
			pstmt.setString( 25, codigoCentroResponsabilidade );			//cod_cresp
			
			
			pstmt.execute();

			// The counter and the Processo row are committed together.
			con.commit();

		} catch (SQLException ex) {
			ex.printStackTrace();
			// Rolling back also undoes the counter increment, so a failed INSERT does not use up a
			// number.
			try { if( con != null ){ con.rollback(); } } catch (SQLException e) { e.printStackTrace(); }
			return null;
		} finally {
			close(pstmt, con);
		}
		
		// The formatted string is the key that alterar and cancelaProcessoNumero later match on
		// num_processo_str.
		return numProcessoStr;
	}
	
	public void alterar(Double valor, String fonteRecurso, String codigoCentroResponsabilidade, String num_processo_str) {
		
		Connection con = null;
		PreparedStatement pstmt = null;
		 
		try {
			
			con = getConnection();
			// Rows are matched by the formatted number, and nothing reports whether any row was
			// updated.
			pstmt = con.prepareStatement("UPDATE Processo SET val_real = ? , idt_fonte_recurso = ? , cod_cresp = ? " +
					                                      "WHERE num_processo_str = ? ");
			pstmt.setDouble( 1, valor );
			pstmt.setString( 2, fonteRecurso );
			pstmt.setString( 3, codigoCentroResponsabilidade );
			pstmt.setString( 4, num_processo_str );
			pstmt.execute();

		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(pstmt, con);
		}
	}
	
	public Integer obterIdByNumProcesso( String numProcesso ) {
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;
		Integer idt_processo = 0;
		 
		try {
			
			con = getConnection();
			// The match is on the numeric num_processo column, not the formatted string, so the
			// same number in different years can match several rows; the last row read wins. 0 is
			// returned when none match or the query fails.
			pstmt = con.prepareStatement("SELECT idt_processo FROM Processo WHERE num_processo = ?" );
			pstmt.setString(1, numProcesso );
			result = pstmt.executeQuery();
			
			while (result.next()) {
				idt_processo = result.getInt("idt_processo");
			}
			
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(result, pstmt, con);
		}
		
		return idt_processo;
	}
	
	public Map<String, Integer> obterMapProcesso(){
		
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet result = null;

		Integer idt_processo = 0;
		String num_processo_str = "";
		Map<String, Integer> map = new HashMap<String,Integer>();
		 
		try {
			con = getConnection();
			// Loads the whole table. A repeated num_processo_str keeps the id of the last row
			// read, and a null string becomes a null key.
			pstmt = con.prepareStatement("SELECT idt_processo, num_processo_str FROM Processo" );
			result = pstmt.executeQuery();
			
			while (result.next()) {
	        	idt_processo = result.getInt("idt_processo");
	        	num_processo_str = result.getString("num_processo_str");
	        	
	        	map.put( num_processo_str, idt_processo );
			}
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    } finally {
	      	close(result, pstmt, con);
	    }

	    return map;
		
	}

}
