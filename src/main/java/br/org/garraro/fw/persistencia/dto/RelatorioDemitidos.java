/*
 * Carries one report row: the admission and termination dates as preformatted strings, the
 * matricula, the name and the lotacao. Values are set only by the constructor and there are no
 * setters, so a row keeps its values after creation.
 */
package br.org.garraro.fw.persistencia.dto;

public class RelatorioDemitidos {
	
	private String admissao;
	private String recisao;
	private Integer matricula;
	private String nome;
	private String lotacao;
	
	public RelatorioDemitidos(String admissao, String recisao,
			Integer matricula, String nome, String lotacao) {
		super();
		this.admissao = admissao;
		this.recisao = recisao;
		this.matricula = matricula;
		this.nome = nome;
		this.lotacao = lotacao;
	}

	public String getAdmissao() {
		return admissao;
	}

	public String getRecisao() {
		return recisao;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public String getNome() {
		return nome;
	}

	public String getLotacao() {
		return lotacao;
	}
}
