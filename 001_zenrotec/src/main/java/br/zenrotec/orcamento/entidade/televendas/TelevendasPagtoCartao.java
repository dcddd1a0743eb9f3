/*
 * Carries one card payment for a televendas order. It holds company, filial, payment and orçamento
 * codes, the pedido code, the amount as a double, a payment-type text and an avista flag. It also
 * holds the card number, security code, validade, authorization number and card-type text. Every
 * card detail is a plain String with no format or length check, so any validation is up to the
 * caller. Primitive fields read 0, 0.0 or false until set; TelevendasPagtoCheque starts with the
 * same leading fields.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class TelevendasPagtoCartao {

	private int cdEmp;
	private int cdFilial;
	private int cdOrcPag;
	private int cdOrc;
	private int cdPedidoTelevendas;
	/**
	 * Held as a binary double, so totals built from it can carry rounding, for example 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double valorPagamento;
	private String descTipoPagamento;
	private boolean avista;

	/**
	 * Card data kept as text keeps leading zeros and any separators exactly as entered, which a
	 * numeric type would drop.
	 */
	private String numeroCartao;
	private String codigoSeguranca;
	private String validade;
	private String numeroAutorizacao;
	private String descTipoCartao;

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

	public String getCodigoSeguranca() {
		return codigoSeguranca;
	}

	public void setCodigoSeguranca(String codigoSeguranca) {
		this.codigoSeguranca = codigoSeguranca;
	}

	public String getDescTipoCartao() {
		return descTipoCartao;
	}

	public void setDescTipoCartao(String descTipoCartao) {
		this.descTipoCartao = descTipoCartao;
	}

	public String getDescTipoPagamento() {
		return descTipoPagamento;
	}

	public void setDescTipoPagamento(String descTipoPagamento) {
		this.descTipoPagamento = descTipoPagamento;
	}

	public String getNumeroAutorizacao() {
		return numeroAutorizacao;
	}

	public void setNumeroAutorizacao(String numeroAutorizacao) {
		this.numeroAutorizacao = numeroAutorizacao;
	}

	public String getNumeroCartao() {
		return numeroCartao;
	}

	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	public String getValidade() {
		return validade;
	}

	public void setValidade(String validade) {
		this.validade = validade;
	}

	public double getValorPagamento() {
		return valorPagamento;
	}

	public void setValorPagamento(double valorPagamento) {
		this.valorPagamento = valorPagamento;
	}

}
