/*
 * Data carrier that groups company, branch and order identifiers with a terminal id, a request
 * number, a session string, an external project code and a document string. All accessors store
 * and return values exactly as passed.
 */
package br.zenrotec.pbm.dermaclub;

import java.math.BigDecimal;

public class TeleOrcPbm {

	/**
	 * The BigDecimal identifiers default to null, while cdProjetoExt is an int that defaults to 0.
	 */
	private BigDecimal cdEmp;
	private BigDecimal cdFilial;
	private BigDecimal cdOrcamento;
	private String idTerminal;
	private BigDecimal nsuReq;
	private String numeroSessao;
	private int cdProjetoExt;
	/**
	 * Because cgcCpf is a String, any leading zeros or punctuation are kept exactly as the caller
	 * supplied them.
	 */
	private String cgcCpf;

	public BigDecimal getCdEmp() {
		return cdEmp;
	}

	public void setCdEmp(BigDecimal cdEmp) {
		this.cdEmp = cdEmp;
	}

	public BigDecimal getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(BigDecimal cdFilial) {
		this.cdFilial = cdFilial;
	}

	public BigDecimal getCdOrcamento() {
		return cdOrcamento;
	}

	public void setCdOrcamento(BigDecimal cdOrcamento) {
		this.cdOrcamento = cdOrcamento;
	}

	public String getIdTerminal() {
		return idTerminal;
	}

	public void setIdTerminal(String idTerminal) {
		this.idTerminal = idTerminal;
	}

	public BigDecimal getNsuReq() {
		return nsuReq;
	}

	public void setNsuReq(BigDecimal nsuReq) {
		this.nsuReq = nsuReq;
	}

	public String getNumeroSessao() {
		return numeroSessao;
	}

	public void setNumeroSessao(String numeroSessao) {
		this.numeroSessao = numeroSessao;
	}

	public int getCdProjetoExt() {
		return cdProjetoExt;
	}

	public void setCdProjetoExt(int cdProjetoExt) {
		this.cdProjetoExt = cdProjetoExt;
	}

	public String getCgcCpf() {
		return cgcCpf;
	}

	public void setCgcCpf(String cgcCpf) {
		this.cgcCpf = cgcCpf;
	}

}
