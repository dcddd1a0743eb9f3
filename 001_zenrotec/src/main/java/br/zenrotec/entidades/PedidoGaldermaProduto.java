/*
 * Mutable record of one order line: an int product code, EAN and description text, a quantity and
 * two BigDecimal amounts (unit value and line total), each read and written through plain
 * accessors with no checks.
 */
package br.zenrotec.entidades;

import java.math.BigDecimal;

public class PedidoGaldermaProduto extends Entidade {

    private int codProduto;
    private String eanProduto;
    private String descProduto;
    private int qtdeProduto;
    private BigDecimal vlrProduto;
    /**
     * Not derived from quantity and unit value: 3 units at 10.50 give a total of 31.50 only if a
     * caller sets it, and it stays null until then.
     */
    private BigDecimal vlrTotal;

    public int getCodProduto() {
        return codProduto;
    }

    public void setCodProduto(int codProduto) {
        this.codProduto = codProduto;
    }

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
