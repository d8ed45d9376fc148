/*
 * Implements IFonteRecurso as a mutable bean: each getter returns its field as stored and each
 * setter overwrites it without checks, so every value is null until set. The five strings are
 * independent of one another: nothing here links codigo to codigoAntigo, and the short and
 * complete descriptions are set apart from descricao rather than derived from it.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IFonteRecurso;

import java.io.Serializable;

/** Funding source (fonte de recurso) with current and old codes. */
public class FonteRecurso implements IFonteRecurso, Serializable {

	private String codigo;
	private String codigoAntigo;
	private String descricao;
	private String descricaoCurta;
	private String descricaoCompleta;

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
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public String getDescricaoCurta() {
		return descricaoCurta;
	}

	public void setDescricaoCurta(String descricaoCurta) {
		this.descricaoCurta = descricaoCurta;
	}

	@Override
	public String getDescricaoCompleta() {
		return descricaoCompleta;
	}

	public void setDescricaoCompleta(String descricaoCompleta) {
		this.descricaoCompleta = descricaoCompleta;
	}
}
