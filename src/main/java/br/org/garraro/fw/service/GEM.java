/*
 * Declares the queries and updates over the accounting data: cost centers, entities such as
 * companies, suppliers and autonomos, fixed IT assets, commitments, revenues, payments, bank
 * balances, investments and financial operations. Most methods return lists, collections,
 * String-keyed maps of Double totals, or single DTOs; three update entity or user data. Dates
 * arrive as Date, String or int/Integer depending on the method, so callers must match each
 * signature. Only the three supplier lookups declare AcessoDadosException, and only the two
 * entity-field updates declare SQLException.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Compromisso;
import br.org.garraro.fw.persistencia.dto.Conciliacao;
import br.org.garraro.fw.persistencia.dto.Investimento;
import br.org.garraro.fw.persistencia.dto.LancamentoContabil;
import br.org.garraro.fw.persistencia.dto.OperacaoFinanceira;
import br.org.garraro.fw.persistencia.dto.Pagamento;
import br.org.garraro.fw.persistencia.dto.PagamentoGEM;
import br.org.garraro.fw.persistencia.dto.Receita;
import br.org.garraro.fw.persistencia.dto.SaldoAplicacao;
import br.org.garraro.fw.persistencia.dto.TipoContaContabil;
import br.org.garraro.fwe.exception.AcessoDadosException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface GEM {

    /**
     * Takes one cost center code and returns CentroResponsabilidade entries; which children count
     * is decided by the implementation.
     */
    List<CentroResponsabilidade> obterCentrosCustoAnaliticosFilhos(String centroCusto);

    List<IEntidade> obterListaAutonomos();

    /**
     * Returns nothing and declares no checked exception, so any failure can only surface as an
     * unchecked exception.
     */
    public void atualizaDadosUsuario(Compromisso compromisso);

    /**
     * Updates a whole batch of entities in one call; SQLException is declared, so callers must
     * handle database failure.
     */
    public void atualizarEntidadeCampoUsuario3(List<IEntidade> entidades) throws SQLException;

    /**
     * mes and ano are passed as strings here.
     */
    public List<IEntidade> obterEntidadesAutonomosComImpostos(String mes, String ano);
        
    /**
     * Companion to atualizarEntidadeCampoUsuario3 with the same list argument and the same
     * declared SQLException.
     */
    public void atualizarEntidadeCampoUsuario4(List<IEntidade> entidades) throws SQLException;

    public List<IEntidade> obterTodasEmpresas();

    public List<IEntidade> obterEmpresasComContrato();

    public List<IAtivoFixo> obterEquipamentosInformatica();

    public List<IAtivoFixo> obterEquipamentosInformaticaAtivos();

    public List<IAtivoFixo> obterEquipamentosInformaticaFiltro(IAtivoFixo ativo);

    public List<IEntidade> obterFontesRecurso();
    
    /**
     * Returns Double totals keyed by String over the Date range from dataInicio to dataFim,
     * restricted by one TipoContaContabil.
     */
    public Map<String, Double> obterSomatorioPorCentroCustoPeriodo(Date dataInicio,
            Date dataFim, TipoContaContabil tipoConta);

    /**
     * Returns a single boxed Double rather than a map; the cost center and the revenue account are
     * both String codes.
     */
    public Double obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo(String idCCusto,
            String contaReceita, Date dataInicio, Date dataFim);

    public List<CentroResponsabilidade> obterCentrosCustoAtivos();

    public List<CentroResponsabilidade> obterCentrosCustoFilhos(String idCcusto);

    /**
     * Takes an array of ids, so several cost centers come back from one call.
     */
    public List<CentroResponsabilidade> obterCentrosCustoPorId(String[] idCcusto);

    /**
     * Date range plus one cost center code; returns Pagamento, while the inconsistency query below
     * returns PagamentoGEM.
     */
    public List<Pagamento> obterPagamentosNoPeriodo(Date dataInicio, Date dataFim, String codCentroCusto);

    public Collection<Compromisso> obterCompromissosPagosPorCentroCusto(String centroCusto);

    Collection<Compromisso> obterReceitasPorCentroCusto(String idCentroCusto);

    Collection<Compromisso> obterReceitasPorCentroCustoTipo(String idCentroCusto, String tipo);

    /**
     * Unlike the neighboring revenue queries, returns Receita entries rather than Compromisso.
     */
    Collection<Receita> obterReceitaPorCentroCustoContaReceita(String centroCusto, String contaReceita);

    /**
     * Takes tipo first and id second, the reverse of obterReceitaPorIdParcela, which takes id
     * first.
     */
    Compromisso obterCompromissosPorTipoId(String tipo, String id);

    Compromisso obterReceitaPorIdParcela(String id, String parcela);

    List<IEntidade> obterFornecedores() throws AcessoDadosException;

    List<IEntidade> obterFornecedoresNovos() throws AcessoDadosException;

    public List<Compromisso> obterCompromissosPorFiltroGrupoCC(String centroCusto);

    public List<Compromisso> obterLinhaCompromissosPorCentoCustoData(String centroCusto);

    public List<Compromisso> obterLinhaCompromissosPorCentoCustoDataBaProdutiva(String centroCusto);

    List<Compromisso> obterCompromissosDeViagens(String centroCusto);

    public Map<String, Double> obterCompromissosPagosAgrupadosPorCentroCusto();

    public Map<String, Double> obterReceitasAgrupadasPorCentroCusto();

    /**
     * dataInicio is an Integer here, not a Date, and the account is given as banco, agencia and
     * conta.
     */
    Collection<Compromisso> obterDevolucoesViagemPorContaDataInicio(Integer dataInicio, String banco, String agencia, String conta);

    /**
     * The lookup needs the full key: apdId, apdTp and seqLinha, and the account: banco, agencia and conta.
     */
    Compromisso obterDevolucoesViagemPorIdTipoSeqLinha(String apdId, String apdTp, String seqLinha, String banco, String agencia, String conta);

    /**
     * Takes a single start Date and no end date.
     */
    List<Compromisso> obterDespesasBancariasPorData(Date dataInicio);

    /**
     * Parameter order is tipo, docId, seqLinha, unlike obterDevolucoesViagemPorIdTipoSeqLinha,
     * which takes the id first.
     */
    Compromisso obterDespesaBancariasPorTipoIdSeqLinha(String tipo, String docId, String seqLinha);

    /**
     * The year is passed as a String.
     */
    public List<Compromisso> obterReceitasProjetos(String ano);

    public List<Compromisso> obterReceitasProjetosPorCentroCusto(String centroCusto);

    List<LancamentoContabil> obterLancamentosAgrupadosPorCentoCustoETipo(String ccusto, String tipo);

    /**
     * Same arguments as obterLancamentosAgrupadosPorCentoCustoETipo, but returns one boxed Double
     * total instead of the list.
     */
    public Double obterSomatorioLancamentosAgrupadosPorCentoCustoETipo(String ccusto, String tipo);

    /**
     * Takes only tipo and returns the totals as a String-keyed map instead of a single value.
     */
    public Map<String, Double> obterSomatorioLancamentosAgrupadosPorTipo(String tipo);
    
    /**
     * Combines a description, a cost center and a Date range in one filter.
     */
    public List<Compromisso> obterCompromissosPorFiltros(String descricao, String centroCusto, Date dataInicio, Date dataFim);

    Collection<Investimento> obterInvestimentosPorConta(String conta);


    /**
     * Balance of one bank account on one Date, as a boxed Double.
     */
    public Double obterSaldoDaConta(String banco, String agencia, String conta, Date dataSaldo);

    public Collection<Conciliacao> obterValoresNaoConciliados(String banco,String agencia,String conta);
    
    /**
     * aplicacao is a String code and dataAplicacao a Date; the result is a Collection, not a
     * single balance.
     */
    public Collection<SaldoAplicacao> obterSaldoDaAplicacao(String aplicacao, Date dataAplicacao);

    /**
     * Filters by bank account, cost center and Date range together and returns PagamentoGEM
     * entries.
     */
    public List<PagamentoGEM> obterPagamentosinconsistentesPorContaBancariaDataCC(String banco,String agencia,String conta,String centroCusto,Date dataInicio, Date dataFim);
    
    public Collection<Investimento> obterRepassesPorCC(String centroCusto);

    /**
     * Looks up one Investimento by the same three-part key, apdId, apdTp and seqLinha, that
     * CompromissoTrilha uses for equality.
     */
    public Investimento obterInvestimentosPorApdIdApdTpESeqLinha(String ApdId,String apdTp,String seqLinha);

    /**
     * Both dataInicio and dataFim are ints here, unlike the Date and String dates used elsewhere in
     * this interface.
     */
    public Collection<Compromisso> obterLotesBancariosPorDataEvento(int dataInicio, int dataFim, String[] evento,String banco,String agencia,String contaBancaria);

    /**
     * Single-line counterpart of obterLotesBancariosPorDataEvento: the three-part key replaces the
     * int date range, followed by the same events array and account.
     */
    public Compromisso obterLotePorIdTipoSeqLinhaEventos(String id,String tipo,String seqLinha,String[] evento,String banco,String agencia,String conta);

    /**
     * Filters by codigo and tipo; obterOperacaoTodos and obterOperacaoFTodos take no filter at
     * all.
     */
    public Collection<OperacaoFinanceira> obterCodigosOperacaoFinanceira(String codigo,String tipo);

    public Collection<OperacaoFinanceira> obterOperacaoTodos();

    public Collection<OperacaoFinanceira> obterOperacaoFTodos();

    /**
     * data is a String here, and the result is a BigDecimal rather than a Double.
     */
    public BigDecimal obterOperacaoPorApdIdEApdTpEDataETipo(String apdId,String apdTp,String data,String tipo);

    /**
     * Value of one split line, identified by apdId, apdTp and the source document type.
     */
    public BigDecimal obtervalorRealDesdobramento(String apdId,String apdTp,String tipo);

    /**
     * Returns a boxed Boolean, which can hold null, rather than a primitive boolean.
     */
    public Boolean verificaSeTemOperacaoEspecifica(String apdId,String apdTp,String operacao);

    Collection<Compromisso> obterAdiantamentoFornecedorPorCc(String ccusto);

    Collection<Compromisso> obterCompromissosDeViagensPorCC(String ccusto);

    Collection<Compromisso> obterTransferenciasPorBanco(String banco, String agencia, String conta);

    /**
     * Same arguments as obterDevolucoesViagemPorContaDataInicio: an Integer dataInicio and the
     * banco, agencia and conta triple.
     */
    Collection<Compromisso> obterDevolucoesViagemPorContaDataInicioEstornadas(Integer dataInicio, String banco, String agencia, String conta);

    /**
     * Third supplier query, declaring AcessoDadosException like obterFornecedores and
     * obterFornecedoresNovos.
     */
    List<IEntidade> obterFornecedoresExternos() throws AcessoDadosException;
}
