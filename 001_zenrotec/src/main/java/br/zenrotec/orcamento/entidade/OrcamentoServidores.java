/*
 * Maps cdEmp and cdFilial to a cdSrv with its endSrv string. It is a mutable Entidade subclass.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class OrcamentoServidores extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdSrv;
/**
 * endSrv is stored exactly as given, with no format check, and is null until set.
 */
private String endSrv;
public String getEndSrv() {
	return endSrv;
}
public void setEndSrv(String endSrv) {
	this.endSrv = endSrv;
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
public int getCdSrv() {
	return cdSrv;
}
public void setCdSrv(int cdSrv) {
	this.cdSrv = cdSrv;
}
}
