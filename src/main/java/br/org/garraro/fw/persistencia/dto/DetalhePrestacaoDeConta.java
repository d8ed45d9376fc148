/*
 * Holds one accounting entry for a trip, identified by idViagem, with amounts, a status and three
 * dates, and picks which date represents it from the remaining balance.
 */
package br.org.garraro.fw.persistencia.dto;

import java.math.BigDecimal;
import java.util.Date;

public class DetalhePrestacaoDeConta {

    private Integer idViagem;

    private String descricao;

    private String processo;

    private Date dataPrestacao;

    private Date dataPagamento;

    private Date dataFinalizacao;

    /**
     * valor and saldo are BigDecimal, but getData compares saldo only after converting it to
     * float.
     */
    private BigDecimal valor;
    
    private BigDecimal saldo;

    private Integer statusPrestacaoContas;

	public Integer getIdViagem() {
		return idViagem;
	}

	public void setIdViagem(Integer idViagem) {
		this.idViagem = idViagem;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getProcesso() {
		return processo;
	}

	public void setProcesso(String processo) {
		this.processo = processo;
	}

	public Date getDataPrestacao() {
		return dataPrestacao;
	}

	public void setDataPrestacao(Date dataPrestacao) {
		this.dataPrestacao = dataPrestacao;
	}

	public Date getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(Date dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public Date getDataFinalizacao() {
		return dataFinalizacao;
	}

	public void setDataFinalizacao(Date dataFinalizacao) {
		this.dataFinalizacao = dataFinalizacao;
	}

	public Integer getStatusPrestacaoContas() {
		return statusPrestacaoContas;
	}

	public void setStatusPrestacaoContas(Integer statusPrestacaoContas) {
		this.statusPrestacaoContas = statusPrestacaoContas;
	}
	
	/**
	 * A saldo above zero selects dataPagamento, so 10.50 gives the payment date while 0 or −3
	 * gives dataFinalizacao. A positive saldo too small for float, such as 1E-50, becomes 0 and
	 * also gives dataFinalizacao. saldo must be set, or the call throws.
	 */
	public Date getData() {
		return getSaldo().floatValue() > 0 ? getDataPagamento() : getDataFinalizacao();
	}
}
