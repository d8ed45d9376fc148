/*
 * Each test starts from a recreated database, writes through ColaboradoresImpl or seeds rows
 * directly, then checks the stored rows or the returned maps. Rows read back are compared as the
 * '|'-joined, ';'-ended text that BancoTeste.consultar returns.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.teste.BancoTeste;

import java.sql.Date;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** ColaboradoresImpl on BDColaborador. */
class ColaboradoresImplTest {

    private final ColaboradoresImpl colaboradores = new ColaboradoresImpl();

    @BeforeEach
    void limpar() throws Exception {
        BancoTeste.recriar("BDColaborador");
    }

    @Test
    void inserirColaborador() throws Exception {
        Funcionario f = new Funcionario();
        f.setId(55);
        f.setCodigoDominio(101);
        f.setMatriculaHR(5001);
        f.setNome("Ana Maria Souza");
        f.setNome_curto("Ana Souza");
        f.setUsuario("ana.souza");
        f.setRamais("2201");
        f.setBanco("001");
        f.setAgencia("12345");
        f.setConta("987654");
        f.setAdmissao(Date.valueOf("2020-03-01"));
        Departamento d = new Departamento();
        d.setCodigoDominio(3);
        f.setDepartamento(d);
        Cargo c = new Cargo();
        c.setId(7);
        f.setCargo(c);
        colaboradores.inserirColaborador(f);
        // NOM_PRIMEIRO is the first word, 'Ana'; agency '12345' splits into number 1234 and digit
        // 5, account '987654' into 98765 and 4; IDT_DEPT takes the department's codigoDominio 3.
        // Bank and extensions are not among the columns checked.
        assertEquals("55|Ana Maria Souza|Ana|ana.souza|3|5001|1234|5|98765|4|2020-03-01|7|101;",
                BancoTeste.consultar("BDColaborador", "SELECT IDT_COLAB, NOM_COLAB, NOM_PRIMEIRO, NOM_USERNAME, IDT_DEPT, COD_MATRICULA, COD_NUM_AGENCIA,"
                        + " COD_DIG_AGENCIA, COD_NUM_CONTAC, COD_DIG_CONTAC, DAT_ADMISSAO, IDT_CARGO, COD_DOMINIO FROM COLABORADOR"));
    }

    @Test
    void fontesDeRecurso() throws Exception {
        // 'F01  ' carries trailing spaces, and the lookup by 'F01' below only works if codes come
        // back trimmed.
        BancoTeste.executar("BDColaborador", "INSERT INTO sigFonteDeRecursosOLD VALUES ('F01  ', 'Tesouro estadual', 'Tesouro'),"
                + " ('F02', 'Convenio federal', 'Convenio')");
        // Both rows come back as sources.
        assertEquals(2, colaboradores.obterFontesRecurso().size());
        assertEquals("Tesouro", colaboradores.obterMapCodigoFonteRecurso().get("F01").getDescricaoCurta());
    }

    @Test
    void desativarPorMatricula() throws Exception {
        BancoTeste.executar("BDColaborador", "INSERT INTO COLABORADOR (IDT_COLAB, COD_DOMINIO, FLG_EXCLUSAO) VALUES (1, '101', 0), (2, '101', 0), (3, '102', 0)");
        // Both rows with COD_DOMINIO '101' are flagged and their count of 2 is returned as an
        // Integer; row 3 keeps 0.
        assertEquals(Integer.valueOf(2), colaboradores.desativarColaboradorPorMatricula("101"));
        assertEquals("1|1;2|1;3|0;", BancoTeste.consultar("BDColaborador", "SELECT IDT_COLAB, FLG_EXCLUSAO FROM COLABORADOR ORDER BY IDT_COLAB"));
    }

    @Test
    void mapaCentroDeCustoProjeto() throws Exception {
        BancoTeste.executar("BDColaborador", "INSERT INTO tbTabCentroCusto VALUES ('2.01', 'Projeto B'), ('1.01', 'Projeto A')");
        Map<String, String> mapa = colaboradores.obterMapCentroDeCustoProjeto();
        // 2.01 is inserted first, yet the keys come back ascending by code.
        assertEquals(Arrays.asList("1.01", "2.01"), new ArrayList<>(mapa.keySet()));
        assertEquals("Projeto A", mapa.get("1.01"));
    }
}
