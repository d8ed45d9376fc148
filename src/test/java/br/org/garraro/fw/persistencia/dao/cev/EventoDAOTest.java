/*
 * Seeds the CEV database and checks that obterEventos returns upcoming active events, limited in
 * count and optionally restricted to site events. preencher is public and static, so it can be
 * called from outside this class.
 */
package br.org.garraro.fw.persistencia.dao.cev;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.cev.Evento;
import br.org.garraro.teste.BancoTeste;

import java.time.LocalDate;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

public class EventoDAOTest {

    /** Rows for the CEV tests: events 1 (site) and 2 (not site) are ahead, 3 is over, 4 inactive. */
    public static void preencher() throws Exception {
        BancoTeste.recriar("BD_CEV");
        BancoTeste.executar("BD_CEV", "INSERT INTO sala VALUES (1, 'Auditório'), (2, 'Copa')");
        String evento = "INSERT INTO evento (id_evento, nome, estado, site) VALUES (?, ?, ?, ?)";
        BancoTeste.executar("BD_CEV", evento, 1, "Seminário", true, true);
        BancoTeste.executar("BD_CEV", evento, 2, "Oficina interna", true, false);
        BancoTeste.executar("BD_CEV", evento, 3, "Encerrado", true, true);
        BancoTeste.executar("BD_CEV", evento, 4, "Cancelado", false, true);
        String horario = "INSERT INTO horario (id_horario, evento_id_evento, data, horaInicio, horaFim, apoio, sala_id_sala) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?)";
        // Dates are relative to today, so the future and past schedules keep their meaning on any
        // day the test runs.
        LocalDate hoje = LocalDate.now();
        // Times carry the 1970-01-01 date, so only their time of day matters.
        BancoTeste.executar("BD_CEV", horario, 1, 1, hoje.plusDays(2).toString(), "1970-01-01 09:00:00", "1970-01-01 11:30:00", false, 1);
        BancoTeste.executar("BD_CEV", horario, 2, 1, hoje.plusDays(2).toString(), "1970-01-01 08:00:00", "1970-01-01 09:00:00", true, 2);
        // A null apoio must not keep event 2 from loading, as the second assertion expects it.
        BancoTeste.executar("BD_CEV", horario, 3, 2, hoje.plusDays(3).toString(), "1970-01-01 14:00:00", "1970-01-01 16:00:00", null, 1);
        // Event 3's only slot is three days in the past, so it is left out.
        BancoTeste.executar("BD_CEV", horario, 4, 3, hoje.minusDays(3).toString(), "1970-01-01 14:00:00", "1970-01-01 16:00:00", false, 1);
        // Event 4 has a future slot but estado false, so inactivity alone excludes it.
        BancoTeste.executar("BD_CEV", horario, 5, 4, hoje.plusDays(2).toString(), "1970-01-01 14:00:00", "1970-01-01 16:00:00", false, 1);
    }

    @Test
    void proximosEventosAtivosDoSiteOuTodos() throws Exception {
        preencher();
        EventoDAO dao = new EventoDAO();
        assertEquals(Set.of("Seminário"), nomes(dao.obterEventos(10, true)));
        assertEquals(Set.of("Seminário", "Oficina interna"), nomes(dao.obterEventos(10, false)));
        // A limit of 1 caps the result at one event even though two qualify.
        assertEquals(1, dao.obterEventos(1, false).size());
    }

    private static Set<String> nomes(java.util.Collection<Evento> eventos) {
        return eventos.stream().map(Evento::getNome).collect(Collectors.toSet());
    }
}
