/*
 * Names the payment states with a numeric id from 0 to 6 and a display label. No lookup by id is
 * offered.
 */
package br.org.garraro.fw.persistencia.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum StatusPagamento {
	REGISTRADO (0, "Registrado"), 
	APROVADO (1, "Aprovado"), 
	LIBERADO_PAGAMENTO (2, "Liberado para pagamento"),
	EM_PROCESSAMENTO (3, "Em processo de pagamento"),
	PAGO (4, "Pago"),
	BLOQUEADO (5, "Bloqueado"),
	CANCELADO (6, "Cancelado");
	
	private final Integer id;
	private final String situacao;
	
	StatusPagamento(Integer id, String situacao) {
		this.id = id;
		this.situacao = situacao;
	}
	
	public Integer getId(){
		return this.id;
	}
	
	public String getSituacao() {
		return this.situacao;
	}
	
	/**
	 * Copies values() into an ArrayList because Arrays.asList is fixed-size. Callers may add or
	 * remove entries without affecting the enum.
	 */
	public static List<StatusPagamento> getLista(){
	    List<StatusPagamento> lista = new ArrayList<StatusPagamento>( Arrays.asList(StatusPagamento.values()));        
	    return lista;
	}
}
