/*
 * Holds qtEst for one cdProd at a given cdEmp and cdFilial, as a mutable Entidade subclass of four
 * int fields.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ProdutoComplemento extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdProd;
/**
 * qtEst is an int with no lower bound, so any negative value is accepted.
 */
private int qtEst;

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
public int getCdProd() {
	return cdProd;
}
public void setCdProd(int cdProd) {
	this.cdProd = cdProd;
}
public int getQtEst() {
	return qtEst;
}
public void setQtEst(int qtEst) {
	this.qtEst = qtEst;
}

}
