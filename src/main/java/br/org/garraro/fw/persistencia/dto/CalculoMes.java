/*
 * Pairs a calculation number with a reference month, and treats two instances as equal when both
 * values match.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.ICalculoMes;

import java.util.Date;
import java.util.Objects;

public class CalculoMes implements ICalculoMes {

	private Integer calculo;
	private Date mesReferencia;

	/**
	 * @param calculo
	 *            the calculo to set
	 */
	public void setCalculo(Integer calculo) {
		this.calculo = calculo;
	}

	/**
	 * @param mesReferencia
	 *            the mesReferencia to set
	 */
	public void setMesReferencia(Date mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.ICalculoMes#getCalculo()
	 */
	@Override
	public Integer getCalculo() {
		return calculo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.ICalculoMes#getMesReferencia()
	 */
	@Override
	public Date getMesReferencia() {
		return mesReferencia;
	}

	/**
	 * Reads the other side through ICalculoMes getters, so any implementation with the same month
	 * and calculo counts as equal. This object's month and calculo must be non-null and obj must
	 * be an ICalculoMes, or the dereference or cast throws.
	 */
	@Override
	public boolean equals(Object obj) {
		return this.getMesReferencia().equals(
				((ICalculoMes) obj).getMesReferencia())
				&& this.calculo.equals(((ICalculoMes) obj).getCalculo());
	}

	@Override
	public int hashCode() {
		return Objects.hash(mesReferencia, calculo);
	}

}
