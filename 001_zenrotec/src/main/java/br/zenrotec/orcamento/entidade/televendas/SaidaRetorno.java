/*
 * Records one return for a saida: a text, a MotivoRetorno, the owning SaidaOrc, an Orcamento, a
 * timestamp, a pedido marker and a delivered flag. Two derived checks read this state:
 * isRetornoPedido tests the pedido marker and isRetornado tests the motivo. Equality and hash use
 * cdOrc, not cdSaidaRetorno. As a result, two returns with the same cdOrc count as one in a
 * HashSet, while toString shows cdSaidaRetorno.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Orcamento;

import java.util.Collection;
import java.util.Date;

import javax.xml.bind.annotation.XmlTransient;

public class SaidaRetorno {

	private int cdOrc;
	private int cdSaidaRetorno;
	private String dsRetorno;
	private Collection<OrcEtapa> orcEtapasCollection;
	private MotivoRetorno motivoRetorno;
	private SaidaOrc saidaOrc;
	private Date dtHrRetorno;
	/**
	 * Starts as an empty string, so isRetornoPedido returns false rather than throwing before any
	 * setter call. setPedido must not receive null, because isRetornoPedido calls toLowerCase on
	 * it.
	 */
	private String pedido = "";
	private Orcamento orcamento;
	private boolean entregue;


	public SaidaRetorno() {
	}

	public SaidaRetorno(int cdSaidaRetorno) {
		this.cdSaidaRetorno = cdSaidaRetorno;
	}

	public int getCdSaidaRetorno() {
		return this.cdSaidaRetorno;
	}

	public void setCdSaidaRetorno(int cdSaidaRetorno) {
		this.cdSaidaRetorno = cdSaidaRetorno;
	}

	public String getDsRetorno() {
		return this.dsRetorno;
	}

	public void setDsRetorno(String dsRetorno) {
		this.dsRetorno = dsRetorno;
	}

	public MotivoRetorno getMotivoRetorno() {
		return this.motivoRetorno;
	}

	public void setMotivoRetorno(MotivoRetorno motivoRetorno) {
		this.motivoRetorno = motivoRetorno;
	}

	public Collection<OrcEtapa> getOrcEtapasCollection() {
		return this.orcEtapasCollection;
	}

	public void setOrcEtapasCollection(Collection<OrcEtapa> orcEtapasCollection) {
		this.orcEtapasCollection = orcEtapasCollection;
	}

	public SaidaOrc getSaidaOrc() {
		return this.saidaOrc;
	}

	public void setSaidaOrc(SaidaOrc saidaOrc) {
		this.saidaOrc = saidaOrc;
	}

	public String getPedido() {
		return pedido;
	}

	public void setPedido(String pedido) {
		this.pedido = pedido;
	}
	
	/**
	 * XmlTransient keeps this derived value out of JAXB binding. The match ignores case: "PD",
	 * "Pd" and "pd" give true, while " pd" with a space gives false.
	 */
	@XmlTransient
	public boolean isRetornoPedido() {
		return this.pedido.toLowerCase().equals("pd"); //retorno do pedido
	}

	public Orcamento getOrcamento() {
		return orcamento;
	}

	public void setOrcamento(Orcamento orcamento) {
		this.orcamento = orcamento;
	}
	
	
	public boolean isEntregue() {
		return entregue;
	}

	public void setEntregue(boolean entregue) {
		this.entregue = entregue;
	}

	/**
	 * True only when a motivo is set and its cdRetorno is positive; a motivo with cdRetorno 0
	 * counts as not returned.
	 */
	public boolean isRetornado() {
		return (this.motivoRetorno != null && this.motivoRetorno.getCdRetorno() > 0);
	}
	

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Uses the exact runtime class, so a subclass instance never equals a plain SaidaRetorno.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SaidaRetorno other = (SaidaRetorno) obj;
		if (this.cdOrc != other.cdOrc) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// Follows equals in using cdOrc; for example cdOrc 100 gives 79 * 5 + 100 = 495.
		hash = 79 * hash + this.cdOrc;
		return hash;
	}

	@Override
	public String toString() {
		return "negocio.SaidaRetorno[cdSaidaRetorno=" + this.cdSaidaRetorno + "]";
	}

	public int getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(int cdOrc) {
		this.cdOrc = cdOrc;
	}

	public Date getDtHrRetorno() {
		return dtHrRetorno;
	}

	public void setDtHrRetorno(Date dtHrRetorno) {
		this.dtHrRetorno = dtHrRetorno;
	}

}
