package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Type of accounting account, identified by the leading digit of the account code.
 */
public class TipoContaContabil implements Serializable {

    /**
     * Holds the leading digit of the account code, so a single digit from 0 to 9.
     */
    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
