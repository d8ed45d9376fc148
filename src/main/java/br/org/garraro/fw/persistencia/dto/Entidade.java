/*
 * Holds a legacy entity's codes, names, CPF and participe flag, plus six tax-related amounts as
 * doubles. Entities are ordered, compared and hashed by codigo only, so two records with the same
 * code count as one however their names or amounts differ.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IEntidade;

import java.util.Objects;

/**
 * Legacy GEM entity (supplier, person or company) with its tax amounts.
 */
public class Entidade implements IEntidade, Comparable<IEntidade> {

    /**
     * The only field used by compareTo, equals and hashCode.
     */
    private String codigo;
    private String codigoAntigo;
    private String codigoContribuicao;
    private String cpf;
    private String nomeAbreviado;
    private String nomeExtenso;
    private String participe;
    /**
     * The six amounts are primitive doubles. They read as 0.0 when unset and are only approximate
     * for decimal values.
     */
    private double base;
    private double insd;
    private double insn;
    private double inss;
    private double ir;
    private double iss;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoAntigo() {
        return codigoAntigo;
    }

    public void setCodigoAntigo(String codigoAntigo) {
        this.codigoAntigo = codigoAntigo;
    }

    public String getCodigoContribuicao() {
        return codigoContribuicao;
    }

    public void setCodigoContribuicao(String codigoContribuicao) {
        this.codigoContribuicao = codigoContribuicao;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

    public void setNomeAbreviado(String nomeAbreviado) {
        this.nomeAbreviado = nomeAbreviado;
    }

    public String getNomeExtenso() {
        return nomeExtenso;
    }

    public void setNomeExtenso(String nomeExtenso) {
        this.nomeExtenso = nomeExtenso;
    }

    public String getParticipe() {
        return participe;
    }

    public void setParticipe(String participe) {
        this.participe = participe;
    }

    public double getBase() {
        return base;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public double getInsd() {
        return insd;
    }

    public void setInsd(double insd) {
        this.insd = insd;
    }

    public double getInsn() {
        return insn;
    }

    public void setInsn(double insn) {
        this.insn = insn;
    }

    public double getInss() {
        return inss;
    }

    public void setInss(double inss) {
        this.inss = inss;
    }

    public double getIr() {
        return ir;
    }

    public void setIr(double ir) {
        this.ir = ir;
    }

    public double getIss() {
        return iss;
    }

    public void setIss(double iss) {
        this.iss = iss;
    }

    // EntidadeDAO.obterTodosLegados keeps entities in a TreeSet, so they are ordered and compared by codigo.
    @Override
    public int compareTo(IEntidade outra) {
        // Any IEntidade can be compared, through getCodigo. A null code sorts first, and two null
        // codes give 0. For example, null against "100" gives -1.
        if (codigo == null) {
            return outra.getCodigo() == null ? 0 : -1;
        }
        // Non-null codes compare with String.compareTo. So "100" against "99" is negative, because
        // '1' precedes '9', and any code against null gives 1.
        return outra.getCodigo() == null ? 1 : codigo.compareTo(outra.getCodigo());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only Entidade instances, subclasses included, can be equal to this one.
        if (!(obj instanceof Entidade)) {
            return false;
        }
        // Equal when both codes are null or the strings match, whatever the other fields hold.
        return Objects.equals(codigo, ((Entidade) obj).codigo);
    }

    @Override
    public int hashCode() {
        // Built from codigo alone, so equal entities always share a hash.
        return Objects.hashCode(codigo);
    }
}
