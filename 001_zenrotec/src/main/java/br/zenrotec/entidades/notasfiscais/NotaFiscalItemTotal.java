/*
 * Keeps nine independent running float totals for invoice items. Each add method adds an amount to
 * its own field and then rounds that sum to four decimal places. Rounding therefore happens after
 * every addition, not once at the end. Getters return the current rounded total. The class has no
 * reset, so each instance sums one set of items from zero.
 */
package br.zenrotec.entidades.notasfiscais;

public class NotaFiscalItemTotal {

	/**
	 * All totals start at zero, so a getter called before any add returns 0.
	 */
	private float vlrTotalItem = 0;
	private float vlrTotalDescontoItem = 0;
	private float vlrTotalBaseIcmsItem = 0;
	private float vlrTotalIcmsItItem = 0;
	private float vlrTotalBaseSubsItem = 0;
	private float vlrTotalIcmsSubsItem = 0;
	private float vlrTotalFreteItItem = 0;
	private float vlrTotalOutrasDespesasItem = 0;
	private float vlrTotalIpiItem = 0;
	
	public float getVlrTotalItem() {
		return vlrTotalItem;
	}
	
	public void addVlrTotalItem(float vlrTotalItem) {
		this.vlrTotalItem += vlrTotalItem;
		// Multiplying by 10000 in double, rounding to a long and dividing by 10000f keeps four
		// decimals: a total of 1.23456 becomes 12345.6, rounds to 12346 and is stored as about
		// 1.2346. Negative amounts subtract, and Math.round rounds halves upward, so a total of
		// -0.00005 ends at 0.
		this.vlrTotalItem = Math.round(this.vlrTotalItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalDescontoItem() {
		return vlrTotalDescontoItem;
	}
	
	public void addVlrTotalDescontoItem(float vlrTotalDescontoItem) {
		this.vlrTotalDescontoItem += vlrTotalDescontoItem;
		this.vlrTotalDescontoItem = Math.round(this.vlrTotalDescontoItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalBaseIcmsItem() {
		return vlrTotalBaseIcmsItem;
	}
	
	public void addVlrTotalBaseIcmsItem(float vlrTotalBaseIcmsItem) {
		this.vlrTotalBaseIcmsItem += vlrTotalBaseIcmsItem;
		this.vlrTotalBaseIcmsItem = Math.round(this.vlrTotalBaseIcmsItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalIcmsItItem() {
		return vlrTotalIcmsItItem;
	}
	
	public void addVlrTotalIcmsItItem(float vlrTotalIcmsItItem) {
		this.vlrTotalIcmsItItem += vlrTotalIcmsItItem;
		this.vlrTotalIcmsItItem = Math.round(this.vlrTotalIcmsItItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalBaseSubsItem() {
		return vlrTotalBaseSubsItem;
	}
	
	public void addVlrTotalBaseSubsItem(float vlrTotalBaseSubsItem) {
		this.vlrTotalBaseSubsItem += vlrTotalBaseSubsItem;
		// Same add-then-round step as addVlrTotalItem, applied only to this field.
		this.vlrTotalBaseSubsItem = Math.round(this.vlrTotalBaseSubsItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalIcmsSubsItem() {
		return vlrTotalIcmsSubsItem;
	}
	
	public void addVlrTotalIcmsSubsItem(float vlrTotalIcmsSubsItem) {
		this.vlrTotalIcmsSubsItem += vlrTotalIcmsSubsItem;
		this.vlrTotalIcmsSubsItem = Math.round(this.vlrTotalIcmsSubsItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalFreteItItem() {
		return vlrTotalFreteItItem;
	}
	
	public void addVlrTotalFreteItItem(float vlrTotalFreteItItem) {
		this.vlrTotalFreteItItem += vlrTotalFreteItItem;
		this.vlrTotalFreteItItem = Math.round(this.vlrTotalFreteItItem * 10000d) / 10000f;
	}

	public float getVlrTotalOutrasDespesasItem() {
		return vlrTotalOutrasDespesasItem;
	}

	public void addVlrTotalOutrasDespesasItem(float vlrTotalOutrasDespesasItem) {
		this.vlrTotalOutrasDespesasItem += vlrTotalOutrasDespesasItem;
		this.vlrTotalOutrasDespesasItem = Math.round(this.vlrTotalOutrasDespesasItem * 10000d) / 10000f;
	}
	
	public float getVlrTotalIpiItem() {
		return vlrTotalIpiItem;
	}

	public void addVlrTotalIpiItem(float vlrTotalIpiItem) {
		this.vlrTotalIpiItem += vlrTotalIpiItem;
		// Same four-decimal rounding, so each total carries at most four decimals after every
		// call.
		this.vlrTotalIpiItem = Math.round(this.vlrTotalIpiItem * 10000d) / 10000f;
	}
	
}
