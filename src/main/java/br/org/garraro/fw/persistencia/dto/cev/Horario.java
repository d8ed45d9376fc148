/*
 * Serializable bean for one slot of an event: a day, start and end times, a support flag,
 * free-text arrangements and equipment, and the room used. The setters store values unchanged, so
 * nothing here keeps the end after the start.
 */
package br.org.garraro.fw.persistencia.dto.cev;

import java.io.Serializable;
import java.util.Date;

/**
 * Schedule of a CEV event in a room.
 */
public class Horario implements Serializable {

    private Integer id;
    private Date data;
    private Date horaInicio;
    private Date horaFim;
    /**
     * Primitive boolean, so it defaults to false and can never hold null, unlike the other fields.
     */
    private boolean apoio;
    private String providencias;
    private String equipamentos;
    /**
     * Held as the whole Sala object, so the room's description travels with the slot.
     */
    private Sala sala;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Date getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(Date horaInicio) {
        this.horaInicio = horaInicio;
    }

    public Date getHoraFim() {
        return horaFim;
    }

    public void setHoraFim(Date horaFim) {
        this.horaFim = horaFim;
    }

    public boolean isApoio() {
        return apoio;
    }

    public void setApoio(boolean apoio) {
        this.apoio = apoio;
    }

    public String getProvidencias() {
        return providencias;
    }

    public void setProvidencias(String providencias) {
        this.providencias = providencias;
    }

    public String getEquipamentos() {
        return equipamentos;
    }

    public void setEquipamentos(String equipamentos) {
        this.equipamentos = equipamentos;
    }

    public Sala getSala() {
        return sala;
    }

    public void setSala(Sala sala) {
        this.sala = sala;
    }
}
