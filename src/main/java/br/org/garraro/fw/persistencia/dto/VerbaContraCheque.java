/*
 * Serializable bean holding one payslip line as boxed values, so any field may be null until its
 * setter runs; the accessors only store and return values, and nothing checks that the type is one
 * of the three letters.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/** One payslip item (verba): code, description, type (P, D or B), value and reference value. */
public class VerbaContraCheque implements Serializable {

	private Integer codigo;
	private String descricao;
	private String tipo;
	private Double valor;
	private Double valorReferencia;

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Double getValorReferencia() {
		return valorReferencia;
	}

	public void setValorReferencia(Double valorReferencia) {
		this.valorReferencia = valorReferencia;
	}
}
