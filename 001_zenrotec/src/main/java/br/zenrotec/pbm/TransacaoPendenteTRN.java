/*
 * Mutable data holder for one record identified by branch, coupon number, coupon date and coupon
 * time, with status, type and reference codes alongside. Every getter and setter passes its value
 * straight through, with no validation or conversion. The Date is stored by reference, so the
 * caller and this object share the same Date instance.
 */
package br.zenrotec.pbm;

import java.util.Date;

@SuppressWarnings("serial")
public class TransacaoPendenteTRN {
	private int cdFilial;
	private int nroCupom;
	/**
	 * The date is a Date but the time is a separate String, and nothing here combines the two or
	 * checks that they agree.
	 */
	private Date dtCupom; 
	private String hrCupom;
	/**
	 * stsPbm, tpPbm, cdNf, cdOrc, cdFilial and nroCupom are primitive ints, so a field never set
	 * reads as 0 and cannot be told apart from a stored 0.
	 */
	private int stsPbm;
	/**
	 * The String fields stay null until their setters are called.
	 */
	private String operadoraSelecao;
	private String nroAutorizacao;
	private String nomeOperador;
	private int tpPbm;
	private int cdNf;
	private String dsDescricao;
	private int cdOrc;

	public int getCdFilial() {
		return cdFilial;
	}
	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}
	public int getNroCupom() {
		return nroCupom;
	}
	public void setNroCupom(int nroCupom) {
		this.nroCupom = nroCupom;
	}
	public Date getDtCupom() {
		return dtCupom;
	}
	public void setDtCupom(Date dtCupom) {
		this.dtCupom = dtCupom;
	}
	public String getHrCupom() {
		return hrCupom;
	}
	public void setHrCupom(String hrCupom) {
		this.hrCupom = hrCupom;
	}
	public int getStsPbm() {
		return stsPbm;
	}
	public void setStsPbm(int stsPbm) {
		this.stsPbm = stsPbm;
	}
	public String getOperadoraSelecao() {
		return operadoraSelecao;
	}
	public void setOperadoraSelecao(String operadoraSelecao) {
		this.operadoraSelecao = operadoraSelecao;
	}
	public String getNroAutorizacao() {
		return nroAutorizacao;
	}
	public void setNroAutorizacao(String nroAutorizacao) {
		this.nroAutorizacao = nroAutorizacao;
	}
	public String getNomeOperador() {
		return nomeOperador;
	}
	public void setNomeOperador(String nomeOperador) {
		this.nomeOperador = nomeOperador;
	}
	public int getTpPbm() {
		return tpPbm;
	}
	public void setTpPbm(int tpPbm) {
		this.tpPbm = tpPbm;
	}
	public int getCdNf() {
		return cdNf;
	}
	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}
	public String getDsDescricao() {
		return dsDescricao;
	}
	public void setDsDescricao(String dsDescricao) {
		this.dsDescricao = dsDescricao;
	}
	public int getCdOrc() {
		return cdOrc;
	}
	public void setCdOrc(int cdOrc) {
		this.cdOrc = cdOrc;
	}
	
}
