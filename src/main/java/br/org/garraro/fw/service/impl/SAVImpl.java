/*
 * Answers the SAV queries on viagens and prestação de contas by handing each one to a new SAVDAO
 * and returning the DAO's result as it comes. The class keeps no state, so the calls are
 * independent of one another and of their order.
 */
package br.org.garraro.fw.service.impl;

import br.org.garraro.fw.persistencia.dao.sav.SAVDAO;
import br.org.garraro.fw.persistencia.dto.DetalhePrestacaoDeConta;
import br.org.garraro.fw.service.SAV;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SAVImpl implements SAV {

	@Override
	public List<Integer> obterViagensPrestContasFinalizadas(List<Integer> codViagens) {
		return new SAVDAO().obterViagensPrestContasFinalizadas(codViagens);
	}

	@Override
	public Double obterValorPrestacao(int idViagem) {
		return new SAVDAO().obterValorPrestacao(idViagem);
	}

	@Override
	public Collection<Integer> obterIdViagensConsultor(String codigoConsultor) {
		return new SAVDAO().obterIdViagensConsultor(codigoConsultor);
	}

	/**
	 * The method is overloaded. A list of viagem codes yields a Map from Integer keys to detail
	 * lists, and a single Integer yields one list. A bare null argument matches both overloads and
	 * must be cast.
	 */
	@Override
	public Map<Integer, List<DetalhePrestacaoDeConta>> obterDetalhesPrestacaoContas(List<Integer> codViagens) {
		return new SAVDAO().obterDetalhesPrestacaoContas(codViagens);
	}

	@Override
	public List<DetalhePrestacaoDeConta> obterDetalhesPrestacaoContas(Integer codViagem) {
		return new SAVDAO().obterDetalhesPrestacaoContas(codViagem);
	}

}
