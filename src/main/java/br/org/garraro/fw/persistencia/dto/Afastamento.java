/*
 * Holds one employee's leave record: a numeric code, a situation value and a start and end date,
 * with nothing checked.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

/** Leave of absence of an employee from the Dominio database. */
public class Afastamento implements Serializable {

	/**
	 * Integer, so an unset code stays null rather than 0.
	 */
	private Integer codigoDominio;
	private SituacaoFuncionarioEnum situacao;
	/**
	 * Both dates are stored as the references passed in. A caller that later changes its Date
	 * object also changes the date held here.
	 */
	private Date dataInicio;
	private Date dataFim;

	public Integer getCodigoDominio() {
		return codigoDominio;
	}

	public void setCodigoDominio(Integer codigoDominio) {
		this.codigoDominio = codigoDominio;
	}

	public SituacaoFuncionarioEnum getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoFuncionarioEnum situacao) {
		this.situacao = situacao;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}
}
