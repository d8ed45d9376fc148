/*
 * Extends Compromisso with payment, payee and parent-line details for one commitment line, kept in
 * private fields behind getters and setters. The tipoDespesa property has no field of its own: it
 * reads and writes the inherited descricao. Identity comes only from the inherited apdId, apdTp
 * and seqLinha, which equals and hashCode both use, so instances work as hash keys only while
 * those three values stay unchanged. toString lists the declared fields of the runtime class by
 * reflection.
 */
package br.org.garraro.fw.persistencia.dto.trilhasec;

import br.org.garraro.fw.persistencia.dto.Compromisso;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CompromissoTrilha extends Compromisso {

    private String nomeFavorecido;
    private String documentoFavorecido;
    private String tipoDocumento;
    private String numeroBordero;
    private String numeroCheque;
    private Date dataPagamento;
    /**
     * Boxed, so it is null until set, unlike the primitive dependente below, which defaults to
     * false.
     */
    private Boolean classificado;
    private String tipoLicitacao;
    private BigDecimal valorReal;
    private String centroCustoAntigo;
    private String notaExplicativa;
    private boolean dependente;
    /**
     * apdIdPai, apdTpPai and seqLinhaPai are stored apart from the inherited key and take no part
     * in equals or hashCode.
     */
    private String apdIdPai;
    private String apdTpPai;
    private String seqLinhaPai;
    private String descricaoAntiga;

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

    public String getNumeroBordero() {
        return numeroBordero;
    }

    public void setNumeroBordero(String numeroBordero) {
        this.numeroBordero = numeroBordero;
    }

    public String getNumeroCheque() {
        return numeroCheque;
    }

    public void setNumeroCheque(String numeroCheque) {
        this.numeroCheque = numeroCheque;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    /**
     * Alias for the inherited descricao: getTipoDespesa returns whatever setDescricao or
     * setTipoDespesa last stored, and setTipoDespesa overwrites it.
     */
    public String getTipoDespesa() {
        return super.getDescricao();
    }

    public void setTipoDespesa(String tipoDespesa) {
        super.setDescricao(tipoDespesa);
    }

    public Boolean getClassificado() {
        return classificado;
    }

    public void setClassificado(Boolean classificado) {
        this.classificado = classificado;
    }

    public String getTipoLicitacao() {
        return tipoLicitacao;
    }

    public void setTipoLicitacao(String tipoLicitacao) {
        this.tipoLicitacao = tipoLicitacao;
    }

    public BigDecimal getValorReal() {
        return valorReal;
    }

    public void setValorReal(BigDecimal valorReal) {
        this.valorReal = valorReal;
    }

    /**
     * These overrides only delegate to Compromisso; equals and hashCode read the key through these
     * getters, so a subclass that overrides them also changes identity.
     */
    @Override
    public String getId() { return super.getId(); }

    @Override
    public void setId(String id) { super.setId(id); }

    @Override
    public String getApdId() { return super.getApdId(); }

    @Override
    public String getApdTp() { return super.getApdTp(); }

    @Override
    public String getSeqLinha() { return super.getSeqLinha(); }

    @Override
    public void setApdId(String apdId) { super.setApdId(apdId); }

    @Override
    public void setApdTp(String apdTp) { super.setApdTp(apdTp); }

    @Override
    public void setSeqLinha(String seqLinha) { super.setSeqLinha(seqLinha); }

    public String getCentroCustoAntigo() {
        return centroCustoAntigo;
    }

    public void setCentroCustoAntigo(String centroCustoAntigo) {
        this.centroCustoAntigo = centroCustoAntigo;
    }

    public String getNotaExplicativa() {
        return notaExplicativa;
    }

    public void setNotaExplicativa(String notaExplicativa) {
        this.notaExplicativa = notaExplicativa;
    }

    public String getApdIdPai() {
        return apdIdPai;
    }

    public void setApdIdPai(String apdIdPai) {
        this.apdIdPai = apdIdPai;
    }

    public String getApdTpPai() {
        return apdTpPai;
    }

    public void setApdTpPai(String apdTpPai) {
        this.apdTpPai = apdTpPai;
    }

    public boolean isDependente() {
        return dependente;
    }

    public void setDependente(boolean dependente) {
        this.dependente = dependente;
    }

    public String getSeqLinhaPai() {
        return seqLinhaPai;
    }

    public void setSeqLinhaPai(String seqLinhaPai) {
        this.seqLinhaPai = seqLinhaPai;
    }

    public String getDescricaoAntiga() {
        return descricaoAntiga;
    }

    public void setDescricaoAntiga(String descricaoAntiga) {
        this.descricaoAntiga = descricaoAntiga;
    }

    /**
     * Two lines are equal when their runtime classes match exactly and apdId, apdTp and seqLinha
     * are each equal or both null; every other field, such as valorReal or dataPagamento, is
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // CompromissoTrilha, even with the same key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CompromissoTrilha other = (CompromissoTrilha) obj;

        // A null apdId matches only a null apdId; otherwise identical references pass at once and
        // distinct strings fall through to equals, so "10" and a separately built "10" still
        // match. apdTp follows the same rule below.
        if ((this.getApdId() == null) ? (other.getApdId() != null) : (this.getApdId() != other.getApdId() && (this.getApdId() == null || !this.getApdId().equals(other.getApdId())))) {
            return false;
        }
        if ((this.getApdTp() == null) ? (other.getApdTp() != null) : (this.getApdTp() != other.getApdTp() && (this.getApdTp() == null || !this.getApdTp().equals(other.getApdTp())))) {
            return false;
        }
        // Same rule in shorter form: identical references, including two nulls, pass; a null here
        // against a non-null there fails on the null check.
        if (this.getSeqLinha() != other.getSeqLinha() && (this.getSeqLinha() == null || !this.getSeqLinha().equals(other.getSeqLinha()))) {
            return false;
        }
        return true;
    }

    /**
     * Hashes apdId, apdTp and seqLinha, the same fields equals compares, so two equal lines hash
     * alike.
     */
    @Override
    public int hashCode() {
        // Seed 7 and multiplier 47 fold the fields in order, so the same strings placed in
        // different fields generally hash differently; a null field contributes 0.
        int hash = 7;
        hash = 47 * hash + (this.getApdId() != null ? this.getApdId().hashCode() : 0);
        hash = 47 * hash + (this.getApdTp() != null ? this.getApdTp().hashCode() : 0);
        hash = 47 * hash + (this.getSeqLinha() != null ? this.getSeqLinha().hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // getDeclaredFields on getClass() returns only fields declared by the runtime class
        // itself, so the inherited Compromisso fields, including the key, never appear, and the
        // field order is not guaranteed by reflection.
        for (Field f : getClass().getDeclaredFields()) {
            String nome = f.getName();
            try {
                // Each field becomes name:value followed by " * ", with null values printed as
                // "null".
                sb.append(nome).append(":").append(f.get(this)).append(" * ");
            } catch (Exception ex) {
                // A field that cannot be read is logged at SEVERE and skipped, so the method still
                // returns the remaining fields.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        return sb.toString();
    }

}
