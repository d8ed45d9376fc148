/*
 * Contract for reading Cargo and INivel data: complete maps keyed by Integer, or single items,
 * with a level found by cargo id, level id and tipoNivel.
 */
package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.service.ICargo;
import br.org.garraro.fw.service.INivel;

import java.util.Map;

public interface ICargoDAO {
	
	Map<Integer, ICargo> obterTodos();
	public Cargo obterCargoById(Integer idCargo);
	public Map<Integer, INivel> obterTodosNiveis();
	public INivel obterNivelById(Integer idCargo,Integer idNivel,Integer tipoNivel);
}
