/*
 * Lists the ReceitaTipo codes. Each display text equals the constant's name, except NF_D and NF_U,
 * whose texts use a space instead of the underscore.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

public enum ReceitaTipoEnum implements Serializable {

	RPA("RPA"), SD("SD"), NF("NF"), NF_D("NF D"), NF_U("NF U"), FAT("FAT"), PROC("PROC"), OF("OF");
			
	private final String descricao;

	private ReceitaTipoEnum(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
