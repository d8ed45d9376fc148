/*
 * Adds a password, organisational scope collections, authentication and request types, block
 * status and e-mail addresses to UsuarioExterno, exposed as plain getter and setter pairs. The
 * four scope collections start as empty HashSets and are handed out and replaced by reference, so
 * callers share and may mutate the same instance. The two block flags start false, and the block
 * dates stay null until a setter fills them.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.persistencia.recurso.TipoAutenticacao;
import br.org.garraro.fw.persistencia.recurso.TipoSolicitacao;
import br.org.garraro.fw.service.IUsuario;
import br.org.garraro.fwe.persistencia.dto.UsuarioExterno;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.directwebremoting.annotations.DataTransferObject;

/**
 * Marks the class for Direct Web Remoting, which converts instances between Java and JavaScript
 * when they cross remote calls.
 */
@DataTransferObject
public class Usuario extends UsuarioExterno implements IUsuario, Serializable {

	private String senha;
	/**
	 * Initialized eagerly so a freshly built user returns an empty set rather than null. The
	 * default HashSet drops duplicate entries, but a collection passed to a setter keeps its own
	 * rules.
	 */
	private Collection<String> departamentos = new HashSet<>();
	private Collection<String> centroCustos = new HashSet<>();
	private Collection<String> ccEstrutura = new HashSet<>();
	private Collection<String> centroResps = new HashSet<>();

	private TipoAutenticacao tipoAutenticacao;
	private TipoSolicitacao tipoSolicitacao;
	private boolean bloqueadoAd = false;
	private boolean bloqueadoSe = false;
	private Date dataInicioBloqueio = null;
	private Date dataFimBloqueio = null;
	private String emailInstitucional;
	private String emailPessoal;
	private boolean alterarSenha;
	
	public String getSenha() {
		return senha;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}

	/**
	 * Returns the live collection, not a copy, so additions made by the caller change this user's
	 * scopes directly.
	 */
	@Override
	public Collection<String> getCentroCustos() {
		return centroCustos;
	}

	/**
	 * Stores the given reference as is. Passing null makes later getCentroCustos calls return
	 * null.
	 */
	public void setCentroCustos(Collection<String> centroCustos) {
		this.centroCustos = centroCustos;
	}

	@Override
	public Collection<String> getCcEstrutura() {
		return ccEstrutura;
	}

	public void setCcEstrutura(Collection<String> ccEstrutura) {
		this.ccEstrutura = ccEstrutura;
	}

	@Override
	public Collection<String> getCentroResps() {
		return centroResps;
	}

	public void setCentroResps(Collection<String> centroResps) {
		this.centroResps = centroResps;
	}

	@Override
	public Collection<String> getDepartamentos() {
		return departamentos;
	}

	public void setDepartamentos(Collection<String> departamentos) {
		this.departamentos = departamentos;
	}

	public TipoAutenticacao getTipoAutenticacao() {
		return tipoAutenticacao;
	}

	public void setTipoAutenticacao(TipoAutenticacao tipoAutenticacao) {
		this.tipoAutenticacao = tipoAutenticacao;
	}

	public TipoSolicitacao getTipoSolicitacao() {
		return tipoSolicitacao;
	}

	public void setTipoSolicitacao(TipoSolicitacao tipoSolicitacao) {
		this.tipoSolicitacao = tipoSolicitacao;
	}

	/**
	 * Keeps the get prefix for a boolean because it overrides a method with exactly this name.
	 */
	@Override
	public boolean getAlterarSenha() {
		return alterarSenha;
	}

	public void setAlterarSenha(boolean alterarSenha) {
		this.alterarSenha = alterarSenha;
	}

	@Override
	public boolean isBloqueadoAd() {
		return bloqueadoAd;
	}

	@Override
	public void setBloqueadoAd(boolean bloqueadoAd) {
		this.bloqueadoAd = bloqueadoAd;
	}

	@Override
	public boolean isBloqueadoSe() {
		return bloqueadoSe;
	}

	@Override
	public void setBloqueadoSe(boolean bloqueadoSe) {
		this.bloqueadoSe = bloqueadoSe;
	}

	@Override
	public Date getDataInicioBloqueio() {
		return dataInicioBloqueio;
	}

	/**
	 * Nothing here ties the start date to the end date or to the block flags. Each value is stored
	 * independently.
	 */
	@Override
	public void setDataInicioBloqueio(Date dataInicioBloqueio) {
		this.dataInicioBloqueio = dataInicioBloqueio;
	}

	@Override
	public Date getDataFimBloqueio() {
		return dataFimBloqueio;
	}

	@Override
	public void setDataFimBloqueio(Date dataFimBloqueio) {
		this.dataFimBloqueio = dataFimBloqueio;
	}

	public String getEmailInstitucional() {
		return emailInstitucional;
	}

	public void setEmailInstitucional(String emailInstitucional) {
		this.emailInstitucional = emailInstitucional;
	}

	public String getEmailPessoal() {
		return emailPessoal;
	}

	public void setEmailPessoal(String emailPessoal) {
		this.emailPessoal = emailPessoal;
	}

}
