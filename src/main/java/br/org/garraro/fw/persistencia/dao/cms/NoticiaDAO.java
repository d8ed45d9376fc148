/*
 * Reads news items (Noticia) from the CMS database with plain JDBC, and also checks for an
 * inscription by email in a second database. Each public method opens its own connection through
 * DriverManager, using a URL from the inherited urlsBDs. It then runs one SQL Server statement,
 * copies each row into a Noticia by column position, and hands result set, statement and
 * connection to the inherited close in a finally block. The tag searches build their WHERE clause
 * as text, with organizarTags turning a comma-separated list into quoted SQL literals. Exceptions
 * reach the caller unchanged.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Label;
import br.org.garraro.fw.persistencia.dto.Noticia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NoticiaDAO extends GenericoDAO{

	/**
	 * Splits a comma-separated tag string into quoted SQL string literals, trimming each piece and
	 * doubling any single quote so it stays inside the literal; for example " internet, d'agua"
	 * yields 'internet' and 'd''agua'. A null argument fails on split, and an empty string yields
	 * the single literal ''.
	 */
	private Collection<String> organizarTags(String tags){
		Collection<String> retorno = new ArrayList<String>();
		String[] tagsQuebradas = tags.split(",");
		
		for(int i=0; i<tagsQuebradas.length; i++){
			retorno.add("'"+tagsQuebradas[i].trim().replace("'", "''")+"'");
		}
		
		return retorno;
	}
	
	
	
	/**
	 * Returns at most quantidade current news items that carry every tag in tags_pertencente and
	 * none of the tags in tags_nao_pertencente. An item is current when fimPeriodo is null or
	 * falls on today or later. tags_pertencente must be non-null; a null or empty
	 * tags_nao_pertencente skips the exclusion step.
	 */
	public Collection<Noticia> obterPorTag(String tags_pertencente , String tags_nao_pertencente, int quantidade) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;
		
		List<Noticia> resultado = new ArrayList<Noticia>();
		 
		 try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());
			 
		
			StringBuilder query = new StringBuilder();
			
			Collection<String> tagsPertencenteLista = this.organizarTags(tags_pertencente);
			
			// quantidade is written straight into TOP as text, not bound as a parameter.
			// FLOOR(CAST(... AS FLOAT)) reduces a datetime to its whole day number, so the
			// end-of-period test compares days and ignores the time of day.
			query.append("SELECT TOP "+quantidade+" n.id_noticia, n.dataNoticia, n.criacao, "
					+ "n.fimPeriodo, n.imagem, n.inicioPeriodo, n.resumo, n.texto, n.textoHtml, n.textoIntranet, "
					+ "n.titulo FROM Noticia as n "
					+ "WHERE " +
					" (n.fimPeriodo is null OR FLOOR( CAST( n.fimPeriodo AS FLOAT ) ) >= FLOOR( CAST( GETDATE() AS FLOAT ) ))"+
					" AND (");

			/* montando as condições das tags */
			for(String tag : tagsPertencenteLista){
				// Each required tag becomes an IN test against the tags linked to the current row
				// through Noticia_Label and Label, and the tests are joined with AND, so all of
				// them must hold.
				query.append(tag+" in (select l2.tag from Noticia_Label as nl2 join "
						+ "Label as l2 on l2.id_label = nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) AND ");	
			}
			// Removes the "AND " left after the last condition; with tags "a,b" the clause then
			// reads 'a' in (...) AND 'b' in (...) before the closing parenthesis.
			query.delete(query.length()-4, query.length());
			query.append(") ");
			
			if(tags_nao_pertencente!= null && !tags_nao_pertencente.isEmpty()){
				query.append(" AND ( ");
				
				for(String tag : this.organizarTags(tags_nao_pertencente)){
					// Exclusions use NOT IN with the same subquery, also joined by AND, so an item
					// is dropped if it carries any one of these tags.
					query.append(tag+" not in (select l2.tag from Noticia_Label as nl2 join "
							+ "Label as l2 on l2.id_label = nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) AND ");	
				}
				query.delete(query.length()-4, query.length());
				query.append(") ");				
			}
			
			
			// organizarTags returns quoted literals, so the check looks for "'projeto'" with its
			// quotes. When both projeto and internet are required, rows come back in random order
			// through NEWID(); otherwise they come newest first, with id breaking ties.
			if(tagsPertencenteLista.contains("'projeto'") && tagsPertencenteLista.contains("'internet'") ) {
				query.append("ORDER BY NEWID()");
			}else {
				query.append("ORDER BY n.dataNoticia desc, n.id_noticia desc");
			}
			
			stmt = con.prepareStatement(query.toString());
			
			result = stmt.executeQuery();

			// The column indexes follow the SELECT list order, so adding or reordering selected
			// columns means updating these getters.
			while(result.next()) {
				Noticia noticia = new Noticia();
				noticia.setId(result.getInt(1));
				noticia.setData(result.getDate(2));
				noticia.setCriacao(result.getDate(3));
				noticia.setFimPeriodo(result.getDate(4));
				noticia.setImagem(result.getString(5));
				noticia.setInicioPeriodo(result.getDate(6));
				noticia.setResumo(result.getString(7));
				noticia.setTexto(result.getString(8));
				noticia.setTextoHtml(result.getString(9));
				noticia.setTextoIntranet(result.getString(10));
				noticia.setTitulo(result.getString(11));
				resultado.add(noticia);
			}
		}catch(Exception e){
			// Rethrows unchanged; the finally block still runs and closes what was opened.
			throw e;
		}finally{
			this.close(result, stmt, con);
		}
	    return resultado;
	}
	
	
	/**
	 * Finds current news items tagged internet whose title, summary or HTML text contains texto,
	 * optionally limited to items carrying at least one of the given labels. The three LIKE
	 * placeholders are bound below, while the label tags are written into the statement as quoted
	 * literals.
	 */
	public Collection<Noticia> obterPorTextoTag(String texto , Collection<Label> labels) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;
		
		Collection<Noticia> resultado = new ArrayList<Noticia>();
		 
		 try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());
			 
		
			StringBuilder query = new StringBuilder();
			
			query.append("SELECT n.id_noticia, n.dataNoticia, n.criacao, "
					+ "n.fimPeriodo, n.imagem, n.inicioPeriodo, n.resumo, n.texto, n.textoHtml, n.textoIntranet, "
					+ "n.titulo FROM Noticia as n "
					+ "WHERE " +
					" (n.fimPeriodo is null OR FLOOR( CAST( n.fimPeriodo AS FLOAT ) ) >= FLOOR( CAST( GETDATE() AS FLOAT ) )) "+
					" AND ((n.titulo like ?) OR (n.resumo like ?) OR (n.textoHtml like ?)) AND "
					+ "'internet' " +
					"in (select l2.tag from Noticia_Label as nl2 join Label as l2 on l2.id_label = " +
					"nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) ");
			
			// Label tests are joined with OR, unlike obterPorTag, so any one matching label is
			// enough; a null or empty collection skips this block and keeps only the internet
			// filter.
			if(labels!=null && !labels.isEmpty()){
				query.append(" AND (");
				
				for(Label label:labels){
					query.append("'"+String.valueOf(label.getTag()).replace("'", "''")+"' in (select l2.tag from Noticia_Label as nl2 join Label as l2 on l2.id_label = " +
							"nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) OR ");
				}
				
				// Cuts the "OR " (three characters) left after the last label test.
				query.delete(query.length()-3, query.length());
				query.append(") ");
			}
			
			query.append("ORDER BY n.dataNoticia desc, n.id_noticia desc");
			
			stmt = con.prepareStatement(query.toString());
			// texto is wrapped in % on both sides for a substring match. A null texto becomes the
			// pattern %null%, and any % or _ inside texto act as LIKE wildcards.
			stmt.setString(1, "%"+texto+"%");
			stmt.setString(2, "%"+texto+"%");
			stmt.setString(3, "%"+texto+"%");
		
			result = stmt.executeQuery();

			while(result.next()) {
				Noticia noticia = new Noticia();
				noticia.setId(result.getInt(1));
				noticia.setData(result.getDate(2));
				noticia.setCriacao(result.getDate(3));
				noticia.setFimPeriodo(result.getDate(4));
				noticia.setImagem(result.getString(5));
				noticia.setInicioPeriodo(result.getDate(6));
				noticia.setResumo(result.getString(7));
				noticia.setTexto(result.getString(8));
				noticia.setTextoHtml(result.getString(9));
				noticia.setTextoIntranet(result.getString(10));
				noticia.setTitulo(result.getString(11));
				resultado.add(noticia);
			}
		}catch(Exception e){
			throw e;
		}finally{
			this.close(result, stmt, con);
		}
	    return resultado;
	}

	
	/**
	 * Returns internet-tagged items whose dataNoticia falls on the database server's current day,
	 * compared as whole day numbers so times are ignored; fimPeriodo is not checked here.
	 */
	public Collection<Noticia> obterNoticiasDeHoje() throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;
		
		Collection<Noticia> resultado = new ArrayList<Noticia>();
		 
		 try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());
			 
		
			StringBuilder query = new StringBuilder();
			
			query.append("SELECT n.id_noticia, n.dataNoticia, n.criacao, "
					+ "n.fimPeriodo, n.imagem, n.inicioPeriodo, n.resumo, n.texto, n.textoHtml, n.textoIntranet, "
					+ "n.titulo FROM Noticia as n "
					+ "WHERE " +
					" FLOOR( CAST( n.dataNoticia AS FLOAT ) ) = FLOOR( CAST( GETDATE() AS FLOAT ) ) "+
					" AND "
					+ "'internet' " +
					"in (select l2.tag from Noticia_Label as nl2 join Label as l2 on l2.id_label = " +
					"nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) ");

			query.append("ORDER BY n.dataNoticia desc, n.id_noticia desc");
			
			stmt = con.prepareStatement(query.toString());
		
			result = stmt.executeQuery();

			while(result.next()) {
				Noticia noticia = new Noticia();
				noticia.setId(result.getInt(1));
				noticia.setData(result.getDate(2));
				noticia.setCriacao(result.getDate(3));
				noticia.setFimPeriodo(result.getDate(4));
				noticia.setImagem(result.getString(5));
				noticia.setInicioPeriodo(result.getDate(6));
				noticia.setResumo(result.getString(7));
				noticia.setTexto(result.getString(8));
				noticia.setTextoHtml(result.getString(9));
				noticia.setTextoIntranet(result.getString(10));
				noticia.setTitulo(result.getString(11));
				resultado.add(noticia);
			}
		}catch(Exception e){
			throw e;
		}finally{
			this.close(result, stmt, con);
		}
	    return resultado;
	}
	
	
	/**
	 * Método responsável por retornar todas as notícias de um determinado ano
	 */
	public Collection<Noticia> obterNoticiasPorAno(Integer ano) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;
		
		Collection<Noticia> resultado = new ArrayList<Noticia>();
		 
		 try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());
			 
		
			StringBuilder query = new StringBuilder();
			
			query.append("SELECT n.id_noticia, n.dataNoticia, n.criacao, "
					+ "n.fimPeriodo, n.imagem, n.inicioPeriodo, n.resumo, n.texto, n.textoHtml, n.textoIntranet, "
					+ "n.titulo FROM Noticia as n "
					+ "WHERE " +
					" YEAR(n.dataNoticia) = ? "+ 
					" AND "
					+ "'internet' " +
					"in (select l2.tag from Noticia_Label as nl2 join Label as l2 on l2.id_label = " +
					"nl2.labels_id_label where nl2.Noticia_id_noticia = n.id_noticia) ");

			query.append("ORDER BY n.dataNoticia desc, n.id_noticia desc");
			
			stmt = con.prepareStatement(query.toString());
		
			// ano is unboxed here, so a null argument raises NullPointerException, which is
			// rethrown to the caller.
			stmt.setInt(1, ano);
			
			result = stmt.executeQuery();

			while(result.next()) {
				Noticia noticia = new Noticia();
				noticia.setId(result.getInt(1));
				noticia.setData(result.getDate(2));
				noticia.setCriacao(result.getDate(3));
				noticia.setFimPeriodo(result.getDate(4));
				noticia.setImagem(result.getString(5));
				noticia.setInicioPeriodo(result.getDate(6));
				noticia.setResumo(result.getString(7));
				noticia.setTexto(result.getString(8));
				noticia.setTextoHtml(result.getString(9));
				noticia.setTextoIntranet(result.getString(10));
				noticia.setTitulo(result.getString(11));
				resultado.add(noticia);
			}
		}catch(Exception e){
			throw e;
		}finally{
			this.close(result, stmt, con);
		}
	    return resultado;
	}
	
	
	
	/**
	 * Loads one item by id with no tag or period filter; returns null when no row matches, and
	 * reads only the first row.
	 */
	public Noticia obterPorId(int idNoticia) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;
		
		Noticia noticia = null;
		 
		 try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());
			 
			stmt = con.prepareStatement("SELECT id_noticia, dataNoticia, criacao, fimPeriodo, imagem, inicioPeriodo," +
					" resumo, texto, textoHtml, textoIntranet, titulo FROM  Noticia WHERE id_noticia = ? ");

			stmt.setInt(1, idNoticia);
			
			result = stmt.executeQuery();

			if(result.next()) {
				noticia = new Noticia();
				noticia.setId(result.getInt(1));
				noticia.setData(result.getDate(2));
				noticia.setCriacao(result.getDate(3));
				noticia.setFimPeriodo(result.getDate(4));
				noticia.setImagem(result.getString(5));
				noticia.setInicioPeriodo(result.getDate(6));
				noticia.setResumo(result.getString(7));
				noticia.setTexto(result.getString(8));
				noticia.setTextoHtml(result.getString(9));
				noticia.setTextoIntranet(result.getString(10));
				noticia.setTitulo(result.getString(11));
			}
		}catch(Exception e){
			throw e;
		}finally{
			this.close(result, stmt, con);
		}
	    return noticia;
	}
	
	
	/**
	 * Checks whether any inscricao row has this email, in the database given by BD_CMS_FLEM rather
	 * than the CMS one. Both sides are compared in upper case, so case is ignored. Returns true as
	 * soon as one row exists.
	 */
	public boolean inscricaoCadastradaPorEmail(String email) throws Exception{
		boolean retorno = false;
		Connection con = null;
		ResultSet result = null;
	
		PreparedStatement stmtDocumento = null;

		try{
			con = DriverManager.getConnection(urlsBDs.BD_CMS_FLEM());
			stmtDocumento = con.prepareStatement("select id_inscricao from inscricao where upper(email) = upper(?)");
			
			stmtDocumento.setString(1, email);
			
			stmtDocumento.executeQuery();
			
			// The current result set is taken from the statement with getResultSet rather than
			// from the value executeQuery returned.
			result = stmtDocumento.getResultSet();
			
			if (result.next()){
				retorno = true;
			}
		} catch(Exception e){
			throw e;
		}finally{
			   close(result, stmtDocumento, con);
		}		
		
		return retorno;
	}
}
