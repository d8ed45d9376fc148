package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Expense payment line of a commitment, with dates kept as yyyyMMdd numbers.
 */
public class CompromissoDespesa implements Serializable {

    /**
     * Holds one expense payment line of a commitment, as read for reporting. Text fields identify
     * the document, payee, account and line. The two dates and a line count are primitive longs.
     * The amounts are BigDecimal. Setters only store values. No total is recomputed and no field
     * is checked against another, so callers must fill in consistent numbers.
     */
    private String idDocumento;
    private String tipoDocumento;
    private String numeroDocumento;
    private String nomeFavorecido;
    private String documentoFavorecido;
    private String metodoPagamento;
    /**
     * Kept as read, together with apdTp.
     */
    private String apdId;
    private String apdTp;
    private String seqLinha;
    /**
     * A second sequence beside seqLinha. Both are text, so "10" sorts before "9" unless parsed.
     */
    private String seqLinhaRateio;
    private String tipoDespesa;
    private String centroCusto;
    private String descricao;
    private String processo;
    private String contaDespesa;
    /**
     * A long in yyyyMMdd form defaults to 0 when never set, so 0 rather than null marks a missing
     * date. Because year, month and day run from most to least significant digit, a larger number
     * is always a later day.
     */
    private long dataDocumento;
    /**
     * Same encoding and the same 0 default as dataDocumento.
     */
    private long dataPagamento;
    /**
     * Defaults to 0. The class never counts lines itself; it stores whatever count is set.
     */
    private long totalLinhas;
    /**
     * The BigDecimal amounts are null until set, unlike the long fields.
     */
    private BigDecimal valorPagamento;
    private BigDecimal valorDesconto;
    private BigDecimal totalImpostos;
    private BigDecimal inssPatronal;
    /**
     * Stored as given. It is not derived from valorPagamento, valorDesconto, totalImpostos or
     * inssPatronal, so the class never checks that it matches them.
     */
    private BigDecimal valorTotal;

    public String getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(String idDocumento) {
        this.idDocumento = idDocumento;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public String getNomeFavorecido() {
        return nomeFavorecido;
    }

    public void setNomeFavorecido(String nomeFavorecido) {
        this.nomeFavorecido = nomeFavorecido;
    }

    public String getDocumentoFavorecido() {
        return documentoFavorecido;
    }

    public void setDocumentoFavorecido(String documentoFavorecido) {
        this.documentoFavorecido = documentoFavorecido;
    }

    public String getMetodoPagamento() {
        return metodoPagamento;
    }

    public void setMetodoPagamento(String metodoPagamento) {
        this.metodoPagamento = metodoPagamento;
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

    public String getSeqLinhaRateio() {
        return seqLinhaRateio;
    }

    public void setSeqLinhaRateio(String seqLinhaRateio) {
        this.seqLinhaRateio = seqLinhaRateio;
    }

    public String getTipoDespesa() {
        return tipoDespesa;
    }

    public void setTipoDespesa(String tipoDespesa) {
        this.tipoDespesa = tipoDespesa;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getProcesso() {
        return processo;
    }

    public void setProcesso(String processo) {
        this.processo = processo;
    }

    public String getContaDespesa() {
        return contaDespesa;
    }

    public void setContaDespesa(String contaDespesa) {
        this.contaDespesa = contaDespesa;
    }

    public long getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(long dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public long getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(long dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public long getTotalLinhas() {
        return totalLinhas;
    }

    public void setTotalLinhas(long totalLinhas) {
        this.totalLinhas = totalLinhas;
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        this.valorPagamento = valorPagamento;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getTotalImpostos() {
        return totalImpostos;
    }

    public void setTotalImpostos(BigDecimal totalImpostos) {
        this.totalImpostos = totalImpostos;
    }

    public BigDecimal getInssPatronal() {
        return inssPatronal;
    }

    public void setInssPatronal(BigDecimal inssPatronal) {
        this.inssPatronal = inssPatronal;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
}
