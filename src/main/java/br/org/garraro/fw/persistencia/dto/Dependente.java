/*
 * Describes a dependent linked by matricula and sequencia, with relationship, medical plan, sex,
 * birth date and disability flag. isConjuge and isAgregado classify the dependent from its
 * ParentescoEnum, and both require that value to be set.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IDependente;

import java.io.Serializable;
import java.util.Date;

public class Dependente implements IDependente, Serializable {

	private Integer matricula;
	private Integer sequencia;
	private String nome;
	private ParentescoEnum parentesco;
	private ConvenioMedicoEnum plano;
	private String sexo;
	private Date nascimento;
	/**
	 * Held as a String, not a boolean; its values are not checked here.
	 */
	private String deficiente;

	/**
	 * @return the deficiente
	 */
	public String getDeficiente() {
		return deficiente;
	}

	/**
	 * @param deficiente
	 *            the deficiente to set
	 */
	public void setDeficiente(String deficiente) {
		this.deficiente = deficiente;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.IDependente#getNascimento()
	 */
	@Override
	public Date getNascimento() {
		return nascimento;
	}

	public void setNascimento(Date nascimento) {
		this.nascimento = nascimento;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.IDependente#getSexo()
	 */
	@Override
	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public void setMatricula(Integer matricula) {
		this.matricula = matricula;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public ParentescoEnum getParentesco() {
		return parentesco;
	}

	public void setParentesco(ParentescoEnum parentesco) {
		this.parentesco = parentesco;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.IDependente#getPlano()
	 */
	@Override
	public ConvenioMedicoEnum getPlano() {
		return plano;
	}

	public void setPlano(ConvenioMedicoEnum plano) {
		this.plano = plano;
	}

	/**
	 * A null parentesco is printed as matricula-nome-null to standard output, and the following
	 * equals call then throws NullPointerException. CONJUGE and COMPANHEIRO count as spouse.
	 */
	public boolean isConjuge() {
		if (this.getParentesco() == null) {
			System.out.println(this.getMatricula() + "-" + this.getNome() + "-"
					+ this.getParentesco());
		}
		return this.getParentesco().equals(ParentescoEnum.CONJUGE)
				|| this.getParentesco().equals(ParentescoEnum.COMPANHEIRO);
	}

	/**
	 * True for any relationship other than CONJUGE, COMPANHEIRO, FILHO and FILHO_18_a_35; the
	 * isConjuge call runs first, so a null parentesco fails there.
	 */
	public boolean isAgregado() {

		return !isConjuge()
				&& !this.getParentesco().equals(ParentescoEnum.FILHO)
				&& !this.getParentesco().equals(ParentescoEnum.FILHO_18_a_35);
	}
}
