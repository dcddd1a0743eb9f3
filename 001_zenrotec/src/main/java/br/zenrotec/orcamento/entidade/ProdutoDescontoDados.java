/*
 * Gathers the lookup inputs of a discount query: cdEmp, cdFilial, cdProd, ean, cdCli and
 * cdFrmPgto. It is a mutable Entidade subclass.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class ProdutoDescontoDados extends Entidade {
private int cdEmp;
private int cdFilial;
/**
 * cdProd is a double here, while other classes in this package hold cdProd as an int.
 */
private double cdProd;
/**
 * ean is an int, so it holds at most 2147483647 and drops leading zeros. ProdutoEan keeps ean as a
 * String instead.
 */
private int ean;
private int cdCli;
private int cdFrmPgto;

public int getCdCli() {
	return cdCli;
}

public void setCdCli(int cdCli) {
	this.cdCli = cdCli;
}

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

public int getCdFrmPgto() {
	return cdFrmPgto;
}

public void setCdFrmPgto(int cdFrmPgto) {
	this.cdFrmPgto = cdFrmPgto;
}

public double getCdProd() {
	return cdProd;
}

public void setCdProd(double cdProd) {
	this.cdProd = cdProd;
}

public int getEan() {
	return ean;
}

public void setEan(int ean) {
	this.ean = ean;
}
}
