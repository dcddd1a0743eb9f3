/*
 * Describes one discount option for a product. It holds the discount type and text, table, offer
 * and cost prices, several percentage limits, counts for quantity and campaign, int flag fields,
 * loyalty points and cdTblDesc. It is a mutable Entidade subclass whose setters store values
 * unchecked. Only toString has logic: it builds a short label from the type and text.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ProdutoDesconto extends Entidade {
/**
 * tpDesconto is an int code, and it forms the first part of the toString label.
 */
private int tpDesconto;
private String dsDesconto;
/**
 * Prices and percentages are floats, so they carry single-precision rounding and no range check. A
 * percentage of 150 or below 0 is stored as given.
 */
private float vlrTabela;
private float vlrOferta;
private float vlrCusto;
private int qtdeProd;
private float percDescFix;
private float maiorPercDesc;
private float vlrEconomia;
private int campanha;
private int qtdeProdCampanha;
/**
 * Flag fields are plain ints, not booleans, so any int is accepted, not only 0 or 1.
 */
private int flagVerbaDescon;
private float percDescFidelMax;
private int flagDescontoTicketBlq;
private float percDescLimite;
private int flagRequerReceit;
private int flagAlterarPreco;
/**
 * qtdePontoFidel is a float, so fractional point counts can be stored.
 */
private float qtdePontoFidel;
private int cdTblDesc;

public int getTpDesconto() {
	return tpDesconto;
}
public void setTpDesconto(int tpDesconto) {
	this.tpDesconto = tpDesconto;
}
public String getDsDesconto() {
	return dsDesconto;
}
public void setDsDesconto(String dsDesconto) {
	this.dsDesconto = dsDesconto;
}
public float getVlrTabela() {
	return vlrTabela;
}
public void setVlrTabela(float vlrTabela) {
	this.vlrTabela = vlrTabela;
}
public float getVlrOferta() {
	return vlrOferta;
}
public void setVlrOferta(float vlrOferta) {
	this.vlrOferta = vlrOferta;
}
public float getVlrCusto() {
	return vlrCusto;
}
public void setVlrCusto(float vlrCusto) {
	this.vlrCusto = vlrCusto;
}
public int getQtdeProd() {
	return qtdeProd;
}
public void setQtdeProd(int qtdeProd) {
	this.qtdeProd = qtdeProd;
}
public float getPercDescFix() {
	return percDescFix;
}
public void setPercDescFix(float percDescFix) {
	this.percDescFix = percDescFix;
}
public float getMaiorPercDesc() {
	return maiorPercDesc;
}
public void setMaiorPercDesc(float maiorPercDesc) {
	this.maiorPercDesc = maiorPercDesc;
}
public float getVlrEconomia() {
	return vlrEconomia;
}
public void setVlrEconomia(float vlrEconomia) {
	this.vlrEconomia = vlrEconomia;
}
public int getCampanha() {
	return campanha;
}
public void setCampanha(int campanha) {
	this.campanha = campanha;
}
public int getQtdeProdCampanha() {
	return qtdeProdCampanha;
}
public void setQtdeProdCampanha(int qtdeProdCampanha) {
	this.qtdeProdCampanha = qtdeProdCampanha;
}
public int getFlagVerbaDescon() {
	return flagVerbaDescon;
}
public void setFlagVerbaDescon(int flagVerbaDescon) {
	this.flagVerbaDescon = flagVerbaDescon;
}
public float getPercDescFidelMax() {
	return percDescFidelMax;
}
public void setPercDescFidelMax(float percDescFidelMax) {
	this.percDescFidelMax = percDescFidelMax;
}
public int getFlagDescontoTicketBlq() {
	return flagDescontoTicketBlq;
}
public void setFlagDescontoTicketBlq(int flagDescontoTicketBlq) {
	this.flagDescontoTicketBlq = flagDescontoTicketBlq;
}
public float getPercDescLimite() {
	return percDescLimite;
}
public void setPercDescLimite(float percDescLimite) {
	this.percDescLimite = percDescLimite;
}
public int getFlagRequerReceit() {
	return flagRequerReceit;
}
public void setFlagRequerReceit(int flagRequerReceit) {
	this.flagRequerReceit = flagRequerReceit;
}
public int getFlagAlterarPreco() {
	return flagAlterarPreco;
}
public void setFlagAlterarPreco(int flagAlterarPreco) {
	this.flagAlterarPreco = flagAlterarPreco;
}
public float getQtdePontoFidel() {
	return qtdePontoFidel;
}
public void setQtdePontoFidel(float qtdePontoFidel) {
	this.qtdePontoFidel = qtdePontoFidel;
}
public int getCdTblDesc() {
	return cdTblDesc;
}
public void setCdTblDesc(int cdTblDesc) {
	this.cdTblDesc = cdTblDesc;
}

/**
 * The label joins the two fields with a hyphen. For example, tpDesconto 2 with dsDesconto "Oferta"
 * gives "2-Oferta". A null dsDesconto gives "2-null".
 */
@Override
public String toString() {
	return tpDesconto + "-" + dsDesconto; 
}
}
