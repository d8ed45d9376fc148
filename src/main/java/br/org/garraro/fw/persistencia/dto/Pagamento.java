/*
 * Holds one payment as a date, the name of the entity paid and two amounts, valor and valorBase,
 * which are set independently; nothing here computes one from the other or checks that valor stays
 * within valorBase. Both are primitive doubles, so unset amounts read 0.0.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Payment made to an entity, with amounts in currency units.
 */
public class Pagamento implements Serializable {

    private Date data;
    private String nomeEntidade;
    private double valor;
    private double valorBase;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public double getValorBase() {
        return valorBase;
    }

    public void setValorBase(double valorBase) {
        this.valorBase = valorBase;
    }
}
