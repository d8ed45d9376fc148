/*
 * Writes and checks registrations in the inscricao table of the database at urlsBDs.BD_CMS_FLEM().
 * inserirInscricao copies the fields of an IInscricao into one insert and returns the key the
 * database generated for the new row; inscricaoCadastradaPorEmail tells whether any registration
 * already uses an email, ignoring letter case. Each call opens its own connection and releases it
 * through the inherited close in a finally block. The insert does not run the email check itself,
 * so a caller wanting it must call it first.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.service.IInscricao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class InscricaoDAO extends GenericoDAO {

	/**
	 * inscricao and its getEvento() must not be null, because the event id is read for the last
	 * parameter; the returned Integer is the generated id.
	 */
	public Integer inserirInscricao(IInscricao inscricao) throws Exception {
		Integer retorno = null;
		
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmtDocumento = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_FLEM());
			// RETURN_GENERATED_KEYS asks the driver to expose the new row's key so
			// getGeneratedKeys can read it after executeUpdate.
			stmtDocumento = con.prepareStatement("insert into inscricao (nome, email, telefone, celular, endereco, complemento, bairro, cep, cidade, estado, instituicao, cargo, evento_id_evento) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);

			stmtDocumento.setString(1, inscricao.getNome());
			stmtDocumento.setString(2, inscricao.getEmail());
			stmtDocumento.setString(3, inscricao.getTelefone());
			stmtDocumento.setString(4, inscricao.getCelular());
			stmtDocumento.setString(5, inscricao.getEndereco());
			stmtDocumento.setString(6, inscricao.getComplemento());
			stmtDocumento.setString(7, inscricao.getBairro());
			stmtDocumento.setString(8, inscricao.getCep());
			stmtDocumento.setString(9, inscricao.getCidade());
			stmtDocumento.setString(10, inscricao.getEstado());
			stmtDocumento.setString(11, inscricao.getInstituicao());
			stmtDocumento.setString(12, inscricao.getCargo());
			// Links the registration to an event by id; the thirteen placeholders match the column
			// list in the same order.
			stmtDocumento.setInt(13, inscricao.getEvento().getId());
			
			stmtDocumento.executeUpdate();
			
			result = stmtDocumento.getGeneratedKeys();
			
			// Moves onto the generated-key row; the key is read from column 1.
			result.next();
			
			retorno = result.getInt(1);
			
		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmtDocumento, con);
		}
		
		return retorno;
	}
	
	public boolean inscricaoCadastradaPorEmail(String email) throws Exception {
		boolean retorno = false;
		
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmtDocumento = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_FLEM());
			stmtDocumento = con.prepareStatement("select id_inscricao from inscricao where upper(email) = upper(?)");

			stmtDocumento.setString(1, email);
		
			stmtDocumento.executeQuery();
			
			// The ResultSet returned by executeQuery is not kept; the same results are taken here
			// through getResultSet.
			result = stmtDocumento.getResultSet();
			
			// One matching row is enough; several registrations with the same email give the same
			// answer.
			if(result.next()){
				retorno = true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmtDocumento, con);
		}
		
		return retorno;
	}
}
