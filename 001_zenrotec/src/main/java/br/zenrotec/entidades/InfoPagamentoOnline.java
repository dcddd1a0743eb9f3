/*
 * Mutable holder for a transaction record: a long control code, a status string, a transaction
 * date, and optional link details (flag, URL string and validity date). Date fields are stored and
 * returned by reference, so a caller that mutates a Date it passed in or got back changes this
 * object's value.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class InfoPagamentoOnline {

	private long cdCtrPgtoOnline;
	private String stsTransacao;
	private Date dtTransacao;
	private boolean linkPagamento;
	private String urlLinkPagamento;
	private Date validadeLink;

	/**
	 * Fills only the first three fields; linkPagamento stays false, and the URL and validity date
	 * stay null until set.
	 */
	public InfoPagamentoOnline(long cdCtrPgtoOnline, String stsTransacao, Date dtTransacao) {
		this.cdCtrPgtoOnline = cdCtrPgtoOnline;
		this.stsTransacao = stsTransacao;
		this.dtTransacao = dtTransacao;
	}

	public InfoPagamentoOnline() {
	}

	public long getCdCtrPgtoOnline() {
		return cdCtrPgtoOnline;
	}

	public void setCdCtrPgtoOnline(long cdCtrPgtoOnline) {
		this.cdCtrPgtoOnline = cdCtrPgtoOnline;
	}

	public String getStsTransacao() {
		return stsTransacao;
	}

	public void setStsTransacao(String stsTransacao) {
		this.stsTransacao = stsTransacao;
	}

	public Date getDtTransacao() {
		return dtTransacao;
	}

	public void setDtTransacao(Date dtTransacao) {
		this.dtTransacao = dtTransacao;
	}

	public boolean isLinkPagamento() {
		return linkPagamento;
	}

	public void setLinkPagamento(boolean linkPagamento) {
		this.linkPagamento = linkPagamento;
	}

	public String getUrlLinkPagamento() {
		return urlLinkPagamento;
	}

	public void setUrlLinkPagamento(String urlLinkPagamento) {
		this.urlLinkPagamento = urlLinkPagamento;
	}

	public Date getValidadeLink() {
		return validadeLink;
	}

	public void setValidadeLink(Date validadeLink) {
		this.validadeLink = validadeLink;
	}

}
