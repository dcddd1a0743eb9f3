/*
 * Holds a flat record of integer codes, a name, a date and float amounts, each with a plain getter
 * and setter. No setter validates or converts, so readers get back exactly what was written.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class ClienteCompraCartao extends Entidade{
	
	private int nrOrdem;
	private int codigoAdm;
	private String nomeAdm;
	/**
	 * float keeps about seven significant digits, so amounts with more digits are rounded when
	 * stored.
	 */
	private float valorCartao;
	private float valorSaque;
	/**
	 * Declared int, so values beyond 2,147,483,647 cannot be held.
	 */
	private int nrAutorizacao;
	/**
	 * Held as a float, which represents whole numbers exactly only up to 16,777,216; larger values
	 * come back rounded.
	 */
	private float nsuSitef;
	private int codigoRede;
	private int codigoModalidade;
	private int codigoBandeira;
	private int nrEcfAdm;
	private int cdCxAdm;
	/**
	 * Stored by reference, so later changes to the Date that was passed in show through
	 * getDataVdAdm.
	 */
	private Date dataVdAdm;
	private int cancelTef;
	private int tipoAdm;
	
	/**
	 * Accessors follow alphabetical order, not field order.
	 */
	public int getCancelTef() {
		return cancelTef;
	}
	public void setCancelTef(int cancelTef) {
		this.cancelTef = cancelTef;
	}
	public int getCdCxAdm() {
		return cdCxAdm;
	}
	public void setCdCxAdm(int cdCxAdm) {
		this.cdCxAdm = cdCxAdm;
	}
	public int getCodigoAdm() {
		return codigoAdm;
	}
	public void setCodigoAdm(int codigoAdm) {
		this.codigoAdm = codigoAdm;
	}
	public int getCodigoBandeira() {
		return codigoBandeira;
	}
	public void setCodigoBandeira(int codigoBandeira) {
		this.codigoBandeira = codigoBandeira;
	}
	public int getCodigoModalidade() {
		return codigoModalidade;
	}
	public void setCodigoModalidade(int codigoModalidade) {
		this.codigoModalidade = codigoModalidade;
	}
	public int getCodigoRede() {
		return codigoRede;
	}
	public void setCodigoRede(int codigoRede) {
		this.codigoRede = codigoRede;
	}
	public Date getDataVdAdm() {
		return dataVdAdm;
	}
	public void setDataVdAdm(Date dataVdAdm) {
		this.dataVdAdm = dataVdAdm;
	}
	public String getNomeAdm() {
		return nomeAdm;
	}
	public void setNomeAdm(String nomeAdm) {
		this.nomeAdm = nomeAdm;
	}
	public int getNrAutorizacao() {
		return nrAutorizacao;
	}
	public void setNrAutorizacao(int nrAutorizacao) {
		this.nrAutorizacao = nrAutorizacao;
	}
	public int getNrEcfAdm() {
		return nrEcfAdm;
	}
	public void setNrEcfAdm(int nrEcfAdm) {
		this.nrEcfAdm = nrEcfAdm;
	}
	public int getNrOrdem() {
		return nrOrdem;
	}
	public void setNrOrdem(int nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	public float getNsuSitef() {
		return nsuSitef;
	}
	public void setNsuSitef(float nsuSitef) {
		this.nsuSitef = nsuSitef;
	}
	public int getTipoAdm() {
		return tipoAdm;
	}
	public void setTipoAdm(int tipoAdm) {
		this.tipoAdm = tipoAdm;
	}
	public float getValorCartao() {
		return valorCartao;
	}
	public void setValorCartao(float valorCartao) {
		this.valorCartao = valorCartao;
	}
	public float getValorSaque() {
		return valorSaque;
	}
	public void setValorSaque(float valorSaque) {
		this.valorSaque = valorSaque;
	}
	
	

}
