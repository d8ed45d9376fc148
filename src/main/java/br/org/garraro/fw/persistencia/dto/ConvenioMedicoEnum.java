/*
 * Lists medical plan options, each carrying a numeric code, an HR code, a description and a
 * codigoPlanserv value, with a static lookup by each kind of code.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

public enum ConvenioMedicoEnum implements Serializable {

    BASICO(1, "BAS","BASICO",2530),
    ESPECIAL(2, "SPE","ESPECIAL", 4530),
    AMB(3, "AMB","BASICO",2530),
    AME(4, "AME","ESPECIAL", 4530),
    ESP(5, "ESP", "ESPECIAL", 4530);
	private final int codigo;
    private final int codigoPlanserv;
	private final String codigoHR;
	private final String descricao;

    /**
     * Arguments come in the order code, HR code, description, codigoPlanserv, so AMB has codigo 3,
     * codigoHR AMB, descricao BASICO and codigoPlanserv 2530.
     */
    private ConvenioMedicoEnum(int codigo, String codhr, String descricao, int codplanserv) {
		this.codigo = codigo;
		this.codigoHR = codhr;
        this.descricao = descricao;
        this.codigoPlanserv = codplanserv;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

    public int getCodigoPlanserv() {
        return codigoPlanserv;
    }

    public String getCodigoHR() {
        return codigoHR;
    }

    /**
     * The first match in declaration order wins: 4530 gives ESPECIAL from the ESPECIAL constant,
     * and an unmatched value gives an empty string.
     */
    public static String getDescricaoPorCodigoPlanServ(int codPlanserv) {
        for (ConvenioMedicoEnum c : values()) {
            if (c.getCodigoPlanserv() == codPlanserv) {
                return c.getDescricao();
            }
        }
        return "";
    }

	/**
	 * The loop never stops early, so the last matching constant is returned; no match, including a
	 * null argument, gives null.
	 */
	public static ConvenioMedicoEnum obterPorgetCodigoHR(String codigoHR) {
		ConvenioMedicoEnum convenio = null;
		for (ConvenioMedicoEnum convenioMedicoEnum : values()) {
			if (convenioMedicoEnum.getCodigoHR().equals(codigoHR)) {
				convenio = convenioMedicoEnum;
			}
		}
		return convenio;
	}

	public static ConvenioMedicoEnum obterPorgetCodigo(int codigo) {
		ConvenioMedicoEnum convenio = null;
		for (ConvenioMedicoEnum convenioMedicoEnum : values()) {
			if (convenioMedicoEnum.getCodigo() == (codigo)) {
				convenio = convenioMedicoEnum;
			}
		}
		return convenio;
	}

}
