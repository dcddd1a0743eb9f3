/*
 * Holds an ean string along with the int values cxFech and envioPdv, as a mutable Entidade
 * subclass.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ProdutoEan extends Entidade {
/**
 * As a String, ean keeps leading zeros.
 */
private String ean;
private int cxFech;
private int envioPdv;
public int getCxFech() {
	return cxFech;
}
public void setCxFech(int cxFech) {
	this.cxFech = cxFech;
}
public String getEan() {
	return ean;
}
public void setEan(String ean) {
	this.ean = ean;
}
public int getEnvioPdv() {
	return envioPdv;
}
public void setEnvioPdv(int envioPdv) {
	this.envioPdv = envioPdv;
}

}
