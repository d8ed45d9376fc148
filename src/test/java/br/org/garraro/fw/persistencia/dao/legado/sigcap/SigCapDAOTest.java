/*
 * Runs SigCapDAO.main, which gives the SAEB_Gestao candidates new codes from the code chain, then
 * reads the codes back in Idt_Candidato order; consultar ends each value with ';'.
 */
package br.org.garraro.fw.persistencia.dao.legado.sigcap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.teste.BancoTeste;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SigCapDAOTest {

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("bd_sigcap");
        BancoTeste.recriar("SAEB_Gestao");
        // Candidates are inserted out of id order, so the result order comes from the query, not
        // from insertion.
        BancoTeste.executar("SAEB_Gestao", "INSERT INTO TB_CER_CANDIDATO VALUES (30, 'c'), (10, 'a'), (20, 'b')");
    }

    @Test
    void mainRenumeraCandidatosAPartirDoUltimoCursista() throws Exception {
        // The chain starts from '24', the code of the higher id, not from the larger '36157': 3, 4
        // and 5 with their check digits give 31, 48 and 55.
        BancoTeste.executar("bd_sigcap", "INSERT INTO Cursista VALUES (1, '36157'), (2, '24')");
        SigCapDAO.main(new String[0]);
        assertEquals("31;48;55;", BancoTeste.consultar("SAEB_Gestao", "SELECT Cod_Candidato FROM TB_CER_CANDIDATO ORDER BY Idt_Candidato"));
    }

    @Test
    void semCursistaParteDoCodigoDado() throws Exception {
        SigCapDAO.main(new String[0]); // "40813"
        // From 40813 the chain runs 40822, 40831, then 40841, where check digit 10 is written as
        // 1.
        assertEquals("40822;40831;40841;", BancoTeste.consultar("SAEB_Gestao", "SELECT Cod_Candidato FROM TB_CER_CANDIDATO ORDER BY Idt_Candidato"));
    }
}
