/*
 * Describes a delivery option as a mutable record whose identity is its integer code alone.
 * toString joins the code and the description, while equals and hashCode compare only
 * cdTipoEnterga.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.core.enums.ETipoTaxaEntrega;
import br.zenrotec.entidades.Entidade;

public class TipoEntrega  extends Entidade {
    private int cdTipoEnterga;
    private String dsTipoEntrega;
    /**
     * A float rather than a double, so amounts keep only about seven significant digits.
     */
    private float taxaEntrega;
    private int tempoMinimo;
    private ETipoTaxaEntrega tipoTaxaEntrega;
    private boolean txConvenio;

    public int getCdTipoEnterga() {
        return cdTipoEnterga;
    }

    public void setCdTipoEnterga(int cdTipoEnterga) {
        this.cdTipoEnterga = cdTipoEnterga;
    }

    public String getDsTipoEntrega() {
        return dsTipoEntrega;
    }

    public void setDsTipoEntrega(String dsTipoEntrega) {
        this.dsTipoEntrega = dsTipoEntrega;
    }

    public float getTaxaEntrega() {
        return taxaEntrega;
    }

    public void setTaxaEntrega(float taxaEntrega) {
        this.taxaEntrega = taxaEntrega;
    }

    public int getTempoMinimo() {
        return tempoMinimo;
    }

    public void setTempoMinimo(int tempoMinimo) {
        this.tempoMinimo = tempoMinimo;
    }

    public ETipoTaxaEntrega getTipoTaxaEntrega() {
        return tipoTaxaEntrega;
    }

    public void setTipoTaxaEntrega(ETipoTaxaEntrega tipoTaxaEntrega) {
        this.tipoTaxaEntrega = tipoTaxaEntrega;
    }

    public boolean isTxConvenio() {
        return txConvenio;
    }

    public void setTxConvenio(boolean txConvenio) {
        this.txConvenio = txConvenio;
    }

    @Override
    public String toString() {
        // Code 5 with description Moto gives "5-Moto"; a null description prints as "5-null".
        return cdTipoEnterga + "-" + dsTipoEntrega;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Starting from 3 gives 213 plus the code, for example 218 for code 5. Equal codes always
        // give equal hashes, which matches equals.
        hash = 71 * hash + this.cdTipoEnterga;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a subclass instance never equals a TipoEntrega, even with
        // the same code.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TipoEntrega other = (TipoEntrega) obj;
        if (this.cdTipoEnterga != other.cdTipoEnterga) {
            return false;
        }
        return true;
    }
}
