/*
 * Serializable holder of four double amounts, a convenio and a crediario value plus a parcela
 * value for each, with plain accessors; unlike its neighbours it does not extend Entidade.
 */
package br.zenrotec.orcamento.entidade;

import java.io.Serializable;

public class ValorAutorizacaoPendente implements Serializable {
	/**
	 * All four fields are explicitly zeroed, so a fresh instance reports 0.0 for any amount never
	 * set.
	 */
	private double vlrConvenio = 0;
	private double vlrCrediario = 0;
	private double vlrParcelaCrediario = 0;
	private double vlrParcelaConvenio = 0;

	public double getVlrConvenio() {
		return vlrConvenio;
	}

	public void setVlrConvenio(double vlrConvenio) {
		this.vlrConvenio = vlrConvenio;
	}

	public double getVlrCrediario() {
		return vlrCrediario;
	}

	public void setVlrCrediario(double vlrCrediario) {
		this.vlrCrediario = vlrCrediario;
	}

	public double getVlrParcelaConvenio() {
		return vlrParcelaConvenio;
	}

	public void setVlrParcelaConvenio(double vlrParcelaConvenio) {
		this.vlrParcelaConvenio = vlrParcelaConvenio;
	}

	public double getVlrParcelaCrediario() {
		return vlrParcelaCrediario;
	}

	public void setVlrParcelaCrediario(double vlrParcelaCrediario) {
		this.vlrParcelaCrediario = vlrParcelaCrediario;
	}
}
