/*
 * Lists three PLANSERV pay items, each pairing an HR code, a Dominio code and a label. Static
 * helpers find an item by either code, or join all codes of one kind into a comma-separated string
 * in declaration order.
 */
package br.org.garraro.fw.enums;

public enum VerbasPlanservEnum {
	BASICO(319, 205, "PLANSERV BASICO"),
	ESPECIAL(320, 248,"PLANSERV ESPECIAL"),
	CO_PARTICIPACAO(336, 238,"PLANSERV CO-PARTICIPACAO");
	private int codigoHR;
	private int codigoDominio;
	private String descricao;
	VerbasPlanservEnum(int codigoHR, int codigoDominio, String descricao) {
		this.codigoHR = codigoHR;
		this.codigoDominio = codigoDominio;
		this.descricao = descricao;
	}
	public int getCodigoHR() {
		return codigoHR;
	}
	public int getCodigoDominio() {
		return codigoDominio;
	}
	public String getDescricao() {
		return descricao;
	}
	/**
	 * Scans every constant without stopping early and returns the match, or null for an unknown
	 * code; with the codes as declared at most one constant can match.
	 */
	public static VerbasPlanservEnum obterPorCodigoHR(int id) {
		VerbasPlanservEnum verba = null;
		for (VerbasPlanservEnum verbasPlanservHREnum: VerbasPlanservEnum.values()) {
			if (verbasPlanservHREnum.getCodigoHR() == id) {
				verba = verbasPlanservHREnum;
			}
		}
		return verba;
	}
	/**
	 * Same scan as obterPorCodigoHR but on the Dominio code, so 248 gives ESPECIAL and an unknown
	 * code gives null.
	 */
	public static VerbasPlanservEnum obterPorCodigoDominio(int id) {
		VerbasPlanservEnum verba = null;
		for (VerbasPlanservEnum verbaEnum: VerbasPlanservEnum.values()) {
			if (verbaEnum.getCodigoDominio() == id) {
				verba = verbaEnum;
			}
		}
		return verba;
	}
	public static String codigosVerbasHR(){
		StringBuilder sb = new StringBuilder();
		for (VerbasPlanservEnum verbaEnum: values()){
			sb.append(verbaEnum.codigoHR).append(",");
		}
		// Removes the trailing comma, giving "319,320,336" for the current constants; this needs
		// at least one constant, since deleteCharAt on an empty builder would throw.
		return sb.deleteCharAt(sb.length() -1).toString();
	}	
	public static String codigosVerbasDominio(){
		StringBuilder sb = new StringBuilder();
		for (VerbasPlanservEnum verbaEnum: values()){
			sb.append(verbaEnum.codigoDominio).append(",");
		}
		// With the current constants this yields "205,248,238".
		return sb.deleteCharAt(sb.length() -1).toString();
	}
}
