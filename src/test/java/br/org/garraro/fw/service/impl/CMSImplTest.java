/*
 * Inserts a registration through CMSImpl, then looks it up by e-mail in a recreated BDIntranet.
 * The registration is a dynamic proxy over IInscricao, so no concrete class is needed.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.cev.Evento;
import br.org.garraro.fw.service.IInscricao;
import br.org.garraro.teste.BancoTeste;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CMSImplTest {

    @BeforeEach
    void limpar() throws Exception {
        BancoTeste.recriar("BDIntranet");
    }

    @Test
    void inscricaoInseridaEEncontradaPeloEmail() throws Exception {
        Evento evento = new Evento();
        evento.setId(7);
        Map<String, Object> valores = new HashMap<>();
        valores.put("getNome", "Ana Souza");
        valores.put("getEmail", "Ana.Souza@Exemplo.org");
        valores.put("getEvento", evento);
        // Each call answers with the map entry under the method's name; any other method gets
        // null.
        IInscricao inscricao = (IInscricao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { IInscricao.class }, (p, m, a) -> valores.get(m.getName()));

        CMSImpl cms = new CMSImpl();
        // The insert has to return a value for this to pass.
        assertNotNull(cms.inserirInscricao(inscricao));
        assertTrue(cms.inscricaoCadastradaPorEmail("ana.souza@exemplo.ORG"));
        // An address never inserted is not found.
        assertFalse(cms.inscricaoCadastradaPorEmail("outra@exemplo.org"));
    }
}
