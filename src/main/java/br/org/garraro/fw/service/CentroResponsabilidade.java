package br.org.garraro.fw.service;

import java.io.Serializable;

/**
 * A cost or responsibility centre of the GEM structure (table strel).
 */
public class CentroResponsabilidade implements Serializable {

	private static final long serialVersionUID = 1L;

	/** strel_st of an active centre (the GEM queries read active rows as strel_st = '0'). */
	public static final int ATIVO = 0;
	/** Standard structure, strel_str EC01. */
	public static final int TIPO_PADRAO = 1;
	/** Cost structure, strel_str EC02. */
	public static final int TIPO_CUSTO = 2;

	/**
	 * A String, so an id such as "01" keeps its leading zero and is compared as text, not as a
	 * number.
	 */
	private String id;
	private String descricao;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
