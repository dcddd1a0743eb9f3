/*
 * Represents a shift record with a code, two Date values hrInicio and drFim, an observation text
 * and the OrcamentoTelevendas records tied to it; equals and hashCode depend only on cdTurno.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.OrcamentoTelevendas;

import java.util.Collection;
import java.util.Date;

public class Turno extends Entidade {

    private int cdTurno;
    private Date hrInicio;
    private Date drFim;
    private String obsTurno;
    private Collection<OrcamentoTelevendas> orcCollection;

    public Turno() {
    }

    public Turno(int cdTurno) {
        this.cdTurno = cdTurno;
    }

    /**
     * Fills every field except orcCollection, which stays null until setOrcCollection is called.
     */
    public Turno(int cdTurno, Date hrInicio, Date drFim, String obsTurno) {
        this.cdTurno = cdTurno;
        this.hrInicio = hrInicio;
        this.drFim = drFim;
        this.obsTurno = obsTurno;
    }

    public int getCdTurno() {
        return cdTurno;
    }

    public void setCdTurno(int cdTurno) {
        this.cdTurno = cdTurno;
    }

    public Date getHrInicio() {
        return hrInicio;
    }

    /**
     * The Date reference is stored as given, so later changes to that Date object by the caller
     * alter this shift's value too; the same holds for setDrFim and both getters.
     */
    public void setHrInicio(Date hrInicio) {
        this.hrInicio = hrInicio;
    }

    public Date getDrFim() {
        return drFim;
    }

    public void setDrFim(Date drFim) {
        this.drFim = drFim;
    }

    public String getObsTurno() {
        return obsTurno;
    }

    public void setObsTurno(String obsTurno) {
        this.obsTurno = obsTurno;
    }

    public Collection<OrcamentoTelevendas> getOrcCollection() {
        return orcCollection;
    }

    public void setOrcCollection(Collection<OrcamentoTelevendas> orcCollection) {
        this.orcCollection = orcCollection;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Turno)) {
            return false;
        }

        Turno other = (Turno) object;

        if (this.cdTurno != other.cdTurno) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Code 3 gives 67 * 7 + 3 = 472; the dates and the note are ignored, matching equals.
        hash = 67 * hash + this.cdTurno;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.Turno[cdTurno=" + cdTurno + "]";
    }

}
