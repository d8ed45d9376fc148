/*
 * Holds a bank's numeric id, name and sigla.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Bank used to pay an RPA.
 */
public class Banco implements Serializable {

    /**
     * A primitive int, so a bank whose id was never set reads as 0.
     */
    private int id;
    private String nome;
    private String sigla;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }
}
