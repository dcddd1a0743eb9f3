/*
 * Describes one part of an authorization: cdCtrParc, cdCtr, vlrParc, qtdeParc and cdConv.
 * PdvVdAutr keeps a list of these in its cpls.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class PdvVdAutrCpl extends Entidade {
private int cdCtrParc;
private int cdCtr;
/**
 * vlrParc is a double and qtdeParc an int, and no check ties them together or to a total.
 */
private double vlrParc;
private int qtdeParc;
private int cdConv;
public int getCdConv() {
	return cdConv;
}
public void setCdConv(int cdConv) {
	this.cdConv = cdConv;
}
public int getCdCtr() {
	return cdCtr;
}
public void setCdCtr(int cdCtr) {
	this.cdCtr = cdCtr;
}
public int getCdCtrParc() {
	return cdCtrParc;
}
public void setCdCtrParc(int cdCtrParc) {
	this.cdCtrParc = cdCtrParc;
}
public int getQtdeParc() {
	return qtdeParc;
}
public void setQtdeParc(int qtdeParc) {
	this.qtdeParc = qtdeParc;
}
public double getVlrParc() {
	return vlrParc;
}
public void setVlrParc(double vlrParc) {
	this.vlrParc = vlrParc;
}
}
