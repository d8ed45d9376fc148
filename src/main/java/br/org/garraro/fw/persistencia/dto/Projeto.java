/*
 * Implements IProjeto as a mutable bean with an Integer id, a full nome, a nomeCurto and a
 * descricao. The id stays null until set, and nomeCurto is set on its own rather than derived by
 * shortening nome, so it is null unless the loader fills it.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IProjeto;

/**
 * Project read from the SGP database.
 */
public class Projeto implements IProjeto {

    private Integer id;
    private String nome;
    private String nomeCurto;
    private String descricao;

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

    public String getNomeCurto() {
        return nomeCurto;
    }

    public void setNomeCurto(String nomeCurto) {
        this.nomeCurto = nomeCurto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
