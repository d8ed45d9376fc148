/*
 * Event bean from the CEV database, handed to callers as IEvento; it keeps contact details, a
 * free-text programme and the set of its schedules, each Horario carrying its own room. No method
 * checks or derives anything: each getter returns the stored reference itself, so the Date and Set
 * handed out are the very objects given to the setter, and changes made through them reach this
 * event.
 */
package br.org.garraro.fw.persistencia.dto.cev;

import br.org.garraro.fw.service.IEvento;

import java.util.Date;
import java.util.Set;

/**
 * Event read from the CEV database, with its schedules.
 */
public class Evento implements IEvento {

    private Integer id;
    private String nome;
    /**
     * Kept exactly as passed to the setter; no day or time part is cleared here.
     */
    private Date mesEvento;
    private String observacao;
    /**
     * Boxed, so a missing count reads as null rather than 0, and callers that unbox it must handle
     * that.
     */
    private Integer participantes;
    private String nomeDisplay;
    private String nomeContato;
    private String telefone;
    private String celular;
    private String email;
    private String programacao;
    /**
     * Starts null, not empty, until setHorarios runs, so iterating the schedules of a fresh Evento
     * throws NullPointerException.
     */
    private Set<Horario> horarios;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Date getMesEvento() {
        return mesEvento;
    }

    public void setMesEvento(Date mesEvento) {
        this.mesEvento = mesEvento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getParticipantes() {
        return participantes;
    }

    public void setParticipantes(Integer participantes) {
        this.participantes = participantes;
    }

    public String getNomeDisplay() {
        return nomeDisplay;
    }

    public void setNomeDisplay(String nomeDisplay) {
        this.nomeDisplay = nomeDisplay;
    }

    public String getNomeContato() {
        return nomeContato;
    }

    public void setNomeContato(String nomeContato) {
        this.nomeContato = nomeContato;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProgramacao() {
        return programacao;
    }

    public void setProgramacao(String programacao) {
        this.programacao = programacao;
    }

    public Set<Horario> getHorarios() {
        return horarios;
    }

    public void setHorarios(Set<Horario> horarios) {
        this.horarios = horarios;
    }
}
