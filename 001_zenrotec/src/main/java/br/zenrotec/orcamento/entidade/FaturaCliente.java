/*
 * Represents one FaturaCliente record with its list of FaturaClienteItens, as a mutable bean
 * inheriting from Entidade. Amounts such as vlrDp, vlrSld, vlrDesconto and vlrPagamento are stored
 * independently: no method derives vlrSld from the others, so a caller that changes one must
 * update the related ones itself. Each accessor returns exactly what its setter received.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class FaturaCliente extends Entidade {

	private int cdRcDeb;
	private int ano;
	private int nrDp;
	private int parc;
	private int cdCli;
	private String nmFant;
	private float vlrDp;
	/**
	 * dtVencto here and the dtVencto in each FaturaClienteItens are separate values; setting one
	 * does not change the others.
	 */
	private Date dtVencto;
	private float vlrSld;
	private int stsDp;
	private Date dtDp;
	private int cob;
	private int cdCtrFecha;
	/**
	 * nrFatura is a String while nrDp is an int; nothing here converts or compares them.
	 */
	private String nrFatura;
	/**
	 * This field has package access, so any class in br.zenrotec.orcamento.entidade can read or
	 * replace the list directly without the accessors; it is null until assigned and is shared by
	 * reference with callers.
	 */
	List<FaturaClienteItens> faturaClienteItens;

	private float vlrDesconto;
	private float vlrPagamento;

	public int getAno() {
		return ano;
	}

	public void setAno(int ano) {
		this.ano = ano;
	}

	public int getCdCtrFecha() {
		return cdCtrFecha;
	}

	public void setCdCtrFecha(int cdCtrFecha) {
		this.cdCtrFecha = cdCtrFecha;
	}

	public int getCdRcDeb() {
		return cdRcDeb;
	}

	public void setCdRcDeb(int cdRcDeb) {
		this.cdRcDeb = cdRcDeb;
	}

	public int getCdCli() {
		return cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}

	public int getCob() {
		return cob;
	}

	public void setCob(int cob) {
		this.cob = cob;
	}

	public Date getDtDp() {
		return dtDp;
	}

	public void setDtDp(Date dtDp) {
		this.dtDp = dtDp;
	}

	public Date getDtVencto() {
		return dtVencto;
	}

	public void setDtVencto(Date dtVencto) {
		this.dtVencto = dtVencto;
	}

	public List<FaturaClienteItens> getFaturaClienteItens() {
		return faturaClienteItens;
	}

	public void setFaturaClienteItens(List<FaturaClienteItens> faturaClienteItens) {
		this.faturaClienteItens = faturaClienteItens;
	}

	public String getNmFant() {
		return nmFant;
	}

	public void setNmFant(String nmFant) {
		this.nmFant = nmFant;
	}

	public String getNrFatura() {
		return nrFatura;
	}

	public void setNrFatura(String nrFatura) {
		this.nrFatura = nrFatura;
	}

	public int getNrDp() {
		return nrDp;
	}

	public void setNrDp(int nrDp) {
		this.nrDp = nrDp;
	}

	public int getParc() {
		return parc;
	}

	public void setParc(int parc) {
		this.parc = parc;
	}

	public int getStsDp() {
		return stsDp;
	}

	public void setStsDp(int stsDp) {
		this.stsDp = stsDp;
	}

	public float getVlrDp() {
		return vlrDp;
	}

	public void setVlrDp(float vlrDp) {
		this.vlrDp = vlrDp;
	}

	public float getVlrSld() {
		return vlrSld;
	}

	public void setVlrSld(float vlrSld) {
		this.vlrSld = vlrSld;
	}

	public float getVlrDesconto() {
		return vlrDesconto;
	}

	public void setVlrDesconto(float vlrDesconto) {
		this.vlrDesconto = vlrDesconto;
	}

	public float getVlrPagamento() {
		return vlrPagamento;
	}

	public void setVlrPagamento(float vlrPagamento) {
		this.vlrPagamento = vlrPagamento;
	}

}
