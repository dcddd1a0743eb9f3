/*
 * Describes one EntregadorHorario entry: its own code, a filial code, a description, an int tipo,
 * a timestamp, and references to an Entregador and a TipoSaida. Equality and hashing use only
 * cdEntregadorHorario. As a result, the back reference to Entregador, whose own list may contain
 * this object, is never followed during comparison and cannot recurse. The dthr accessors sit
 * after the Object overrides but behave like the other setters and getters.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class EntregadorHorario {

    private int cdEntregadorHorario;
    private int cdFilial;
    private String descricao;
    private int tipo;
    /**
     * Holds a reference, not a code. equals and hashCode ignore it, so two entries with the same
     * id but different Entregador objects still compare equal.
     */
    private Entregador entregador;
    private TipoSaida tipoSaida;
    private Date dthr;

    public EntregadorHorario() {
    }

    /**
     * Builds a key-only instance that equals any entry with the same cdEntregadorHorario.
     */
    public EntregadorHorario(int cdEntregadorHorario) {
        this.cdEntregadorHorario = cdEntregadorHorario;
    }

    public int getCdEntregadorHorario() {
        return cdEntregadorHorario;
    }

    public void setCdEntregadorHorario(int cdEntregadorHorario) {
        this.cdEntregadorHorario = cdEntregadorHorario;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public Entregador getEntregador() {
        return entregador;
    }

    public void setEntregador(Entregador entregador) {
        this.entregador = entregador;
    }

    public TipoSaida getTipoSaida() {
        return tipoSaida;
    }

    public void setTipoSaida(TipoSaida tipoSaida) {
        this.tipoSaida = tipoSaida;
    }

    /**
     * Compares only cdEntregadorHorario after an instanceof check, which also turns null into
     * false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EntregadorHorario)) {
            return false;
        }
        EntregadorHorario other = (EntregadorHorario) object;
        if (this.cdEntregadorHorario != other.cdEntregadorHorario) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same single field as equals. For example, id 10 gives 47 * 7 + 10 = 339.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 47 * hash + this.cdEntregadorHorario;
        return hash;
    }

    @Override
    public String toString() {
        // Builds a fixed literal prefix followed by the id and a closing bracket. The prefix text
        // does not match this class's package or name.
        return "teste.TeleEntregadorHorario[cdEntregadorHorario=" + cdEntregadorHorario + "]";
    }

    public Date getDthr() {
        return dthr;
    }

    public void setDthr(Date dthr) {
        this.dthr = dthr;
    }

}
