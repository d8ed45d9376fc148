/*
 * Checks the three EquipamentoDAO lookups against the recreated BDEquipinfo database.
 */
package br.org.garraro.fw.persistencia.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.org.garraro.fw.persistencia.dto.Equipamento;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EquipamentoDAOTest {

    @Test
    void equipamentosAtivosTodosPorUsuarioEPorId() throws Exception {
        BancoTeste.recriar("BDEquipinfo");
        // The third column is the user and the fourth the active flag: PC-02 is inactive.
        BancoTeste.executar("BDEquipinfo", "INSERT INTO eqpMicrocomputador VALUES (1, 'PC-01', 7, 1), (2, 'PC-02', 7, 0), "
                + "(3, 'PC-03', 8, 1)");
        EquipamentoDAO dao = new EquipamentoDAO();
        assertEquals(List.of("PC-01", "PC-03"),
                dao.obterEquipamentos().stream().map(Equipamento::getNome).collect(Collectors.toList()));
        // User 7 owns ids 1 and 2, but only the active id 1 comes back.
        assertEquals(1, dao.obterEquipamentosPorUsuario(7).getId());
        // A user with no machine gives null rather than an exception.
        assertNull(dao.obterEquipamentosPorUsuario(9));
        assertEquals("PC-03", dao.obterEquipamentosPorId(3).getNome());
        assertNull(dao.obterEquipamentosPorId(2));
    }
}
