/*
 * Holds one salary level for INivel: the iNivel number, classe, referencia, a name and a salary.
 * All fields are nullable wrappers with no defaults, so each getter returns null until its setter
 * runs.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.INivel;

public class Nivel implements INivel {

	private Integer iNivel;
	private Integer classe;
	private Integer referencia;
	private String nome;
	private Double salario;

	/**
	 * In getiNivel and setiNivel the property part is "iNivel" with a lowercase i, and JavaBeans
	 * introspection keeps that name as the property iNivel.
	 */
	public Integer getiNivel() {
		return iNivel;
	}

	public void setiNivel(Integer iNivel) {
		this.iNivel = iNivel;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Double getSalario() {
		return salario;
	}

	public void setSalario(Double salario) {
		this.salario = salario;
	}

	public Integer getClasse() {
		return classe;
	}

	public void setClasse(Integer classe) {
		this.classe = classe;
	}


	/**
	 * @return the referencia
	 */
	public Integer getReferencia() {
		return referencia;
	}


	/**
	 * @param referencia the referencia to set
	 */
	public void setReferencia(Integer referencia) {
		this.referencia = referencia;
	}
	
}
