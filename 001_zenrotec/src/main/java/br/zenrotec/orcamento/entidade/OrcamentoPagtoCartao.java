/*
 * Holds one card payment for an order: cdOrc, a long cdOrcPag, the card fields and the amount
 * paid. It is a mutable Entidade subclass with plain accessors.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class OrcamentoPagtoCartao extends Entidade {
private int cdOrc;
/**
 * cdOrcPag is a long while cdOrc is an int, so the two keys have different ranges.
 */
private long cdOrcPag;

///// Cartao de crédito ////
private String nrCartao;
private int cdSeguranca;
/**
 * validade is kept as an unparsed String, and no format is checked.
 */
private String validade;
/**
 * vlrPag is a float, so a value set here carries single-precision rounding.
 */
private float vlrPag;

public int getCdOrc() {
	return cdOrc;
}

public void setCdOrc(int cdOrc) {
	this.cdOrc = cdOrc;
}

public long getCdOrcPag() {
	return cdOrcPag;
}

public void setCdOrcPag(long cdOrcPag) {
	this.cdOrcPag = cdOrcPag;
}

public int getCdSeguranca() {
	return cdSeguranca;
}

public void setCdSeguranca(int cdSeguranca) {
	this.cdSeguranca = cdSeguranca;
}

public String getNrCartao() {
	return nrCartao;
}

public void setNrCartao(String nrCartao) {
	this.nrCartao = nrCartao;
}

public String getValidade() {
	return validade;
}

public void setValidade(String validade) {
	this.validade = validade;
}

public float getVlrPag() {
	return vlrPag;
}

public void setVlrPag(float vlrPag) {
	this.vlrPag = vlrPag;
}
}
