/*
 * Composite key of OrcPdvVd made of cdVd and cdOrc, compared field by field in equals and hashed
 * by their sum.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class OrcPdvVdPK extends Entidade {

    private int cdVd;
    private int cdOrc;

    public OrcPdvVdPK() {
    }

    public OrcPdvVdPK(int cdVd, int cdOrc) {
        this.cdVd = cdVd;
        this.cdOrc = cdOrc;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public int getCdVd() {
        return cdVd;
    }

    public void setCdVd(int cdVd) {
        this.cdVd = cdVd;
    }

    @Override
    public int hashCode() {
        // Simple sum: cdVd 1 and cdOrc 2 give 3, and so do cdVd 2 and cdOrc 1, although equals
        // treats those two keys as different. The casts change nothing because both fields are
        // already int.
        int hash = 0;
        hash += (int) cdVd;
        hash += (int) cdOrc;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OrcPdvVdPK)) {
            return false;
        }
        OrcPdvVdPK other = (OrcPdvVdPK) object;
        if (this.cdVd != other.cdVd) {
            return false;
        }
        if (this.cdOrc != other.cdOrc) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Output looks like negocio.OrcPdvVdPK[cdVd=1, cdOrc=2] and is embedded in
        // OrcPdvVd.toString.
        return "negocio.OrcPdvVdPK[cdVd=" + cdVd + ", cdOrc=" + cdOrc + "]";
    }
    
}
