package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

public class Edital implements Serializable {

    private Integer id;
    private String titulo;
    private String descricao;
    private String localEdital;
    private SituacaoEdital situacaoEdital;
    private Date dataPublicacao;
    private String horaAbertura;
    private String nomeArquivo;

    /**
     * @return the nomeArquivo
     */
    public String getNomeArquivo() {
        return nomeArquivo;
    }

    /**
     * @param nomeArquivo the nomeArquivo to set
     */
    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * @return the dataPublicacao
     */
    public Date getDataPublicacao() {
        return dataPublicacao;
    }

    /**
     * @param dataPublicacao the dataPublicacao to set
     */
    public void setDataPublicacao(Date dataPublicacao) {
        this.dataPublicacao = dataPublicacao;
    }

    /**
     * @return the horaAbertura
     */
    public String getHoraAbertura() {
        return horaAbertura;
    }

    /**
     * @param horaAbertura the horaAbertura to set
     */
    public void setHoraAbertura(String horaAbertura) {
        this.horaAbertura = horaAbertura;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }


    /**
     * @return the localEdital
     */
    public String getLocalEdital() {
        return localEdital;
    }

    /**
     * @param localEdital the localEdital to set
     */
    public void setLocalEdital(String localEdital) {
        this.localEdital = localEdital;
    }

    /**
     * @return the situacaoEdital
     */
    public SituacaoEdital getSituacaoEdital() {
        return situacaoEdital;
    }

    /**
     * @param situacaoEdital the situacaoEdital to set
     */
    public void setSituacaoEdital(SituacaoEdital situacaoEdital) {
        this.situacaoEdital = situacaoEdital;
    }

    /**
     * @return the titulo
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * @param titulo the titulo to set
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The id acts as the key for ordering, equality and hashing.
     */
    public Serializable getPk() {
        return getId();
    }

    /**
     * Orders by id. A null argument, or a null id on either side, gives -1, so two editais without
     * an id each sort before the other. The argument must be an Edital.
     */
    public int compareTo(Object o) {
        if (o == null) {
            return -1;
        }
        Edital obj = (Edital) o;
        if (getPk() == null || obj.getPk() == null) {
            return -1;
        } else {
            return ((Comparable) getPk()).compareTo(obj.getPk());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Edital) {
            Edital ob = (Edital) o;
            return this.getPk() == null ? false : this.getPk().equals(ob.getPk());
        }
        return false;
    }

    @Override
    public int hashCode() {
        Serializable hc = getPk();
        return (hc == null ? Integer.MIN_VALUE : hc.hashCode());
    }

}
