/*
 * Holds one paid line: apdId, apdTp and seqLinha identify it, tipo, numero, descricao and
 * centroCusto describe it, banco, agencia and conta hold the account, and data and valor hold the
 * date and amount. Every field is a reference left null until set, with no checks or derivation,
 * so a row may carry an account with no amount or the reverse.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Paid commitment line together with the bank account it was paid from.
 */
public class PagamentoGEM implements Serializable {

    /**
     * These three identifiers share their camel-case names and String type with Investimento, so
     * rows of the two types line up field by field.
     */
    private String apdId;
    private String apdTp;
    private String seqLinha;
    private String tipo;
    private String numero;
    private String descricao;
    private String centroCusto;
    /**
     * Bank, branch and account are strings, so a branch such as 0012 keeps its leading zeros as
     * given.
     */
    private String banco;
    private String agencia;
    private String conta;
    private Date data;
    /**
     * BigDecimal keeps its scale; compare amounts with compareTo, since equals treats 100.0 and
     * 100.00 as different.
     */
    private BigDecimal valor;

    public String getApdId() {
        return apdId;
    }

    public void setApdId(String apdId) {
        this.apdId = apdId;
    }

    public String getApdTp() {
        return apdTp;
    }

    public void setApdTp(String apdTp) {
        this.apdTp = apdTp;
    }

    public String getSeqLinha() {
        return seqLinha;
    }

    public void setSeqLinha(String seqLinha) {
        this.seqLinha = seqLinha;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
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

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
