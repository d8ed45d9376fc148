/*
 * Holds one RPA record behind IRpa: the payee person and CPF, cost and responsibility centres,
 * expense element, bank and account data, payment form and date, service description, and gross,
 * net, tax and paid amounts. It also keeps the dependents count, document situation, inclusion
 * date and user. It only stores values, and no amount is derived from another, so valorLiquido
 * stays the same when valorBruto or a tax value changes. There is no explicit constructor, so each
 * field is filled through its own setter, with no validation.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.IPessoa;
import br.org.garraro.fw.service.IRpa;
import br.org.garraro.fw.service.IUsuario;

import java.util.Date;

public class Rpa
  implements IRpa
{
  /**
   * id is a primitive int, so a new instance reports 0, not null, until setId runs.
   */
  private int id;
  private IPessoa pessoa;
  private String centroCusto;
  private String centroResponsabilidade;
  private String elementoDespesa;
  /**
   * banco, formaPagamento and condicaoEspecial are object references that start as null, unlike
   * the primitive fields.
   */
  private Banco banco;
  private String numeroAgencia;
  private String nomeAgencia;
  private String numeroContaCorrente;
  private FormaPagamento formaPagamento;
  private Date dataPagamento;
  /**
   * Amounts are primitive doubles defaulting to 0.0, so an amount never set reads as zero rather
   * than as missing.
   */
  private double valorBruto;
  private CondicaoEspecial condicaoEspecial;
  private String descricaoServico;
  private double valorLiquido;
  private double valorIRRF;
  private double valorISS;
  private double valorINSS;
  /**
   * valorINSSRetido and valorINSSRetidoOutraEmpresa are separate fields with separate setters, and
   * nothing here adds or compares them.
   */
  private double valorINSSRetido;
  /**
   * cpf is kept apart from pessoa, and setCpf neither reads nor updates the IPessoa.
   */
  private String cpf;
  private String inscricaoINSS;
  private String inscricaoISS;
  /**
   * quantidadeDependente and observacao are ints that default to 0, and observacao holds a number,
   * not text.
   */
  private int quantidadeDependente;
  private int observacao;
  /**
   * The Pago amounts sit beside valorBruto and valorIRRF, and each one is set on its own without
   * touching its counterpart.
   */
  private double valorBrutoPago;
  private double valorIRRFPago;
  private Date dataInclusao;
  private IUsuario usuario;
  private double valorINSSRetidoOutraEmpresa;
  /**
   * situacaoDocumento and codSituacaoDocumento are independent. Setting one does not change the
   * other, and nothing here keeps them in step.
   */
  private String situacaoDocumento;
  private int codSituacaoDocumento;
  
  public String getElementoDespesa()
  {
    return this.elementoDespesa;
  }
  
  public void setElementoDespesa(String elementoDespesa)
  {
    this.elementoDespesa = elementoDespesa;
  }
  
  public Banco getBanco()
  {
    return this.banco;
  }
  
  public void setBanco(Banco banco)
  {
    this.banco = banco;
  }
  
  public String getCentroCusto()
  {
    return this.centroCusto;
  }
  
  public void setCentroCusto(String centroCusto)
  {
    this.centroCusto = centroCusto;
  }
  
  public String getCentroResponsabilidade()
  {
    return this.centroResponsabilidade;
  }
  
  public void setCentroResponsabilidade(String centroResponsabilidade)
  {
    this.centroResponsabilidade = centroResponsabilidade;
  }
  
  public CondicaoEspecial getCondicaoEspecial()
  {
    return this.condicaoEspecial;
  }
  
  public void setCondicaoEspecial(CondicaoEspecial condicaoEspecial)
  {
    this.condicaoEspecial = condicaoEspecial;
  }
  
  public String getCpf()
  {
    return this.cpf;
  }
  
  public void setCpf(String cpf)
  {
    this.cpf = cpf;
  }
  
  public Date getDataInclusao()
  {
    return this.dataInclusao;
  }
  
  public void setDataInclusao(Date dataInclusao)
  {
    this.dataInclusao = dataInclusao;
  }
  
  public Date getDataPagamento()
  {
    return this.dataPagamento;
  }
  
  /**
   * Stores the caller's Date object itself, so a later change to that Date also changes this
   * record. The getter hands out the same object, and setDataInclusao and getDataInclusao behave
   * the same way.
   */
  public void setDataPagamento(Date dataPagamento)
  {
    this.dataPagamento = dataPagamento;
  }
  
  public String getDescricaoServico()
  {
    return this.descricaoServico;
  }
  
  public void setDescricaoServico(String descricaoServico)
  {
    this.descricaoServico = descricaoServico;
  }
  
  public FormaPagamento getFormaPagamento()
  {
    return this.formaPagamento;
  }
  
  public void setFormaPagamento(FormaPagamento formaPagamento)
  {
    this.formaPagamento = formaPagamento;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public void setId(int id)
  {
    this.id = id;
  }
  
  public String getInscricaoINSS()
  {
    return this.inscricaoINSS;
  }
  
  public void setInscricaoINSS(String inscricaoINSS)
  {
    this.inscricaoINSS = inscricaoINSS;
  }
  
  public String getInscricaoISS()
  {
    return this.inscricaoISS;
  }
  
  public void setInscricaoISS(String inscricaoISS)
  {
    this.inscricaoISS = inscricaoISS;
  }
  
  public String getNomeAgencia()
  {
    return this.nomeAgencia;
  }
  
  public void setNomeAgencia(String nomeAgencia)
  {
    this.nomeAgencia = nomeAgencia;
  }
  
  public String getNumeroAgencia()
  {
    return this.numeroAgencia;
  }
  
  public void setNumeroAgencia(String numeroAgencia)
  {
    this.numeroAgencia = numeroAgencia;
  }
  
  public String getNumeroContaCorrente()
  {
    return this.numeroContaCorrente;
  }
  
  public void setNumeroContaCorrente(String numeroContaCorrente)
  {
    this.numeroContaCorrente = numeroContaCorrente;
  }
  
  public int getObservacao()
  {
    return this.observacao;
  }
  
  public void setObservacao(int observacao)
  {
    this.observacao = observacao;
  }
  
  public IPessoa getPessoa()
  {
    return this.pessoa;
  }
  
  /**
   * Stores the IPessoa reference as given and accepts null.
   */
  public void setPessoa(IPessoa pessoa)
  {
    this.pessoa = pessoa;
  }
  
  public int getQuantidadeDependente()
  {
    return this.quantidadeDependente;
  }
  
  public void setQuantidadeDependente(int quantidadeDependente)
  {
    this.quantidadeDependente = quantidadeDependente;
  }
  
  public IUsuario getUsuario()
  {
    return this.usuario;
  }
  
  /**
   * Stores the IUsuario reference as given, with no default, so getUsuario returns null until this
   * is called.
   */
  public void setUsuario(IUsuario usuario)
  {
    this.usuario = usuario;
  }
  
  public double getValorBruto()
  {
    return this.valorBruto;
  }
  
  public void setValorBruto(double valorBruto)
  {
    this.valorBruto = valorBruto;
  }
  
  public double getValorBrutoPago()
  {
    return this.valorBrutoPago;
  }
  
  public void setValorBrutoPago(double valorBrutoPago)
  {
    this.valorBrutoPago = valorBrutoPago;
  }
  
  public double getValorINSS()
  {
    return this.valorINSS;
  }
  
  public void setValorINSS(double valorINSS)
  {
    this.valorINSS = valorINSS;
  }
  
  public double getValorINSSRetido()
  {
    return this.valorINSSRetido;
  }
  
  public void setValorINSSRetido(double valorINSSRetido)
  {
    this.valorINSSRetido = valorINSSRetido;
  }
  
  public double getValorIRRF()
  {
    return this.valorIRRF;
  }
  
  public void setValorIRRF(double valorIRRF)
  {
    this.valorIRRF = valorIRRF;
  }
  
  public double getValorIRRFPago()
  {
    return this.valorIRRFPago;
  }
  
  public void setValorIRRFPago(double valorIRRFPago)
  {
    this.valorIRRFPago = valorIRRFPago;
  }
  
  public double getValorISS()
  {
    return this.valorISS;
  }
  
  public void setValorISS(double valorISS)
  {
    this.valorISS = valorISS;
  }
  
  public double getValorLiquido()
  {
    return this.valorLiquido;
  }
  
  public void setValorLiquido(double valorLiquido)
  {
    this.valorLiquido = valorLiquido;
  }
  
  public double getValorINSSRetidoOutraEmpresa()
  {
    return this.valorINSSRetidoOutraEmpresa;
  }
  
  public void setValorINSSRetidoOutraEmpresa(double valorINSSRetidoOutraEmpresa)
  {
    this.valorINSSRetidoOutraEmpresa = valorINSSRetidoOutraEmpresa;
  }
  
  public String getSituacaoDocumento()
  {
    return this.situacaoDocumento;
  }
  
  public void setSituacaoDocumento(String situacaoDocumento)
  {
    this.situacaoDocumento = situacaoDocumento;
  }
  
  public int getCodSituacaoDocumento()
  {
    return this.codSituacaoDocumento;
  }
  
  public void setCodSituacaoDocumento(int codSituacaoDocumento)
  {
    this.codSituacaoDocumento = codSituacaoDocumento;
  }
}
