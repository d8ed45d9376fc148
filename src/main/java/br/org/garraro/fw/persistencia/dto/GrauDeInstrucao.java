/*
 * Lists the schooling levels, each with a numeric id from 1 to 13 and a display text. It also
 * finds a level by id and returns all levels in declaration order.
 */
package br.org.garraro.fw.persistencia.dto;

import java.util.Arrays;
import java.util.List;

public enum GrauDeInstrucao {
	
	
	ANALFABETO(1,"Analfabeto"), 
	ENSINO_FUNDAMENTAL_5_INCOMPLETO(2, "Ensino Fundamental 5º incompleto"), 
	ENSINO_FUNDAMENTAL_5_COMPLETO(3, "Ensino Fundamental 5º completo"), 
	ENSINO_FUNDAMENTAL_6_A_9(4, "Ensino Fundamental 6º ao 9º"), 
	ENSINO_FUNDAMENTAL_COMPLETO(5, "Ensino Fundamental completo"), 
	ENSINO_MEDIO_INCOMPLETO(6, "Ensino Médio incompleto"), 
	ENSINO_MEDIO_COMPLETO(7, "Ensino Médio Completo"), 
	SUPERIOR_INCOMPLETO(8, "Superior Incompleto"), 
	SUPERIOR_COMPLETO(9, "Superior Completo"), 
	MESTRADO(10, "Mestrado"), 
	DOUTORADO(11, "Doutorado"), 
	PHD(12, "PH. D"), 
	POS_GRADUACAO(13, "Pós-Graduação");
	
	private int id;
	private String descricao;
	
	GrauDeInstrucao(int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}
	
	/**
	 * Scans values() in order and returns the first constant whose id matches. An unknown id such
	 * as 0 or 14 returns null, so callers must check the result.
	 */
	public static GrauDeInstrucao obterPorId(int id){
		for (GrauDeInstrucao grauDeInstrucao : GrauDeInstrucao.values()) {
			if(grauDeInstrucao.getId() == id){
				return grauDeInstrucao;
			}
		}
		return null;
	}
	
	/**
	 * Arrays.asList wraps a fresh values() array, so the list has a fixed size and add or remove
	 * throws UnsupportedOperationException.
	 */
	public static List<GrauDeInstrucao> getLista(){
		return Arrays.asList(GrauDeInstrucao.values());
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public int getId() {
		return id;
	}

	/**
	 * Enum constants are shared across the JVM, so a new id is seen everywhere, including by
	 * obterPorId.
	 */
	public void setId(int id) {
		this.id = id;
	}	
}
