/*
 * Implements IPessoa as a mutable bean holding a person's identity and registration numbers, the
 * inss, iss and isentoIR values, a dependant count, accounting and bank accounts, birth data and a
 * postal address split into street, number, complement, district, postal code, city and state.
 * Setters store values as given and getters return them unchanged, including the mutable Date. The
 * numeric fields are primitive ints, so a freshly created instance reads id 0, isentoIR 0 and
 * dependentes 0 rather than null.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IPessoa;

import java.io.Serializable;
import java.util.Date;

/**
 * Person read from the FlemNet database.
 */
public class Pessoa implements IPessoa, Serializable {

    private int id;
    private String nome;
    /**
     * cpf and rg are kept exactly as passed; nothing normalises or validates them, so a lookup
     * must use the same formatting as the stored value.
     */
    private String cpf;
    private String rg;
    private String emissorRg;
    private String inss;
    private String iss;
    /**
     * isentoIR is an int, not a boolean, so any integer can be stored; nothing here limits it to 0
     * and 1.
     */
    private int isentoIR;
    /**
     * The dependant count is not checked, so a negative value is stored as given.
     */
    private int dependentes;
    /**
     * contaContabil and contaCorrente are independent strings; setting one never fills the other.
     */
    private String contaContabil;
    private String banco;
    private String agencia;
    private String contaCorrente;
    private Date nascimento;
    private String sexo;
    /**
     * The address is a set of flat strings here, whereas Funcionario holds an Endereco object, so
     * copying between the two means mapping endereco, numero, complemento, bairro, cep, cidade and
     * uf field by field.
     */
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    /**
     * cep is a String, so leading zeros and any hyphen are kept exactly as given.
     */
    private String cep;
    private String cidade;
    private String uf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getEmissorRg() {
        return emissorRg;
    }

    public void setEmissorRg(String emissorRg) {
        this.emissorRg = emissorRg;
    }

    public String getInss() {
        return inss;
    }

    public void setInss(String inss) {
        this.inss = inss;
    }

    public String getIss() {
        return iss;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public int getIsentoIR() {
        return isentoIR;
    }

    public void setIsentoIR(int isentoIR) {
        this.isentoIR = isentoIR;
    }

    public int getDependentes() {
        return dependentes;
    }

    public void setDependentes(int dependentes) {
        this.dependentes = dependentes;
    }

    public String getContaContabil() {
        return contaContabil;
    }

    public void setContaContabil(String contaContabil) {
        this.contaContabil = contaContabil;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(String contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public Date getNascimento() {
        return nascimento;
    }

    public void setNascimento(Date nascimento) {
        this.nascimento = nascimento;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
