/*
 * Holds cdCampanha, cdItem, cdProduto, an int quantity qtProd and a description DsProduto in a
 * mutable bean. It has no equals or hashCode, so instances compare by reference.
 */
package br.zenrotec.orcamento.entidade.televendas;

public class CampanhaProdCli {

    private int cdCampanha;
    private int cdItem;
    private int cdProduto;
    /**
     * qtProd is an int, so fractional quantities cannot be stored, and any value, including 0 or a
     * negative, is accepted.
     */
    private int qtProd;
    private String DsProduto;

    public int getCdCampanha() {
        return cdCampanha;
    }

    public void setCdCampanha(int cdCampanha) {
        this.cdCampanha = cdCampanha;
    }

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }

    public int getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(int cdProduto) {
        this.cdProduto = cdProduto;
    }

    public int getQtProd() {
        return qtProd;
    }

    public void setQtProd(int qtProd) {
        this.qtProd = qtProd;
    }

    public String getDsProduto() {
        return DsProduto;
    }

    public void setDsProduto(String DsProduto) {
        this.DsProduto = DsProduto;
    }

}
