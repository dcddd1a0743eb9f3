/*
 * Bean of five int settings keyed by cdEmp and cdFilial, annotated to ignore unknown JSON
 * properties just as its base Entidade already is.
 */
package br.zenrotec.entidades;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinxIOFilial extends Entidade {

	private int cdEmp;
	private int cdFilial;
	private int tempoSeparacao;
	private int tipoEntrega;
	private int limiteRetirada;

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	/**
	 * Jackson derives property names from accessors, so this field is exposed as cdFlial, and a
	 * JSON key named cdFilial is skipped as unknown.
	 */
	public int getCdFlial() {
		return cdFilial;
	}

	public void setCdFlial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public int getTempoSeparacao() {
		return tempoSeparacao;
	}

	public void setTempoSeparacao(int tempoSeparacao) {
		this.tempoSeparacao = tempoSeparacao;
	}

	public int getTipoEntrega() {
		return tipoEntrega;
	}

	public void setTipoEntrega(int tipoEntrega) {
		this.tipoEntrega = tipoEntrega;
	}

	public int getLimiteRetirada() {
		return limiteRetirada;
	}

	public void setLimiteRetirada(int limiteRetirada) {
		this.limiteRetirada = limiteRetirada;
	}

}
