/*
 * One product line of an order: EAN and description as text, an int quantity, and a BigDecimal
 * unit value and total, with no product code field.
 */
package br.zenrotec.entidades.integracaosinsolution;

import br.zenrotec.entidades.Entidade;

import java.math.BigDecimal;

public class PedidoProduto extends Entidade {

    private String eanProduto;
    private String descProduto;
    private int qtdeProduto;
    private BigDecimal vlrProduto;
    /**
     * Stored as given, never computed here: 2 units at 7.25 make 14.50 only if the caller sets
     * that total, and it stays null until then.
     */
    private BigDecimal vlrTotal;

    public String getEanProduto() {
        return eanProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public String getDescProduto() {
        return descProduto;
    }

    public void setDescProduto(String descProduto) {
        this.descProduto = descProduto;
    }

    public int getQtdeProduto() {
        return qtdeProduto;
    }

    public void setQtdeProduto(int qtdeProduto) {
        this.qtdeProduto = qtdeProduto;
    }

    public BigDecimal getVlrProduto() {
        return vlrProduto;
    }

    public void setVlrProduto(BigDecimal vlrProduto) {
        this.vlrProduto = vlrProduto;
    }

    public BigDecimal getVlrTotal() {
        return vlrTotal;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        this.vlrTotal = vlrTotal;
    }
}
