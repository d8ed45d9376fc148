package br.org.garraro.fwe.service;

import java.io.Serializable;
import java.util.Collection;

/**
 * A user of the intranet systems as the login and the tags see it.
 */
public interface IUsuarioExterno extends Serializable {

	Integer getId();

	String getNome();

	String getUsername();

	Boolean getAtivo();

	/**
	 * Only the two domain codes have setters in this interface. All other fields are read-only
	 * through it.
	 */
	Integer getCodigoDominio();

	void setCodigoDominio(Integer codigoDominio);

	String getLotacao();

	Integer getLotacaoDominio();

	void setLotacaoDominio(Integer lotacaoDominio);

	Integer getMatriculaHR();

	Collection<String> getPermissoes();
}
