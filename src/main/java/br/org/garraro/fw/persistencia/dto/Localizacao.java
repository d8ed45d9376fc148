/*
 * Pairs a String id with a description; because the id is text rather than a number, leading zeros
 * and letters are kept and ids must be compared with equals.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Location entry read from the obvius.strel table.
 */
public class Localizacao implements Serializable {

    private String id;
    private String descricao;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
