/*
 * Cancellation entry extending Entidade that links its own cdCancel key, a timestamp, a free-text
 * motive and a MotivoCancelamento reason to a cdOrc value.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcCancel extends Entidade {

    private int cdCancel;
    private Date dthr;
    private String motivo;
    private MotivoCancelamento motCancel;
    private int cdOrc;

    public OrcCancel() {
    }

    public OrcCancel(int cdCancel) {
        this.cdCancel = cdCancel;
    }

    public int getCdCancel() {
        return cdCancel;
    }

    public void setCdCancel(int cdCancel) {
        this.cdCancel = cdCancel;
    }

    public Date getDthr() {
        return dthr;
    }

    public void setDthr(Date dthr) {
        this.dthr = dthr;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public MotivoCancelamento getMotCancel() {
        return motCancel;
    }

    public void setMotCancel(MotivoCancelamento motCancel) {
        this.motCancel = motCancel;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    @Override
    public String toString() {
        return "OrcCancel{" + "motivo=" + motivo + ", cdOrc=" + cdOrc + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so an instance never equals a subclass instance,
        // even with the same cdOrc.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrcCancel other = (OrcCancel) obj;
        // Equality rests on cdOrc, not cdCancel, so two cancellations with different keys but the
        // same cdOrc compare equal and collapse into one entry in a HashSet.
        if (this.cdOrc != other.cdOrc) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses cdOrc to stay consistent with equals: 59 * 7 + cdOrc, so cdOrc 1 gives 414.
        hash = 59 * hash + this.cdOrc;
        return hash;
    }

}
