/*
 * Serializable read-only record with an Integer id, a name, contact and address strings,
 * institution and cargo text, and a link to an IEvento.
 */
package br.org.garraro.fw.service;

import java.io.Serializable;

public interface IInscricao
    extends Serializable
{

    public abstract Integer getId();

    public abstract String getNome();

    public abstract String getEmail();

    public abstract String getTelefone();

    public abstract String getCelular();

    /**
     * The address is split into plain strings here, unlike IFuncionario, which returns an Endereco
     * object.
     */
    public abstract String getEndereco();

    public abstract String getComplemento();

    public abstract String getBairro();

    public abstract String getCep();

    public abstract String getCidade();

    public abstract String getEstado();

    public abstract String getInstituicao();

    public abstract String getCargo();

    public abstract IEvento getEvento();
}
