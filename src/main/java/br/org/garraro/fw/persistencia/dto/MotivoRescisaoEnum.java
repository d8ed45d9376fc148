/*
 * Enumerates termination reasons, each with a fixed integer codigo from 1 to 24 and a display
 * description, and maps a stored codigo back to its constant. Codes follow declaration order and
 * are unique, so ordinal() currently equals codigo minus 1. The lookup reads codigo, not ordinal,
 * so reordering constants does not change what a stored code resolves to.
 */
package br.org.garraro.fw.persistencia.dto;

public enum MotivoRescisaoEnum {
	
	DEMITIDO_COM_JUSTA_CAUSA(1, "Demitido COM justa causa"),
	DEMITIDO_SEM_JUSTA_CAUSA(2, "Demitido SEM justa causa"),
	PEDIDO_COM_JUSTA_CAUSA(3, "Pedido de demissão COM justa causa"),
	PEDIDO_SEM_JUSTA(4, "Pedido de demissão SEM justa causa"),
	CESSAO_EMPREGADO(5, "Cessão do empregado"),
	TRANSFERENCIA_SEM_ONUS(6, "Transferência do emprego S/ Onus"), 
	APOSENTADORIA_POR_TEMPO_COM_RESCISAO(7, "Aposentadoria por tempo com rescisão"),
	MORTE(8, "Morte"), 
	OUTROS_CASOS(9, "Outros casos"), 
	CONTATO_EXPERIENCIA_ANTECIPADO_EMPREGADOR(10, "Resc. cont. exp. antec. pelo empregador"), 
	CONTATO_EXPERIENCIA_ANTECIPADO_EMPREGADO(11, "Resc. cont. exp. antec. pelo empregado"), 
	TEMINO_CONTATO_EXPERIENCIA(12, "Término do contrato de experiência"), 
	MORTE_ACIDENTE_TRABALHO(13, "Morte por Acidente de Trabalho"), 
	MORTE_DOENCA_PROFISSIONAL(14, "Morte por Doença Profissional"),
	APOSENTADORIA_SEM_RESCISAO(15, "Aposentadoria Sem Rescisao"), 
	APOSENTADORIA_IDADE_COM_RESCISAO(16, "Aposentadoria por Idade com Rescisão"), 
	APOSENTADORIA_INVALIDEZ_ACIDENTE_TRABALHO(17, "Aposentadoria Invalidez Acid. Trabalho"), 
	APOSENTADORIA_INVALIDEZ_DOENCA_PROFISSIONAL(18, "Aposentadoria Invalidez Doença Profis."),
	APOSENTADORIA_COMPULSORIA(19, "Aposentadoria Compulsória"), 
	APOSENTADORIA_INVALIDEZ_EXCETO(20, "Aposent Invalidez, exeto Ac.Tr e Do. Pr."), 
	APOSENTADORIA_POR_IDADE_SEM_RESICAO(21, "Aposent. por Idade sem rescisao contrato"),
	TEMINO_CONTRATO_POR_TEMPO_DETERMINADO(22, "Término contrato trabalho tempo determ."), 
	CONTRATO_POR_TEMPO_DETERMINADO_ANTECIPADO_EMPREGADOR(23, "Antecipado p/ empregador (tempo determ.)"), 
	CONTRATO_POR_TEMPO_DETERMINADO_ANTECIPADO_EMPREGADO(24, "Antecipado p/ empregado  (tempo determ.)");
	
	
	/**
	 * Both fields are final, so a constant's code and text cannot change after class
	 * initialization.
	 */
	private final int codigo;
	private final String descricao;
	
	MotivoRescisaoEnum(int codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}


	public int getCodigo() {
		return this.codigo;
	}


	public String getDescricao() {
		return this.descricao;
	}
	
	/**
	 * Linear scan over all 24 constants that returns the first match. For example,
	 * obterPorCodigo(8) gives MORTE, while obterPorCodigo(0) or obterPorCodigo(25) gives null.
	 */
	public static MotivoRescisaoEnum obterPorCodigo(int codigo){
		for (MotivoRescisaoEnum motivo : MotivoRescisaoEnum.values()) {
			if(motivo.getCodigo() == codigo){
				return motivo;
			}
		}
		return null;
	}
}
