/*
 * Holds a flat record of integer codes, two strings, two dates and one double amount, with a plain
 * getter and setter per field and no validation. Fields are independent, and nothing checks that
 * the dates or the amount agree with each other.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ClienteCompraCheque extends Entidade{
	
	private int nrOrdem;
	private int nrCheque;
	private int srCheque;
	private int anoCheque;
	/**
	 * A double, unlike the float amounts in ClienteCompraCartao, so it carries about fifteen
	 * significant digits, still as binary fractions in which 0.1 is not exact.
	 */
	private double valorCheque;
	private int nrCntCheque;
	/**
	 * Both dates are stored by reference, so a caller that mutates the Date it passed or received
	 * changes this record.
	 */
	private Date dataEmissao;
	private Date dataVencimento;
	private int cdBanco;
	private int agencia;
	/**
	 * Kept as a String, so leading zeros and any formatting survive as given.
	 */
	private String cpfEmissor;
	private String nomeEmissor;
	
	public int getAgencia() {
		return agencia;
	}
	public void setAgencia(int agencia) {
		this.agencia = agencia;
	}
	public int getAnoCheque() {
		return anoCheque;
	}
	public void setAnoCheque(int anoCheque) {
		this.anoCheque = anoCheque;
	}
	public int getCdBanco() {
		return cdBanco;
	}
	public void setCdBanco(int cdBanco) {
		this.cdBanco = cdBanco;
	}
	public String getCpfEmissor() {
		return cpfEmissor;
	}
	public void setCpfEmissor(String cpfEmissor) {
		this.cpfEmissor = cpfEmissor;
	}
	public Date getDataEmissao() {
		return dataEmissao;
	}
	public void setDataEmissao(Date dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
	public Date getDataVencimento() {
		return dataVencimento;
	}
	public void setDataVencimento(Date dataVencimento) {
		this.dataVencimento = dataVencimento;
	}
	public String getNomeEmissor() {
		return nomeEmissor;
	}
	public void setNomeEmissor(String nomeEmissor) {
		this.nomeEmissor = nomeEmissor;
	}
	public int getNrCheque() {
		return nrCheque;
	}
	public void setNrCheque(int nrCheque) {
		this.nrCheque = nrCheque;
	}
	public int getNrCntCheque() {
		return nrCntCheque;
	}
	public void setNrCntCheque(int nrCntCheque) {
		this.nrCntCheque = nrCntCheque;
	}
	public int getNrOrdem() {
		return nrOrdem;
	}
	public void setNrOrdem(int nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	public int getSrCheque() {
		return srCheque;
	}
	public void setSrCheque(int srCheque) {
		this.srCheque = srCheque;
	}
	public double getValorCheque() {
		return valorCheque;
	}
	public void setValorCheque(double valorCheque) {
		this.valorCheque = valorCheque;
	}
	
	

}
