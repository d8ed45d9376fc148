/*
 * Read-only payment record that links a payee IPessoa and an IUsuario with bank, cost-center,
 * tax-registration and amount data; RpaServico hands these out. It does not extend Serializable.
 * Every monetary value is a primitive double, so none of them can be null.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Banco;
import br.org.garraro.fw.persistencia.dto.CondicaoEspecial;
import br.org.garraro.fw.persistencia.dto.FormaPagamento;

import java.util.Date;

public interface IRpa {

    public abstract String getElementoDespesa();

    public abstract Banco getBanco();

    public abstract String getCentroCusto();

    public abstract String getCentroResponsabilidade();

    public abstract CondicaoEspecial getCondicaoEspecial();

    public abstract String getCpf();

    public abstract Date getDataInclusao();

    public abstract Date getDataPagamento();

    public abstract String getDescricaoServico();

    public abstract FormaPagamento getFormaPagamento();

    public abstract int getId();

    public abstract String getInscricaoINSS();

    public abstract String getInscricaoISS();

    public abstract String getNomeAgencia();

    public abstract String getNumeroAgencia();

    public abstract String getNumeroContaCorrente();

    public abstract int getObservacao();

    /**
     * CPF, agency, account and INSS/ISS registrations are fields of this record in their own
     * right, alongside similar fields on the linked IPessoa.
     */
    public abstract IPessoa getPessoa();

    public abstract int getQuantidadeDependente();

    public abstract IUsuario getUsuario();

    public abstract double getValorBruto();

    public abstract double getValorBrutoPago();

    public abstract double getValorINSS();

    public abstract double getValorINSSRetido();

    public abstract double getValorIRRF();

    public abstract double getValorIRRFPago();

    public abstract double getValorISS();

    public abstract double getValorLiquido();

    public abstract double getValorINSSRetidoOutraEmpresa();

    /**
     * The document situation comes both as text and as an int code, and this contract does not tie
     * one to the other.
     */
    public abstract String getSituacaoDocumento();
    
    public abstract int getCodSituacaoDocumento();
}
