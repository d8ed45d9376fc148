/*
 * Holds one payslip read entirely from a code-keyed verbas map: each base, the tax entry and the
 * totals are looked up under fixed codes and are null when absent. Only the net value has a
 * fallback, computed from the P and D entries that getProventosDescontos filters out of the map on
 * each call. The IRRF band is the valorReferencia of the tax entry. Equality uses the reference
 * month and calculo only.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContraChequeHR implements IContraCheque {

	private Funcionario funcionario = new Funcionario();
	private Map<Integer, VerbaContraCheque> verbas = new HashMap<Integer, VerbaContraCheque>();
	private Date mesReferencia;
	private Date dataCredito;
	private String mensagem;
	private int calculo;

	public Funcionario getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Funcionario funcionario) {
		this.funcionario = funcionario;
	}

	public Map<Integer, VerbaContraCheque> getVerbas() {
		return verbas;
	}

	public void setVerbas(Map<Integer, VerbaContraCheque> verbas) {
		this.verbas = verbas;
	}

	public VerbaContraCheque getTotalProventos() {

		return verbas.get(996);
	}

	public VerbaContraCheque getTotalDescontos() {

		return verbas.get(997);
	}

	/**
	 * A stored entry under code 998 wins; otherwise a new one is built on each call and not
	 * stored, e.g. P 1000, P 200 and D 150 give 1050.
	 */
	public VerbaContraCheque getValorLiquido() {
		VerbaContraCheque verba = verbas.get(998);

		if (verba == null) {
			verba = new VerbaContraCheque();
			verba.setCodigo(998);
			verba.setDescricao("ValorLiquido");
			verba.setTipo("B");
			verba.setValor(totalVerbas());
		}

		return verba;
	}

	/**
	 * Entries not of tipo P are subtracted; since the list holds only P and D, those are the D
	 * entries.
	 */
	private double totalVerbas() {
		double total = 0;
		for (VerbaContraCheque v : this.getProventosDescontos()) {
			if (v.getTipo().equalsIgnoreCase("P")) {
				total = total + v.getValor();
			} else {
				total = total - v.getValor();
			}
		}
		return total;
	}

	@Override
	public VerbaContraCheque getSalarioBase() {

		return verbas.get(800);
	}

	@Override
	public VerbaContraCheque getBaseINSS() {

		return verbas.get(805);
	}

	@Override
	public VerbaContraCheque getBaseIRRF() {

		return verbas.get(806);
	}

	@Override
	public VerbaContraCheque getBaseFGTS() {

		return verbas.get(808);
	}

	@Override
	public VerbaContraCheque getDepositoFGTS() {

		return verbas.get(843);
	}

	@Override
	public VerbaContraCheque getIRRF() {

		return verbas.get(301);
	}

	/**
	 * Returns null when there is no tax entry under code 301; when the entry exists, the lookup
	 * runs twice.
	 */
	@Override
	public Double getFaixaIRRF() {

		return (this.getIRRF() != null ? this.getIRRF().getValorReferencia()
				: null);
	}

	/**
	 * Builds a fresh list in the map's iteration order, so changes to it do not reach the payslip.
	 */
	public List<VerbaContraCheque> getProventosDescontos() {
		List<VerbaContraCheque> lista = new ArrayList<VerbaContraCheque>();
		for (VerbaContraCheque verba : verbas.values()) {
			if (verba.getTipo().equalsIgnoreCase("P")
					|| verba.getTipo().equalsIgnoreCase("D")) {
				lista.add(verba);
			}
		}

		return lista;
	}

	/**
	 * @param mesReferencia
	 *            the mesReferencia to set
	 */
	public void setMesReferencia(Date mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	public Date getDataCredito() {
		return dataCredito;
	}

	public void setDataCredito(Date dataCredito) {
		this.dataCredito = dataCredito;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.org.garraro.fw.service.IContraCheque#getCalculo()
	 */
	@Override
	public Integer getCalculo() {
		return calculo;
	}

	/**
	 * @param calculo
	 *            the calculo to set
	 */
	public void setCalculo(int calculo) {
		this.calculo = calculo;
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
	 * obj is cast to ICalculoMes, and this object's month must be non-null for the comparison to
	 * run.
	 */
	@Override
	public boolean equals(Object obj) {
		return this.getMesReferencia().equals(
				((ICalculoMes) obj).getMesReferencia())
				&& this.getCalculo().equals(((ICalculoMes) obj).getCalculo());
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals: reference month and calculo.
		int result = (mesReferencia != null ? mesReferencia.hashCode() : 0);
		// calculo is added as is, so month hash 7 and calculo 3 give 31 × 7 + 3 = 220.
		return 31 * result + calculo;
	}

}
