/*
 * Holds one payslip whose entries arrive through adicionarVerba, which files each under its code
 * in the verbas map and, when its tipo is P or D, also appends it to proventosDescontos. The
 * proventos and descontos totals are summed from the map, while the net value comes from the list,
 * so entries put straight into the map count only in the totals. Salary base and the tax and fund
 * bases are plain Double fields, wrapped into a fresh tipo B VerbaContraCheque on every getter
 * call. Equality uses the reference month, calculo and the employee's codigoDominio.
 */
package br.org.garraro.fw.persistencia.dto;

import br.org.garraro.fw.service.ICalculoMes;
import br.org.garraro.fw.service.IContraCheque;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContraChequeDominio implements IContraCheque {

    /**
     * Starts as an empty Funcionario, so getFuncionario returns a non-null value until
     * setFuncionario replaces it.
     */
    private Funcionario funcionario = new Funcionario();
    /**
     * Keyed by each entry's codigo; a second entry with the same code replaces the first.
     */
    private Map<Integer, VerbaContraCheque> verbas = new HashMap<Integer, VerbaContraCheque>();
    /**
     * Keeps every P or D entry in arrival order, duplicates included; totalVerbas reads it and
     * getProventosDescontos exposes it.
     */
    private List<VerbaContraCheque> proventosDescontos = new ArrayList<VerbaContraCheque>();
    private Date mesReferencia;
    private Date dataCredito;
    private String mensagem;
    private int calculo;
    private Double salarioBase;
    private Double baseIrrf;

    private Double faixaIRRF;
    private Double baseINSS;
    private Double baseFGTS;
    private Double depositoFGTS;

    public Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public Map<Integer, VerbaContraCheque> getVerbas() {
        return verbas;
    }

    public void setVerbas(Map<Integer, VerbaContraCheque> verbas) {
        this.verbas = verbas;
    }

    /**
     * Builds a new summary entry with code 996 on each call, summing valor over map entries whose
     * tipo is P in any case; for entries P 1000, p 200 and D 150 the value is 1200.
     */
    public VerbaContraCheque getTotalProventos() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setCodigo(996);
        verba.setTipo("B");
        Double proventos = new Double(0);
        for (VerbaContraCheque vb : verbas.values()) {
            if (vb.getTipo().equalsIgnoreCase("P")) {
                proventos = proventos + vb.getValor();
            }
        }
        verba.setValor(proventos);

        return verba;
    }

    /**
     * Same scan as the proventos total but for tipo D, so the example above gives 150.
     */
    public VerbaContraCheque getTotalDescontos() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setCodigo(997);
        verba.setTipo("B");

        Double descontos = new Double(0);
        for (VerbaContraCheque vb : verbas.values()) {
            if (vb.getTipo().equalsIgnoreCase("D")) {
                descontos = descontos + vb.getValor();
            }
        }
        verba.setValor(descontos);

        return verba;
    }

    /**
     * The value comes from the list rather than the map, so with the same three entries added
     * through adicionarVerba it is 1000 + 200 − 150 = 1050.
     */
    public VerbaContraCheque getValorLiquido() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setDescricao("ValorLiquido");
        verba.setCodigo(998);
        verba.setTipo("B");
        verba.setValor(totalVerbas());

        return verba;

    }

    /**
     * Any entry that is not tipo P is subtracted; adicionarVerba only appends P or D, so in
     * practice the D entries are the ones subtracted.
     */
    private double totalVerbas() {
        double total = 0;
        for (VerbaContraCheque v : this.getProventosDescontos()) {
            if (v.getTipo().equalsIgnoreCase("P")) {
                total = total + v.getValor();
            } else {
                total = total - v.getValor();
            }
        }
        return total;
    }

    /**
     * No codigo is set on this wrapper, and its valor is null until setSalarioBase is called.
     */
    @Override
    public VerbaContraCheque getSalarioBase() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setTipo("B");
        verba.setValor(salarioBase);

        return verba;
    }

    @Override
    public VerbaContraCheque getBaseINSS() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setTipo("B");
        verba.setValor(baseINSS);

        return verba;
    }

    /**
     * The IRRF band travels as the wrapper's valorReferencia.
     */
    @Override
    public VerbaContraCheque getBaseIRRF() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setTipo("B");
        verba.setValor(baseIrrf);
        verba.setValorReferencia(faixaIRRF);

        return verba;
    }

    @Override
    public VerbaContraCheque getBaseFGTS() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setTipo("B");
        verba.setValor(baseFGTS);

        return verba;
    }

    @Override
    public VerbaContraCheque getDepositoFGTS() {

        VerbaContraCheque verba = new VerbaContraCheque();
        verba.setTipo("B");
        verba.setValor(depositoFGTS);

        return verba;
    }

    /**
     * Unlike the bases, the tax entry is read from the map under code 999 and is null when no such
     * entry was added.
     */
    @Override
    public VerbaContraCheque getIRRF() {

        return verbas.get(999);
    }

    public List<VerbaContraCheque> getProventosDescontos() {

        return proventosDescontos;
    }

    public Date getDataCredito() {

        return dataCredito;
    }

    public void setDataCredito(Date dataCredito) {
        this.dataCredito = dataCredito;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.org.garraro.fw.service.IContraCheque#getCalculo()
     */
    @Override
    public Integer getCalculo() {
        return calculo;
    }

    /**
     * @return the faixaIRRF
     */
    @Override
    public Double getFaixaIRRF() {
        return faixaIRRF;
    }

    /**
     * @param calculo
     *            the calculo to set
     */
    public void setCalculo(int calculo) {
        this.calculo = calculo;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.org.garraro.fw.service.ICalculoMes#getMesReferencia()
     */
    @Override
    public Date getMesReferencia() {
        return mesReferencia;
    }

    /**
     * @param mesReferencia
     *            the mesReferencia to set
     */
    public void setMesReferencia(Date mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    /**
     * @param salarioBase
     *            the salarioBase to set
     */
    public void setSalarioBase(Double salarioBase) {
        this.salarioBase = salarioBase;
    }

    /**
     * @param baseIrrf
     *            the baseIrrf to set
     */
    public void setBaseIrrf(Double baseIrrf) {
        this.baseIrrf = baseIrrf;
    }

    /**
     * @param faixaIRRF
     *            the faixaIRRF to set
     */
    public void setFaixaIRRF(Double faixaIRRF) {
        this.faixaIRRF = faixaIRRF;
    }

    /**
     * @param baseINSS
     *            the baseINSS to set
     */
    public void setBaseINSS(Double baseINSS) {
        this.baseINSS = baseINSS;
    }

    /**
     * @param baseFGTS
     *            the baseFGTS to set
     */
    public void setBaseFGTS(Double baseFGTS) {
        this.baseFGTS = baseFGTS;
    }

    /**
     * @param depositoFGTS
     *            the depositoFGTS to set
     */
    public void setDepositoFGTS(Double depositoFGTS) {
        this.depositoFGTS = depositoFGTS;
    }

    /**
     * A code already present is overwritten in the map but appended again to the list, so
     * re-adding code 10 as P 100 counts once in getTotalProventos and twice in getValorLiquido.
     */
    public void adicionarVerba(VerbaContraCheque verba) {
        if (verba.getTipo().equalsIgnoreCase("P")
                || verba.getTipo().equalsIgnoreCase("D")) {
            proventosDescontos.add(verba);
        }
        verbas.put(verba.getCodigo(), verba);
    }

    /**
     * obj is cast to ICalculoMes and IContraCheque, so it must implement both; this object's month
     * and employee code must be non-null for the comparison to run.
     */
    @Override
    public boolean equals(Object obj) {
        return this.getMesReferencia().equals(
                ((ICalculoMes) obj).getMesReferencia())
                && this.getCalculo().equals(
                        ((ICalculoMes) obj).getCalculo())
                && this.getFuncionario().getCodigoDominio()
                        .equals(((IContraCheque) obj).getFuncionario()
                                .getCodigoDominio());
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares.
        Date mes = this.getMesReferencia();
        // A null month or employee contributes 0; with month hash m, calculo c and code hash k the
        // result is (31 × m + c) × 31 + k.
        int result = mes == null ? 0 : mes.hashCode();
        result = 31 * result + this.getCalculo().hashCode();
        Object codigo = this.getFuncionario() == null ? null : this
                .getFuncionario().getCodigoDominio();
        result = 31 * result + (codigo == null ? 0 : codigo.hashCode());
        return result;
    }

}
