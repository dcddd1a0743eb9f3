/*
 * Carries one CnvCompra record as a plain mutable bean that inherits from Entidade: nineteen
 * private fields, each read and written through its own getter and setter pair, with no logic
 * between them. Nothing is computed or validated, so any value a caller sets, whether negative,
 * zero or null, comes back unchanged. A new instance starts with every int and double at 0 and
 * every String and Date at null. The accessor names follow JavaBeans style, so reflection-based
 * tools see properties named after the fields, and renaming an accessor changes that property
 * name.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;

public class CnvCompra extends Entidade{
	
	private int idVenda;
	private int idLoja;
	private int idAssociado;
	private double valor;
	/**
	 * The setter stores the caller's Date reference rather than a copy, and the getter hands back
	 * that same object, so a later change made to the Date through either reference shows up in
	 * this record.
	 */
	private Date dataHora;
	private int codProduto;
	private int idOperador;
	private int idConvenio;
	/**
	 * estorno, premio and tipoLancamento are Strings while the other codes here are ints, so an
	 * unset one reads as null rather than 0, and callers comparing them must allow for null.
	 */
	private String estorno;
	private int fidelidade;
	private int tipoTransacao;
	private String premio;
	private String tipoLancamento;
	private double pontos;
	private int caixa;
	private int qtdPremio;
	private int pontosZeradosAuto;
	private int dadosTrocaAtualizado;
	private int codigoGestao;
	public int getIdVenda() {
		return idVenda;
	}
	public void setIdVenda(int idVenda) {
		this.idVenda = idVenda;
	}
	public int getIdLoja() {
		return idLoja;
	}
	public void setIdLoja(int idLoja) {
		this.idLoja = idLoja;
	}
	public int getIdAssociado() {
		return idAssociado;
	}
	public void setIdAssociado(int idAssociado) {
		this.idAssociado = idAssociado;
	}
	public double getValor() {
		return valor;
	}
	public void setValor(double valor) {
		this.valor = valor;
	}
	public Date getDataHora() {
		return dataHora;
	}
	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}
	public int getCodProduto() {
		return codProduto;
	}
	public void setCodProduto(int codProduto) {
		this.codProduto = codProduto;
	}
	public int getIdOperador() {
		return idOperador;
	}
	public void setIdOperador(int idOperador) {
		this.idOperador = idOperador;
	}
	public int getIdConvenio() {
		return idConvenio;
	}
	public void setIdConvenio(int idConvenio) {
		this.idConvenio = idConvenio;
	}
	public String getEstorno() {
		return estorno;
	}
	public void setEstorno(String estorno) {
		this.estorno = estorno;
	}
	public int getFidelidade() {
		return fidelidade;
	}
	public void setFidelidade(int fidelidade) {
		this.fidelidade = fidelidade;
	}
	public int getTipoTransacao() {
		return tipoTransacao;
	}
	public void setTipoTransacao(int tipoTransacao) {
		this.tipoTransacao = tipoTransacao;
	}
	public String getPremio() {
		return premio;
	}
	public void setPremio(String premio) {
		this.premio = premio;
	}
	public String getTipoLancamento() {
		return tipoLancamento;
	}
	public void setTipoLancamento(String tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}
	public double getPontos() {
		return pontos;
	}
	public void setPontos(double pontos) {
		this.pontos = pontos;
	}
	public int getCaixa() {
		return caixa;
	}
	public void setCaixa(int caixa) {
		this.caixa = caixa;
	}
	public int getQtdPremio() {
		return qtdPremio;
	}
	public void setQtdPremio(int qtdPremio) {
		this.qtdPremio = qtdPremio;
	}
	public int getPontosZeradosAuto() {
		return pontosZeradosAuto;
	}
	public void setPontosZeradosAuto(int pontosZeradosAuto) {
		this.pontosZeradosAuto = pontosZeradosAuto;
	}
	public int getDadosTrocaAtualizado() {
		return dadosTrocaAtualizado;
	}
	public void setDadosTrocaAtualizado(int dadosTrocaAtualizado) {
		this.dadosTrocaAtualizado = dadosTrocaAtualizado;
	}
	public int getCodigoGestao() {
		return codigoGestao;
	}
	public void setCodigoGestao(int codigoGestao) {
		this.codigoGestao = codigoGestao;
	}


}
