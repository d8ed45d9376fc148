/*
 * Builds one nested HTML list for a set of events. Each event becomes a link to tema carrying the
 * event id. Under it, each time slot of that event is read from the database, sorted by date and
 * then start time, and shown as date, start and end hour, and room description. With no events the
 * result is just the empty outer list.
 */
package br.org.garraro.exemplo;

import br.org.garraro.fw.persistencia.dao.cev.HorarioDAO;
import br.org.garraro.fw.persistencia.dto.cev.Evento;
import br.org.garraro.fw.persistencia.dto.cev.Horario;
import br.org.garraro.fw.web.tag.recurso.EventoCEVLayout;
import br.org.garraro.fwe.util.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The example page's layout for the eventoCEV tag: each event with its times and rooms, read
 * through HorarioDAO, earliest first.
 */
public class EventoCEVLayoutExemplo implements EventoCEVLayout {

	public String formataLayout(Collection<Evento> eventos, String tema) {
		StringBuilder html = new StringBuilder("<ul class=\"eventos\">");
		try {
			for (Evento evento : eventos) {
				html.append("<li><a href=\"").append(tema).append("?id=").append(evento.getId()).append("\">")
						.append(evento.getNome()).append("</a><ul>");
				// Each event makes a new HorarioDAO and its own query. The result is copied into
				// an ArrayList so it can be sorted in place, whatever collection obterPorEvento
				// returns.
				List<Horario> horarios = new ArrayList<Horario>(new HorarioDAO().obterPorEvento(evento.getId()));
				// Slots on the same date are ordered by start time. A null date or start time
				// makes the comparator throw once two slots are compared.
				horarios.sort(Comparator.comparing((Horario h) -> h.getData()).thenComparing(h -> h.getHoraInicio()));
				for (Horario horario : horarios) {
					html.append("<li>").append(Data.formataData(horario.getData())).append(' ')
							.append(Data.formataData(horario.getHoraInicio(), "HH:mm")).append('-')
							.append(Data.formataData(horario.getHoraFim(), "HH:mm")).append(", ")
							.append(horario.getSala().getDescricao()).append("</li>");
				}
				// An event with no time slots still gets an empty nested list.
				html.append("</ul></li>");
			}
		} catch (Exception e) {
			// Any failure, including one from the DAO, drops the markup built so far and reaches
			// the caller as an unchecked exception.
			throw new IllegalStateException(e);
		}
		return html.append("</ul>").toString();
	}
}
