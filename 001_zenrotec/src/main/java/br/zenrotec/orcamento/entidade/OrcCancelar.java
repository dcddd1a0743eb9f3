/*
 * Carries the inputs of one cancellation (cdEmp, cdFilial, cdUsu, a date and cdOrcs) as a mutable
 * Entidade subclass.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcCancelar extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdUsu;
private Date dtCancel;
/**
 * cdOrcs is one String; this class does not split or check it.
 */
private String cdOrcs;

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
public String getCdOrcs() {
	return cdOrcs;
}
public void setCdOrcs(String cdOrcs) {
	this.cdOrcs = cdOrcs;
}
public int getCdUsu() {
	return cdUsu;
}
public void setCdUsu(int cdUsu) {
	this.cdUsu = cdUsu;
}
public Date getDtCancel() {
	return dtCancel;
}
public void setDtCancel(Date dtCancel) {
	this.dtCancel = dtCancel;
}

}
