/*
 * Recreates BDFLEMNET with three people and checks how FlemNetImpl reads them: the full list, two
 * INSS lists, and lookups by id and CPF. Lists that need an address drop Bruno, who has none,
 * while the lookup by id still finds him. The seeding is static so RpaServicoImplTest can reuse
 * the same people.
 */
package br.org.garraro.fw.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.org.garraro.fw.service.FlemNet;
import br.org.garraro.fw.service.IPessoa;
import br.org.garraro.teste.BancoTeste;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlemNetImplTest {

    private final FlemNet flemNet = new FlemNetImpl();

    @BeforeEach
    void preencher() throws Exception {
        BancoTeste.recriar("BDFLEMNET");
        preencherPessoas();
    }

    /** Ana (1) with a full address and an INSS number; Bruno (2) without address; Caio (3) with a blank INSS. */
    static void preencherPessoas() throws Exception {
        BancoTeste.executar("BDFLEMNET", "INSERT INTO tabSexo VALUES (1, 'F'), (2, 'M')");
        BancoTeste.executar("BDFLEMNET", "INSERT INTO tabTipoLogradouro VALUES (1, 'Rua')");
        BancoTeste.executar("BDFLEMNET", "INSERT INTO Cidade VALUES (1, 'Salvador', 'BA')");
        // Of these address parts only 'Ed. Sol' and 'B' reach Ana's complement, each behind ', ';
        // the blank ' ' and the NULL do not.
        BancoTeste.executar("BDFLEMNET", "INSERT INTO Endereco VALUES (1, 1, 'das Flores', ' ', '40000-000', 'Centro', '10', 'Ed. Sol', NULL, 'B', 1)");
        String p = "INSERT INTO Pessoa (idt_pessoa, nom_pessoa, cod_cpf_pessoa, num_inss, idt_sexo, idt_ender, num_dependentes) VALUES (?, ?, ?, ?, ?, ?, ?)";
        BancoTeste.executar("BDFLEMNET", p, 1, "Ana", "11111111111", "12345678901", 1, 1, 2);
        // Bruno's INSS keeps its dots here, and his idt_ender is null.
        BancoTeste.executar("BDFLEMNET", p, 2, "Bruno", "22222222222", "1.234.567", 2, null, 0);
        BancoTeste.executar("BDFLEMNET", p, 3, "Caio", "33333333333", "", 2, 1, 0);
    }

    private static List<String> nomes(List<IPessoa> pessoas) {
        // Sorting keeps the assertions independent of the order the query returns.
        return pessoas.stream().map(IPessoa::getNome).sorted().collect(Collectors.toList());
    }

    @Test
    void todasAsPessoas() {
        List<IPessoa> todas = flemNet.obterTodosPessoas();
        // Bruno, with no address, is not in the full list.
        assertEquals(List.of("Ana", "Caio"), nomes(todas));
        IPessoa ana = todas.stream().filter(x -> x.getId() == 1).findFirst().get();
        assertEquals("Rua das Flores", ana.getEndereco());
        assertEquals(", Ed. Sol, B", ana.getComplemento());
        assertEquals("12345678901", ana.getInss());
        assertEquals("Salvador", ana.getCidade());
        assertEquals(2, ana.getDependentes());
    }

    @Test
    void pessoasComInss() {
        List<IPessoa> comInss = flemNet.obterTodosPessoasComInss();
        assertEquals(List.of("Ana"), nomes(comInss));
        // Eleven digits formatted in groups 3.5.2-1: '12345678901' becomes '123.45678.90-1'.
        // Caio's empty INSS keeps him out.
        assertEquals("123.45678.90-1", comInss.get(0).getInss());

        // This list doesn't need an address, so Bruno is in, while Caio, with an empty INSS, is
        // out.
        List<IPessoa> semJuncao = flemNet.obterTodasPessoasComInssPreenchido();
        assertEquals(List.of(1, 2), semJuncao.stream().map(IPessoa::getId).sorted().collect(Collectors.toList()));
        IPessoa bruno = semJuncao.stream().filter(x -> x.getId() == 2).findFirst().get();
        // Dots are removed but no mask is applied here: '1.234.567' becomes '1234567'.
        assertEquals("1234567", bruno.getInss());
        assertEquals("22222222222", bruno.getCpf());
    }

    @Test
    void pessoaPorIdMesmoSemEndereco() {
        IPessoa bruno = flemNet.obterPessoaPorId(2);
        assertEquals("Bruno", bruno.getNome());
        assertEquals("M", bruno.getSexo());
        // With no address, the street type and name are both null and joined by a space, and the
        // complement is empty.
        assertEquals("null null", bruno.getEndereco());
        assertEquals("", bruno.getComplemento());
        // An unknown id gives null, not an exception.
        assertNull(flemNet.obterPessoaPorId(9));
    }

    @Test
    void pessoaPorCpf() {
        IPessoa ana = flemNet.obterPessoaPorCPF("11111111111");
        assertEquals(1, ana.getId());
        assertEquals("BA", ana.getUf());
        // The CPF has to match as stored; the punctuated form finds nothing.
        assertNull(flemNet.obterPessoaPorCPF("111.111.111-11"));
    }
}
