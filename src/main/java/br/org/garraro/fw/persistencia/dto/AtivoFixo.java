/*
 * Holds one fixed asset as text fields. It orders, compares and hashes assets by codigo alone, so
 * the other thirteen fields play no part in sorting, equality or hashing.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IAtivoFixo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Fixed asset record from the GEM asset register.
 */
public class AtivoFixo implements IAtivoFixo, Serializable, Comparable<AtivoFixo> {

    /**
     * The identity of the asset for compareTo, equals and hashCode.
     */
    private String codigo;
    private String empresa;
    private String ccontabil;
    private String centroCusto;
    private String descricao;
    private String responsavel;
    private String detentor;
    /**
     * Held as text, like every other field, so leading zeros stay as read.
     */
    private String tombo;
    private String situacao;
    private String localizacao;
    private String serial;
    private String fabricante;
    private String modelo;
    private String nomeRede;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getCcontabil() {
        return ccontabil;
    }

    public void setCcontabil(String ccontabil) {
        this.ccontabil = ccontabil;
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

    public String getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(String responsavel) {
        this.responsavel = responsavel;
    }

    public String getDetentor() {
        return detentor;
    }

    public void setDetentor(String detentor) {
        this.detentor = detentor;
    }

    public String getTombo() {
        return tombo;
    }

    public void setTombo(String tombo) {
        this.tombo = tombo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getFabricante() {
        return fabricante;
    }

    public void setFabricante(String fabricante) {
        this.fabricante = fabricante;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    // AtivoFixoDAO sorts assets with Collections.sort, so they are ordered and compared by codigo.
    @Override
    public int compareTo(AtivoFixo outro) {
        // A null codigo sorts before any non-null one, and two null codes compare as 0. For
        // example, null against "A01" gives -1.
        if (codigo == null) {
            return outro.codigo == null ? 0 : -1;
        }
        // Non-null codes compare with String.compareTo, which works character by character and is
        // case-sensitive. So "10" sorts before "9", and "A01" against null gives 1.
        return outro.codigo == null ? 1 : codigo.compareTo(outro.codigo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance can be equal to an AtivoFixo when their codes match.
        if (!(obj instanceof AtivoFixo)) {
            return false;
        }
        // Two assets with the same codigo are equal even when their descriptions, locations or
        // serials differ, so they collapse into one entry in a set. This matches compareTo
        // returning 0.
        return Objects.equals(codigo, ((AtivoFixo) obj).codigo);
    }

    @Override
    public int hashCode() {
        // Based on the same single field as equals, so equal assets always share a hash.
        return Objects.hashCode(codigo);
    }
}
