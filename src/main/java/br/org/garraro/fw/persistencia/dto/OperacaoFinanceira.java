/*
 * Holds one operation with apd_id and apd_tp identifiers, operacao and tipo labels and a
 * BigDecimal valor. The underscores make the bean properties apd_id and apd_tp, unlike apdId and
 * apdTp in Investimento and PagamentoGEM, so mapping code must follow each class's own spelling.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Financial operation recorded against a commitment.
 */
public class OperacaoFinanceira implements Serializable {

    private String apd_id;
    private String apd_tp;
    private String operacao;
    private String tipo;
    private BigDecimal valor;

    public String getApd_id() {
        return apd_id;
    }

    public void setApd_id(String apd_id) {
        this.apd_id = apd_id;
    }

    public String getApd_tp() {
        return apd_tp;
    }

    public void setApd_tp(String apd_tp) {
        this.apd_tp = apd_tp;
    }

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
