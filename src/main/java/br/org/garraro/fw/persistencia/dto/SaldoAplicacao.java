/*
 * Serializable holder pairing a type label with a BigDecimal amount; both fields start null and
 * are only stored and returned by the plain getters and setters.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Balance of an investment application by type.
 */
public class SaldoAplicacao implements Serializable {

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
