/*
 * Seeds users, department links and cost-centre links in BDAA and cost-centre descriptions in
 * BDGem, then reads them back through three DAOs: one for a user's cost centres, one for
 * departments and colleagues, one for the retroactive-trip flag. Users are looked up by
 * codigoDominio, not id_usuario, so Ana is 10 here while her id is 1.
 */
package br.org.garraro.fw.persistencia.dao.legado.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** A user's cost centres and departments in the control database (BDAA), described from GEM. */
class CentroCustoUsuarioDAOTest {

    @Test
    void centrosDeCustoEDepartamentosDoUsuario() throws Exception {
        BancoTeste.recriar("BDAA");
        BancoTeste.recriar("BDGem");
        // Every user gets lotacaoDominio 500, and Caio's final 0 marks him inactive.
        String u = "INSERT INTO Usuario (id_usuario, nome, codigoDominio, lotacaoDominio, ativo) VALUES (?, ?, ?, 500, ?)";
        BancoTeste.executar("BDAA", u, 1, "Ana", 10, 1);
        BancoTeste.executar("BDAA", u, 2, "Bruno", 20, 1);
        BancoTeste.executar("BDAA", u, 3, "Caio", 30, 0);
        // Only Ana (id 1) is linked to department 500.
        BancoTeste.executar("BDAA", "INSERT INTO DepartamentoUsuario (id_usuario, codigoDepartamentoDominio) VALUES (1, 500)");
        String dcc = "INSERT INTO DepartamentoCentroCusto (codigoDepartamentoDominio, codigoCentroCusto) VALUES (500, ?)";
        BancoTeste.executar("BDAA", dcc, "10010");
        BancoTeste.executar("BDAA", dcc, "200");
        // Cost centre 200 now reaches Ana both through department 500 and directly.
        BancoTeste.executar("BDAA", "INSERT INTO CentroCustoUsuario (id_usuario, codigoCentroCusto) VALUES (1, '200'), (1, '050')");
        // All three descriptions share the same fixed strel_str, strel_own and strel_st values.
        String s = "INSERT INTO strel (strel_id, strel_dsc, strel_str, strel_own, strel_st) VALUES (?, ?, 'EC02', 'COSDF', 0)";
        BancoTeste.executar("BDGem", s, "10010", "Analitico");
        BancoTeste.executar("BDGem", s, "200", "Outro");
        BancoTeste.executar("BDGem", s, "050", "Direto");
        BancoTeste.executar("BDAA", "INSERT INTO DepartamentoTipoSolicitacao VALUES (500, 1), (600, 0)");

        CentroCustoUsuarioDAO dao = new CentroCustoUsuarioDAO();
        // Ana's codes from both routes, merged with 200 only once and ordered as text: '050' <
        // '10010' < '200'.
        assertEquals(List.of("050", "10010", "200"), List.copyOf(dao.obterCodigoCCustoViajante(10)));
        assertEquals(Set.of("050:Direto", "10010:Analitico", "200:Outro"), dao.obterCCustoViajante(10).stream()
                .map(c -> c.getId() + ":" + c.getDescricao()).collect(Collectors.toSet()));
        // Bruno (20) has no DepartamentoUsuario or CentroCustoUsuario row, so he gets no cost
        // centre.
        assertTrue(dao.obterCCustoViajante(20).isEmpty());

        Funcionario ana = new Funcionario();
        ana.setCodigoDominio(10);
        DepartamentoUsuarioDAO departamentos = new DepartamentoUsuarioDAO();
        assertEquals(Set.of("500"), Set.copyOf(departamentos.obterDepartamentosViajante(ana)));
        // Bruno has no DepartamentoUsuario row; what he shares with Ana is lotacaoDominio 500, and
        // Caio drops out for his ativo 0.
        Usuario usuario = new Usuario();
        usuario.setCodigoDominio(10);
        // Colleagues of the user's departments: active ones, the user left out.
        assertEquals(List.of("Bruno"), departamentos.obterFuncionariosPorDepartamento(usuario).stream()
                .map(f -> f.getNome()).collect(Collectors.toList()));

        DepartamentoTipoSolicitacaoDAO tipos = new DepartamentoTipoSolicitacaoDAO();
        assertTrue(tipos.lotacaoPodeSolicitarViagemRetroativa(500));
        assertFalse(tipos.lotacaoPodeSolicitarViagemRetroativa(600));
        // Department 700 has no DepartamentoTipoSolicitacao row and answers false, just as 600's
        // stored 0 does.
        assertFalse(tipos.lotacaoPodeSolicitarViagemRetroativa(700));
    }
}
