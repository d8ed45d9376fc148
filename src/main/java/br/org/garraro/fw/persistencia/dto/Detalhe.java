/*
 * Holds how much of a commitment falls on one cost centre, with a type string and an exact
 * BigDecimal value.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Cost-centre allocation of a commitment.
 */
public class Detalhe implements Serializable {

    private String centroCusto;
    private String tipo;
    /**
     * BigDecimal, so amounts stay exact. Nothing checks that allocations add up to the
     * commitment's amount.
     */
    private BigDecimal valor;

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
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
