package br.org.garraro.fw.enums;

import java.io.Serializable;

/**
 * Person type of a GEM entity (entdf_psn_tp).
 */
public enum EntidadeTipoEnum implements Serializable {
    /**
     * Persist getCodigo(), not ordinal(); they coincide at 0 only for this constant.
     */
    PESSOA_FISICA(0);

    private final int codigo;

    EntidadeTipoEnum(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return this.codigo;
    }
}
