/*
 * Carries a department's name, acronym, cost centre, parent code and people, identified both by an
 * Integer codigoDominio and a String codigoHR. The codigo property is derived from codigoHR
 * whenever it is read.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.List;

public class Departamento implements Serializable {

    private Integer codigoDominio;
    private String nome;
    private String sigla;
    private String centroCusto;
    private String codigoPai;
    /**
     * Raw List, so the element type is not enforced here.
     */
    private List pessoas;

    private String codigoHR;
    private String codigo;

    public Departamento() {
    }

    /**
     * Sets only codigoDominio and nome; every other field stays null.
     */
    public Departamento(Integer codigoDominio, String nome) {
        this.nome = nome;
		this.codigoDominio = codigoDominio;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public Integer getCodigoDominio() {
        return codigoDominio;
    }

    public void setCodigoDominio(Integer codigoDominio) {
        this.codigoDominio = codigoDominio;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodigoPai() {
        return codigoPai;
    }

    public void setCodigoPai(String codigoPai) {
        this.codigoPai = codigoPai;
    }

    public List getPessoas() {
        return pessoas;
    }

    public void setPessoas(List pessoas) {
        this.pessoas = pessoas;
    }

    public String getCodigoHR() {
        return codigoHR;
    }

    public void setCodigoHR(String codigoHR) {
        this.codigoHR = codigoHR;
    }

    /**
     * Each read overwrites the field with codigoHR converted to text, so a value given to
     * setCodigo is lost on the next read, and a null codigoHR yields the text null.
     */
    public String getCodigo() {
        codigo = codigoHR + "";
        return codigo;
    }

    public void setCodigo(String codigo) {

        this.codigo = codigo;
    }



}
