/*
 * Records one change to an OrcamentoTelevendas: when it happened, a free-text motivo, the Usuario
 * involved and a MotivoUpdate. Equality and hashing rely only on cdOrcUpt.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.entidades.Usuario;

import java.util.Date;

public class OrcUpt extends Entidade {

    private int cdOrcUpt;
    private Date dthr;
    private String motivo;
    /**
     * Despite the cd prefix, this field holds the whole Usuario object rather than a numeric code.
     * Likewise cdOrc holds an OrcamentoTelevendas.
     */
    private Usuario cdUsu;
    private OrcamentoTelevendas cdOrc;
    private MotivoUpdate motUpt;

    public OrcUpt() {
    }

    public OrcUpt(int cdOrcUpt) {
        this.cdOrcUpt = cdOrcUpt;
    }

    public int getCdOrcUpt() {
        return cdOrcUpt;
    }

    public void setCdOrcUpt(int cdOrcUpt) {
        this.cdOrcUpt = cdOrcUpt;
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

    public Usuario getCdUsu() {
        return cdUsu;
    }

    public void setCdUsu(Usuario cdUsu) {
        this.cdUsu = cdUsu;
    }

    public OrcamentoTelevendas getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(OrcamentoTelevendas cdOrc) {
        this.cdOrc = cdOrc;
    }

    public MotivoUpdate getMotUpt() {
        return motUpt;
    }

    public void setMotUpt(MotivoUpdate motUpt) {
        this.motUpt = motUpt;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OrcUpt)) {
            return false;
        }
        OrcUpt other = (OrcUpt) object;
        // Only the id is compared, so two instances built with the no-argument constructor both
        // have cdOrcUpt 0 and count as equal.
        if (this.cdOrcUpt != other.cdOrcUpt) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Computes 31*5 + cdOrcUpt, so id 10 hashes to 165. This matches equals because both use
        // only the id.
        hash = 31 * hash + this.cdOrcUpt;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.OrcUpt[cdOrcUpt=" + cdOrcUpt + "]";
    }
    
}
