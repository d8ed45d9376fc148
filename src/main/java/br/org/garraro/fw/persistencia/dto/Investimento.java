/*
 * Holds one movement row: three string identifiers (apdId, apdTp, seqLinha), the tipo and
 * aplicacao strings, a date and an amount. Every field is a reference that stays null until set,
 * and each getter returns it unchanged.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Investment or transfer movement of an application account.
 */
public class Investimento implements Serializable {

    private String apdId;
    private String apdTp;
    private String seqLinha;
    private String tipo;
    private String aplicacao;
    private Date data;
    /**
     * BigDecimal keeps the exact decimal scale, so 10.50 and 10.5 differ under equals but compare
     * as 0 with compareTo; use compareTo when matching amounts.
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

    public String getAplicacao() {
        return aplicacao;
    }

    public void setAplicacao(String aplicacao) {
        this.aplicacao = aplicacao;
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
