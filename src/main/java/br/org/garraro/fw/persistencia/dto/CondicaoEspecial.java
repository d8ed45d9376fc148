/*
 * Holds a special condition with an int id, a description and a discount percentage as a double.
 * The class never applies the discount.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Special condition of an RPA, with its discount percentage.
 */
public class CondicaoEspecial implements Serializable {

    private int id;
    private String descricao;
    /**
     * A primitive double, so it reads as 0.0 when unset.
     */
    private double percentualDesconto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(double percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }
}
