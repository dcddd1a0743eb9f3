package br.zenrotec.entidades;

import java.math.BigDecimal;

public class PedidoGaldermaProduto extends Entidade {

    private int codProduto;
    private String eanProduto;
    private String descProduto;
    private int qtdeProduto;
    private BigDecimal vlrProduto;
    private BigDecimal vlrTotal;

    public void setCodProduto(int codProduto) {
        this.codProduto = codProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public void setDescProduto(String descProduto) {
        this.descProduto = descProduto;
    }

    public void setQtdeProduto(int qtdeProduto) {
        this.qtdeProduto = qtdeProduto;
    }

    public void setVlrProduto(BigDecimal vlrProduto) {
        this.vlrProduto = vlrProduto;
    }

    public void setVlrTotal(BigDecimal vlrTotal) {
        this.vlrTotal = vlrTotal;
    }
}
