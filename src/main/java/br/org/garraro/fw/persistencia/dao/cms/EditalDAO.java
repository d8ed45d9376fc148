/*
 * Lists notices in a given situation from the database at urlsBDs.BD_CMS_CMS(), newest first.
 * obterPorSituacao binds the situation's id, maps each row by column name onto an Edital and keeps
 * the opening time as formatted text.
 */
package br.org.garraro.fw.persistencia.dao.cms;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.Edital;
import br.org.garraro.fw.persistencia.dto.SituacaoEdital;
import br.org.garraro.fwe.util.Data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class EditalDAO extends GenericoDAO {

	/**
	 * situacaoEdital must not be null, since its getId() is called to bind the parameter; an empty
	 * collection comes back when nothing matches.
	 */
	public Collection<Edital> obterPorSituacao(SituacaoEdital situacaoEdital) throws SQLException {
		Collection<Edital> retorno = new ArrayList<Edital>();
		Connection con = null;

		con = DriverManager.getConnection(urlsBDs.BD_CMS_CMS());

		ResultSet result = null;
		PreparedStatement stmt = null;

		StringBuffer query = new StringBuffer();
		query.append("select dataPublicacao, horaAbertura, descricao, titulo, localEdital, nomeArquivo ");
		query.append("from Edital ");
		query.append("where situacaoEdital = ? ");
		// Sorting by publication date and then by opening time puts notices published on the same
		// day in order of latest opening first.
		query.append("Order by dataPublicacao desc, horaAbertura desc");

		stmt = con.prepareStatement(query.toString());
		stmt.setInt(1, situacaoEdital.getId());
		result = stmt.executeQuery();

		while (result.next()) {
			Edital edital = new Edital();
			edital.setDataPublicacao(result.getDate("dataPublicacao"));
			// Only the text produced by Data.formataData with the HH:mm pattern is kept, not the
			// timestamp itself.
			edital.setHoraAbertura(Data.formataData(result.getTimestamp("horaAbertura"), "HH:mm"));
			edital.setDescricao(result.getString("descricao"));
			edital.setTitulo(result.getString("titulo"));
			edital.setLocalEdital(result.getString("localEdital"));
			edital.setNomeArquivo(result.getString("nomeArquivo"));			
			retorno.add(edital);
		}
		// Releases the result, statement and connection once every row has been mapped.
		close(result, stmt, con);

		return retorno;
	}
}
