/*
 * Lists employee situations, each with an HR code, a domain code and a description. Any one of
 * these resolves to a constant through a linear scan over values(), which returns the first match
 * in declaration order or null. The HR code only separates active, dismissed and everything else,
 * while each constant has its own domain code, so the three lookups differ in precision.
 * Declaration order decides every tie.
 */
package br.org.garraro.fw.persistencia.dto;

import java.io.Serializable;

public enum SituacaoFuncionarioEnum implements Serializable {
    /**
     * Only ATIVO (1) and DESLIGADO (2) have a nonzero HR code. Every other constant uses 0, so
     * obterPorCodigoHR(0) yields AFASTAMENTO_DIREITOS_INTEGRAIS, the first zero in declaration
     * order.
     */
    ATIVO(1, 1, "FUNCIONARIO ATIVO"),
    AFASTAMENTO_DIREITOS_INTEGRAIS(0, 2, "Afastamento direitos integrais"),
    ACIDENTE_TRABALHO_SUPERIOR_15(0, 3, "Acid. Trabalho período superior a 15 dias"),
    SERVICO_MILITAR(0, 4, "Serviço militar"),
    LICENCA_MATERNIDADE(0, 5, "Licença maternidade"),
    DOENCA_SUPERIOR_15(0, 6, "Doença período superior a 15 dias"),
    LICENSA_SEM_VENCIMENTO(0, 7, "Licença sem vencimento"),
    DESLIGADO(2, 8, "FUNCIONARIO DESLIGADO"),
    FERIAS(0, 9, "Férias"),
    NOVO_AFASTAMENTO_MESMO_ACIDENTE(0, 10, "Novo afast. mesmo acid. trabalho"),
    PRORROGACAO_LICENCA_MATERNIDADE(0, 11, "Prorrogação licença maternidade"),
    NOVO_AFASTAMENTO_MESMA_DOENCA(0, 12, "Novo afast. mesma doença"),
    EXERCICIO_MANDATO_SINDICAL(0, 13, "Exercício de mandato sindical"),
    APOSENTADORIA_INVALIDEZ_ACIDENTE_TRABALHO(0, 14, "Aposent. por invalid. acidente de trabalho"),
    APOSENTADORIA_INVALIDEZ_DOENCA_PROFISSIONAL(0, 15, "Aposent. por invalid. doença profissional"),
    APOSENTADORIA_INVALIDEZ(0, 16, "Aposent. por invalid. exceto acid. trab. e doença profissional"),
    ACIDENTE_TRABALHO_IGUAL_INFERIOR_15(0, 17, "Acid. Trabalho período igual ou inferior a 15 dias"),
    DOENCA_IGUAL_INFERIOR_15(0, 18, "Doença período igual ou inferior a 15 dias"),
    ABORTO_NAO_CRIMINOSO(0, 19, "Aborto não criminoso"),
    LICENSA_MATERNIDADE_ADOCAO(0, 20, "Licença maternidade por adoção"),
    LICENSA_MATERNIDADE_ADOCAO_1_4_ANOS(0, 21, "Licença maternidade adoção 1 até 4 anos"),
    LICENSA_MATERNIDADE_ADOCAO_4_8_ANOS(0, 22, "Licença maternidade adoção 4 a 8 anos"),
    TRASFERIDO(0, 23, "Transferido"),
    OUTROS_MOTIVOS(0, 24, "Outros motivos de afastamento"),
    /**
     * This has the same description as OUTROS_MOTIVOS, so obterPorDescricao never returns this
     * constant. It is reachable only through domain code 25.
     */
    OUTROS_MOTIVOS_(0, 25, "Outros motivos de afastamento"),
    PRORROGACAO_LICENCA_MATERNIDADE_60_DIAS(0, 26, "Prorrogação licença maternidade 60 dias"),
    PRORROGACAO_LICENCA_MATERNIDADE_60_DIAS_ADOCAO_1_ANO(0, 27, "Prorrogação licença maternidade 60 dias adoção 1 ano"),
    PRORROGACAO_LICENCA_MATERNIDADE_30_ADOCAO_1_4_ANOS(0, 28, "Prorrogação licença maternidade 30 dias adoção 1 até 4 anos"),
    PRORROGACAO_LICENCA_MATERNIDADE_15_DIAS_ADOCAO_4_18_ANOS(0, 29, "Prorrogação licença maternidade 15 dias adoção 4 até 8 anos"),
    RECESSO_ESTAGIARIO(0, 30, "Recesso do estagiário"),
    FALECIMENTO_CONTRIBUINTE(0, 31, "Falecimento do contribuinte"),
    LICENCA_PARTERNIDADE(0, 32, "Licença paternidade"),
    AFASTAMENTO_IRREGULARIDADE_FGTS(0, 33, "Afastamento por irregularidade no FGTS"),
    CARCERE(0, 35, "Cárcere"),
    PARTICIPACAO_CURSO_PROGRAMA_QUALIFICACAO(0, 36, "Participação de curso ou programa de qualificação"),
    
