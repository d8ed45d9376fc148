/*
 * Pairs each payroll calculation type with its HR code, its domain code and a description. Either
 * code resolves to a type by scanning values() in declaration order, which returns the first match
 * or null.
 */
package br.org.garraro.fw.persistencia.dto;

public enum TipoCalculoEnum {

    CALCULO_MENSAL(1, 11, "Calculo normal"),
    ESTAGIARIO(2, 11, "Estagiario"),
    ADIANTAMENTO_MARCO_ABRIL(30, 0, "Adiantamento 13º salário em março/abril (CLT)"),
    DECIMO_TERCEIRO_SALARIO_INTEGRAL(31, 52, "13º salário integral (CLT)"),
    ADIANTAMENTO_13_NOVEMBRO(32, 51, "Adiantamento 13º salário em novembro (CLT)"),
    COMPLEMENTAR(100, 42, "Complementar"),
    FERIAS(60, 60, "Férias");

    /**
     * These fields can be changed through setters. Each constant is one shared instance, so a
     * change is seen by every holder and alters what obterPorHR and obterPorDominio match.
     */
    private Integer calculoHR;
    private Integer calculoDominio;
    private String descricao;

    TipoCalculoEnum(Integer calculoHR, Integer calculoDominio, String descricao) {
        this.calculoHR = calculoHR;
        this.calculoDominio = calculoDominio;
        this.descricao = descricao;
    }

    public Integer getCalculoHR() {
        return calculoHR;
    }

    public void setCalculoHR(Integer calculoHR) {
        this.calculoHR = calculoHR;
    }

    public Integer getCalculoDominio() {
        return calculoDominio;
    }

    public void setCalculoDominio(Integer calculoDominio) {
        this.calculoDominio = calculoDominio;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The Integer field is unboxed for the == test. A null stored through setCalculoHR makes the
     * scan throw NullPointerException when it reaches that constant.
     */
    public static TipoCalculoEnum obterPorHR(int codigo) {
        for (TipoCalculoEnum tipoCalculo : TipoCalculoEnum.values()) {
            if (tipoCalculo.getCalculoHR() == codigo) {
                return tipoCalculo;
            }
        }
        return null;
    }

    /**
     * CALCULO_MENSAL and ESTAGIARIO both use domain code 11, so obterPorDominio(11) returns
     * CALCULO_MENSAL, which is declared first. ESTAGIARIO is found only by HR code 2.
     */
    public static TipoCalculoEnum obterPorDominio(int codigo) {
        for (TipoCalculoEnum tipoCalculo : TipoCalculoEnum.values()) {
            if (tipoCalculo.getCalculoDominio() == codigo) {
                return tipoCalculo;
            }
        }
        return null;
    }
}
