/*
 * Seeds people, a bank, a payment method, a special INSS condition and four RPAs in BDFLEMNET,
 * plus the GEM launch view, then checks the RPA list and the lookup by id. All four RPAs belong to
 * Ana and share the same amounts and references.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.org.garraro.fw.service.IRpa;
import br.org.garraro.fw.service.RpaServico;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RpaServicoImplTest {

    private final RpaServico servico = new RpaServicoImpl();

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("BDFLEMNET");
        // Reuses FlemNetImplTest's people, so person 1 is Ana.
        FlemNetImplTest.preencherPessoas();
        BancoTeste.executar("BDFLEMNET", "INSERT INTO tabBanco VALUES (1, 'Banco do Brasil', 'BB')");
        BancoTeste.executar("BDFLEMNET", "INSERT INTO tabFormaPagamento VALUES (2, 'Crédito em conta')");
        BancoTeste.executar("BDFLEMNET", "INSERT INTO rpaCondEspecialINSS VALUES (3, 'Aposentado', 11.5)");
        String rpa = "INSERT INTO Rpa (idt_rpa, idt_pessoa, des_servicos, val_bruto_rpa, val_inss_rpa, dat_pagto_rpa, "
                + "idt_banco, idt_fpagto, idt_condesp) VALUES (?, 1, ?, 1000, 110, ?, 1, 2, 3)";
        BancoTeste.executar("BDFLEMNET", rpa, 1, "Aula", "2020-01-10");
        BancoTeste.executar("BDFLEMNET", rpa, 2, "Cancelado", "2020-01-11");
        BancoTeste.executar("BDFLEMNET", rpa, 3, "Antigo", "2006-05-01");
        BancoTeste.executar("BDFLEMNET", rpa, 4, "Palestra", "2021-02-01");
        // RPA 2 appears as cancelled in the view and RPA 4 as launched; RPAs 1 and 3 have no view
        // row.
        BancoTeste.executar("BDFLEMNET", "INSERT INTO vw_rpa_gem VALUES (2, '4', 'Cancelado'), (4, '1', 'Lançado')");
    }

    @Test
    void todosOsRpa() {
        List<IRpa> todos = servico.obterTodosRpa();
        // RPA 2, cancelled in the view, and RPA 3, dated 2006, are left out; 4 comes before 1,
        // which is both descending id and descending payment date.
        assertEquals(List.of(4, 1), todos.stream().map(IRpa::getId).collect(Collectors.toList()));
        assertEquals("Lançado", todos.get(0).getSituacaoDocumento());
        // The view's text '1' becomes the code 1.
        assertEquals(1, todos.get(0).getCodSituacaoDocumento());
        // RPA 1 has no view row, so it gets this fixed text and code 0.
        assertEquals("Não Lançado GEM", todos.get(1).getSituacaoDocumento());
        assertEquals(0, todos.get(1).getCodSituacaoDocumento());
        assertEquals(110.0, todos.get(1).getValorINSS());
    }

    @Test
    void rpaPorIdComBancoFormaECondicao() {
        // The lookup by id still finds RPA 2 though the list leaves it out, and fills bank,
        // payment method and condition from their tables.
        IRpa rpa = servico.obterPorId(2);
        assertEquals("Cancelado", rpa.getDescricaoServico());
        assertEquals("Ana", rpa.getPessoa().getNome());
        assertEquals("BB", rpa.getBanco().getSigla());
        assertEquals("Crédito em conta", rpa.getFormaPagamento().getDescricao());
        assertEquals("Aposentado", rpa.getCondicaoEspecial().getDescricao());
        assertEquals(11.5, rpa.getCondicaoEspecial().getPercentualDesconto());
        assertEquals(1000.0, rpa.getValorBruto());
        assertEquals(110.0, rpa.getValorINSS());
        // An unknown id gives null.
        assertNull(servico.obterPorId(99));
    }
}
