/*
 * Holds a collaborator's codes, name, CPF, position and bank account. The branch and account
 * numbers are kept apart from their check digits.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IColaborador;

import java.io.Serializable;

/** GEM collaborator (consultant) with bank data. */
public class Colaborador implements IColaborador, Serializable {

	/**
	 * The current code and the old code are separate fields. Nothing here links them.
	 */
	private String codigo;
	private String codigoAntigo;
	private String nome;
	private String cpf;
	/**
	 * Stored as the Cargo reference passed in, not as a copy.
	 */
	private Cargo cargo;
	/**
	 * The bank is a plain string here, not a Banco object.
	 */
	private String banco;
	private String agencia;
	/**
	 * All bank fields are strings, so leading zeros in branch, account or check digit stay as
	 * entered.
	 */
	private String dvAgencia;
	private String conta;
	private String dvConta;

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	@Override
	public String getCodigoAntigo() {
		return codigoAntigo;
	}

	public void setCodigoAntigo(String codigoAntigo) {
		this.codigoAntigo = codigoAntigo;
	}

	@Override
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	@Override
	public Cargo getCargo() {
		return cargo;
	}

	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	@Override
	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	@Override
	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	@Override
	public String getDvAgencia() {
		return dvAgencia;
	}

	@Override
	public void setDvAgencia(String dvAgencia) {
		this.dvAgencia = dvAgencia;
	}

	@Override
	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	@Override
	public String getDvConta() {
		return dvConta;
	}

	@Override
	public void setDvConta(String dvConta) {
		this.dvConta = dvConta;
	}
}
