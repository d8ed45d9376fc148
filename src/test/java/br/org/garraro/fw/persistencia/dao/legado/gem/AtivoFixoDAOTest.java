package br.org.garraro.fw.persistencia.dao.legado.gem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.AtivoFixo;
import br.org.garraro.fw.service.impl.GEMImpl;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Equipment and fixed-asset filters of GEMImpl over BDGem.
 */
class AtivoFixoDAOTest {

    @Test
    void equipamentosPorFiltro() throws Exception {
        BancoTeste.recriar("BDGem");
        BancoTeste.executar("BDGem", "INSERT INTO entdf (entdf_id, entdf_dsc) VALUES ('E001', 'Empresa Um')");
        String s = "INSERT INTO strel (strel_id, strel_dsc) VALUES (?, ?)";
        BancoTeste.executar("BDGem", s, "L1", "Sala 1");
        // Location L1 and responsible R1 are shown by their strel descriptions.
        BancoTeste.executar("BDGem", s, "R1", "NTO");
        String f = "INSERT INTO famit (famit_id, famit_fco, famit_acc, famit_ast_dsc, famit_rsp, famit_hlr, famit_tag, famit_st,"
                + " famit_lct) VALUES (?, 'FE01', '10102002', ?, 'R1', 'E001', ?, '0', 'L1')";
        // A2 goes in before A1 so the ordering by code is really exercised.
        BancoTeste.executar("BDGem", f, "A2", "Notebook B", "T2");
        BancoTeste.executar("BDGem", f, "A1", "Notebook A", "T1");
        // A3 gets no famitb or famtra row, so it has no serial, maker or model.
        BancoTeste.executar("BDGem", f, "A3", "Notebook sem serie", "T3");
        BancoTeste.executar("BDGem", f, "A4", "Monitor", "T4");
        for (String id : new String[] { "A1", "A2", "A4" }) {
            BancoTeste.executar("BDGem", "INSERT INTO famitb VALUES (?, 'SN')", id);
            BancoTeste.executar("BDGem", "INSERT INTO famtra VALUES (?, 'Dell', 'X1')", id);
        }
        // Only A1 has a network name; the others carry null.
        BancoTeste.executar("BDGem", "INSERT INTO famiti VALUES ('A1', 'FE01', '10102002', 'NREDE', 'ntb-a1')");

        // Fields left out of the filter must be "" (a null would look for the text "null").
        AtivoFixo filtro = new AtivoFixo();
        filtro.setSituacao("");
        filtro.setCodigo("");
        filtro.setDetentor("");
        filtro.setTombo("");
        filtro.setSerial("");
        filtro.setFabricante("");
        filtro.setModelo("");
        filtro.setLocalizacao("");
        filtro.setResponsavel("");
        filtro.setDescricao("Notebook");
        // Part of an account number, matching famit_acc '10102002'.
        filtro.setCcontabil("10102");
        // Every field is a LIKE filter over the joins; an asset without a serial or brand still
        // matches the empty ones. The result is sorted by code and carries the network name.
        GEMImpl gem = new GEMImpl();
        List<String> achados = gem.obterEquipamentosInformaticaFiltro(filtro)
                .stream().map(a -> a.getCodigo() + "|" + a.getLocalizacao() + "|" + a.getResponsavel() + "|"
                        + a.getDetentor() + "|" + a.getNomeRede()).collect(Collectors.toList());
        // A4 fails the description filter. A3 stays although its serial and maker are missing.
        assertEquals(List.of("A1|Sala 1|NTO|Empresa Um|ntb-a1", "A2|Sala 1|NTO|Empresa Um|null",
                "A3|Sala 1|NTO|Empresa Um|null"), achados);
        // Any fixed asset: code, description, tag, situation and account.
        assertEquals(Set.of("A1", "A2", "A3"), gem.obterAtivoFixoFiltro(filtro).stream().map(a -> a.getCodigo())
                .collect(Collectors.toSet()));
    }
}
