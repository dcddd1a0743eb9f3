/*
 * Describes one Etiqueta header holding a list of EtiquetaItens lines, each of which points to an
 * EtiquetaProduto, so a caller walks from Etiqueta to its items to their products. All fields are
 * plain accessor-backed values with no validation.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class Etiqueta extends Entidade {
	
	private int cdEmp;
	private int cdFilialReq;
	private int cdReq;
	private int stReq;
	private int cdUsu;
	private int tpReq;
	private Date dtReq;
	private Date dtCad;
	private String nmUsu;
	/**
	 * The list is null until setItens is called and is stored and returned by reference, so adding
	 * to the returned list changes this Etiqueta's items; nothing checks that each item's cdEmp
	 * and cdReq match this header's.
	 */
	private List<EtiquetaItens> itens;
	
	public int getCdEmp() {
		return cdEmp;
	}
	public void setCdEmp(int cdEmp) {
		this.cdEmp = cdEmp;
	}
	public int getCdFilialReq() {
		return cdFilialReq;
	}
	public void setCdFilialReq(int cdFilialReq) {
		this.cdFilialReq = cdFilialReq;
	}
	public int getCdReq() {
		return cdReq;
	}
	public void setCdReq(int cdReq) {
		this.cdReq = cdReq;
	}
	public int getStReq() {
		return stReq;
	}
	public void setStReq(int stReq) {
		this.stReq = stReq;
	}
	public int getCdUsu() {
		return cdUsu;
	}
	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}
	public int getTpReq() {
		return tpReq;
	}
	public void setTpReq(int tpReq) {
		this.tpReq = tpReq;
	}
	public Date getDtReq() {
		return dtReq;
	}
	public void setDtReq(Date dtReq) {
		this.dtReq = dtReq;
	}
	public Date getDtCad() {
		return dtCad;
	}
	public void setDtCad(Date dtCad) {
		this.dtCad = dtCad;
	}
	public String getNmUsu() {
		return nmUsu;
	}
	public void setNmUsu(String nmUsu) {
		this.nmUsu = nmUsu;
	}
	public List<EtiquetaItens> getItens() {
		return itens;
	}
	public void setItens(List<EtiquetaItens> itens) {
		this.itens = itens;
	}
	
	
	
}
