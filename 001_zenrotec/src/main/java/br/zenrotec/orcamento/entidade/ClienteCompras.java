/*
 * Holds a flat record of integer codes, names and dates, a list of ClienteCompraItens, lists of
 * ClienteCompraCheque and ClienteCompraCartao records, and float totals for several amounts. Every
 * accessor just stores or returns its field. No total is computed from the lists, and no list is
 * created, copied or checked. A reader must therefore handle null lists, and whoever fills the
 * record must keep totals such as vlrTotalCheque and vlrTotalCartao in step with their lists.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

import java.util.Date;
import java.util.List;

public class ClienteCompras extends Entidade
{
	private int cdVd;
	/**
	 * Dates are kept by reference, so mutating a Date passed to a setter or returned by a getter
	 * also changes this record.
	 */
	private Date dthrVd;
	private int cdFilial;
	private int cdCliente;
	private String nmFantasiaFilial;
	private int cdCx;
	/**
	 * Integer codes stay 0 until set, and the getters then return a value that looks the same as a
	 * real 0.
	 */
	private int nrEcf;
	/**
	 * All amounts are float, with about seven significant digits, so sums built from them can
	 * differ from exact decimal totals in the last cent.
	 */
	private float vlrVd;
	private float vlrDescItens;
	private float vlrLiqVd;
	private int cdVendedor;
	private String nmVendedor;
	private Date dtConsolidador;
	private int nrOrcamento;
	private int codUsuOperador;
	private String nomeUsuOperador;
	/**
	 * An int with no range check; any value set is returned unchanged.
	 */
	private int statusVenda;
	private String versaoPdv;
	private int origemOrcamento;
	/**
	 * Null until setItens is called; getItens returns this same list object, so adding to it
	 * changes the list this record holds.
	 */
	private List<ClienteCompraItens> itens;
	/**
	 * Stored separately from clienteCompraCheque; nothing here sums the list into it.
	 */
	private float vlrTotalCheque;
	private List<ClienteCompraCheque> clienteCompraCheque;
	/**
	 * Like vlrTotalCheque, this is independent of the clienteCompraCartao list beside it.
	 */
	private float vlrTotalCartao;
	private List<ClienteCompraCartao> clienteCompraCartao;
	private float vlrConvenio;
	private float vlrDinheiro;
	private float vlrNcc;
	private float vlrSaqueCartao;
	private float vlrTrocoCheque;
	private float vlrDesconto;
	private float vlrDuplicata;
	private String lblInfDiversas;

	/**
	 * Accessors are not in field order; nomeUsuOperador and codUsuOperador are read and written
	 * independently.
	 */
	public String getNomeUsuOperador() {
		return nomeUsuOperador;
	}

	public void setNomeUsuOperador(String nomeUsuOperador) {
		this.nomeUsuOperador = nomeUsuOperador;
	}
	
	
	public int getCodUsuOperador() {
		return codUsuOperador;
	}

	public void setCodUsuOperador(int codUsuOperador) {
		this.codUsuOperador = codUsuOperador;
	}

	public Date getDtConsolidador() {
		return dtConsolidador;
	}

	public void setDtConsolidador(Date dtConsolidador) {
		this.dtConsolidador = dtConsolidador;
	}

	public int getNrOrcamento() {
		return nrOrcamento;
	}
	
	public void setNrOrcamento(int nrOrcamento) {
		this.nrOrcamento = nrOrcamento;
	}
	
	public int getStatusVenda() {
		return statusVenda;
	}

	public void setStatusVenda(int statusVenda) {
		this.statusVenda = statusVenda;
	}
	
	public String getVersaoPdv() {
		return versaoPdv;
	}
	
	public void setVersaoPdv(String versaoPdv) {
		this.versaoPdv = versaoPdv;
	}
	
	
	public int getCdCx() {
		return cdCx;
	}

	public void setCdCx(int cdCx) {
		this.cdCx = cdCx;
	}

	public int getCdFilial() {
		return cdFilial;
	}

	public void setCdFilial(int cdFilial) {
		this.cdFilial = cdFilial;
	}

	public String getNmFantasiaFilial() {
		return nmFantasiaFilial;
	}

	public void setNmFantasiaFilial(String nmFantasiaFilial) {
		this.nmFantasiaFilial = nmFantasiaFilial;
	}
	public int getCdVd() {
		return cdVd;
	}

	public void setCdVd(int cdVd) {
		this.cdVd = cdVd;
	}

	public Date getDthrVd() {
		return dthrVd;
	}

	public void setDthrVd(Date dthrVd) {
		this.dthrVd = dthrVd;
	}

	public int getNrEcf() {
		return nrEcf;
	}

	public void setNrEcf(int nrEcf) {
		this.nrEcf = nrEcf;
	}

	public float getVlrDescItens() {
		return vlrDescItens;
	}

	public void setVlrDescItens(float vlrDescItens) {
		this.vlrDescItens = vlrDescItens;
	}

	public float getVlrLiqVd() {
		return vlrLiqVd;
	}

	public void setVlrLiqVd(float vlrLiqVd) {
		this.vlrLiqVd = vlrLiqVd;
	}

	
	public float getVlrVd() {
		return vlrVd;
	}

	public void setVlrVd(float vlrVd) {
		this.vlrVd = vlrVd;
	}	
	
	public int getCdVendedor() {
		return cdVendedor;
	}

	public void setCdVendedor(int cdVendedor) {
		this.cdVendedor = cdVendedor;
	}

	public String getNmVendedor() {
		return nmVendedor;
	}

	public void setNmVendedor(String nmVendedor) {
		this.nmVendedor = nmVendedor;
	}

	public int getOrigemOrcamento() {
		return origemOrcamento;
	}

	public void setOrigemOrcamento(int origemOrcamento) {
		this.origemOrcamento = origemOrcamento;
	}

	/**
	 * May return null when no list was set, unlike the lazy getters of
	 * CampanhaPromocionalProdutoQtde.
	 */
	public List<ClienteCompraItens> getItens() {
		return itens;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through getItens.
	 */
	public void setItens(List<ClienteCompraItens> itens) {
		this.itens = itens;
	}
	

	/**
	 * Returns the stored list itself or null, so callers that iterate must check for null first.
	 */
	public List<ClienteCompraCheque> getClienteCompraCheque() {
		return clienteCompraCheque;
	}

	public void setClienteCompraCheque(
			List<ClienteCompraCheque> clienteCompraCheque) {
		this.clienteCompraCheque = clienteCompraCheque;
	}	
	
	public float getVlrTotalCheque() {
		return vlrTotalCheque;
	}

	public void setVlrTotalCheque(float vlrTotalCheque) {
		this.vlrTotalCheque = vlrTotalCheque;
	}
	
	public float getVlrTotalCartao() {
		return vlrTotalCartao;
	}

	public void setVlrTotalCartao(float vlrTotalCartao) {
		this.vlrTotalCartao = vlrTotalCartao;
	}


	/**
	 * Same contract as getClienteCompraCheque: it returns the stored list or null.
	 */
	public List<ClienteCompraCartao> getClienteCompraCartao() {
		return clienteCompraCartao;
	}

	public void setClienteCompraCartao(
			List<ClienteCompraCartao> clienteCompraCartao) {
		this.clienteCompraCartao = clienteCompraCartao;
	}

	public float getVlrConvenio() {
		return vlrConvenio;
	}

	public void setVlrConvenio(float vlrConvenio) {
		this.vlrConvenio = vlrConvenio;
	}

	public float getVlrDesconto() {
		return vlrDesconto;
	}

	public void setVlrDesconto(float vlrDesconto) {
		this.vlrDesconto = vlrDesconto;
	}

	public float getVlrDinheiro() {
		return vlrDinheiro;
	}

	public void setVlrDinheiro(float vlrDinheiro) {
		this.vlrDinheiro = vlrDinheiro;
	}

	public float getVlrDuplicata() {
		return vlrDuplicata;
	}

	public void setVlrDuplicata(float vlrDuplicata) {
		this.vlrDuplicata = vlrDuplicata;
	}

	public float getVlrNcc() {
		return vlrNcc;
	}

	public void setVlrNcc(float vlrNcc) {
		this.vlrNcc = vlrNcc;
	}

	public float getVlrSaqueCartao() {
		return vlrSaqueCartao;
	}

	public void setVlrSaqueCartao(float vlrSaqueCartao) {
		this.vlrSaqueCartao = vlrSaqueCartao;
	}

	public float getVlrTrocoCheque() {
		return vlrTrocoCheque;
	}

	public void setVlrTrocoCheque(float vlrTrocoCheque) {
		this.vlrTrocoCheque = vlrTrocoCheque;
	}

	public String getLblInfDiversas() {
		return lblInfDiversas;
	}

	public void setLblInfDiversas(String lblInfDiversas) {
		this.lblInfDiversas = lblInfDiversas;
	}

	public int getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(int cdCliente) {
		this.cdCliente = cdCliente;
	}

}
