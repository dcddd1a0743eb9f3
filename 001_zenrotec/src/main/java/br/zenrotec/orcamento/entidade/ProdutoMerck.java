/*
 * Holds one selectable product line with a code, an ean string, a description, a clinica string,
 * three BigDecimal amounts and three quantities, all reached through getters and setters. Nothing
 * here computes vlrFinal from vlrSistema and desconto. Nothing checks qtdeCompra against
 * qtdeAutorizada or estoqueLoja either, so callers must keep these values consistent. Unlike most
 * product holders in this package, it does not extend Entidade.
 */
package br.zenrotec.orcamento.entidade;

import java.math.BigDecimal;

public class ProdutoMerck {

    private int cdProd;
    /**
     * Starts false, so a new object counts as unselected.
     */
    private boolean selecionado;
    private String ean;
    private String descricao;
    private String clinica;
    /**
     * The three BigDecimal amounts start as null, not zero, so calling a BigDecimal method on them
     * before their setters run throws a NullPointerException.
     */
    private BigDecimal vlrSistema;
    private BigDecimal desconto;
    private BigDecimal vlrFinal;
    private int estoqueLoja;
    private int qtdeAutorizada;
    private int qtdeCompra;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getVlrSistema() {
        return vlrSistema;
    }

    public void setVlrSistema(BigDecimal vlrSistema) {
        this.vlrSistema = vlrSistema;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getVlrFinal() {
        return vlrFinal;
    }

    public void setVlrFinal(BigDecimal vlrFinal) {
        this.vlrFinal = vlrFinal;
    }

    public int getEstoqueLoja() {
        return estoqueLoja;
    }

    public void setEstoqueLoja(int estoqueLoja) {
        this.estoqueLoja = estoqueLoja;
    }

    public int getQtdeAutorizada() {
        return qtdeAutorizada;
    }

    public void setQtdeAutorizada(int qtdeAutorizada) {
        this.qtdeAutorizada = qtdeAutorizada;
    }

    public int getQtdeCompra() {
        return qtdeCompra;
    }

    public void setQtdeCompra(int qtdeCompra) {
        this.qtdeCompra = qtdeCompra;
    }

    public String getClinica() {
        return clinica;
    }

    public void setClinica(String clinica) {
        this.clinica = clinica;
    }
}
