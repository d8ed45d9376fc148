/*
 * Loads the schedule entries of one event, each joined with the room it uses, from the database at
 * urlsBDs.BD_CEV(). EventoDAO.obterPorId calls it to fill an event's schedules, and the entries
 * are gathered in a HashSet whose order and duplicate handling depend on how Horario defines
 * equals and hashCode.
 */
package br.org.garraro.fw.persistencia.dao.cev;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.cev.Horario;
import br.org.garraro.fw.persistencia.dto.cev.Sala;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class HorarioDAO extends GenericoDAO {

	public Set<Horario> obterPorEvento(int idEvento) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		Set<Horario> resultado = new HashSet<Horario>();

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CEV());
			StringBuffer query = new StringBuffer();

			query.append("select h.id_horario, h.data, h.horaInicio, h.horaFim, h.apoio, h.providencias, h.equipamentos, s.id_sala, s.descricao ");
			// An inner join, so a schedule whose room id has no matching sala row is left out.
			query.append("from horario as h join sala as s on h.sala_id_sala = s.id_sala  ");
			// Keeps only rows where apoio is null or 0; since getBoolean reads both SQL null and 0
			// as false, every Horario returned has apoio set to false.
			query.append("where h.evento_id_evento = ? and (h.apoio is null or h.apoio = 0) ");

			stmt = con.prepareStatement(query.toString());

			stmt.setInt(1, idEvento);

			result = stmt.executeQuery();

			while (result.next()) {
				Horario horario = new Horario();

				horario.setId(result.getInt(1));
				horario.setData(result.getDate(2));
				horario.setHoraInicio(result.getTime(3));
				horario.setHoraFim(result.getTime(4));
				horario.setApoio(result.getBoolean(5));
				horario.setProvidencias(result.getString(6));
				horario.setEquipamentos(result.getString(7));

				// A new Sala is built for each row, so two schedules in the same room hold
				// separate Sala objects with equal fields.
				Sala sala = new Sala();

				sala.setId(result.getInt(8));
				sala.setDescricao(result.getString(9));

				horario.setSala(sala);

				resultado.add(horario);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmt, con);
		}

		return resultado;
	}
}
