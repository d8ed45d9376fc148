/*
 * Pairs a date with an amount; valor is a primitive double, so an unset revenue reads 0.0, and
 * data is returned as the same mutable Date that was stored.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Revenue amount on a given date.
 */
public class Receita implements Serializable {

    private Date data;
    private double valor;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
