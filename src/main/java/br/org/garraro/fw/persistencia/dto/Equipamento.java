/*
 * Holds one equipment entry as a mutable pair of a numeric id and a name; the id is an Integer, so
 * it stays null until setId is called.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Computer read from the legacy EquipInfo system.
 */
public class Equipamento implements Serializable {

    private Integer id;
    private String nome;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
