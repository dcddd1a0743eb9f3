/*
 * Holds three integer key fields, an integer quantity, a double stock figure and one
 * TransfEstoqueProdutos reference in a mutable record with plain accessors.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.Entidade;

public class TransfEstoque  extends Entidade{
    
    private int cdEmp;
    private int cdFilial;
    private int cdFilialOrigProd;
    /**
     * qtProd is an int while estoqueFilial is a double, so a fractional stock figure cannot be
     * copied into qtProd without truncation.
     */
    private int qtProd;
    private double estoqueFilial;
    /**
     * Held by reference and null until set; the getter returns the same object that was passed in.
     */
    private TransfEstoqueProdutos produto;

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

    public int getCdFilialOrigProd() {
        return cdFilialOrigProd;
    }

    public void setCdFilialOrigProd(int cdFilialOrigProd) {
        this.cdFilialOrigProd = cdFilialOrigProd;
    }

    public int getQtProd() {
        return qtProd;
    }

    public void setQtProd(int qtProd) {
        this.qtProd = qtProd;
    }

    public double getEstoqueFilial() {
        return estoqueFilial;
    }

    public void setEstoqueFilial(double estoqueFilial) {
        this.estoqueFilial = estoqueFilial;
    }
    
    public TransfEstoqueProdutos getProduto() {
        return produto;
    }

    public void setProduto(TransfEstoqueProdutos produto) {
        this.produto = produto;
    }
}
