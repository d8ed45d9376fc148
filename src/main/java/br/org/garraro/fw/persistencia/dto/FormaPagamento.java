/*
 * Pairs a numeric id with a description; id is a primitive int, so an instance not yet filled
 * reads id 0, which cannot be told apart from a real id of 0.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Payment method of an RPA.
 */
public class FormaPagamento implements Serializable {

    private int id;
    private String descricao;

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
}
