/*
 * Carries one cheque payment for a televendas order. It has the same leading fields as
 * TelevendasPagtoCartao: codes, amount, payment-type text and avista flag, though the text field
 * here is named dsTipoPagamento. After these come the cheque data: a cmc7 string, a cpf string and
 * the cheque Date. Nothing is validated or derived. The ints read 0, the amount 0.0, avista false
 * and every reference field null until set.
 */
package br.zenrotec.orcamento.entidade.televendas;

import java.util.Date;

public class TelevendasPagtoCheque {

	private int cdEmp;
	private int cdFilial;
	private int cdOrcPag;
	private int cdOrc;
	private int cdPedidoTelevendas;
	private double valorPagamento;
	private String dsTipoPagamento;
	private boolean avista;

	/**
	 * cmc7 and cpf are Strings, so leading zeros and any punctuation survive unchanged.
	 */
	private String cmc7;
	private String cpf;
	private Date dataCheque;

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

	public int getCdOrcPag() {
		return cdOrcPag;
	}

	public void setCdOrcPag(int cdOrcPag) {
		this.cdOrcPag = cdOrcPag;
	}

	public boolean isAvista() {
		return avista;
	}

	public void setAvista(boolean avista) {
		this.avista = avista;
	}

	public int getCdOrc() {
		return cdOrc;
	}

	public void setCdOrc(int cdOrc) {
		this.cdOrc = cdOrc;
	}

	public int getCdPedidoTelevendas() {
		return cdPedidoTelevendas;
	}

	public void setCdPedidoTelevendas(int cdPedidoTelevendas) {
		this.cdPedidoTelevendas = cdPedidoTelevendas;
	}

	public String getCmc7() {
		return cmc7;
	}

	public void setCmc7(String cmc7) {
		this.cmc7 = cmc7;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Date getDataCheque() {
		return dataCheque;
	}

	public void setDataCheque(Date dataCheque) {
		this.dataCheque = dataCheque;
	}

	public String getDsTipoPagamento() {
		return dsTipoPagamento;
	}

	public void setDsTipoPagamento(String dsTipoPagamento) {
		this.dsTipoPagamento = dsTipoPagamento;
	}

	public double getValorPagamento() {
		return valorPagamento;
	}

	public void setValorPagamento(double valorPagamento) {
		this.valorPagamento = valorPagamento;
	}

}
