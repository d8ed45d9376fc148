/*
 * Checks that listarFrenquenciaAntiga returns only attendance rows whose employee and movement
 * type both exist, with worked minutes summed over the two in/out periods.
 */
package br.org.garraro.fw.persistencia.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.Frequencia;
import br.org.garraro.teste.BancoTeste;

import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrequenciaDAOTest {

    @Test
    void frequenciaAntigaComHorasTrabalhadas() throws Exception {
        BancoTeste.recriar("BD_FREQUENCIA");
        BancoTeste.executar("BD_FREQUENCIA", "INSERT INTO tb_funcionario VALUES (501)");
        BancoTeste.executar("BD_FREQUENCIA", "INSERT INTO tb_movimentacao VALUES ('NORMAL')");
        String f = "INSERT INTO tb_frequencia VALUES (?, '2015-06-01', '2015-06-01 08:00', '2015-06-01 12:00', "
                + "'2015-06-01 13:00', '2015-06-01 17:30', ?)";
        BancoTeste.executar("BD_FREQUENCIA", f, 501, "NORMAL");
        // Known employee with a movement type absent from tb_movimentacao; this row must be
        // dropped.
        BancoTeste.executar("BD_FREQUENCIA", f, 501, "SEM TIPO");
        // Unknown employee 999 is dropped as well, leaving a single row.
        BancoTeste.executar("BD_FREQUENCIA", f, 999, "NORMAL");

        List<Frequencia> lista = new FrequenciaDAO().listarFrenquenciaAntiga();
        assertEquals(1, lista.size());
        Frequencia frequencia = lista.get(0);
        assertEquals(501, frequencia.getMatricula());
        assertEquals(Date.valueOf("2015-06-01"), frequencia.getData());
        assertEquals("NORMAL", frequencia.getTipoMvto());
        // Morning 08:00 to 12:00 and afternoon 13:00 to 17:30 give the two terms.
        assertEquals(510, frequencia.getHorasTrabalhadas()); // minutes: 240 + 270
    }
}
