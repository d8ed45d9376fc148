/*
 * Holds one extension: numero as a String, int codes for responsavel, categoria and departamento,
 * a centroCusto string, an observacao and five boolean flags. Primitive fields default to 0 or
 * false, so an instance not yet filled looks like an inactive extension with every flag off and
 * every code 0.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Telephone extension read from the colaborador database.
 */
public class Ramal implements Serializable {

    /**
     * numero is a String, so leading zeros are kept and two numbers must be compared with equals,
     * not ==.
     */
    private String numero;
    /**
     * responsavel and departamento are bare int codes with no link to an object, and 0 is also
     * what an unset field reads.
     */
    private int responsavel;
    private String centroCusto;
    private int categoria;
    private int departamento;
    private String observacao;
    private boolean ativo;
    private boolean bina;
    private boolean digital;
    private boolean bloqueado;
    /**
     * senha holds only a true or false flag; no text value is stored in this field.
     */
    private boolean senha;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public int getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(int responsavel) {
        this.responsavel = responsavel;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categoria) {
        this.categoria = categoria;
    }

    public int getDepartamento() {
        return departamento;
    }

    public void setDepartamento(int departamento) {
        this.departamento = departamento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(boolean ativo) {
        this.ativo = ativo;
    }

    public boolean isBina() {
        return bina;
    }

    public void setBina(boolean bina) {
        this.bina = bina;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }

    public boolean isBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public boolean isSenha() {
        return senha;
    }

    public void setSenha(boolean senha) {
        this.senha = senha;
    }
}
