/*
 * Serializable room bean with a boxed id and a description, both null until set; Horario points to
 * one through its sala field.
 */
package br.org.garraro.fw.persistencia.dto.cev;

import java.io.Serializable;

/**
 * Room where a CEV event schedule takes place.
 */
public class Sala implements Serializable {

    private Integer id;
    private String descricao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
