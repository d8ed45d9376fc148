/*
 * Declares the read view of an entry: its dates, order key, id, type, amount, descriptions,
 * supplier, contract, cost centre and tax fields. getDescricaoAnterior and getValorAnterior sit
 * beside the current description and value. setValor is the only mutator, so through this type
 * only the amount can change. Because the interface extends Serializable, implementations are
 * expected to serialize their state.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public abstract interface LancamentoInterface
  extends Serializable
{
  /**
   * Declared separately from getData, so an implementation may return one date for display and
   * another for the entry itself.
   */
  public abstract Date getDataExibicao();
  
  public abstract String getOrdem();
  
  public abstract String getId();
  
  public abstract String getTipo();
  
  public abstract BigDecimal getValor();
  
  public abstract Date getData();
  
  public abstract String getDescricao();
  
  public abstract String getDescricaoAnterior();
  
  public abstract String getNomeFornecedor();
  
  public abstract String getNumeroContrato();
  
  public abstract String getNumeroClienteConnect();
  
  public abstract String getNumero();
  
  public abstract String getParcela();
  
  public abstract String getCentroCusto();
  
  public abstract String getCodigoFornecedor();
  
  public abstract String getImposto();
  
  public abstract String getApdId();
  
  public abstract String getApdTp();
  
  public abstract String getSeqLinha();
  
  public abstract String getRecibo();
  
  public abstract BigDecimal getValorAnterior();
  
  public abstract String getProcesso();
  
  public abstract void setValor(BigDecimal valor);
}
