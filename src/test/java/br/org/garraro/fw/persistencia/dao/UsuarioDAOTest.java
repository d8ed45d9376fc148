/*
 * Checks obterPorLoginNomeLotacao on three Usuario rows, combining login, name, lotação domain and
 * active flag as filters.
 */
package br.org.garraro.fw.persistencia.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.Usuario;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The users' search of the control database (BDAA): each filter applies only when given. */
class UsuarioDAOTest {

    /**
     * Sorted so results compare regardless of query order; inactive users get a suffix, and a null
     * ativo would throw on unboxing.
     */
    private static List<String> logins(List<Usuario> usuarios) {
        return usuarios.stream().map(u -> u.getUsername() + (u.getAtivo() ? "" : "(inativo)")).sorted()
                .collect(Collectors.toList());
    }

    @Test
    void porLoginNomeLotacaoEAtivo() throws Exception {
        BancoTeste.recriar("BDAA");
        String u = "INSERT INTO Usuario (id_usuario, login, nome, lotacaoDominio, ativo, emailInstitucional) VALUES (?, ?, ?, ?, ?, ?)";
        BancoTeste.executar("BDAA", u, 1, "jose", "José Lima", 500, 1, "jose@org.example");
        BancoTeste.executar("BDAA", u, 2, "josefa", "Josefa Reis", 500, 0, null);
        BancoTeste.executar("BDAA", u, 3, "ana", "Ana Reis", 600, 1, null);

        UsuarioDAO dao = new UsuarioDAO();
        // The shorter login also matches the longer one that starts with it, so login matching is
        // not equality.
        List<Usuario> jose = dao.obterPorLoginNomeLotacao("jose", null, null, null);
        assertEquals(List.of("jose", "josefa(inativo)"), logins(jose));
        // Only user 1 was inserted with an institutional e-mail, so this checks the column is
        // mapped.
        assertEquals("jose@org.example", jose.stream().filter(x -> x.getId() == 1).findFirst().get().getEmailInstitucional());
        assertEquals(List.of("jose"), logins(dao.obterPorLoginNomeLotacao("jose", null, 500, true)));
        assertEquals(List.of("josefa(inativo)"), logins(dao.obterPorLoginNomeLotacao(null, "Reis", null, false)));
        // Empty strings count as not given, like null, so only the lotação 600 filter applies.
        assertEquals(List.of("ana"), logins(dao.obterPorLoginNomeLotacao("", "", 600, null)));
    }
}
