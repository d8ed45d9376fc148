/*
 * Declares IPessoa lookups: all people, by id, by CPF, and INSS-filtered lists.
 */
package br.org.garraro.fw.service;

import java.util.List;

public interface FlemNet {

    List<IPessoa> obterTodosPessoas();
    List<IPessoa> obterTodosPessoasComInss();
    IPessoa obterPessoaPorId(int idPessoa);
    IPessoa obterPessoaPorCPF(String cpf);
    List<IPessoa> obterTodasPessoasComInssPreenchido();

}
