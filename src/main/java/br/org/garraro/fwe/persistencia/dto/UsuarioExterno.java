/*
 * Mutable bean implementing IUsuarioExterno: the interface exposes getters plus setters only for
 * the domain code and the lotação domain, while the other setters exist on this class alone for
 * whoever fills it. Every getter returns its field directly and all fields are object types, so
 * unset values read as null.
 */
package br.org.garraro.fwe.persistencia.dto;

import br.org.garraro.fwe.service.IUsuarioExterno;

import java.util.Collection;
import java.util.HashSet;

public class UsuarioExterno implements IUsuarioExterno {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String nome;
	private String username;
	/**
	 * Boxed Boolean: an unset user yields null, and unboxing it in a condition throws
	 * NullPointerException.
	 */
	private Boolean ativo;
	private Integer codigoDominio;
	private String lotacao;
	private Integer lotacaoDominio;
	private Integer matriculaHR;
	/**
	 * Starts as an empty HashSet, so a fresh object never returns null here; the getter hands out
	 * this live collection, so additions through it change the user's permissions.
	 */
	private Collection<String> permissoes = new HashSet<>();

	@Override
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public Boolean getAtivo() {
		return ativo;
	}

	public void setAtivo(Boolean ativo) {
		this.ativo = ativo;
	}

	@Override
	public Integer getCodigoDominio() {
		return codigoDominio;
	}

	@Override
	public void setCodigoDominio(Integer codigoDominio) {
		this.codigoDominio = codigoDominio;
	}

	@Override
	public String getLotacao() {
		return lotacao;
	}

	public void setLotacao(String lotacao) {
		this.lotacao = lotacao;
	}

	@Override
	public Integer getLotacaoDominio() {
		return lotacaoDominio;
	}

	@Override
	public void setLotacaoDominio(Integer lotacaoDominio) {
		this.lotacaoDominio = lotacaoDominio;
	}

	@Override
	public Integer getMatriculaHR() {
		return matriculaHR;
	}

	public void setMatriculaHR(Integer matriculaHR) {
		this.matriculaHR = matriculaHR;
	}

	@Override
	public Collection<String> getPermissoes() {
		return permissoes;
	}

	public void setPermissoes(Collection<String> permissoes) {
		this.permissoes = permissoes;
	}
}
