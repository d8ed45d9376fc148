/*
 * Reads location records from obvius.strel in the database named by urlsBDs.BD_DBGEM_OBVIUS(),
 * either all of them or one by id, and maps the description and id columns onto Localizacao. Each
 * method opens its own connection through DriverManager, runs one prepared query, and passes
 * result set, statement and connection to the inherited close before returning.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Localizacao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class LocalizacaoDAO extends GenericoDAO{

	public Collection<Localizacao> obterTodos() throws SQLException {
		Collection<Localizacao> lista = new ArrayList<Localizacao>();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// The UrlsBDs implementation held in the inherited urlsBDs field decides which server this
		// reaches.
		con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
		String sql = "select distinct strel_dsc AS localizacao, strel_id AS id from obvius.strel where strel_str = 'EL01' and strel_own = 'LOCLG' and strel_st = 0 order by strel_id ";
		pstmt = con.prepareStatement(sql);
		
		rs = pstmt.executeQuery();
		
		// With no rows the method returns an empty, non-null collection.
		while(rs.next()){
			Localizacao localizacao = new Localizacao();
			localizacao.setDescricao(rs.getString("localizacao"));
			localizacao.setId(rs.getString("id"));
			lista.add(localizacao);
		}
		
		close(rs, pstmt, con);
		return lista;
	}
	
	public Localizacao obterPorId(String id) throws SQLException{
		Localizacao localizacao = null;
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		con = DriverManager.getConnection(urlsBDs.BD_DBGEM_OBVIUS());
		String sql = "select distinct strel_dsc AS localizacao, strel_id AS id from obvius.strel where strel_str = 'EL01' and strel_own = 'LOCLG' and strel_st = 0 and strel_id = ? order by strel_id ";
		pstmt = con.prepareStatement(sql);
		pstmt.setString(1, id);
		
		rs = pstmt.executeQuery();
		
		// Only the first row is read; with no match the method returns null, so callers must check
		// for it.
		if(rs.next()){
			localizacao = new Localizacao();
			localizacao.setDescricao(rs.getString("localizacao"));
			localizacao.setId(rs.getString("id"));
		}
		
		close(rs, pstmt, con);
		return localizacao;
	}

}
