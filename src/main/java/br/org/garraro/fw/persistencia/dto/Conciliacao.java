/*
 * Holds one unreconciled bank amount as a type string and an exact BigDecimal value, both null
 * until set.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Bank amount not yet reconciled.
 */
public class Conciliacao implements Serializable {

    private String tipo;
    private BigDecimal valor;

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
