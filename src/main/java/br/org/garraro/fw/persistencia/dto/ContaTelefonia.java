/*
 * Holds a monthly telephone total: month and year as strings, a float amount and an int op.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Total billed by one telephone operator in a month.
 */
public class ContaTelefonia implements Serializable {

    /**
     * Text, so "1" and "01" are different values.
     */
    private String mes;
    private String ano;
    /**
     * A float, and so approximate for decimal amounts.
     */
    private float valor;
    /**
     * A primitive int that reads as 0 when never set.
     */
    private int op;

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
