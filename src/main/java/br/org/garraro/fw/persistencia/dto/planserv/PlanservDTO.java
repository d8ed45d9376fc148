/*
 * Holds four values, matriculaHR, codigoDominio, a VerbasPlanservEnum entry and its valorVerba
 * amount, read and written through plain getters and setters with no validation.
 */
package br.org.garraro.fw.persistencia.dto.planserv;

import br.org.garraro.fw.enums.VerbasPlanservEnum;

public class PlanservDTO {

    private Integer matriculaHR;
    private Integer codigoDominio;
    private VerbasPlanservEnum verbasPlanservEnum;
    /**
     * Boxed Double, so it starts as null when unset; every setter in this class accepts null as
     * well.
     */
    private Double valorVerba;

    public Integer getMatriculaHR() {
        return matriculaHR;
    }

    public void setMatriculaHR(Integer matriculaHR) {
        this.matriculaHR = matriculaHR;
    }

    public Integer getCodigoDominio() {
        return codigoDominio;
    }

    public void setCodigoDominio(Integer codigoDominio) {
        this.codigoDominio = codigoDominio;
    }

    public Double getValorVerba() {
        return valorVerba;
    }

    public void setValorVerba(Double valorVerba) {
        this.valorVerba = valorVerba;
    }

    public VerbasPlanservEnum getVerbasPlanservEnum() {
        return verbasPlanservEnum;
    }

    public void setVerbasPlanservEnum(VerbasPlanservEnum verbasPlanservEnum) {
        this.verbasPlanservEnum = verbasPlanservEnum;
    }

}
