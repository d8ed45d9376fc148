/*
 * Carries one day's attendance record for a matricula: the date, a morning and an afternoon pair
 * of entry and exit times, a movement type string and an hour total. It holds data only, with no
 * logic. horasTrabalhadas is stored as given and is never recomputed from the four times, so
 * changing a time leaves the total as it was.
 */
package br.org.garraro.fw.persistencia.dto;

import java.util.Date;

public class Frequencia {

	private Integer matricula;
	private Date data;
	private Date entradaAm;
	private Date saidaAm;
	private Date entradaPm;
	private Date saidaPm;
	private String tipoMvto;
	private Integer horasTrabalhadas;
	
	/**
	 * Stores every argument as given, with no null or ordering checks. Each Date is kept by
	 * reference, so a later change to a passed Date also changes this record.
	 */
	public Frequencia(Integer matricula, Date data, Date entradaAm,
			Date saidaAm, Date entradaPm, Date saidaPm, String tipoMvto,
			Integer horasTrabalhadas) {
		super();
		this.matricula = matricula;
		this.data = data;
		this.entradaAm = entradaAm;
		this.saidaAm = saidaAm;
		this.entradaPm = entradaPm;
		this.saidaPm = saidaPm;
		this.tipoMvto = tipoMvto;
		this.horasTrabalhadas = horasTrabalhadas;
	}

	/**
	 * Leaves every field null, including the Integer fields, so each getter returns null until its
	 * setter is called.
	 */
	public Frequencia(){}
	public Integer getMatricula() {
		return matricula;
	}

	public void setMatricula(Integer matricula) {
		this.matricula = matricula;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Date getEntradaAm() {
		return entradaAm;
	}

	public void setEntradaAm(Date entradaAm) {
		this.entradaAm = entradaAm;
	}

	public Date getSaidaAm() {
		return saidaAm;
	}

	public void setSaidaAm(Date saidaAm) {
		this.saidaAm = saidaAm;
	}

	public Date getEntradaPm() {
		return entradaPm;
	}

	public void setEntradaPm(Date entradaPm) {
		this.entradaPm = entradaPm;
	}

	public Date getSaidaPm() {
		return saidaPm;
	}

	public void setSaidaPm(Date saidaPm) {
		this.saidaPm = saidaPm;
	}

	public String getTipoMvto() {
		return tipoMvto;
	}

	public void setTipoMvto(String tipoMvto) {
		this.tipoMvto = tipoMvto;
	}

	public Integer getHorasTrabalhadas() {
		return horasTrabalhadas;
	}

	public void setHorasTrabalhadas(Integer horasTrabalhadas) {
		this.horasTrabalhadas = horasTrabalhadas;
	}
}
