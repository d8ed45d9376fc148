/*
 * Enumerates the authentication kinds, each with a fixed numeric id and display name; toCollection
 * lists them in declaration order and getById maps an id back to its constant.
 */
package br.org.garraro.fw.persistencia.recurso;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Enum com os tipos de autenticação existentes.
 * 
 */
public enum TipoAutenticacao {


    ACTIVE_DIRECTORY(0, "ACTIVE DIRECTORY"),
    SENHA(1, "SENHA");
    private final int id;
    private final String nome;

    private TipoAutenticacao(int id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }

    public int getId() {
        return id;
    }

    /**
     * Builds a new ArrayList on each call, so callers may add to or remove from it without
     * affecting other callers.
     */
    public static Collection<TipoAutenticacao> toCollection() {
        ArrayList<TipoAutenticacao> tipos = new ArrayList<TipoAutenticacao>();
        for (int i = 0; i < TipoAutenticacao.values().length; i++) {
            tipos.add(TipoAutenticacao.values()[i]);
        }
        return tipos;
    }

    /**
     * The Integer is unboxed for each == comparison; null, or any id other than 0 or 1, returns
     * null rather than throwing.
     */
    public static TipoAutenticacao getById(Integer id) {
        if (id != null) {
            if (TipoAutenticacao.SENHA.getId() == id) {
                return TipoAutenticacao.SENHA;
            } else if (TipoAutenticacao.ACTIVE_DIRECTORY.getId() == id) {
                return TipoAutenticacao.ACTIVE_DIRECTORY;
            }
        }
        return null;
    }
}
