/*
 * Carries one product code and its table price as a double. It uses snake_case names, unlike the
 * other classes, and has no Entidade parent.
 */
package br.zenrotec.entidades;

public class ConsultaPrecoProduto {

    private double vlr_tabela;
    private int cod_produto;

    public double getVlr_tabela() {
        return vlr_tabela;
    }

    public void setVlr_tabela(double vlr_tabela) {
        this.vlr_tabela = vlr_tabela;
    }

    public int getCod_produto() {
        return cod_produto;
    }

    public void setCod_produto(int cod_produto) {
        this.cod_produto = cod_produto;
    }
}
