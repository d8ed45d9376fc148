/*
 * Checks static helpers that classify and pad entity codes, the cost-center prefix match and the
 * Planserv pay-item lookups, each with fixed inputs and exact outputs, including rejected and null
 * inputs.
 */
package br.org.garraro.fw.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.org.garraro.fw.enums.VerbasPlanservEnum;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RegrasUtilTest {

    @Test
    void tipoEntidadePelaPrimeiraLetraDoCodigo() {
        // The first letter picks the type, and a lowercase d is accepted; an unknown letter, or a
        // code of six characters instead of seven, raises IllegalArgumentException.
        assertEquals("PF - Especial", GEMEntidadeUtil.tipoEntidade("d000123"));
        assertEquals("Pessoa Jurídica", GEMEntidadeUtil.tipoEntidade("E000123"));
        assertEquals("Funcionário", GEMEntidadeUtil.tipoEntidade("F000123"));
        assertEquals("Governo", GEMEntidadeUtil.tipoEntidade("G000123"));
        assertEquals("Pessoa Física", GEMEntidadeUtil.tipoEntidade("P000123"));
        assertThrows(IllegalArgumentException.class, () -> GEMEntidadeUtil.tipoEntidade("X000123"));
        assertThrows(IllegalArgumentException.class, () -> GEMEntidadeUtil.tipoEntidade("F00012"));
    }

    @Test
    void codigoDeFuncionarioCompletadoComZeros() {
        // A number is left-padded with zeros to six digits after F, and six digits stay as they
        // are; "%", not a number, is only prefixed with F.
        assertEquals("F000042", GEMEntidadeUtil.completarComZerosCodigoFuncionario("42"));
        assertEquals("F123456", GEMEntidadeUtil.completarComZerosCodigoFuncionario("123456"));
        assertEquals("F%", GEMEntidadeUtil.completarComZerosCodigoFuncionario("%"));
    }

    @Test
    void centroDeCustoContidoPeloPrefixoSemZerosADireita() {
        CentroCustoUtil util = new CentroCustoUtil();

        // 1020000 with its trailing zeros dropped is the prefix 102, which 1020345 starts with and
        // 1030000 does not; a null list gives false rather than an exception.
        assertTrue(util.contemCentroCusto(Arrays.asList("9999", "1020000"), "1020345"));
        assertFalse(util.contemCentroCusto(Arrays.asList("1020000"), "1030000"));
        assertFalse(util.contemCentroCusto(null, "1020000"));
    }

    @Test
    void verbasPlanservPorCodigo() {
        assertEquals(VerbasPlanservEnum.ESPECIAL, VerbasPlanservEnum.obterPorCodigoHR(320));
        assertEquals(VerbasPlanservEnum.CO_PARTICIPACAO, VerbasPlanservEnum.obterPorCodigoDominio(238));
        // A code that belongs to the Dominio list, not the HR list, gives null from the HR lookup.
        assertNull(VerbasPlanservEnum.obterPorCodigoHR(205));
        // The codes are joined with commas and no spaces.
        assertEquals("319,320,336", VerbasPlanservEnum.codigosVerbasHR());
        assertEquals("205,248,238", VerbasPlanservEnum.codigosVerbasDominio());
    }
}
