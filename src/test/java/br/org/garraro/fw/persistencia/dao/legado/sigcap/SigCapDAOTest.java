package br.org.garraro.fw.persistencia.dao.legado.sigcap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.stubs.bd.UrlsBDsH2;
import br.org.garraro.teste.BancoTeste;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SigCapDAOTest {

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("bd_sigcap");
        BancoTeste.recriar("SAEB_Gestao");
        BancoTeste.executar("SAEB_Gestao", "INSERT INTO TB_CER_CANDIDATO VALUES (30, 'c'), (10, 'a'), (20, 'b')");
    }

    private static List<String> codigos() throws Exception {
        List<String> lista = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(new UrlsBDsH2().BD_SAEB_GESTAO());
                ResultSet rs = con.createStatement().executeQuery(
                        "SELECT Cod_Candidato FROM TB_CER_CANDIDATO ORDER BY Idt_Candidato")) {
            while (rs.next()) {
                lista.add(rs.getString(1));
            }
        }
        return lista;
    }

    @Test
    void mainRenumeraCandidatosAPartirDoUltimoCursista() throws Exception {
        BancoTeste.executar("bd_sigcap", "INSERT INTO Cursista VALUES (1, '36157'), (2, '24')");
        SigCapDAO.main(new String[0]);
        assertEquals(List.of("31", "48", "55"), codigos());
    }

    @Test
    void semCursistaParteDoCodigoDado() throws Exception {
        SigCapDAO.main(new String[0]); // "40813"
        assertEquals(List.of("40822", "40831", "40841"), codigos());
    }
}
