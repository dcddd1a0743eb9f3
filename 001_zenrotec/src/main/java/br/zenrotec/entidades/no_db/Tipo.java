/*
 * Abstract base for simple code-and-description values behind ITipo. Identity rests on cdTipo
 * alone: hashCode mixes only the code. toString returns just the description.
 */
package br.zenrotec.entidades.no_db;

import br.zenrotec.core.interfaces.ITipo;

public abstract class Tipo implements ITipo {

    protected int cdTipo;
    protected String dsTipo;

    public Tipo(int cdTipo, String dsTipo) {
        this.cdTipo = cdTipo;
        this.dsTipo = dsTipo;
    }

    public Tipo() {

    }

    @Override
    public int getCdTipo() {
        return cdTipo;
    }

    @Override
    public void setCdTipo(int cdTipo) {
        this.cdTipo = cdTipo;
    }

    @Override
    public String getDsTipo() {
        return dsTipo;
    }

    @Override
    public void setDsTipo(String dsTipo) {
        this.dsTipo = dsTipo;
    }

    @Override
    public String toString() {
        return dsTipo;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.cdTipo;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // getClass is used instead of instanceof, so a TipoSexo with code 1 never equals a
        // TipoTelefone with code 1.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Tipo other = (Tipo) obj;
        if (this.cdTipo != other.cdTipo) {
            return false;
        }
        return true;
    }
}
