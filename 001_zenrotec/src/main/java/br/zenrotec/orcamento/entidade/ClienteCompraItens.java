/*
 * Holds a flat record of integer codes, two strings and three float amounts, with plain accessors.
 * vlrTotalItem is stored rather than computed, so nothing here keeps it consistent with vlrItem,
 * vlrDescItem or qtIt.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ClienteCompraItens extends Entidade{
	private int cdIt;
	private int cdProd;
	private String dsProd;
	/**
	 * An int quantity, so fractional quantities cannot be held.
	 */
	private int qtIt;
	/**
	 * float amounts keep about seven significant digits.
	 */
	private float vlrItem;
	private float vlrDescItem;
	private float vlrTotalItem;
	/**
	 * Stored as text exactly as given; nothing here ties it to any code field.
	 */
	private String nmVendedor;
	private int stItem;
	
	public String getNmVendedor() {
		return nmVendedor;
	}
	public void setNmVendedor(String nmVendedor) {
		this.nmVendedor = nmVendedor;
	}
	public int getCdIt() {
		return cdIt;
	}
	public void setCdIt(int cdIt) {
		this.cdIt = cdIt;
	}
	public int getCdProd() {
		return cdProd;
	}
	public void setCdProd(int cdProd) {
		this.cdProd = cdProd;
	}
	public String getDsProd() {
		return dsProd;
	}
	public void setDsProd(String dsProd) {
		this.dsProd = dsProd;
	}
	public int getQtIt() {
		return qtIt;
	}
	public void setQtIt(int qtIt) {
		this.qtIt = qtIt;
	}
	public float getVlrDescItem() {
		return vlrDescItem;
	}
	public void setVlrDescItem(float vlrDescItem) {
		this.vlrDescItem = vlrDescItem;
	}
	public float getVlrItem() {
		return vlrItem;
	}
	public void setVlrItem(float vlrItem) {
		this.vlrItem = vlrItem;
	}
	public float getVlrTotalItem() {
		return vlrTotalItem;
	}
	public void setVlrTotalItem(float vlrTotalItem) {
		this.vlrTotalItem = vlrTotalItem;
	}
	public int getStItem() {
		return stItem;
	}
	public void setStItem(int stItem) {
		this.stItem = stItem;
	}

	
	
	
	
}
