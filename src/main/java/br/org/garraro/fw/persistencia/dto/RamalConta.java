/*
 * Holds one extension bill line: ramal, mes and ano as strings, valor as a float, int codes for
 * operadora, departamento and responsavel, and a centroCusto string. Month and year are text, so
 * sorting by them compares characters: "10" sorts before "9" unless months are zero-padded as
 * "09".
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

/**
 * Monthly bill of one telephone extension.
 */
public class RamalConta implements Serializable {

    private String ramal;
    private String mes;
    private String ano;
    /**
     * A float holds about seven significant decimal digits, so an amount such as 12345.67 is kept
     * as the nearest float, 12345.669921875, and sums may drift.
     */
    private float valor;
    private int operadora;
    private int departamento;
    private String centroCusto;
    private int responsavel;

    public String getRamal() {
        return ramal;
    }

    public void setRamal(String ramal) {
        this.ramal = ramal;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public float getValor() {
        return valor;
    }

    public void setValor(float valor) {
        this.valor = valor;
    }

    public int getOperadora() {
        return operadora;
    }

    public void setOperadora(int operadora) {
        this.operadora = operadora;
    }

    public int getDepartamento() {
        return departamento;
    }

    public void setDepartamento(int departamento) {
        this.departamento = departamento;
    }

    public String getCentroCusto() {
        return centroCusto;
    }

    public void setCentroCusto(String centroCusto) {
        this.centroCusto = centroCusto;
    }

    public int getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(int responsavel) {
        this.responsavel = responsavel;
    }
}
