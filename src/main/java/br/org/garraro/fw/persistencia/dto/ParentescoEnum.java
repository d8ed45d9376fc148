/*
 * Maps each kinship relation to codes in three numberings (codigoHR, codigoDominio and a
 * two-character codPlanserv string) plus a description. It can find a constant from either of the
 * first two codes. The codes are not unique: several constants share codigoHR 10 or 12,
 * codigoDominio 0 or 8, and codPlanserv "00".
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

public enum ParentescoEnum implements Serializable{
	
	CONJUGE(4, 1, "10", "CONJUGE"),
	COMPANHEIRO(6, 11, "12", "COMPANHEIRO (A)"),
	FILHO(2, 2, "34", "FILHO (A)"),
	FILHO_18_a_35(11, 3, "43", "FILHO (A) entre 18 a 35"),
	FILHO_PORTADOR_NECESSIDADE_ESPECIAL(3, 4, "33", "FILHO PORTADOR NECESSIDADE ESPECIAL"),
	NETO(12, 5, "41", "NETO (A)"),
	NETO_MAIOR_24(12, 6, "20", "NETO (A) MAIOR 24"),
	PAIS(1, 8, "00", "PAI/MAE"),
	AVOS(5, 8, "00", "AVOS"), 
	MENOR_SOB_GUARDA(7, 7, "13", "MENOR SOB GUARDA JUDICIAL"),
	IRMAO(8, 0, "00", "IRMAO/IRMA"),
	NAO_INFORMADO(10, 0, "00", "NAO INFORMADO"),
	
	PESSOA_INCAPAZ_TUTOR(10, 10, "00", "PESSOA ABSOLUTAMENTE INCAPAZ QUE É TUTOR"),
	EX_CONJUGE_PENSAO(10, 12, "00", "EX CONJUGE PENSÃO");
	
	private final int codigoHR;
	private final int codigoDominio;
	private final String codPlanserv;
	private final String descricao;
	
	/**
	 * The first parameter, codigo, is stored in codigoHR.
	 */
	ParentescoEnum(int codigo, int codigoDominio, String codPlanserv, String descricao) {
		this.codigoHR = codigo;
		this.codigoDominio = codigoDominio;
		this.codPlanserv = codPlanserv;
		this.descricao = descricao;
	}

	public int getCodigoHR() {
		return codigoHR;
	}


	public int getCodigoDominio() {
		return codigoDominio;
	}
	
	public String getCodigoPlanserv() {
		return codPlanserv;
	}
	
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Scans every constant without stopping early, so when codes repeat the last declared match
	 * wins. obterPorCodigoHR(12) returns NETO_MAIOR_24 rather than NETO, obterPorCodigoHR(10)
	 * returns EX_CONJUGE_PENSAO, and an unmatched code returns null.
	 */
	public static ParentescoEnum obterPorCodigoHR(int id){
		ParentescoEnum parentesco = null;
		for(ParentescoEnum parentescoEnum : ParentescoEnum.values()){
			if(parentescoEnum.getCodigoHR() == id){
				parentesco = parentescoEnum;
			}
		}
		return parentesco;
	}
	
	/**
	 * Follows the same last-match rule. obterPorCodigoDominio(8) returns AVOS and 0 returns
	 * NAO_INFORMADO. 9 returns null, since no constant uses it.
	 */
	public static ParentescoEnum obterPorCodigoDominio(int id){
		ParentescoEnum parentesco = null;
		for(ParentescoEnum parentescoEnum : ParentescoEnum.values()){
			if(parentescoEnum.getCodigoDominio() == id){
				parentesco = parentescoEnum;
			}
		}
		return parentesco;
	}
	
	
	
}
