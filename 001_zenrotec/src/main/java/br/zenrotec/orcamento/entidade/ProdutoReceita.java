/*
 * Ties a product code to a cdOrcItem code with a qtdeReceita count. All three are ints, so unset
 * values read as zero and no range is enforced.
 */
package br.zenrotec.orcamento.entidade;

public class ProdutoReceita {

    private int cdProd;
    private int cdOrcItem;
    private int qtdeReceita;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdOrcItem() {
        return cdOrcItem;
    }

    public void setCdOrcItem(int cdOrcItem) {
        this.cdOrcItem = cdOrcItem;
    }

    public int getQtdeReceita() {
        return qtdeReceita;
    }

    public void setQtdeReceita(int qtdeReceita) {
        this.qtdeReceita = qtdeReceita;
    }
}
