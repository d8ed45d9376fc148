/*
 * Fixed set of currencies, each holding a numeric code, a display symbol and an upper-case
 * description in final fields that the three getters return unchanged.
 */
package br.org.garraro.fw.enums;

import java.io.Serializable;

public enum MoedaEnum implements Serializable {
    REAL(1, "R$", "REAL"),
    DOLAR(2, "$", "DOLAR");

    private final int codigo;
    private final String simbolo;
    private final String descricao;

    MoedaEnum(int codigo, String simbolo, String descricao) {
        this.codigo = codigo;
        this.simbolo = simbolo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return this.codigo;
    }

    public String getSimbolo() {
        return this.simbolo;
    }

    public String getDescricao() {
        return this.descricao;
    }
}
