/*
 * Extends ICalculoMes with the amounts of one calculation, each a VerbaContraCheque: salarioBase,
 * the FGTS, INSS and IRRF bases, IRRF itself, the FGTS deposit, the totals and valorLiquido.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Funcionario;
import br.org.garraro.fw.persistencia.dto.VerbaContraCheque;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IContraCheque extends ICalculoMes {

    /**
     * The only amount given as a plain Double instead of a VerbaContraCheque.
     */
    Double getFaixaIRRF();

    VerbaContraCheque getBaseFGTS();

    VerbaContraCheque getBaseINSS();

    VerbaContraCheque getBaseIRRF();

    Date getDataCredito();

    VerbaContraCheque getDepositoFGTS();

    Funcionario getFuncionario();

    VerbaContraCheque getIRRF();

    String getMensagem();

    List<VerbaContraCheque> getProventosDescontos();

    VerbaContraCheque getSalarioBase();

    VerbaContraCheque getTotalDescontos();

    VerbaContraCheque getTotalProventos();

    VerbaContraCheque getValorLiquido();

    Map<Integer, VerbaContraCheque> getVerbas();

    /**
     * Only dataCredito and mensagem can be set; every other value is read-only through this
     * interface.
     */
    void setDataCredito(Date dataCredito);

    void setMensagem(String mensagem);

}
