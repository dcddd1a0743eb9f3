/*
 * Holds a set of integer codes and a date in a plain mutable object, with no checks and no derived
 * values.
 */
package br.zenrotec.entidades.notasfiscais;

import java.util.Date;

public class NotaFiscalPedido {

	private int cdEmp;
	private int cdFilial;
	private int cdPed;
	private int cdNf;
	private int cdPedForn;
	private Date dtPedido;
	private int cdNtMov;
	
	public int getCdPedForn() {
		return cdPedForn;
	}

	public void setCdPedForn(int cdPedForn) {
		this.cdPedForn = cdPedForn;
	}

	public Date getDtPedido() {
		return dtPedido;
	}

	public void setDtPedido(Date dtPedido) {
		this.dtPedido = dtPedido;
	}

	public int getCdNtMov() {
		return cdNtMov;
	}

	public void setCdNtMov(int cdNtMov) {
		this.cdNtMov = cdNtMov;
	}

	/**
	 * Sets only cdPed; every other code stays 0 and dtPedido stays null until set.
	 */
	public NotaFiscalPedido(int cdPed) {
		this.cdPed = cdPed;
	}
	
	public NotaFiscalPedido() {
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

	public int getCdPed() {
		return cdPed;
	}

	public void setCdPed(int cdPed) {
		this.cdPed = cdPed;
	}

	public int getCdNf() {
		return cdNf;
	}

	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}

	/**
	 * Returns only cdPed as text, so 42 gives "42". No equals or hashCode is declared, so
	 * instances compare by identity.
	 */
	@Override
	public String toString() {
		return String.valueOf(this.cdPed);
	}
	
}
