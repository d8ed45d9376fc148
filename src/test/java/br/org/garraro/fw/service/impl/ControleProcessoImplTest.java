/*
 * Seeds processes across months, years, statuses and sources, then checks the count per fund
 * source that ControleProcessoImpl gives for March 2024.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.teste.BancoTeste;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ControleProcessoImplTest {

    @Test
    void quantidadesPorFonteDeRecursoNoMes() throws Exception {
        BancoTeste.recriar("BDControleProcesso");
        String p = "INSERT INTO Processo (idt_fonte_recurso, dat_abertura, idt_status) VALUES (?, ?, ?)";
        BancoTeste.executar("BDControleProcesso", p, "F1", "2024-03-05 10:00:00", 1);
        BancoTeste.executar("BDControleProcesso", p, "F1", "2024-03-28 16:00:00", 2);
        BancoTeste.executar("BDControleProcesso", p, "F2", "2024-03-10 09:00:00", 1);
        BancoTeste.executar("BDControleProcesso", p, "F2", "2024-03-11 09:00:00", 3); // cancelled
        BancoTeste.executar("BDControleProcesso", p, "F3", "2024-04-01 09:00:00", 1); // other month
        BancoTeste.executar("BDControleProcesso", p, "F3", "2023-03-01 09:00:00", 1); // other year
        BancoTeste.executar("BDControleProcesso", p, " ", "2024-03-01 09:00:00", 1);  // blank source

        // Month and year go in as strings, the month without a leading zero. Only F1 (two rows,
        // statuses 1 and 2) and F2 count; F2's status-3 row, April, 2023 and the blank source are
        // left out, and F3 gets no key at all.
        Map quantidades = new ControleProcessoImpl().obterQuantidadeProcessosFonteRecursoPorMesAno("3", "2024");
        assertEquals(Map.of("F1", 2, "F2", 1), quantidades);
    }
}
