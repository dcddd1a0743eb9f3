/*
 * Holds the details of one fiscal note (number, series, protocol, key, note, operation, value,
 * emission date and cdNf) as a plain mutable bean. Unlike the other classes here, it extends
 * nothing.
 */
package br.zenrotec.orcamento.entidade;

import java.math.BigDecimal;
import java.util.Date;

public class NotaBasicaTelevendas {
	/**
	 * Int fields start at 0 until their setter runs, so 0 cannot tell "not set" apart from a real
	 * zero.
	 */
	private int nrNotaFiacal;
	private String protocoloAutorizacao;
	private String chaveEletronica;
	private String observacao;
	private String operacao;
	private String serie;
	/**
	 * BigDecimal keeps the exact decimal value, and it is null until set.
	 */
	private BigDecimal vlrNotaFiscal;
	/**
	 * The Date is stored and returned as the same object with no copy, so changing it outside
	 * changes this note.
	 */
	private  Date dataEmissao;
	private int cdNf;
	public int getNrNotaFiacal() {
		return nrNotaFiacal;
	}
	public void setNrNotaFiacal(int nrNotaFiacal) {
		this.nrNotaFiacal = nrNotaFiacal;
	}
	public String getProtocoloAutorizacao() {
		return protocoloAutorizacao;
	}
	public void setProtocoloAutorizacao(String protocoloAutorizacao) {
		this.protocoloAutorizacao = protocoloAutorizacao;
	}
	public String getChaveEletronica() {
		return chaveEletronica;
	}
	public void setChaveEletronica(String chaveEletronica) {
		this.chaveEletronica = chaveEletronica;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	public String getOperacao() {
		return operacao;
	}
	public void setOperacao(String operacao) {
		this.operacao = operacao;
	}
	public String getSerie() {
		return serie;
	}
	public void setSerie(String serie) {
		this.serie = serie;
	}
	public BigDecimal getVlrNotaFiscal() {
		return vlrNotaFiscal;
	}
	public void setVlrNotaFiscal(BigDecimal vlrNotaFiscal) {
		this.vlrNotaFiscal = vlrNotaFiscal;
	}
	public Date getDataEmissao() {
		return dataEmissao;
	}
	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	public int getCdNf() {
		return cdNf;
	}
	public void setCdNf(int cdNf) {
		this.cdNf = cdNf;
	}

}
