/*
 * Records one competitor entry for a product in an order (cdConcor with vlrConcor and percDesc)
 * along with the order keys and the seller. It is a mutable Entidade subclass with plain getters
 * and setters.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcamentoConcorrencia extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdProd;
private int nrOrc;
/**
 * dtCad is stored by reference, so later changes to the passed Date show up here.
 */
private Date dtCad;
private int cdVend;
private int cdConcor;
/**
 * vlrConcor and percDesc are doubles, and their setters take any value, including negative ones or
 * a percentage above 100.
 */
private double vlrConcor;
private double percDesc;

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
public int getNrOrc() {
	return nrOrc;
}
public void setNrOrc(int nrOrc) {
	this.nrOrc = nrOrc;
}
public Date getDtCad() {
	return dtCad;
}
public void setDtCad(Date dtCad) {
	this.dtCad = dtCad;
}
public int getCdVend() {
	return cdVend;
}
public void setCdVend(int cdVend) {
	this.cdVend = cdVend;
}
public int getCdConcor() {
	return cdConcor;
}
public void setCdConcor(int cdConcor) {
	this.cdConcor = cdConcor;
}
public double getVlrConcor() {
	return vlrConcor;
}
public void setVlrConcor(double vlrConcor) {
	this.vlrConcor = vlrConcor;
}
public double getPercDesc() {
	return percDesc;
}
public void setPercDesc(double percDesc) {
	this.percDesc = percDesc;
}

}
