/*
 * Mutable data holder extending Entidade for one amount to split: vlrParcelar, a qtdeParc count
 * and a cdConv code; Venda keeps a list of these.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class VlrParcelamento extends Entidade {
	private double vlrParcelar;
	private int qtdeParc;
	private int cdConv;
	
	
	
	public int getCdConv() {
		return cdConv;
	}
	public void setCdConv(int cdConv) {
		this.cdConv = cdConv;
	}
	public int getQtdeParc() {
		return qtdeParc;
	}
	public void setQtdeParc(int qtdeParc) {
		this.qtdeParc = qtdeParc;
	}
	public double getVlrParcelar() {
		return vlrParcelar;
	}
	public void setVlrParcelar(double vlrParcelar) {
		this.vlrParcelar = vlrParcelar;
	}
	
	
}
