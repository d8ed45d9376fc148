/*
 * Read-only person record with address, bank, document and tax fields; unlike the other contracts
 * here, it does not extend Serializable. Id, dependents and getIsentoIR are primitive ints, so
 * they can never be null.
 */
package br.org.garraro.fw.service;

import java.util.Date;

public interface IPessoa {

    public abstract String getAgencia();

    public abstract String getBairro();

    public abstract String getBanco();

    public abstract String getCep();

    public abstract String getCidade();

    public abstract String getComplemento();

    public abstract String getContaContabil();

    public abstract String getContaCorrente();

    public abstract String getCpf();

    public abstract int getDependentes();

    public abstract String getEndereco();

    public abstract int getId();

    public abstract String getInss();

    public abstract int getIsentoIR();

    public abstract String getIss();

    public abstract Date getNascimento();

    public abstract String getNome();

    public abstract String getNumero();

    /**
     * Carries the RG and its issuer but no issuer state, which IFuncionario exposes separately as
     * getEmissorUf.
     */
    public abstract String getRg();
    
    public abstract String getEmissorRg();

    public abstract String getSexo();

    public abstract String getUf();
}
