/*
 * Exposes the GEM service as a stateless facade over the legacy GEM DAOs. Each call that reaches
 * the data layer builds a new DAO and hands its result back, so no connection or cache lives in
 * this class between calls. The only work done here is shaping arguments: Date values become
 * yyyyMMdd integers or separate day, month and year numbers, and some queries get fixed account,
 * company, event-code or integer constants. Exceptions from the DAOs pass through unwrapped.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.legado.gem.AtivoFixoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.BancoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.CentroCustoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.CompromissoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.EntidadeDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.FornecedorDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.InvestimentoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.LancamentoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.PagamentoDAO;
import br.org.garraro.fw.persistencia.dao.legado.gem.ReceitaDAO;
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
import br.org.garraro.fw.service.CentroResponsabilidade;
import br.org.garraro.fw.service.GEM;
import br.org.garraro.fw.service.IAtivoFixo;
import br.org.garraro.fw.service.IEntidade;
import br.org.garraro.fwe.exception.AcessoDadosException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GEMImpl implements GEM{


	@Override
	public List<IEntidade> obterFontesRecurso() {
		return new EntidadeDAO().obterFontesRecurso();
	}
	
	
	@Override
	public List<IEntidade> obterListaAutonomos() {
		// Which entities count as autonomous is decided only by the two %-wildcard pattern strings
		// passed here; changing them changes the result for every caller.
		return new EntidadeDAO().obterEntidadesPorTipoDocumento("P%", "%CPF%");
	}

	
	@Override
	public List<Pagamento> obterPagamentosNoPeriodo(Date dataInicial,
			Date dataFinal, String centroCusto) {
		return new EntidadeDAO().obterPagamentosNoPeriodo( dataInicial,dataFinal,  centroCusto);		
	}


	@Override
	public void atualizarEntidadeCampoUsuario3(List<IEntidade> lista) throws SQLException{
		// The whole list goes to the DAO in one call, and any SQLException from it reaches the
		// caller unwrapped, as in atualizarEntidadeCampoUsuario4.
		new EntidadeDAO().atualizarEntidadeCampoUsuario3(lista);
	}

	@Override
	public List<IEntidade> obterEntidadesAutonomosComImpostos(String mes, String ano) {
		return new EntidadeDAO().obterEntidadesAutonomosComImpostos(mes,ano);
	}

	@Override
	public List<IAtivoFixo> obterEquipamentosInformatica() {
		AtivoFixoDAO afDAO = new AtivoFixoDAO();
		// Informatics equipment is picked only by this fixed account and company pair; the same
		// pair is repeated in the two methods below, so all three must change together.
		return afDAO.obterPorContaContabilEmpresa("10102002", "FE01");
	}

	@Override
	public List<IAtivoFixo> obterEquipamentosInformaticaAtivos() {
		AtivoFixoDAO afDAO = new AtivoFixoDAO();
		// Adds a fixed situation value of "0" to the same account and company filter.
		return afDAO.obterPorContaContabilEmpresaSituacao("10102002", "FE01","0");
	}


	@Override
	public List<IAtivoFixo> obterEquipamentosInformaticaFiltro(IAtivoFixo ativofixo) {
		// The caller's ativofixo supplies the extra filter fields, while the account and company
		// stay fixed.
		return new AtivoFixoDAO().obterEquipamentoPorContaContabilEmpresaFiltro("10102002", "FE01", ativofixo);
	}



	public List<IAtivoFixo> obterAtivoFixoFiltro(IAtivoFixo ativofixo) {
		// Unlike the methods above, no account or company is fixed here; the filter object alone
		// selects the rows.
		return new AtivoFixoDAO().obterPorFiltro(ativofixo);
	}


	@Override
	public void atualizarEntidadeCampoUsuario4(List<IEntidade> lista) throws SQLException {
		new EntidadeDAO().atualizarEntidadeCampoUsuario4(lista);
	}
	
	

	@Override
	public List<Compromisso> obterCompromissosPorFiltros(String descricao,
			String centroCusto, Date dataInicial, Date dataTermino) {
		
		// The DAO takes dates as yyyyMMdd integers; with year, month, day in that digit order,
		// numeric order matches calendar order. A new formatter per call keeps SimpleDateFormat,
		// which is not thread-safe, out of shared state.
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		Integer dataInicialGEM = null,dataFinalGEM=null;
		// A null date is not formatted but stays null, so the DAO receives null for that bound.
		if(dataInicial!=null)
			dataInicialGEM = Integer.valueOf(formatador.format(dataInicial));

		if(dataTermino!=null)
			dataFinalGEM   = Integer.valueOf(formatador.format(dataTermino));
		
		return new CompromissoDAO().obterCompromissosPorFiltros(descricao, centroCusto, dataInicialGEM, dataFinalGEM);
	}

	
    public List<IEntidade> obterPorFiltro(IEntidade entidade) {
		// Despite its name, this passes the whole filter entity to EntidadeDAO.obterEmpresas.
		return new EntidadeDAO().obterEmpresas(entidade);
    }


	@Override
	public List<IEntidade> obterTodasEmpresas() {
		// The String overload of obterEmpresas is used here, while obterPorFiltro passes an
		// IEntidade.
		return new EntidadeDAO().obterEmpresas("");
	}
	
	@Override
	public List<IEntidade> obterEmpresasComContrato() {
		// This and obterEmpresasSemContrato pass the same "sim" argument but to different DAO
		// methods, obterEmpresasElegiveis and obterEmpresasSemContrato.
		return new EntidadeDAO().obterEmpresasElegiveis("sim");
	}
	
	public List<IEntidade> obterEmpresasSemContrato(){
		return new EntidadeDAO().obterEmpresasSemContrato("sim");
	}

	@Override
	public Map<String, Double> obterSomatorioPorCentroCustoPeriodo(Date inicio,	Date fim, TipoContaContabil tipo){
		// There is no null check here, unlike obterCompromissosPorFiltros: inicio and fim must
		// both be non-null, since formatting a null Date throws a NullPointerException.
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		Integer dataInicial = Integer.valueOf(formatador.format(inicio));
		Integer dataFinal = Integer.valueOf(formatador.format(fim));
		
		return new CentroCustoDAO().obterSomatorioPorCentroCustoPeriodo(dataInicial,dataFinal,tipo);
	}
	
	@Override
	public Double obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo(String centroCusto,
			String contaReceita, Date inicio, Date fim){
		// Same precondition as above: both dates must be non-null before they are turned into
		// yyyyMMdd integers.
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		Integer dataInicial = Integer.valueOf(formatador.format(inicio));
		Integer dataFinal = Integer.valueOf(formatador.format(fim));
		return new CentroCustoDAO().obterSomatorioReceitaPorCentroCustoContaReceitaPeriodo(
				centroCusto, contaReceita, dataInicial, dataFinal);
	}
	
	
	
	
	
	
	@Override
	public List<CentroResponsabilidade> obterCentrosCustoAtivos(){
		return new CentroCustoDAO().obterCentrosCustoAtivos();
	}
	
	@Override
	public List<CentroResponsabilidade> obterCentrosCustoFilhos(String centroCusto){
		return new CentroCustoDAO().obterCentrosCustoFilhos(centroCusto);
	}

	@Override
	public List<CentroResponsabilidade> obterCentrosCustoPorId(String[] cc){
		return new CentroCustoDAO().obterCentrosCustoPorId(cc);
	}

	@Override
	public List<CentroResponsabilidade> obterCentrosCustoAnaliticosFilhos(String centroCusto) {
		return new CentroCustoDAO().obterCentrosCustoAnaliticosFilhos(centroCusto);
	}

	@Override
	public List<Compromisso> obterCompromissosPorFiltroGrupoCC(String grupoCC) {
		// This and the next two methods pass the same fixed integer 20071001 to CompromissoDAO; it
		// is written in three places, so a change must be made in each.
		return new CompromissoDAO().obterCompromissosPorCentoCustoData(grupoCC, 20071001);
	}

	@Override
	public List<Compromisso> obterLinhaCompromissosPorCentoCustoData(
			String grupoCentoCusto) {
		return new CompromissoDAO().obterLinhaCompromissosPorCentoCustoData(grupoCentoCusto, 20071001);
	}


	@Override
	public List<Compromisso> obterLinhaCompromissosPorCentoCustoDataBaProdutiva(
			String grupoCentoCusto) {
		return new CompromissoDAO().obterLinhaCompromissosPorCentoCustoDatabaProdutiva(grupoCentoCusto, 20071001);
	}

	@Override
	public List<Compromisso> obterCompromissosDeViagens(String grupoCentoCusto) {
		return new CompromissoDAO().obterCompromissosDeViagens(grupoCentoCusto);
	}

	@Override
	public Collection<Compromisso> obterCompromissosPagosPorCentroCusto(String centroCusto) {
		return new CentroCustoDAO().obterCompromissosPagosPorCentroCusto(centroCusto);
	}


	@Override
	public Map<String,Double> obterCompromissosPagosAgrupadosPorCentroCusto() {
		return new CentroCustoDAO().obterCompromissosPagosAgrupadosPorCentroCusto();
	}
	
	@Override
	public Collection<Compromisso> obterReceitasPorCentroCusto(String centroCusto) {
		return new CentroCustoDAO().obterReceitasPorCentroCusto(centroCusto);
	}


	@Override
	public Map<String,Double> obterReceitasAgrupadasPorCentroCusto() {
		return new CentroCustoDAO().obterReceitasAgrupadasPorCentroCusto();
	}
	
	@Override
	public Collection<Receita> obterReceitaPorCentroCustoContaReceita(String centroCusto, String contaReceita) {
		return new CentroCustoDAO().obterReceitaPorCentroCustoContaReceita(centroCusto, contaReceita);
	}

	@Override
	public Collection<Compromisso> obterReceitasPorCentroCustoTipo(String centro, String tipo) {
		// These receivables come from ReceitaDAO, while obterReceitasPorCentroCusto above uses
		// CentroCustoDAO; they are separate queries.
		return new ReceitaDAO().obterReceitasPorCentroCustoTipo(centro,tipo);
	}

	@Override
	public Compromisso obterReceitaPorIdParcela(String id, String parcela) {
		return new ReceitaDAO().obterReceitaPorIdParcela(id,parcela);
	}

	@Override
	public List<IEntidade> obterFornecedores() throws AcessoDadosException {
		// Any AcessoDadosException from FornecedorDAO propagates unchanged; nothing is wrapped
		// here.
		return new FornecedorDAO().obterTodas();
	}

	@Override
	public List<IEntidade> obterFornecedoresNovos() throws AcessoDadosException {
		return new FornecedorDAO().obterTodosNovos();
	}

	@Override
	public Compromisso obterCompromissosPorTipoId(String comTp, String comId) {
		return new CompromissoDAO().obterCompromissosPorTipoId(comTp,comId);
	}

	@Override
	public Collection<Compromisso> obterDevolucoesViagemPorContaDataInicio(
			Integer dataInicio, String banco, String agencia, String conta) {
		// The period ends on the current day by the server clock, formatted as yyyyMMdd, while the
		// start is the caller's integer used as is.
		Date data = new Date();
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		// These four event codes are fixed here and repeated in
		// obterDevolucoesViagemPorIdTipoSeqLinha; the lote methods call the same DAO queries with
		// caller-supplied codes instead.
		String[] tp={"BJE011","BJE055","BJE007","BJE088"};
		
		return new ReceitaDAO().obterDevolucoesViagemPorContaDataInicio(dataInicio, 
				Integer.valueOf(formatador.format(data)), tp,  banco, agencia, conta);
	}
	
	@Override
	public Collection<Compromisso> obterLotesBancariosPorDataEvento(int data,int dataFinal, String[] eventos, String banco, String agencia, String conta) {
		Collection<Compromisso> lotes = new ArrayList<Compromisso>();
		
		// With null or empty eventos no query runs and the new empty ArrayList is returned, so in
		// that case callers get an empty collection rather than null.
		if(eventos!=null && eventos.length>0){
			// Reuses the travel-refund query with the caller's event codes and both date bounds as
			// given, with no conversion.
			lotes =  new ReceitaDAO().obterDevolucoesViagemPorContaDataInicio(data, dataFinal, eventos,  banco, agencia, conta);
		}
		return lotes;
	}


	@Override
	public Compromisso obterDevolucoesViagemPorIdTipoSeqLinha(String id,
			String tipo, String sequencial, String banco, String agencia, String conta) {
		String[] tp={"BJE011","BJE055","BJE007","BJE088"};
		return new ReceitaDAO().obterDevolucoesViagemPorIdTipoSeqLinha(id, tipo, sequencial,tp,  banco, agencia, conta);
	}
	@Override
	public Compromisso obterLotePorIdTipoSeqLinhaEventos(String id,	String tipo, String sequencial, String[] eventos, String banco, String agencia, String conta) {
		// Same DAO query as the method above, but the event codes come from the caller instead of
		// the fixed four.
		return new ReceitaDAO().obterDevolucoesViagemPorIdTipoSeqLinha(id, tipo, sequencial,eventos,  banco, agencia, conta);
	}




	@Override
	public Compromisso obterDespesaBancariasPorTipoIdSeqLinha(String tipo,String docId, String seqLinha) {
		return new CompromissoDAO().obterDespesaBancariasPorTipoIdSeqLinha(tipo, docId, seqLinha);
	}

	@Override
	public List<Compromisso> obterDespesasBancariasPorData(Date data) {
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		// data must be non-null; it is reduced to a single yyyyMMdd day.
		return new CompromissoDAO().obterDespesasBancariasPorData(Integer.valueOf(formatador.format(data)));
	}

	@Override
	public void atualizaDadosUsuario(Compromisso compromisso) {
		new CompromissoDAO().atualizaDadosUsuario(compromisso);
	}

	@Override
	public List<Compromisso> obterReceitasProjetos(String ano) {
		return new ReceitaDAO().obterReceitasProjetos(ano);
	}

	@Override
	public List<Compromisso> obterReceitasProjetosPorCentroCusto(String centroCusto) {
		return new ReceitaDAO().obterReceitasProjetosPorCentroCusto(centroCusto);
	}

	@Override
	public List<LancamentoContabil> obterLancamentosAgrupadosPorCentoCustoETipo(
			String centroCusto, String tipo) {
		return new LancamentoDAO().obterLancamentosAgrupadosPorCentoCustoETipo(centroCusto,tipo);
	}

	@Override
	public Double obterSomatorioLancamentosAgrupadosPorCentoCustoETipo(
			String centroCusto, String tipo) {
		return new LancamentoDAO().obterSomatorioLancamentosAgrupadosPorCentoCustoETipo(centroCusto,tipo);
	}



	@Override
	public Map<String, Double> obterSomatorioLancamentosAgrupadosPorTipo(String tipo) {
		return new LancamentoDAO().obterSomatorioLancamentosAgrupadosPorTipo(tipo);
	}



	@Override
	public Collection<Investimento> obterInvestimentosPorConta(String conta) {
		return new InvestimentoDAO().obterInvestimentosPorConta(conta);
	}

	@Override
	public Investimento obterInvestimentosPorApdIdApdTpESeqLinha(String aplId,
			String aplTp, String seqLinha) {
		return new InvestimentoDAO().obterInvestimentosPorApdIdApdTpESeqLinha(aplId, aplTp, seqLinha);
	}

	@Override
	public Double obterSaldoDaConta(String banco, String agencia, String conta, Date date) {
		// Calendar.getInstance() starts at the current moment in the default time zone, so a null
		// date means the balance for the current month.
		Calendar dt =  Calendar.getInstance();
		if(date!=null)
			dt.setTime(date);
		
		
		// Calendar.MONTH is zero-based, so one is added: a date in January reads 0 here and the
		// DAO receives 1, December reads 11 and becomes 12.
		return new BancoDAO().obterSaldoDaConta(banco,agencia,conta,dt.get(Calendar.MONTH)+1,dt.get(Calendar.YEAR));
	}

	@Override
	public Collection<Conciliacao> obterValoresNaoConciliados(String banco, String agencia, String conta) {
		return new BancoDAO().obterValoresNaoConciliados(banco, agencia, conta);
	}

	@Override
	public Collection<SaldoAplicacao> obterSaldoDaAplicacao(String conta, Date data) {
		Calendar dt =  Calendar.getInstance();
		if(data!=null)
			dt.setTime(data);
		// Day, one-based month and year are passed separately; a date on the 5th of March yields
		// 5, 3 and its year, and a null data uses today.
		return new BancoDAO().obterSaldoDaAplicacao(conta, dt.get(Calendar.DAY_OF_MONTH),dt.get(Calendar.MONTH)+1,dt.get(Calendar.YEAR));
	}

	@Override
	public List<PagamentoGEM> obterPagamentosinconsistentesPorContaBancariaDataCC(
			String agcdesbco, String dctctaagc, String dctalfnumctadesb,
			String centrocusto, Date dataInicio, Date dataFim) {
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		// sem data inicial, o periodo comeca na data final
		Integer dataInicialGEM = Integer.valueOf(formatador.format(dataInicio != null ? dataInicio : dataFim));
		// dataFim has no fallback, so it must be non-null; with dataInicio null both bounds equal
		// that one day's eight-digit value, giving a one-day range.
		Integer dataFinalGEM   = Integer.valueOf(formatador.format(dataFim));
		
		
		return new PagamentoDAO().obterPagamentosinconsistentesPorContaBancariaDataCC(agcdesbco, dctctaagc, dctalfnumctadesb, centrocusto, dataInicialGEM, dataFinalGEM);
	}

	@Override
	public Collection<Investimento> obterRepassesPorCC(String centroCusto) {
		return new InvestimentoDAO().obterRepassesPorCC(centroCusto);
	}

	@Override
	public Collection<OperacaoFinanceira> obterOperacaoTodos() {
		// The DAO's collection is returned as it comes; nothing is filtered or sorted in this
		// class.
		return new CompromissoDAO().obterOperacaoTodos();
	}

		@Override
	public Collection<OperacaoFinanceira> obterOperacaoFTodos() {
		return new CompromissoDAO().obterOperacaoFTodos();	}

	@Override
	public BigDecimal obterOperacaoPorApdIdEApdTpEDataETipo(String apdId,
			String apdTp, String data, String tipo) {
		// The date arrives as the caller's String and is passed through unconverted, unlike the
		// Date parameters elsewhere here, so its format must already be the one CompromissoDAO
		// expects.
		return new CompromissoDAO().obterOperacaoPorApdIdEApdTpEDataETipo(apdId,apdTp,data,tipo);
	}

	@Override
	public Collection<OperacaoFinanceira> obterCodigosOperacaoFinanceira(String apdId, String apdTp) {
		// Delegates to obterOperacaoPorApdIdEApdTp; the public name differs from the DAO method's.
		return new CompromissoDAO().obterOperacaoPorApdIdEApdTp(apdId,apdTp);
	}

	@Override
	public Boolean verificaSeTemOperacaoEspecifica(String idGEM,String tipoGEM, String operacao) {
		return new CompromissoDAO().verificaSeTemOperacaoEspecifica(idGEM,tipoGEM,operacao);}

	@Override
	public Collection<Compromisso> obterAdiantamentoFornecedorPorCc(String cc) {
		return new CompromissoDAO().obterAdiantamentoFornecedorPorcc(cc);
	}
	
	@Override
	public Collection<Compromisso> obterCompromissosDeViagensPorCC(String cc) {
		return new CompromissoDAO().obterCompromissosDeViagensPorCC(cc);
	}

	@Override
	public Collection<Compromisso> obterTransferenciasPorBanco(String comBco, String comAge, String comCta) {
		return new CompromissoDAO().obterTransferenciasPorBanco(comBco,comAge,comCta);
	}

	@Override
	public BigDecimal obtervalorRealDesdobramento(String apdId, String apdTp,String tipo) {
		// The amount comes back as a BigDecimal, as in obterOperacaoPorApdIdEApdTpEDataETipo,
		// rather than the Double used by the summing methods above.
		return new CompromissoDAO().obtervalorRealDesdobramento(apdId,apdTp,tipo);
	}


	@Override
	public Collection<Compromisso> obterDevolucoesViagemPorContaDataInicioEstornadas(Integer dataInicio, String banco, String agencia, String conta) {
		// The upper bound is always today as yyyyMMdd.
		Date data = new Date();
		SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
		
		
		// Only the date range and account are passed here, with no event-code array, unlike
		// obterDevolucoesViagemPorContaDataInicio which sends its fixed four codes.
		return new ReceitaDAO().obterDevolucoesViagemPorContaDataInicioEstornada(dataInicio, 
				Integer.valueOf(formatador.format(data)),banco, agencia, conta	);
	}


	@Override
	public List<IEntidade> obterFornecedoresExternos() throws AcessoDadosException {
		// obterFornecedores, obterFornecedoresNovos and this method call three different
		// FornecedorDAO queries (obterTodas, obterTodosNovos and obterTodos); the near-identical
		// names are easy to confuse.
		return new FornecedorDAO().obterTodos();
	}
}
