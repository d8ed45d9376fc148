/*
 * Holds one commitment or revenue line for transfer between the financial database queries and the
 * code that shows them. Every identifier, sequence and status field is text, the three dates are
 * java.util.Date, and the money amounts are BigDecimal. Nothing is validated or computed: each
 * setter stores what it is given, and any unset field stays null. There is no equals or hashCode,
 * so two instances are equal only when they are the same object.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Commitment or revenue line read from the GEM financial database.
 */
public class Compromisso implements Serializable {

    /**
     * Held as text even where the value is numeric, so it sorts and compares as a string.
     */
    private String id;
    private String tipo;
    private String apdId;
    /**
     * Kept next to apdId exactly as read.
     */
    private String apdTp;
    /**
     * seqLinha and parcela are text. Comparing them as strings puts "10" before "9", so numeric
     * order needs parsing first.
     */
    private String seqLinha;
    private String parcela;
    private String numero;
    private String descricao;
    private String centroCusto;
    private String codigoFornecedor;
    private String nomeFornecedor;
    private String numeroContrato;
    /**
     * Null when not set. The class never fills it.
     */
    private String numeroClienteConnect;
    private String imposto;
    private String recibo;
    private String processo;
    private String evento;
    private String situacao;
    /**
     * The three dates are independent. Nothing relates data, dataExibicao or dataAprovacao. Each
     * setter keeps the caller's Date reference, so changes to that object show through here.
     */
    private Date data;
    private Date dataExibicao;
    private Date dataAprovacao;
    /**
     * BigDecimal keeps decimal amounts exact. For example, 0.10 plus 0.20 gives exactly 0.30,
     * which double arithmetic does not.
     */
    private BigDecimal valor;
    /**
     * Not subtracted from valor anywhere in this class.
     */
    private BigDecimal desconto;
    /**
     * Stored separately, with no check that it fits within valor.
     */
    private BigDecimal rateio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getApdId() {
        return apdId;
    }

    public void setApdId(String apdId) {
        this.apdId = apdId;
    }

    public String getApdTp() {
        return apdTp;
    }

    public void setApdTp(String apdTp) {
        this.apdTp = apdTp;
    }

    public String getSeqLinha() {
        return seqLinha;
    }

    public void setSeqLinha(String seqLinha) {
        this.seqLinha = seqLinha;
    }

    public String getParcela() {
        return parcela;
    }

    public void setParcela(String parcela) {
        this.parcela = parcela;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public String getNomeFornecedor() {
        return nomeFornecedor;
    }

    public void setNomeFornecedor(String nomeFornecedor) {
        this.nomeFornecedor = nomeFornecedor;
    }

    public String getNumeroContrato() {
        return numeroContrato;
    }

    public void setNumeroContrato(String numeroContrato) {
        this.numeroContrato = numeroContrato;
    }

    public String getNumeroClienteConnect() {
        return numeroClienteConnect;
    }

    public void setNumeroClienteConnect(String numeroClienteConnect) {
        this.numeroClienteConnect = numeroClienteConnect;
    }

    public String getImposto() {
        return imposto;
    }

    public void setImposto(String imposto) {
        this.imposto = imposto;
    }

    public String getRecibo() {
        return recibo;
    }

    public void setRecibo(String recibo) {
        this.recibo = recibo;
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Date getDataExibicao() {
        return dataExibicao;
    }

    public void setDataExibicao(Date dataExibicao) {
        this.dataExibicao = dataExibicao;
    }

    public Date getDataAprovacao() {
        return dataAprovacao;
    }

    public void setDataAprovacao(Date dataAprovacao) {
        this.dataAprovacao = dataAprovacao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getRateio() {
        return rateio;
    }

    public void setRateio(BigDecimal rateio) {
        this.rateio = rateio;
    }
}
