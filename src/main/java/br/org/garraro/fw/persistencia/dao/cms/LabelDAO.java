/*
 * Reads labels from the database at urlsBDs.BD_CMS_CMS() and maps columns 1 to 5 of each row onto
 * a Label. One method lists the public labels attached to a news item through the Noticia_Label
 * link table, one lists the public labels by name, and one loads a label by id whatever its public
 * flag. Each call opens its own connection and releases it through the inherited close in a
 * finally block.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Label;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class LabelDAO extends GenericoDAO {

	/**
	 * Returns an empty list when the news item has no public labels or does not exist.
	 */
	public List<Label> obterLabelsPublicosPorIdNoticia(int id_noticia) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		List<Label> resultado = new ArrayList<Label>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());

			// The two inner joins walk from the news item through Noticia_Label to Label, so a
			// label appears once per link row; publica = 1 drops labels not marked public.
			stmt = con.prepareStatement("SELECT  Label.id_label, Label.descricao, Label.nome, Label.publica, Label.tag " + "FROM  Noticia INNER JOIN Noticia_Label ON Noticia.id_noticia = Noticia_Label.Noticia_id_noticia " + "INNER JOIN Label ON Noticia_Label.labels_id_label = Label.id_label " + "WHERE  Noticia.id_noticia = ? and Label.publica = 1" + "ORDER BY Label.nome asc");

			stmt.setInt(1, id_noticia);

			result = stmt.executeQuery();

			while (result.next()) {
				Label label = new Label();
				label.setId(result.getInt(1));
				label.setDescricao(result.getString(2));
				label.setNome(result.getString(3));
				label.setPublica(result.getBoolean(4));
				label.setTag(result.getString(5));
				resultado.add(label);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmt, con);
		}

		return resultado;
	}

	public List<Label> obterTodosOrdenado() throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		List<Label> resultado = new ArrayList<Label>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());

			// Only labels with publica = 1 are returned, sorted by nome in ascending order.
			stmt = con.prepareStatement("SELECT  Label.id_label, Label.descricao, Label.nome, Label.publica, Label.tag " + "FROM Label " + "where Label.publica = 1 " + "ORDER BY Label.nome ASC");

			result = stmt.executeQuery();

			while (result.next()) {
				Label label = new Label();
				label.setId(result.getInt(1));
				label.setDescricao(result.getString(2));
				label.setNome(result.getString(3));
				label.setPublica(result.getBoolean(4));
				label.setTag(result.getString(5));
				resultado.add(label);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmt, con);
		}

		return resultado;
	}

	/**
	 * Does not return null: when no row has the id, the Label built before the query comes back
	 * with its fields unset.
	 */
	public Label obterPorId(int id_label) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		Label resultado = new Label();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());

			stmt = con.prepareStatement("SELECT Label.id_label, Label.descricao, Label.nome, Label.publica, Label.tag " + "FROM Label " + "WHERE Label.id_label = ?");

			stmt.setInt(1, id_label);

			result = stmt.executeQuery();

			// A while loop, so if several rows matched, each later row would overwrite the values
			// set by the one before.
			while (result.next()) {
				resultado.setId(result.getInt(1));
				resultado.setDescricao(result.getString(2));
				resultado.setNome(result.getString(3));
				// getBoolean turns a publica of 1 into true and 0 or null into false.
				resultado.setPublica(result.getBoolean(4));
				resultado.setTag(result.getString(5));
			}

		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmt, con);
		}

		return resultado;
	}

}
