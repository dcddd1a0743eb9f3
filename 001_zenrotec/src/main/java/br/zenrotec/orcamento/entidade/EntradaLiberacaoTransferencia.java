/*
 * Carries six int codes, among them cdFilialOrig and cdFilialDest, as a mutable bean inheriting
 * from Entidade, with one plain getter and setter per field.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class EntradaLiberacaoTransferencia extends Entidade {

	private int cdEmp;
	/**
	 * Nothing compares cdFilialOrig with cdFilialDest, so both may hold the same code, and each
	 * stays 0 until its setter is called.
	 */
	private int cdFilialOrig;
	private int cdReq;
	private int cdProd;
	private int cdImp;
	private int cdFilialDest;

	public int getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}

	public int getCdFilialOrig() {
		return cdFilialOrig;
	}

	public void setCdFilialOrig(int cdFilialOrig) {
		this.cdFilialOrig = cdFilialOrig;
	}

	public int getCdReq() {
		return cdReq;
	}

	public void setCdReq(int cdReq) {
		this.cdReq = cdReq;
	}

	public int getCdProd() {
		return cdProd;
	}

	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}

	public int getCdImp() {
		return cdImp;
	}

	public void setCdImp(int cdImp) {
		this.cdImp = cdImp;
	}

	public int getCdFilialDest() {
		return cdFilialDest;
	}

	public void setCdFilialDest(int cdFilialDest) {
		this.cdFilialDest = cdFilialDest;
	}
	
	
	
	

}
