/*
 * Holds cdProd, the Strings dsProd and dsUn and a double qtEst, reached from EtiquetaItens through
 * etqProduto; accessors store and return values unchanged, so the Strings start null and the
 * numbers 0.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class EtiquetaProduto extends Entidade {
	
	private int cdProd;
	private String dsProd;
	private String dsUn;
	private double qtEst;
	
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
	public String getDsUn() {
		return dsUn;
	}
	public void setDsUn(String dsUn) {
		this.dsUn = dsUn;
	}
	public double getQtEst() {
		return qtEst;
	}
	public void setQtEst(double qtEst) {
		this.qtEst = qtEst;
	}
	
}
