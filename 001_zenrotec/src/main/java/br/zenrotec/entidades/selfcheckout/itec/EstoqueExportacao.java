/*
 * Carries one stock record, with quantity, monetary values and tax data, as plain fields. Every
 * setter stores its value unchanged except setTipoTributacao, which translates a two-digit code
 * into a single letter. getTipoTributacao therefore returns that letter, never the code that was
 * passed in.
 */
package br.zenrotec.entidades.selfcheckout.itec;

public class EstoqueExportacao {
	
	private String Id;
	private int cdProd;
	private int cdEmp;
	private int cdFilial;
	/**
	 * Quantity is an int, so fractional stock amounts cannot be held.
	 */
	private int qtEst;
	private double vlrTransf;
	private double vlrCusto;
	private double vlrCompra;
	private double percImposto;
	private String nomeImposto;
	/**
	 * Null until setTipoTributacao is called; after that it always holds one of "F", "T", "I" or
	 * "N".
	 */
	private String tipoTributacao;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getCdProd() {
		return cdProd;
	}
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
	public int getQtEst() {
		return qtEst;
	}
	public void setQtEst(int qtEst) {
		this.qtEst = qtEst;
	}
	public double getVlrTransf() {
		return vlrTransf;
	}
	public void setVlrTransf(double vlrTransf) {
		this.vlrTransf = vlrTransf;
	}
	public double getVlrCusto() {
		return vlrCusto;
	}
	public void setVlrCusto(double vlrCusto) {
		this.vlrCusto = vlrCusto;
	}
	public double getVlrCompra() {
		return vlrCompra;
	}
	public void setVlrCompra(double vlrCompra) {
		this.vlrCompra = vlrCompra;
	}
	public double getPercImposto() {
		return percImposto;
	}
	public void setPercImposto(double percImposto) {
		this.percImposto = percImposto;
	}
	public String getNomeImposto() {
		return nomeImposto;
	}
	public void setNomeImposto(String nomeImposto) {
		this.nomeImposto = nomeImposto;
	}
	public String getTipoTributacao() {
		return tipoTributacao;
	}
	/**
	 * Maps "10", "60", "70" and "80" to "F"; "20", "30" and "50" to "T"; "40" to "I"; and "90" to
	 * "N". Any other string, such as "00" or "15", falls to the default and becomes "T". A null
	 * argument throws NullPointerException, because Java's switch on a String dereferences it.
	 */
	public void setTipoTributacao(String tipoTributacao) {
		switch(tipoTributacao) {
			case "10": this.tipoTributacao = "F"; break;
			case "20": this.tipoTributacao = "T"; break;
			case "30": this.tipoTributacao = "T"; break;
			case "40": this.tipoTributacao = "I"; break;
			case "50": this.tipoTributacao = "T"; break;
			case "60": this.tipoTributacao = "F"; break;
			case "70": this.tipoTributacao = "F"; break;
			case "80": this.tipoTributacao = "F"; break;
			case "90": this.tipoTributacao = "N"; break;
			default: this.tipoTributacao = "T"; break;
		}
	}			
}
