/*
 * Links one Saida to an Orcamento under its own key cdSaidaOrc, and carries collections of
 * OrcEtapa and SaidaRetorno entries. Unlike Saida, the collection getters return whatever was
 * stored, null included, so callers check before iterating. Equality and hash depend on cdSaidaOrc
 * alone; they ignore the linked Saida, the Orcamento and both collections.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Orcamento;

import java.util.Collection;

public class SaidaOrc {

    private int cdSaidaOrc;
    private Collection<OrcEtapa> cdOrcEtapaCollection;
    private Collection<SaidaRetorno> teleSaidaRetornoCollection;
    /**
     * Despite the code-style names, cdOrc and cdSaida hold the full Orcamento and Saida objects
     * rather than numeric keys.
     */
    private Orcamento cdOrc;
    private Saida cdSaida;

    public SaidaOrc() {
    }

    public SaidaOrc(int cdSaidaOrc) {
        this.cdSaidaOrc = cdSaidaOrc;
    }
    
    public int getCdSaidaOrc() {
        return this.cdSaidaOrc;
    }

    public void setCdSaidaOrc(int cdSaidaOrc) {
        this.cdSaidaOrc = cdSaidaOrc;
    }

    public Collection<OrcEtapa> getCdOrcEtapaCollection() {
        return this.cdOrcEtapaCollection;
    }

    public void setCdOrcEtapaCollection(Collection<OrcEtapa> cdOrcEtapaCollection) {
        this.cdOrcEtapaCollection = cdOrcEtapaCollection;
    }

    public Collection<SaidaRetorno> getTeleSaidaRetornoCollection() {
        return this.teleSaidaRetornoCollection;
    }

    public void setTeleSaidaRetornoCollection(Collection<SaidaRetorno> teleSaidaRetornoCollection) {
        this.teleSaidaRetornoCollection = teleSaidaRetornoCollection;
    }
    
    public Saida getCdSaida() {
		return cdSaida;
	}

	public void setCdSaida(Saida cdSaida) {
		this.cdSaida = cdSaida;
	}

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SaidaOrc)) {
            return false;
        }
        SaidaOrc other = (SaidaOrc) object;
        // Only the key is compared, so the linked objects may differ between equal instances.
        if (this.cdSaidaOrc != other.cdSaidaOrc) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Consistent with equals; for example cdSaidaOrc 7 gives 29 * 5 + 7 = 152.
        hash = 29 * hash + this.cdSaidaOrc;
        return hash;
    }

    @Override
    public String toString() {
        return "teste.TeleSaidaOrc[cdSaidaOrc=" + cdSaidaOrc + "]";
    }

	public Orcamento getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(Orcamento cdOrc) {
		this.cdOrc = cdOrc;
	}
	
}
