/*
 * Ties one order item (cdIt, cdProd, nrOrc) to cdMedicoRec and to its prescription data: date,
 * number, cdReceita and tipoCaptacaoReceita. It is a mutable Entidade subclass, and no setter
 * checks its value.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class OrcamentoItemMedico extends Entidade {
private int cdEmp;
private int cdFilial;
private int cdProd;
private int cdIt;
private int nrOrc;
/**
 * dtCad and dtReceita are kept as the Date objects passed in, with no copy and no check that one
 * comes before the other.
 */
private Date dtCad;
private int cdMedicoRec;
private int cdVend;
/**
 * qtProd is an int, its setter does no bounds check, and it stays 0 until set.
 */
private int qtProd;
private Date dtReceita;
/**
 * nrReceita is the only long here, so it holds numbers past the int limit of 2147483647.
 */
private long nrReceita;
private int cdReceita;
/**
 * tipoCaptacaoReceita is a free-form String and is null until set.
 */
private String tipoCaptacaoReceita;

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
public int getCdIt() {
	return cdIt;
}
public void setCdIt(int cdIt) {
	this.cdIt = cdIt;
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
public int getCdMedicoRec() {
	return cdMedicoRec;
}
public void setCdMedicoRec(int cdMedicoRec) {
	this.cdMedicoRec = cdMedicoRec;
}
public int getCdVend() {
	return cdVend;
}
public void setCdVend(int cdVend) {
	this.cdVend = cdVend;
}
public int getQtProd() {
	return qtProd;
}
public void setQtProd(int qtProd) {
	this.qtProd = qtProd;
}
public Date getDtReceita() {
	return dtReceita;
}
public void setDtReceita(Date dtReceita) {
	this.dtReceita = dtReceita;
}
public long getNrReceita() {
	return nrReceita;
}
public void setNrReceita(long nrReceita) {
	this.nrReceita = nrReceita;
}
public int getCdReceita() {
	return cdReceita;
}
public void setCdReceita(int cdReceita) {
	this.cdReceita = cdReceita;
}
public String getTipoCaptacaoReceita() {
	return tipoCaptacaoReceita;
}
public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
	this.tipoCaptacaoReceita = tipoCaptacaoReceita;
}

}
