/*
 * Checks SAVImpl against fixed rows written into BDSAV before each test: two prestacaocontas rows,
 * three trips of two consultants, two expense types and two expenses. Each test calls one SAV
 * query and compares its result with values that follow from those rows.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.DetalhePrestacaoDeConta;
import br.org.garraro.fw.service.SAV;
import br.org.garraro.teste.BancoTeste;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SAVImplTest {

    private final SAV sav = new SAVImpl();

    @BeforeEach
    void preencher() throws Exception {
        // recriar empties BDSAV first, so each test sees only the rows inserted below, and the
        // fixed ids do not collide between tests.
        BancoTeste.recriar("BDSAV");
        // No column list is given, so values bind in the table's column order; the three dates are
        // fixed and the other four are bound per row.
        String pc = "INSERT INTO prestacaocontas VALUES (?, ?, ?, '2024-03-01', '2024-03-05', '2024-03-10', ?)";
        BancoTeste.executar("BDSAV", pc, 100, 300, 150, 2);
        BancoTeste.executar("BDSAV", pc, 200, 50, 80, 1);
        String v = "INSERT INTO Viagem VALUES (?, ?, ?, ?, ?)";
        // Trips 1 and 2 belong to consultant C9 and trip 3 to C7; trip 3 binds null in its fourth
        // column, where the others bind 100 and 200.
        BancoTeste.executar("BDSAV", v, 1, "0001/24", 500, 100, "C9");
        BancoTeste.executar("BDSAV", v, 2, "0002/24", 50, 200, "C9");
        BancoTeste.executar("BDSAV", v, 3, "0003/24", 10, null, "C7");
        BancoTeste.executar("BDSAV", "INSERT INTO TipoGasto VALUES (1, 'Taxi'), (2, 'Hotel')");
        // Both expenses carry 100, with types 1 (Taxi) and 2 (Hotel), and their rows are inserted
        // in that order.
        BancoTeste.executar("BDSAV", "INSERT INTO Gasto VALUES (100, 1, 40), (100, 2, 110)");
    }

    @Test
    void prestacoesFinalizadasEntreAsViagens() {
        // Of the three trips asked about, only trip 1 is expected back.
        assertEquals(List.of(1), sav.obterViagensPrestContasFinalizadas(List.of(1, 2, 3)));
    }

    @Test
    void valorDaPrestacaoDaViagem() throws Exception {
        assertEquals(200.0, sav.obterValorPrestacao(1));
    }

    @Test
    void viagensDoConsultor() throws Exception {
        // List.copyOf turns whatever collection comes back into a List, so it can be compared in
        // order with [1, 2]; trip 3, of C7, must be absent.
        assertEquals(List.of(1, 2), List.copyOf(sav.obterIdViagensConsultor("C9")));
    }

    @Test
    void detalhesDasPrestacoesPorViagem() {
        Map<Integer, List<DetalhePrestacaoDeConta>> dados = sav.obterDetalhesPrestacaoContas(List.of(1, 2));
        List<DetalhePrestacaoDeConta> viagem1 = dados.get(1);
        // DIÁRIAS comes first, then one line per expense in the order the Gasto rows were
        // inserted, with type names in upper case.
        assertEquals(List.of("DIÁRIAS", "TAXI", "HOTEL"),
                viagem1.stream().map(DetalhePrestacaoDeConta::getDescricao).collect(Collectors.toList()));
        // BigDecimal is compared with compareTo rather than equals, so a scale difference such as
        // 150 against 150.00 does not fail the check.
        assertEquals(0, new BigDecimal("150").compareTo(viagem1.get(0).getValor()));
        assertEquals(0, new BigDecimal("-200").compareTo(viagem1.get(0).getSaldo()));
        // The third line, an expense line, still carries status 2, the value bound last in the
        // first prestacaocontas row.
        assertEquals(2, viagem1.get(2).getStatusPrestacaoContas());
        // Trip 2 has no Gasto rows, so its list holds only one line.
        assertEquals(1, dados.get(2).size());

        // The one-trip form gives the same details, DIÁRIAS once, each with the trip's id.
        List<DetalhePrestacaoDeConta> uma = sav.obterDetalhesPrestacaoContas(1);
        assertEquals(List.of("DIÁRIAS", "TAXI", "HOTEL"),
                uma.stream().map(DetalhePrestacaoDeConta::getDescricao).collect(Collectors.toList()));
        assertEquals(List.of(1, 1, 1), uma.stream().map(DetalhePrestacaoDeConta::getIdViagem).collect(Collectors.toList()));
    }

    @Test
    void semViagensNadaVolta() {
        // An empty id list gives an empty result from both queries, not an exception; the typed
        // emptyList selects the list overload of obterDetalhesPrestacaoContas rather than the
        // single-id one.
        assertTrue(sav.obterViagensPrestContasFinalizadas(Collections.emptyList()).isEmpty());
        assertTrue(sav.obterDetalhesPrestacaoContas(Collections.<Integer>emptyList()).isEmpty());
    }
}
