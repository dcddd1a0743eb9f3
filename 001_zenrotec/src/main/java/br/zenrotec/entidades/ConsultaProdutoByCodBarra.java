/*
 * Wraps a single int product code cdProd, which stays 0 until set.
 */
package br.zenrotec.entidades;

public class ConsultaProdutoByCodBarra {

    private int cdProd;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

}
