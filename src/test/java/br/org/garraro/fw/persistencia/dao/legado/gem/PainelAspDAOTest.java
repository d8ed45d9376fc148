/*
 * Seeds GEM payment commitments in payih with their lookup tables and fund-source groups, then
 * checks each PainelAspDAO summary as pipe-joined text rows. Group 132 owns FR1 and FR2, so FR9's
 * row is outside every group-132 figure. The counts and totals expected leave the cancelled FR2
 * row out.
 */
package br.org.garraro.fw.persistencia.dao.legado.gem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.teste.BancoTeste;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class PainelAspDAOTest {

    /**
     * A cell made only of digits and dots goes through BigDecimal with trailing zeros stripped, so
     * '500.00' and '500' both read '500'; other text passes through as is, and cells are joined
     * with '|'.
     */
    private static List<String> linhas(List<String[]> dados) {
        // Sums come back as the database's decimal text: compared as numbers.
        return dados.stream().map(l -> Arrays.stream(l).map(c -> c.matches("[0-9.]+")
                ? new BigDecimal(c).stripTrailingZeros().toPlainString() : c).collect(Collectors.joining("|")))
                .collect(Collectors.toList());
    }

    @Test
    void figurasDoPainel() throws Exception {
        BancoTeste.recriar("BDGem");
        // The group's fund sources come from BDPainelFlem (dbo.sigGrFRec).
        BancoTeste.executar("BDGem", "INSERT INTO dbo.sigGrFRec VALUES ('132', 'FR1'), ('132', 'FR2'), ('9', 'FR9')");
        BancoTeste.executar("BDGem", "INSERT INTO flem_payst VALUES ('4', 'Pago', 1), ('6', 'Cancelado', 2)");
        BancoTeste.executar("BDGem", "INSERT INTO flem_tipfornec VALUES ('E', 'Empresa'), ('P', 'Pessoa')");
        BancoTeste.executar("BDGem", "INSERT INTO cobed (cobed_id, cobed_dsc) VALUES ('NF', 'Nota fiscal'), ('RPA', 'Recibo')");
        // Amounts are stored as whole hundredths: FR1's 12345 + 10000 = 22345 is expected as
        // 223.45.
        String p = "INSERT INTO payih (payih_fco, payih_usr_dsc1, payih_st, payih_ent_id, payih_ref_tp, payih_pay_dt,"
                + " payih_apd_amt, payih_usr_dsc2) VALUES ('FE01', ?, ?, ?, ?, ?, ?, ?)";
        BancoTeste.executar("BDGem", p, "FR1", "4", "E001", "NF", 20130510, 12345, "P1");
        BancoTeste.executar("BDGem", p, "FR1", "4", "E002", "NF", 20130610, 10000, "P1");
        BancoTeste.executar("BDGem", p, "FR2", "4", "P001", "RPA", 20130510, 50000, "P2");
        BancoTeste.executar("BDGem", p, "FR2", "6", "P001", "RPA", 20130510, 99900, "P2");
        BancoTeste.executar("BDGem", p, "FR9", "4", "E001", "NF", 20130510, 70000, "P9");

        PainelAspDAO dao = new PainelAspDAO();
        // Each status comes with its description only, and the cancelled status 6 is still listed
        // here.
        assertEquals(List.of("4|Pago", "6|Cancelado"), linhas(dao.sigCompromissosPorStatus("132")));
        // An empty group means group 132; the totals leave cancelled (status 6) commitments out.
        assertEquals(List.of("FR2|1|500", "FR1|2|223.45"), linhas(dao.sigCompromissosPorFonteDeRecursos("")));
        // The expected groups follow the first letter of the entity: E001 and E002 under E, P001
        // under P. In every expected list the larger total comes first.
        assertEquals(List.of("P|Pessoa|1|500", "E|Empresa|2|223.45"), linhas(dao.sigCompromissosPortipofornec("132")));
        // An empty date applies no cut-off.
        assertEquals(List.of("RPA|Recibo|1|500", "NF|Nota fiscal|2|223.45"), linhas(dao.sigCompromissosPortipodoc("132", "")));
        // With 20130601 only the NF row dated 20130610 lies after it and drops out, leaving 1
        // commitment of 123.45.
        assertEquals(List.of("RPA|Recibo|1|500", "NF|Nota fiscal|1|123.45"), linhas(dao.sigCompromissosPortipodoc("132", "20130601")));
        // By process: the process, the count and the total.
        assertEquals(List.of("P2|1|500", "P1|2|223.45"), linhas(dao.sigCompromissosPorprocesso("")));
        // The banco215 variant gives the same figures as the plain one for group 132.
        assertEquals(List.of("P2|1|500", "P1|2|223.45"), linhas(dao.sigCompromissosPorprocesso_banco215("132")));
        // Unlike an empty string, a null group gives an empty list.
        assertEquals(Arrays.asList(), dao.sigCompromissosPorFonteDeRecursos(null));
    }
}
