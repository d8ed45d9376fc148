/*
 * Declares the lookup contract that returns one IContraCheque for a registration, year and month,
 * ICalculoMes lists for a registration, IContraCheque lists for a registration or a code over a
 * date range, and PlanservDTO items for one date.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dto.planserv.PlanservDTO;
import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IContraChequeDAO {
	
	public IContraCheque obterVerbasPorFuncionario(int matricula, int ano, Date mes);
	
	public List<ICalculoMes> obterCalculoMesPorFuncionario(int matricula);
	
	public List<IContraCheque> obterVerbasPorFuncionarioPeriodo(int matricula, Date diaInicial, Date diaFinal);
	
	public List<IContraCheque> obterVerbasPorPeriodo(String codigo, Date diaInicial, Date diaFinal);
	
	public Collection<PlanservDTO> obterVerbasPlanservPorFuncionarioMes(Date date);

}
