/*
 * Holds one label with id, nome, descricao and tag fields plus a publica flag. publica is a
 * primitive boolean, so a label never set reads false, while the Integer id stays null until
 * assigned. The accessor isPublica follows boolean bean naming, so the bean property is publica.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * CMS label that can be attached to news items.
 */
public class Label implements Serializable {

    private Integer id;
    private String descricao;
    private String nome;
    private boolean publica;
    private String tag;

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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isPublica() {
        return publica;
    }

    public void setPublica(boolean publica) {
        this.publica = publica;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
