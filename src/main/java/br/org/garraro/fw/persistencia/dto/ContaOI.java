/*
 * Holds one telephone bill: a text reference, issue and due dates, and the amount billed as a
 * float.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Telephone bill read from the OI billing database.
 */
public class ContaOI implements Serializable {

    private String referencia;
    /**
     * Both dates are kept as the references passed to the setters.
     */
    private Date emissao;
    private Date vencimento;
    /**
     * A binary float, so an amount such as 0.10 is stored only approximately. Sums of many bills
     * can drift by fractions of a cent.
     */
    private float valor;

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public Date getVencimento() {
        return vencimento;
    }

    public void setVencimento(Date vencimento) {
        this.vencimento = vencimento;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }
}
