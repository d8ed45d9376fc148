/*
 * Holds a job position and orders positions by name.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.ICargo;

import java.io.Serializable;

/** Job position (cargo) with id and name. */
public class Cargo implements ICargo, Serializable {

	private Integer id;
	private String nome;

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public int compareTo(Object obj) {
		// The argument is cast to ICargo, and its name is compared with String.compareTo. Both
		// names must be non-null.
		return getNome().compareTo(((ICargo) obj).getNome());
	}
}
