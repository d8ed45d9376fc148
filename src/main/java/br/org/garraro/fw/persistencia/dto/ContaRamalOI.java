/*
 * Holds the amount billed to one extension, with its reference period stored as a Date.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Amount billed for one extension in an OI bill.
 */
public class ContaRamalOI implements Serializable {

    private Date referencia;
    /**
     * Text, so leading zeros in the extension number stay as given.
     */
    private String ramal;
    /**
     * A float, and so approximate for decimal amounts.
     */
    private float valor;

    public Date getReferencia() {
        return referencia;
    }

    public void setReferencia(Date referencia) {
        this.referencia = referencia;
    }

    public String getRamal() {
        return ramal;
    }

    public void setRamal(String ramal) {
        this.ramal = ramal;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }
}
