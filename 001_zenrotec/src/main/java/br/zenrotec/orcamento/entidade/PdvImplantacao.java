/*
 * Links cdEmp, cdFilial, cdVd, cdImp and cdProd in one mutable Entidade subclass of int fields,
 * each 0 until set.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class PdvImplantacao extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdVd;
private int cdImp;
private int cdProd;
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
public int getCdVd() {
	return cdVd;
}
public void setCdVd(int cdVd) {
	this.cdVd = cdVd;
}
public int getCdImp() {
	return cdImp;
}
public void setCdImp(int cdImp) {
	this.cdImp = cdImp;
}
public int getCdProd() {
	return cdProd;
}
public void setCdProd(int cdProd) {
	this.cdProd = cdProd;
}
}
