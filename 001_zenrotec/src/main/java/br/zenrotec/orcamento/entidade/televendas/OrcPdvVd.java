/*
 * Associates a Vd and an Orc through the composite key OrcPdvVdPK. It adds cdPdvFilial, the user
 * code cdUsu, two dates and an optional reference to the full OrcamentoTelevendas. Equality,
 * hashing and toString all depend on the key alone. The other fields can therefore change without
 * affecting how the object behaves in sets or maps.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.OrcamentoTelevendas;

import java.util.Date;

public class OrcPdvVd extends Entidade {

    /**
     * Protected, so subclasses can reach the key directly. The no-argument constructor leaves it
     * null.
     */
    protected OrcPdvVdPK orcPdvVdPK;

    private int cdPdvFilial;

    private int cdUsu;
    private Date dtUltAlt;
    private Date dtConsd;

    /**
     * Only setOrc fills this field; no constructor sets it, so it is null until then.
     */
    private OrcamentoTelevendas orc;

    public OrcPdvVd() {
    }

    public OrcPdvVd(OrcPdvVdPK orcPdvVdPK) {
        this.orcPdvVdPK = orcPdvVdPK;
    }

    public OrcPdvVd(OrcPdvVdPK orcPdvVdPK, int cdPdvFilial, int cdUsu) {
        this.orcPdvVdPK = orcPdvVdPK;
        this.cdPdvFilial = cdPdvFilial;
        this.cdUsu = cdUsu;
    }

    /**
     * Argument order matches OrcPdvVdPK: cdVd first, then cdOrc.
     */
    public OrcPdvVd(int cdVd, int cdOrc) {
        this.orcPdvVdPK = new OrcPdvVdPK(cdVd, cdOrc);
    }

    public OrcPdvVdPK getOrcPdvVdPK() {
        return orcPdvVdPK;
    }

    public void setOrcPdvVdPK(OrcPdvVdPK orcPdvVdPK) {
        this.orcPdvVdPK = orcPdvVdPK;
    }

    public int getCdPdvFilial() {
        return cdPdvFilial;
    }

    public void setCdPdvFilial(int cdPdvFilial) {
        this.cdPdvFilial = cdPdvFilial;
    }

    public int getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(int cdUsu) {
        this.cdUsu = cdUsu;
    }

    public Date getDtUltAlt() {
        return dtUltAlt;
    }

    public void setDtUltAlt(Date dtUltAlt) {
        this.dtUltAlt = dtUltAlt;
    }

    public Date getDtConsd() {
        return dtConsd;
    }

    public void setDtConsd(Date dtConsd) {
        this.dtConsd = dtConsd;
    }

    public OrcamentoTelevendas getOrc() {
        return orc;
    }

    public void setOrc(OrcamentoTelevendas orc) {
        this.orc = orc;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0; otherwise the key's own hash, the sum of cdVd and cdOrc, is
        // used.
        hash += (orcPdvVdPK != null ? orcPdvVdPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OrcPdvVd)) {
            return false;
        }
        OrcPdvVd other = (OrcPdvVd) object;
        // Two instances whose keys are both null count as equal. A null key against a non-null
        // key, or two unequal keys, gives false. Because the test uses instanceof, subclass
        // instances can also match.
        if ((this.orcPdvVdPK == null && other.orcPdvVdPK != null) || (this.orcPdvVdPK != null && !this.orcPdvVdPK.equals(other.orcPdvVdPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "negocio.OrcPdvVd[orcPdvVdPK=" + orcPdvVdPK + "]";
    }
    
}
