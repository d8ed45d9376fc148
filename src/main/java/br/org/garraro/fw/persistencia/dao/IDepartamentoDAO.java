package br.org.garraro.fw.persistencia.dao;

import br.org.garraro.fw.persistencia.dto.Departamento;

import java.util.List;
import java.util.Map;

/**
 * Contract for reading departments, as lists or as maps keyed by a string.
 */
public interface IDepartamentoDAO {

	public List<Departamento> obterDepartamentos();
	
	public List<Departamento> obterTodosDepartamentos();
	
	public Map<String, Departamento> obterDepartamentosMap();
	
	/**
	 * Map keyed by department code, unlike obterDepartamentosMap whose key is not fixed by this
	 * contract.
	 */
	public Map<String, Departamento> obterDepartamentosMapIndexCodigo();
	
	public Map<String, Departamento> obterTodosDepartamentosMap();
	
	public Departamento obterDepartamentoPorCodigo(String codigo);
}
