/*
 * Holds a postal address as eight independent text fields, with no format checks.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/** Postal address of an employee. */
public class Endereco implements Serializable {

	/**
	 * The street description and its number are kept apart.
	 */
	private String descricao;
	/**
	 * The house number is text, so values with letters or leading zeros survive.
	 */
	private String numero;
	private String complemento;
	private String bairro;
	/**
	 * cidade and cidadeResidencia are separate fields. Setting one never changes the other.
	 */
	private String cidade;
	private String cidadeResidencia;
	/**
	 * Stored as given, with no check on length or case.
	 */
	private String uf;
	/**
	 * The postal code is a string, so its leading zeros are kept.
	 */
	private String cep;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getCidadeResidencia() {
		return cidadeResidencia;
	}

	public void setCidadeResidencia(String cidadeResidencia) {
		this.cidadeResidencia = cidadeResidencia;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}
}
