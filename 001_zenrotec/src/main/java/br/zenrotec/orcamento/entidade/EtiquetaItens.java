/*
 * One line of an Etiqueta: int codes, a double quantity qtIt and an optional EtiquetaProduto, held
 * in a plain bean.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class EtiquetaItens extends Entidade {
	
	private int cdEmp;
	private int cdReq;
	private int cdProd;
	private double qtIt;
	/**
	 * cdProd here and the cdProd inside etqProduto are separate fields; neither setter updates the
	 * other, and etqProduto stays null until set.
	 */
	private EtiquetaProduto etqProduto;
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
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
	public double getQtIt() {
		return qtIt;
	}
	public void setQtIt(double qtIt) {
		this.qtIt = qtIt;
	}
	public EtiquetaProduto getEtqProduto() {
		return etqProduto;
	}
	public void setEtqProduto(EtiquetaProduto etqProduto) {
		this.etqProduto = etqProduto;
	}

}
