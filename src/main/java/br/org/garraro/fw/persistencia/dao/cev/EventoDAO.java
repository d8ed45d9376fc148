/*
 * Reads events from the database at urlsBDs.BD_CEV() and maps each row onto an Evento.
 * obterEventos builds a listing query limited to a given number of rows and keeps only active
 * events that still have a schedule today or later, optionally only those flagged for the site.
 * obterPorId loads one event and then fills its schedules by calling HorarioDAO.obterPorEvento,
 * which opens its own connection. Both methods open a fresh connection per call and release it
 * through the inherited close in a finally block.
 */
package br.org.garraro.fw.persistencia.dao.cev;

import br.org.garraro.fw.persistencia.dao.base.GenericoDAO;
import br.org.garraro.fw.persistencia.dto.cev.Evento;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventoDAO extends GenericoDAO {

	/**
	 * Returns an empty list, not null, when no event matches; the query has no ORDER BY, so rows
	 * come back in whatever order the database chooses.
	 */
	public Collection<Evento> obterEventos(int quantidade, boolean internet) throws Exception {
		List<Evento> resultado = new ArrayList<Evento>();

		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		try {
			con = DriverManager.getConnection(urlsBDs.BD_CEV());
			StringBuffer query = new StringBuffer();

			// quantidade is written into TOP as literal text rather than as a bound parameter, so
			// a value of 10 yields SELECT TOP 10 ...; the column order here fixes the indexes 1 to
			// 11 read in the loop below.
			query.append("SELECT TOP " + quantidade + " id_evento, nome, mesEvento, observacao, participantes, nomeDisplay, " + "nomeContato, telefone, celular, email, programacao ");
			query.append("from evento  ");
			// Both sides are converted to yyyy.mm.dd text so the time of day is dropped and only the calendar
			// day is compared; an event whose last schedule is today is still listed.
			query.append("where id_evento in (select horario.evento_id_evento from horario as horario where convert(char(10), horario.data, 102) >= convert(char(10), getdate(), 102)) ");
			// estado = 1 keeps only events in that state; with internet false the site filter is
			// skipped, so events not flagged for the site are returned as well.
			query.append("and estado = 1 ");
			
			if(internet){
				query.append("and site = 1 ");
			}

			stmt = con.prepareStatement(query.toString());

			result = stmt.executeQuery();

			while (result.next()) {
				Evento evento = new Evento();

				evento.setId(result.getInt(1));
				evento.setNome(result.getString(2));
				// mesEvento is read with getDate, so only the date part of the column reaches the
				// Evento.
				evento.setMesEvento(result.getDate(3));
				evento.setObservacao(result.getString(4));
				evento.setParticipantes(result.getInt(5));
				evento.setNomeDisplay(result.getString(6));				
				evento.setNomeContato(result.getString(7));
				evento.setTelefone(result.getString(8));
				evento.setCelular(result.getString(9));
				evento.setEmail(result.getString(10));				
				evento.setProgramacao(result.getString(11));				

				resultado.add(evento);
			}

			stmt.close();
			result.close();
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on success and on failure, so the resources are handed back even when the query
			// throws; the catch above only rethrows.
			close(result, stmt, con);
		}

		return resultado;
	}

	/**
	 * Returns null when no row has the given id; otherwise the Evento also carries its schedules.
	 */
	public Evento obterPorId(int idEvento) throws Exception {
		Connection con = null;
		ResultSet result = null;
		PreparedStatement stmt = null;

		Evento evento = null;
		try {
			con = DriverManager.getConnection(urlsBDs.BD_CEV());
			StringBuffer query = new StringBuffer();

			query.append("SELECT id_evento, nome, mesEvento, observacao, participantes, nomeDisplay, " + "nomeContato, telefone, celular, email, programacao ");
			query.append("from evento  ");
			query.append("where id_evento = ? ");

			stmt = con.prepareStatement(query.toString());

			stmt.setInt(1, idEvento);

			result = stmt.executeQuery();

			if (result.next()) {
				evento = new Evento();

				evento.setId(result.getInt(1));
				evento.setNome(result.getString(2));
				evento.setMesEvento(result.getDate(3));
				evento.setObservacao(result.getString(4));
				evento.setParticipantes(result.getInt(5));				
				evento.setNomeDisplay(result.getString(6));				
				evento.setNomeContato(result.getString(7));
				evento.setTelefone(result.getString(8));
				evento.setCelular(result.getString(9));
				evento.setEmail(result.getString(10));				
				evento.setProgramacao(result.getString(11));				

				// Schedules are fetched only once an event row was found, through a second
				// connection that HorarioDAO opens while this one is still open.
				evento.setHorarios(new HorarioDAO().obterPorEvento(idEvento));
			}

		} catch (Exception e) {
			throw e;
		} finally {
			close(result, stmt, con);
		}

		return evento;
	}
}
