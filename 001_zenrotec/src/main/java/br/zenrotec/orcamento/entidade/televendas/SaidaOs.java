/*
 * Links one Saida to an Os under the key cdSaidaOs, and carries OrcEtapa and SaidaRetorno
 * collections, in the same shape as SaidaOrc. The collection getters return the stored reference,
 * which stays null until set. Equality and hash depend only on cdSaidaOs; the linked Saida, the Os
 * and the collections are ignored.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Collection;

public class SaidaOs {

	private int cdSaidaOs;
	private Collection<OrcEtapa> cdOrcEtapaCollection;
	private Collection<SaidaRetorno> teleSaidaRetornoCollection;
	private Os cdOs;
	private Saida cdSaida;

	public SaidaOs() {
	}

	public SaidaOs(int cdSaidaOs) {
		// Goes through the setter, which here has the same effect as direct assignment.
		this.setCdSaidaOs(cdSaidaOs);
	}

	public int getCdSaidaOs() {
		return this.cdSaidaOs;
	}

	public void setCdSaidaOs(int cdSaidaOs) {
		this.cdSaidaOs = cdSaidaOs;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof SaidaOs)) {
			return false;
		}
		SaidaOs other = (SaidaOs) object;
		// Instances with equal cdSaidaOs are equal whatever Saida or Os they point to.
		if (this.cdSaidaOs != other.cdSaidaOs) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// For example cdSaidaOs 4 gives 13 * 3 + 4 = 43, so equal keys always give equal hashes,
		// as equals requires.
		hash = 13 * hash + this.cdSaidaOs;
		return hash;
	}

	@Override
	public String toString() {
		return "negocio.SaidaOs[cdSaidaOs=" + this.getCdSaidaOs() + "]";
	}

	public Collection<OrcEtapa> getCdOrcEtapaCollection() {
		return cdOrcEtapaCollection;
	}

	public void setCdOrcEtapaCollection(Collection<OrcEtapa> cdOrcEtapaCollection) {
		this.cdOrcEtapaCollection = cdOrcEtapaCollection;
	}

	public Collection<SaidaRetorno> getTeleSaidaRetornoCollection() {
		return teleSaidaRetornoCollection;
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

	public Os getCdOs() {
		return cdOs;
	}

	public void setCdOs(Os cdOs) {
		this.cdOs = cdOs;
	}

}
