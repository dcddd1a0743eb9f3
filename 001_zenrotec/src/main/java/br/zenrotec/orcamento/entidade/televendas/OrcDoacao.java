/*
 * Holds a donation value linked by company, branch, cdOrc and cdEntid codes; it adds no
 * constructors, equals or hashCode beyond Object's.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class OrcDoacao {
	private int cdEmp;
	private int cdFilial;
	private int cdOrc;
	private int cdEntid;
	/**
	 * Stored as a double, so the amount is binary floating point rather than an exact decimal.
	 */
	private double vlrDoacao;

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getCdEntid() {
		return cdEntid;
	}

	public void setCdEntid(int cdEntid) {
		this.cdEntid = cdEntid;
	}

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public int getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(int cdOrc) {
		this.cdOrc = cdOrc;
	}

	public double getVlrDoacao() {
		return vlrDoacao;
	}

	public void setVlrDoacao(double vlrDoacao) {
		this.vlrDoacao = vlrDoacao;
	}
}
