/*
 * Holds an int key, a text and a collection of OsEtapa; equals, hashCode and toString use only
 * cdOsTipoStatus.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Collection;

/**
 * Entidade OS Tipo Status
 *
 */

public class OsTipoStatus {

    private int cdOsTipoStatus;
    private String dsOsTipoStatus;
    private Collection<OsEtapa> osEtapaCollection;

    public OsTipoStatus() {
        super();
    }

    public OsTipoStatus(int cdOsTipoStatus) {
        super();
        this.cdOsTipoStatus = cdOsTipoStatus;
    }

    public int getCdOsTipoStatus() {
        return cdOsTipoStatus;
    }

    public void setCdOsTipoStatus(int cdOsTipoStatus) {
        this.cdOsTipoStatus = cdOsTipoStatus;
    }

    public String getDsOsTipoStatus() {
        return dsOsTipoStatus;
    }

    public void setDsOsTipoStatus(String dsOsTipoStatus) {
        this.dsOsTipoStatus = dsOsTipoStatus;
    }

    /**
     * Returns null until setOsEtapaCollection runs, unlike Os.getOsEtapas, which creates its list
     * on demand. The stored collection is handed out as is, so changes through it change this
     * object.
     */
    public Collection<OsEtapa> getOsEtapaCollection() {
        return osEtapaCollection;
    }

    public void setOsEtapaCollection(Collection<OsEtapa> osEtapaCollection) {
        this.osEtapaCollection = osEtapaCollection;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OsTipoStatus)) {
            return false;
        }
        OsTipoStatus other = (OsTipoStatus) object;
        if (this.cdOsTipoStatus != other.cdOsTipoStatus) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Example: cdOsTipoStatus 2 gives 97 * 5 + 2 = 487; the seed 5 differs from the 7 that Os
        // uses, so the two classes hash the same key differently.
        hash = 97 * hash + this.cdOsTipoStatus;
        return hash;
    }

    @Override
    public String toString() {
        return "negocio.OsTipoStatus[cdOsTipoStatus=" + cdOsTipoStatus + "]";
    }

}
