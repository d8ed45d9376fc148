/*
 * Holds one amount tied to a date and a description. valor is a primitive double, so an unset
 * entry reads 0.0, the same as a real zero total, and sums of such values carry binary rounding:
 * 0.1 plus 0.2 gives 0.30000000000000004.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Accounting entry total for an account description and date.
 */
public class LancamentoContabil implements Serializable {

    private Date data;
    private String descricao;
    private double valor;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }
}
