/*
 * Pairs an Orcamento with a list of CodigoRastreio entries. Saida reads these through
 * getOrcamentoRastreios and counts the distinct orçamento codes. Any of the four constructors can
 * supply either part alone, or both, or neither.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Orcamento;

import java.util.ArrayList;
import java.util.List;

public class SaidaOrcamentoRastreio {

	/**
	 * Starts as an empty list, so instances built without a list still return a usable one. The
	 * list-taking constructors and the setter replace it with the given reference, null included.
	 */
	private List<CodigoRastreio> cdRastreio = new ArrayList<CodigoRastreio>();
	private Orcamento orcamento;

	public SaidaOrcamentoRastreio(ArrayList<CodigoRastreio> cdRastreio, Orcamento orcamento) {
		this.cdRastreio = cdRastreio;
		this.orcamento = orcamento;
	}

	public SaidaOrcamentoRastreio(ArrayList<CodigoRastreio> cdRastreio) {
		this.cdRastreio = cdRastreio;
	}

	public SaidaOrcamentoRastreio(Orcamento orcamento) {
		this.orcamento = orcamento;
	}

	public SaidaOrcamentoRastreio() {

	}

	public Orcamento getOrcamento() {
		return orcamento;
	}

	public void setOrcamento(Orcamento orcamento) {
		this.orcamento = orcamento;
	}

	public List<CodigoRastreio> getCdRastreio() {
		return cdRastreio;
	}

	public void setCdRastreio(List<CodigoRastreio> cdRastreio) {
		this.cdRastreio = cdRastreio;
	}

}
