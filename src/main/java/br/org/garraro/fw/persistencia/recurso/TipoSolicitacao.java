/*
 * Enumerates the request kinds FLEM, TRILHA_SEC and SETUR with ids 0 to 2 and names equal to the
 * constant names; toCollection and getById convert between the constants and a list or an id.
 */
package br.org.garraro.fw.persistencia.recurso;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Enum com os tipos de solicitação existentes.
 *
 */
public enum TipoSolicitacao {

    /**
     * The ids happen to follow declaration order, but getById compares the explicit id field, not
     * ordinal().
     */
    FLEM(0, "FLEM"), TRILHA_SEC(1, "TRILHA_SEC"), SETUR(2, "SETUR");
    private final int id;
    private final String nome;

    private TipoSolicitacao(int id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public String getNome() { return nome; }
    public int getId() { return id; }

    public static Collection<TipoSolicitacao> toCollection() {
        ArrayList<TipoSolicitacao> tipos = new ArrayList<TipoSolicitacao>();
        for (int i = 0; i < TipoSolicitacao.values().length; i++) {
            tipos.add(TipoSolicitacao.values()[i]);
        }
        return tipos;
    }

    /**
     * Each constant has its own branch, so a new constant also needs a branch here; null or an id
     * outside 0 to 2 returns null.
     */
    public static TipoSolicitacao getById(Integer id) {
        if (id != null) {
            if (TipoSolicitacao.FLEM.getId() == id) {
                return TipoSolicitacao.FLEM;
            } else if (TipoSolicitacao.TRILHA_SEC.getId() == id) {
                return TipoSolicitacao.TRILHA_SEC;
            } else if (TipoSolicitacao.SETUR.getId() == id) {
                return TipoSolicitacao.SETUR;
            }
        }
        return null;
    }
}
