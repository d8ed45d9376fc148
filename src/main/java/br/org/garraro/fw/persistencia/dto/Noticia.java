/*
 * Holds one news item: id, title, summary, plain, HTML and intranet texts, an image string, the
 * item date, its creation date and a window from inicioPeriodo to fimPeriodo. Identity rests on
 * the id alone, through getPk. equals, hashCode and compareTo all read only the id and ignore
 * every other field. An item whose id is still null is unequal to every other item and hashes to
 * Integer.MIN_VALUE.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.util.Date;

public class Noticia{
	
	private Integer id;

	private String titulo;

	private String resumo;

	private String texto;

	private String textoHtml;

	private Date data;
	
	private Date criacao;

	private Date fimPeriodo;

	private String imagem;

	private Date inicioPeriodo;
	
	private String textoIntranet;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitulo() {
		return this.titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getResumo() {
		return this.resumo;
	}

	public void setResumo(String resumo) {
		this.resumo = resumo;
	}

	public String getTexto() {
		return this.texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getTextoHtml() {
		return this.textoHtml;
	}

	public void setTextoHtml(String textoHtml) {
		this.textoHtml = textoHtml;
	}

	public Date getData() {
		return this.data;
	}

	public void setData(Date data) {
		this.data = data;
	}
	
	public Date getCriacao() {
		return this.criacao;
	}

	public void setCriacao(Date criacao) {
		this.criacao = criacao;
	}
	
	public Date getFimPeriodo() {
		return this.fimPeriodo;
	}

	public void setFimPeriodo(Date fimPeriodo) {
		this.fimPeriodo = fimPeriodo;
	}

	public String getImagem() {
		return this.imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public Date getInicioPeriodo() {
		return this.inicioPeriodo;
	}

	public void setInicioPeriodo(Date inicioPeriodo) {
		this.inicioPeriodo = inicioPeriodo;
	}
	
	public String getTextoIntranet() {
		return textoIntranet;
	}

	public void setTextoIntranet(String textoIntranet) {
		this.textoIntranet = textoIntranet;
	}

	/**
	 * Returns the Integer id as a Serializable key, which the comparison, equality and hashing
	 * methods below use.
	 */
	public Serializable getPk() {
		return this.getId(); 
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compareTo(Object o) {
		if (o == null)	return -1;
		Noticia obj = (Noticia)o;
		if ( this.getPk() == null ||  obj.getPk() == null)	return -1;
		return ((Comparable)this.getPk()).compareTo(obj.getPk());
	}

	/**
	 * Two items with id 5 are equal even if their titles differ, and any argument that is not a
	 * Noticia is unequal.
	 */
	public boolean equals(Object o) {
		if (o == null) { return false; }
		if (this == o) { return true; }
		if (o instanceof Noticia) {
			Noticia ob = (Noticia)o;
			// Two distinct items with null ids are never equal.
			return this.getPk()==null ? false : this.getPk().equals(ob.getPk());			
		} else {
			return false;
		}
	}
	
	/**
	 * Matches equals: an Integer id hashes to its own value, so equal ids give equal hashes, and a
	 * null id gives Integer.MIN_VALUE.
	 */
	public int hashCode() {
		Serializable hc = this.getPk();
		return hc==null ? Integer.MIN_VALUE : hc.hashCode();
	}
}
