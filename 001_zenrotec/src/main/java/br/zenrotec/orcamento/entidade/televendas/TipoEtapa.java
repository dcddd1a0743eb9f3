/*
 * Represents a stage type identified by an integer code, with a description, a tempoAtraso value
 * and the OrcEtapa records linked to it; equals and hashCode use the code alone.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

import java.util.Collection;

public class TipoEtapa extends Entidade {

    private int cdEtapas;
    private String dsEtapas;
    /**
     * Plain int with no bounds check; any value, zero or negative included, is stored as given.
     */
    private int tempoAtraso;
    private Collection<OrcEtapa> orcEtapaCollection;

    public TipoEtapa() {
    }

    public TipoEtapa(int cdEtapas) {
        this.cdEtapas = cdEtapas;
    }

    public int getCdEtapas() {
        return this.cdEtapas;
    }

    public void setCdEtapas(int cdEtapas) {
        this.cdEtapas = cdEtapas;
    }

    public String getDsEtapas() {
        return this.dsEtapas;
    }

    public void setDsEtapas(String dsEtapas) {
        this.dsEtapas = dsEtapas;
    }

    public int getTempoAtraso() {
        return this.tempoAtraso;
    }

    public void setTempoAtraso(int tempoAtraso) {
        this.tempoAtraso = tempoAtraso;
    }

    public Collection<OrcEtapa> getOrcEtapaCollection() {
        return orcEtapaCollection;
    }

    public void setOrcEtapaCollection(Collection<OrcEtapa> orcEtapaCollection) {
        this.orcEtapaCollection = orcEtapaCollection;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Code 4 yields 53 * 3 + 4 = 163, so objects equal by cdEtapas share a hash regardless of
        // description or tempoAtraso.
        hash = 53 * hash + this.cdEtapas;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoEtapa)) {
            return false;
        }

        TipoEtapa other = (TipoEtapa) object;

        if (this.cdEtapas != other.cdEtapas) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the code, e.g. cdEtapas 4 prints negocio.TipoEtapa[cdEtapas=4].
        return "negocio.TipoEtapa[cdEtapas=" + cdEtapas + "]";
    }

}
