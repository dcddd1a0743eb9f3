/*
 * Holds one item of a FaturaCliente as a plain bean: ten fields with matching accessors, made up
 * of ints, floats, two Dates and the String parcela. Nothing is validated or computed, so a new
 * item has zero numbers and null Date and String fields.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class FaturaClienteItens extends Entidade {
	private int cdFilial;
	private int nrEcf;
	private int cdCx;
	/**
	 * dtVd and dtVencto are java.util.Date objects stored and returned by reference, so changing a
	 * returned Date alters this item too.
	 */
	private Date dtVd;
	private String parcela;
	private float sldParcCred;
	private int cdCtrFechaAnt;
	/**
	 * vlrMinimo and vlrFecha are independent floats; no code here keeps vlrMinimo below vlrFecha
	 * or ties either one to sldParcCred.
	 */
	private float vlrMinimo;
	private float vlrFecha;
	private Date dtVencto;

	public int getCdCtrFechaAnt() {
		return cdCtrFechaAnt;
	}

	public void setCdCtrFechaAnt(int cdCtrFechaAnt) {
		this.cdCtrFechaAnt = cdCtrFechaAnt;
	}

	public int getCdCx() {
		return cdCx;
	}

	public void setCdCx(int cdCx) {
		this.cdCx = cdCx;
	}

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public Date getDtVd() {
		return dtVd;
	}

	public void setDtVd(Date dtVd) {
		this.dtVd = dtVd;
	}

	public Date getDtVencto() {
		return dtVencto;
	}

	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}

	public int getNrEcf() {
		return nrEcf;
	}

	public void setNrEcf(int nrEcf) {
		this.nrEcf = nrEcf;
	}

	public String getParcela() {
		return parcela;
	}

	public void setParcela(String parcela) {
		this.parcela = parcela;
	}

	public float getSldParcCred() {
		return sldParcCred;
	}

	public void setSldParcCred(float sldParcCred) {
		this.sldParcCred = sldParcCred;
	}

	public float getVlrFecha() {
		return vlrFecha;
	}

	public void setVlrFecha(float vlrFecha) {
		this.vlrFecha = vlrFecha;
	}

	public float getVlrMinimo() {
		return vlrMinimo;
	}

	public void setVlrMinimo(float vlrMinimo) {
		this.vlrMinimo = vlrMinimo;
	}

}