    /**
     * From here on the constants are not in domain-code order: 52 and 53 come before 37, and 34
     * and 47 come late. So ordinal() does not follow codigoDominio. Moving a constant that shares
     * an HR code or description changes which one a lookup returns.
     */
    PERIODO_ANTERIOR_DEMISSAO(0, 52, "Periodo Anterior a admissão"),
    LICENCA_REMUNERADA_FERIAS(0, 53, "Licença Remunerada Férias"),
    ACIDENTE_TRABALHO_SUPERIOR_15_CONVERSAO(0, 37, "Acid. Trabalho período superior a 15 dias (Conversão)"),
    NOVO_AFASTAMENTO_ACIDENTE_TRABALHO(0, 38, "Novo afast. mesmo acid. trabalho (Conversão)"),
    AUSENCIA_JUSTIFICADA(0, 39, "Ausência justificada"),
    ENCERRAMENTO_ESTAGIO(0, 40, "Encerramento de estágio"),
    LICENSA_MATERNIDADE_MORTE_GENITORA(0, 41, "Licença maternidade por morte da genitora"),
    ACIDENTE_TRABALHO_SUPERIOR_30(0, 42, "Acid. Trabalho período superior a 30 dias"),
    DOENCA_SUPERIOR_30(0, 43, "Doença período superior a 30 dias"),
    ACIDENTE_TRABALHO_IGUAL_INFERIOR_30(0, 44, "Acid. Trabalho período igual ou inferior a 30 dias"),
    DOENCA_IGUAL_INFERIOR_30(0, 45, "Doença período igual ou inferior a 30 dias"),
    SUSPENSAO(0, 34, "Suspensão"),
    SERVICO_MILITAR_DIREITOS_INTEGRAIS(0, 48, "Serviço militar com direitos integrais"),
    
    
    DOENCA_PROFISSIONAL_IGUAL_INFERIOR_15(0, 49, "Doença profissional igual ou inferior a 15 dias"),
    DOENCA_PROFISSIONAL_SUPERIOR_15(0, 50, "Doença profissional superior a 15 dias"),
    NOVO_AFASTAMENTO_MESMA_DOENCA_PROFISSIONAL(0, 51, "Novo afast. mesma doença profissional"),
    DOENCA_PROFISSIONAL_IGUAL_OU_INFERIOR_15_FGTS(0, 54, "Doença profissional igual ou inferior a 15 dias FGTS"),
    DOENCA_PROFISSIONAL_SUPERIOR_15_FGTS(0, 55, "Doença profissional superior a 15 dias FGTS"),
    NOVO_AFASTAMENTO_MESMA_DOENCA_PROFISSIONAL_FGTS(0, 56, "Novo afast. mesma doença profissional FGTS"),
    PROROGACAO_LICENCA_PATERNIDADE(0, 57, "Prorrogação licença paternidade"),
    LICENCA_PREMIO(0, 47, "Licença Prêmio");



    /**
     * Each constant has a different codigoDominio, covering 1 to 57 except 46. codigoHR repeats
     * widely, and descricao repeats once.
     */
    private final int codigoHR;
    private final int codigoDominio;
    private final String descricao;

    SituacaoFuncionarioEnum(int codigoHR, int codigoDominio, String descricao) {
        this.codigoHR = codigoHR;
        this.codigoDominio = codigoDominio;
        this.descricao = descricao;
    }

    public int getCodigoHR() {
        return codigoHR;
    }

    public int  getCodigoDominio() {
        return codigoDominio;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the first constant whose HR code equals codigo. For 1 and 2 the result is exact, for
     * 0 it is one of many, and any other value gives null.
     */
    public static SituacaoFuncionarioEnum obterPorCodigoHR(int codigo) {
        for (SituacaoFuncionarioEnum situacao : SituacaoFuncionarioEnum.values()) {
            if (situacao.getCodigoHR() == codigo) {
                return situacao;
            }
        }
        return null;
    }
    /**
     * Domain codes differ per constant, so this finds at most one. Codes 46, 0, negatives and
     * values above 57 return null.
     */
    public static SituacaoFuncionarioEnum obterPorCodigoDominio(int codigo) {
        for (SituacaoFuncionarioEnum situacao : SituacaoFuncionarioEnum.values()) {
            if (situacao.getCodigoDominio() == codigo) {
                return situacao;
            }
        }
        return null;
    }

    /**
     * Matches case-insensitively, so "férias" finds FERIAS. A null argument makes equalsIgnoreCase
     * return false for every constant, giving null instead of an exception.
     */
    public static SituacaoFuncionarioEnum obterPorDescricao(String descricao) {
        for (SituacaoFuncionarioEnum situacao : SituacaoFuncionarioEnum.values()) {
            if (situacao.getDescricao().equalsIgnoreCase(descricao)) {
                return situacao;
            }
        }
        return null;
    }

}
