/*
 * Mutable data holder extending Entidade for one product row: an int cdProd, the strings dsProd,
 * dsUn and dsSigla, a double qtEst that can hold fractional stock, and a controlado flag, each set
 * and read through plain accessors with no validation.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class TransfEstoqueProdutos extends Entidade {
	private int cdProd;
	private String dsProd;
	private double qtEst;
	private String dsUn;
	private String dsSigla;
	/**
	 * Starts false until setControlado is called, since Java initialises boolean fields to false.
	 */
	private boolean controlado;
	
	
	
	
	public int getCdProd() {
		return cdProd;
	}
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}
	public String getDsProd() {
		return dsProd;
	}
	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}
	public double getQtEst() {
		return qtEst;
	}
	public void setQtEst(double qtEst) {
		this.qtEst = qtEst;
	}
	public String getDsUn() {
		return dsUn;
	}
	public void setDsUn(String dsUn) {
		this.dsUn = dsUn;
	}
	public String getDsSigla() {
		return dsSigla;
	}
	public void setDsSigla(String dsSigla) {
		this.dsSigla = dsSigla;
	}
	public boolean isControlado() {
		return controlado;
	}
	public void setControlado(boolean controlado) {
		this.controlado = controlado;
	}	
}
