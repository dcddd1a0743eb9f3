/*
 * Holds one prescription record as a mutable bean over Entidade, with getters and setters that
 * copy values in and out unchanged. It has no constructor, so every String and Date field starts
 * null and every int starts at 0. Nothing relates one field to another, so fields that belong
 * together are set together by the caller.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ClienteReceita extends Entidade{
	
	
	/**
	 * cdReceita, cdEmp and cdFilial are plain ints with a default of 0, so 0 cannot be told apart
	 * from a value that was never set.
	 */
	private int cdReceita;
	private int cdEmp;
	private int cdFilial;
	private Date dtReceita;
	private int cdTpReceita;
	private String nrReceita;
	private int cdCtr;
	/**
	 * cdCli is an int here, but ClienteOrcamento keeps its cdCli as a String, so values passed
	 * between them must be converted.
	 */
	private int cdCli;
	private String nrDocCli;
	private int cdTpDoc;
	private int cdOrgExp;
	private String ufDoc;
	private String nmPaciente;
	/**
	 * idadePaciente and tpIdadePaciente are stored as separate ints, and nothing in this class
	 * combines or checks them together.
	 */
	private int idadePaciente;
	private int tpIdadePaciente;
	private int sexoPaciente;
	private String cdCidPaciente;
	private String nmComprador;
	/**
	 * dtUltAlt is not updated by any setter here; it changes only when setDtUltAlt is called.
	 */
	private Date dtUltAlt;
	private int cdUsu;
	
	
	
	
	public int getIdadePaciente() {
		return idadePaciente;
	}
	public void setIdadePaciente(int idadePaciente) {
		this.idadePaciente = idadePaciente;
	}
	public int getTpIdadePaciente() {
		return tpIdadePaciente;
	}
	public void setTpIdadePaciente(int tpIdadePaciente) {
		this.tpIdadePaciente = tpIdadePaciente;
	}
	public int getSexoPaciente() {
		return sexoPaciente;
	}
	public void setSexoPaciente(int sexoPaciente) {
		this.sexoPaciente = sexoPaciente;
	}
	public String getCdCidPaciente() {
		return cdCidPaciente;
	}
	public void setCdCidPaciente(String cdCidPaciente) {
		this.cdCidPaciente = cdCidPaciente;
	}
	public String getNmComprador() {
		return nmComprador;
	}
	public void setNmComprador(String nmComprador) {
		this.nmComprador = nmComprador;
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
	public int getCdOrgExp() {
		return cdOrgExp;
	}
	public void setCdOrgExp(int cdOrgExp) {
		this.cdOrgExp = cdOrgExp;
	}
	public int getCdReceita() {
		return cdReceita;
	}
	public void setCdReceita(int cdReceita) {
		this.cdReceita = cdReceita;
	}
	public int getCdTpDoc() {
		return cdTpDoc;
	}
	public void setCdTpDoc(int cdTpDoc) {
		this.cdTpDoc = cdTpDoc;
	}
	public int getCdTpReceita() {
		return cdTpReceita;
	}
	public void setCdTpReceita(int cdTpReceita) {
		this.cdTpReceita = cdTpReceita;
	}
	public int getCdUsu() {
		return cdUsu;
	}
	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}

	public Date getDtReceita() {
		return dtReceita;
	}
	public void setDtReceita(Date dtReceita) {
		this.dtReceita = dtReceita;
	}
	public Date getDtUltAlt() {
		return dtUltAlt;
	}
	public void setDtUltAlt(Date dtUltAlt) {
		this.dtUltAlt = dtUltAlt;
	}
	public String getNmPaciente() {
		return nmPaciente;
	}
	public void setNmPaciente(String nmPaciente) {
		this.nmPaciente = nmPaciente;
	}
	public String getNrDocCli() {
		return nrDocCli;
	}
	public void setNrDocCli(String nrDocCli) {
		this.nrDocCli = nrDocCli;
	}
	public String getNrReceita() {
		return nrReceita;
	}
	public void setNrReceita(String nrReceita) {
		this.nrReceita = nrReceita;
	}
	public String getUfDoc() {
		return ufDoc;
	}
	public void setUfDoc(String ufDoc) {
		this.ufDoc = ufDoc;
	}
	
	
	
	
	

}
