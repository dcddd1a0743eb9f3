/*
 * Holds one authorization record for a sale: cdCtr, cdFilial, cdCx, nrEcf, sale date, cdCli,
 * nrAutr, the authorization date, cdRetorno and cdUsu. It also holds an optional list of
 * PdvVdAutrCpl parts. Callers fill it through its setters.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class PdvVdAutr extends Entidade {
private int cdCtr;
private int cdFilial;
private int cdCx;
private int nrEcf;
private Date dtVd;
private int cdCli;
private String nrAutr;
private Date dtAutr;
/**
 * cdRetorno defaults to 0, the same as any returned code of 0.
 */
private int cdRetorno;
private int cdUsu;
/**
 * cpls starts as null, not as an empty list, so a caller must check for null before going through
 * it.
 */
private List<PdvVdAutrCpl> cpls = null;

/**
 * Gives back the stored list itself, so changes made through it change this record too.
 */
public List<PdvVdAutrCpl> getCpls() {
	return cpls;
}
/**
 * Stores the caller's list with no copy and no check that each part's cdCtr matches this cdCtr.
 */
public void setCpls(List<PdvVdAutrCpl> cpls) {
	this.cpls = cpls;
}
public int getCdUsu() {
	return cdUsu;
}
public void setCdUsu(int cdUsu) {
	this.cdUsu = cdUsu;
}
public int getCdCli() {
	return cdCli;
}
public void setCdCli(int cdCli) {
	this.cdCli = cdCli;
}
public int getCdCtr() {
	return cdCtr;
}
public void setCdCtr(int cdCtr) {
	this.cdCtr = cdCtr;
}
public int getCdCx() {
	return cdCx;
}
public void setCdCx(int cdCx) {
	this.cdCx = cdCx;
}
public int getCdFilial() {
	return cdFilial;
}
public void setCdFilial(int cdFilial) {
	this.cdFilial = cdFilial;
}

public int getCdRetorno() {
	return cdRetorno;
}
public void setCdRetorno(int cdRetorno) {
	this.cdRetorno = cdRetorno;
}
public Date getDtAutr() {
	return dtAutr;
}
public void setDtAutr(Date dtAutr) {
	this.dtAutr = dtAutr;
}
public Date getDtVd() {
	return dtVd;
}
public void setDtVd(Date dtVd) {
	this.dtVd = dtVd;
}
public String getNrAutr() {
	return nrAutr;
}
public void setNrAutr(String nrAutr) {
	this.nrAutr = nrAutr;
}
public int getNrEcf() {
	return nrEcf;
}
public void setNrEcf(int nrEcf) {
	this.nrEcf = nrEcf;
}
}
