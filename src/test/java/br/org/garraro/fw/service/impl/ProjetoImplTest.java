/*
 * Seeds two projects in tempFlemMap and checks that ProjetoImpl.obterTodos maps id, name, short
 * name and description, returning them as PE then JV, matching ids 1 and 2.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.Projeto;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ProjetoImplTest {

    @Test
    void listaDeProjetos() throws Exception {
        BancoTeste.recriar("tempFlemMap");
        BancoTeste.executar("tempFlemMap", "INSERT INTO Projeto VALUES (1, 'Primeiro Emprego', 'PE', 'Estágios'), "
                + "(2, 'Juventude', 'JV', NULL)");
        List<Projeto> projetos = new ProjetoImpl().obterTodos();
        assertEquals(List.of("PE", "JV"), projetos.stream().map(Projeto::getNomeCurto).collect(Collectors.toList()));
        assertEquals("Primeiro Emprego", projetos.get(0).getNome());
        assertEquals("Estágios", projetos.get(0).getDescricao());
        assertEquals(2, projetos.get(1).getId());
    }
}
