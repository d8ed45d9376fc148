/*
 * Maps each edital status to a numeric id and a display label. getById turns a stored id back into
 * its constant, and getLista lists the constants in declaration order.
 */
package br.org.garraro.fw.persistencia.dto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SituacaoEdital {
	EM_ABERTO (0, "Em aberto"),
	AGUARDANDO_HOMOLOGACAO (1, "Aguardando Homologação"),
	HOMOLOGADO (2, "Homologado"),  
	REVOGADO (3, "Revogado");
;

	private final Integer id;
	private final String situacao;
	
	SituacaoEdital(Integer id, String situacao) {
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
	 * Ids 0 to 3 map to the four constants. Any other id falls to default and yields null, so
	 * callers must check the result.
	 */
	public static SituacaoEdital getById(int id){
		SituacaoEdital situacaoEdital = null;
		
		switch (id) {
		case 0:
			situacaoEdital = SituacaoEdital.EM_ABERTO;
			break;
		case 1:
			situacaoEdital = AGUARDANDO_HOMOLOGACAO;
			break;	
		case 2:
			situacaoEdital = HOMOLOGADO;
			break;
		case 3:
			situacaoEdital = REVOGADO;
			break;			
		default:
			break;
		}
		
		return situacaoEdital;
	}
	
	public static List<SituacaoEdital> getLista(){
	    List<SituacaoEdital> lista = new ArrayList<SituacaoEdital>( Arrays.asList(SituacaoEdital.values()));        
	    return lista;
	}
}
