/*
 * Reads employee leave periods from the bethadba.foafastamentos table on the Sybase connection,
 * always for company code 1 and only for rows whose data_fim is set. Each of the three public
 * queries opens its own connection, builds an Afastamento from each row through montar, and closes
 * resources in finally. Errors are logged at SEVERE and never thrown, so callers get the rows read
 * before a failure, possibly an empty list.
 */
package br.org.garraro.fw.persistencia.dao.dominiosistemas;

import br.org.garraro.fw.persistencia.dao.IAfastamentoDAO;
import br.org.garraro.fw.persistencia.dao.base.SybaseGenericoDAO;
import br.org.garraro.fw.persistencia.dto.Afastamento;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DominioAfastamentoDAO extends SybaseGenericoDAO implements IAfastamentoDAO {

	@Override
	public List<Afastamento> obterPorMatricula(Integer codigoDominio) {
		List<Afastamento> afastamentos = new ArrayList<Afastamento>();
		ResultSet result = null;

		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 // The aliases situacao and data_inicio are the labels montar reads, so they must stay
			 // in step with it.
			 stmt = con.prepareStatement("SELECT i_empregados, "+
					"i_afastamentos situacao, "+
					"data_real data_inicio, "+
					"data_fim "+
					"FROM [bethadba].[foafastamentos] "+ 
					"WHERE codi_emp = 1 AND i_empregados = ? AND data_fim IS NOT NULL ");
			 
			 // A null codigoDominio fails on unboxing inside the try, is logged, and leads to an
			 // empty list.
			 stmt.setInt(1, codigoDominio);
			 
			 result = stmt.executeQuery();
			 while(result.next()) {
				afastamentos.add(montar(result));
			 }
		} catch(Exception ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		} finally {
			close(result, stmt, con);
		}
		return afastamentos;
	}

	@Override
	public List<Afastamento> obterTodos() {
		List<Afastamento> afastamentos = new ArrayList<Afastamento>();
		ResultSet result = null;

		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 stmt = con.prepareStatement("SELECT i_empregados, "+
					"i_afastamentos situacao, "+
					"data_real data_inicio, "+
					"data_fim "+
					"FROM [bethadba].[foafastamentos] "+
					"WHERE codi_emp = 1 AND data_fim IS NOT NULL ");
			 
			 result = stmt.executeQuery();
			 while(result.next()) {
				afastamentos.add(montar(result));
			 }
		} catch(Exception ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		} finally {
			close(result, stmt, con);
		}
		return afastamentos;
	}
	
	@Override
	public List<Afastamento> obterPorMatriculaSituacao(Integer matricula, Integer situacao) {
		List<Afastamento> afastamentos = new ArrayList<Afastamento>();
		ResultSet result = null;

		Connection con = null;
		PreparedStatement stmt = null;
		try {
			 con = DriverManager.getConnection(urlsBDs.BD_DOMINIO_SYBASE());
			 stmt = con.prepareStatement("SELECT i_empregados, "+
					 "i_afastamentos situacao, "+
					 "data_real data_inicio, "+
					 "data_fim "+
					 "FROM [bethadba].[foafastamentos] "+ 
					 "WHERE codi_emp = 1 AND i_empregados = ? AND "+ 
					 "i_afastamentos = ? AND data_fim IS NOT NULL ");

			 // Both arguments are unboxed; if either is null the error is logged and an empty list
			 // is returned.
			 stmt.setInt(1, matricula);
			 stmt.setInt(2, situacao);
				
			 result = stmt.executeQuery();
			 while(result.next()) {
				afastamentos.add(montar(result));
			 }
		} catch(Exception ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		} finally {
			close(result, stmt, con);
		}
		return afastamentos;	
	}
	
	/**
	 * Builds one Afastamento from the current row by column label. The leave code is converted
	 * through SituacaoFuncionarioEnum.obterPorCodigoDominio, and the dates are read as timestamps,
	 * so the time of day is kept.
	 */
	private Afastamento montar(ResultSet result) throws Exception {
		Afastamento f = new Afastamento();
		
		f.setSituacao(SituacaoFuncionarioEnum.obterPorCodigoDominio(result.getInt("situacao")) );
		f.setCodigoDominio(result.getInt("i_empregados"));
		f.setDataInicio(result.getTimestamp("data_inicio"));
		f.setDataFim(result.getTimestamp("data_fim"));
		
		return f;
	}
}
