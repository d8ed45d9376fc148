/*
 * Stores a document across three related tables inside one JDBC transaction. The tables are a
 * Documento row, an ExtensaoArquivo row found or created for the file's extension, and an Arquivo
 * row holding the file bytes that points at both. inserirDocumento opens the connection, turns
 * auto-commit off and calls the three private helpers in that order, because the Arquivo insert
 * needs the keys the first two produce. Each helper reads the generated or selected key from its
 * result set and then calls the inherited close helper.
 */
package br.org.garraro.fw.persistencia.dao.ged;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.service.IDocumento;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

public class DocumentoDAO extends GenericoDAO{

	public Integer inserirDocumento(IDocumento documento) throws Exception {
		Integer retorno = null;
		Connection con = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_GED_FLEM());
			// With auto-commit off, the three inserts commit or roll back together, so a failure
			// in salvarArquivo also undoes the Documento and any new extension row already
			// written.
			con.setAutoCommit(false);
			retorno = salvarDocumento(documento, con);//insere documento, lança id_documento
			Integer id_extensao = salvarExtensao(documento, con);//insere/obtem id_extensao
			salvarArquivo(documento, con, retorno, id_extensao);//insere arquivo/lança id_arquivo
			con.commit();
		} catch (Exception e) {
			if (con != null) {
				// The rollback runs before the original exception is rethrown, so the caller still
				// sees the real cause while the connection is closed in finally.
				con.rollback();
			}
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
		// The value returned is the generated Documento key; the Arquivo key that salvarArquivo
		// returns is not kept.
		return retorno;
	}

	private Integer salvarDocumento(IDocumento documento, Connection con) throws SQLException{
		ResultSet result = null;
		PreparedStatement stmtDocumento = null;
		//------- Inserindo / Obtendo o objeto Documento
		
		stmtDocumento = con.prepareStatement("insert into Documento " +
				"(criacao, criador, descricao, excluido, titulo, ultimaAtualizacao) " +
				"values (?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
		
		// criacao and ultimaAtualizacao each take their own new Date, so the two timestamps of a
		// fresh document can differ by a few milliseconds.
		stmtDocumento.setTimestamp(1, new Timestamp(new Date().getTime()));	//criacao
		stmtDocumento.setInt(2, documento.getCriador());
		stmtDocumento.setString(3, documento.getDescricao());				//descricao
		stmtDocumento.setInt(4, 0);											//excluido
		stmtDocumento.setString(5, documento.getTitulo());					//titulo
		stmtDocumento.setTimestamp(6, new Timestamp(new Date().getTime()));	//ultimaAtualizacao
		
		stmtDocumento.executeUpdate();
		result =  stmtDocumento.getGeneratedKeys();
		// The first generated-key row is read and its first column taken as the new id; if the
		// insert returned no key row, the getInt that follows would throw inside the transaction.
		result.next();

		Integer id = result.getInt(1);
		
		close(result, stmtDocumento);
		return id;
	}
	
	private Integer salvarExtensao(IDocumento documento, Connection con) throws SQLException{
		Integer id = null;
		ResultSet result = null;
		PreparedStatement stmtDocumento = null;
		
		stmtDocumento = con.prepareStatement("select id_extensao from ExtensaoArquivo " +
				"where upper(tipo) = upper(?)");
		
		stmtDocumento.setString(1, documento.getExtensaoArquivo());
		
		result =  stmtDocumento.executeQuery();
		
		// The match is case-insensitive on both sides, so "PDF" and "pdf" share one row; only when
		// nothing matches is a new row inserted, with the extension text used as both descricao
		// and tipo.
		if(result.next()){
			id = result.getInt(1);
		}else{
			stmtDocumento = con.prepareStatement("insert into ExtensaoArquivo " +
					"(descricao, tipo) " +
					"values (?, ?)", Statement.RETURN_GENERATED_KEYS);
			
			stmtDocumento.setString(1, documento.getExtensaoArquivo());	//descricao
			stmtDocumento.setString(2, documento.getExtensaoArquivo());	//tipo
			
			stmtDocumento.executeUpdate();
			
			result =  stmtDocumento.getGeneratedKeys();
			result.next();
	
			id = result.getInt(1);
		}
		
		close(result, stmtDocumento);
		
		return id;
	}
	
	private Integer salvarArquivo(IDocumento documento, Connection con, Integer id_documento, 
			Integer id_extensao) throws SQLException{
		ResultSet result = null;
		PreparedStatement stmtDocumento = null;
		stmtDocumento = con.prepareStatement("insert into Arquivo " +
				"(arquivo, data, id_documento, id_extensao, version, matricula) " +
				"values (?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
		
		stmtDocumento.setBytes(1, documento.getArquivo());			//arquivo
		stmtDocumento.setTimestamp(2, new Timestamp(new Date().getTime()));	//data
		stmtDocumento.setInt(3, id_documento);						//id_documento
		stmtDocumento.setInt(4, id_extensao);						//id_extensao
		// Every Arquivo created here starts at version 0.1, and matricula is filled from the
		// document's creator rather than a separate field.
		stmtDocumento.setDouble(5, 0.1);							//version
		stmtDocumento.setInt(6, documento.getCriador());			//matricula
		
		stmtDocumento.executeUpdate();
		result =  stmtDocumento.getGeneratedKeys();
		result.next();

		Integer id = result.getInt(1);
		
		close(result, stmtDocumento);
		return id;
	}
}
