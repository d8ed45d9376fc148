/*
 * Read-only contract for an employee record, grouping personal, document, contact, banking,
 * contract and payroll data behind getters. Four setters (department, position, level and user)
 * are the only mutators it declares. Extending Serializable makes every implementation
 * serializable by type, and several getters return persistence DTO types rather than interfaces.
 * Identifiers and dates come back as boxed Integer and Date, so callers must allow for null.
 */
package br.org.garraro.fw.service;

import br.org.garraro.fw.persistencia.dto.Cargo;
import br.org.garraro.fw.persistencia.dto.ConvenioMedicoEnum;
import br.org.garraro.fw.persistencia.dto.Departamento;
import br.org.garraro.fw.persistencia.dto.Endereco;
import br.org.garraro.fw.persistencia.dto.MotivoRescisaoEnum;
import br.org.garraro.fw.persistencia.dto.Nivel;
import br.org.garraro.fw.persistencia.dto.SituacaoFuncionarioEnum;

import java.io.Serializable;
import java.util.Date;

public interface IFuncionario
        extends Serializable {

    /**
     * Declared here rather than inherited from Comparable, since the interface extends only
     * Serializable, so an IFuncionario reference is not itself a Comparable.
     */
    public abstract int compareTo(Object obj);

    public abstract Date getAdmissao();
    
    public abstract Date getRescisao();

    public abstract MotivoRescisaoEnum getMotivoRescisao();

    public abstract String getAgencia();

    public abstract String getBanco();

    public abstract Cargo getCargo();

    public abstract Nivel getNivel();

    public abstract String getCarteiraTrabalho();

    public abstract String getCelular();

    public abstract String getConta();

    public abstract String getCpf();

    public abstract Departamento getDepartamento();

    public abstract String getEmail();

    public abstract String getEmailalternativo();

    public abstract Endereco getEndereco();
    
    public abstract String getEscolaridade();

    public abstract String getEstadoCivil();

    public abstract Date getExtracao();

    public abstract Integer getId();

    /**
     * getMatricula, getMatriculaHR and getCodigoDominio are independent boxed Integers, so each
     * can be null separately from getId.
     */
    public abstract Integer getMatricula();

    public abstract Integer getMatriculaHR();

    public abstract Integer getCodigoDominio();
    


    public abstract String getNacionalidade();

    public abstract Date getNascimento();

    public abstract String getNome();

    public abstract String getNomePai();

    public abstract String getNomeMae();

    public abstract String getNome_curto();
    
    public abstract String getRaca();

    public abstract String getRamais();

    public abstract String getRg();
    
    public abstract String getEmissorRg();
    
     public abstract String getEmissorUf();
    
    public abstract String getSexo();
    
    public abstract String getTelefone();
    
    public abstract String getTelefone2();
    
    public abstract String getContato();

    public abstract String getTipoSanguineo();

    public abstract String getUsuario();
    
    public abstract ConvenioMedicoEnum getPlano();

    public abstract SituacaoFuncionarioEnum getSituacao();

    /**
     * A boxed Double, so the value may be null, unlike a primitive double.
     */
    public abstract Double getValorLimiteCompras();

    public abstract Date getPlanservAdesao();

    /**
     * Redeclaring toString adds no obligation, because every object already inherits it from
     * Object.
     */
    public abstract String toString();
    
    public abstract void setDepartamento(Departamento departamento);

    public abstract void setCargo(Cargo cargo);

    public abstract void setNivel(Nivel nivel);
    
    public abstract void setUsuario(String usuario);

    public abstract String getCategoria();

    public abstract String getCentroDeCusto();

    public abstract String getPis();

    Date getDataExpIdentidade();
    

}
