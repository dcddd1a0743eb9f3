/*
 * Describes an EquipeOperadores team: a code, a name, entry and exit times held as text,
 * supervisor code and name, dates, and a Usuario reference. It has only accessors, with no
 * validation and no equality methods, so instances compare by identity.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Usuario;

import java.util.Date;

public class EquipeOperadores {
    private int cdEquipe;
    private String dsEquipe;
    /**
     * hrEntrada and hrSaida are free-form Strings. No format is parsed or enforced, and nothing
     * checks that entry comes before exit.
     */
    private String hrEntrada;
    private String hrSaida;
    /**
     * The supervisor code and name are stored apart from the usuario field. No setter keeps them
     * in step with each other or with usuario.
     */
    private int cdUsuSupervisor;
    private String nmSupervisor;
    private Date dtCad;
    private Date dtUltAlt;
    /**
     * Null until setUsuario runs. The setter stores the reference given.
     */
    private Usuario usuario;

    public int getCdEquipe() {
        return cdEquipe;
    }

    public void setCdEquipe(int cdEquipe) {
        this.cdEquipe = cdEquipe;
    }

    public String getDsEquipe() {
        return dsEquipe;
    }

    public void setDsEquipe(String dsEquipe) {
        this.dsEquipe = dsEquipe;
    }

    public String getHrEntrada() {
        return hrEntrada;
    }

    public void setHrEntrada(String hrEntrada) {
        this.hrEntrada = hrEntrada;
    }

    public String getHrSaida() {
        return hrSaida;
    }

    public void setHrSaida(String hrSaida) {
        this.hrSaida = hrSaida;
    }

    public int getCdUsuSupervisor() {
        return cdUsuSupervisor;
    }

    public void setCdUsuSupervisor(int cdUsuSupervisor) {
        this.cdUsuSupervisor = cdUsuSupervisor;
    }

    public String getNmSupervisor() {
        return nmSupervisor;
    }

    public void setNmSupervisor(String nmSupervisor) {
        this.nmSupervisor = nmSupervisor;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

}
