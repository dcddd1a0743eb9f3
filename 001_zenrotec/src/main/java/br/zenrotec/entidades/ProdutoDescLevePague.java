/*
 * Plain mutable holder for one product's discount settings: a product code, a status, the pague
 * and leve quantities, a discount type code and a quantity table code, each with a text
 * description, a threshold quantity in qtdeAcima, and a start and end date. It has no logic,
 * validation or equality of its own, so two instances are equal only when they are the same
 * object. Every int field reads 0 until it is set.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class ProdutoDescLevePague {
    
    private int codProd;
    private int statusTabDesc;
    private int qtdePague;
    private int qtdeLeve;
    private int tipoDesconto;
    private int tabelaDescQtde;
    private int qtdeAcima;
    /**
     * This text is paired with tipoDesconto, but nothing here keeps the two in step, so whoever
     * sets one must also set the other.
     */
    private String descTipoDesconto;
    private String descTabelaDescQtde;
    /**
     * Both dates are mutable java.util.Date objects, stored and returned by reference, so a caller
     * that changes the returned Date also changes this object's value.
     */
    private Date dtIni;
    private Date dtFim;

    public int getCodProd() {
        return codProd;
    }

    public void setCodProd(int codProd) {
        this.codProd = codProd;
    }

    public int getStatusTabDesc() {
        return statusTabDesc;
    }

    public void setStatusTabDesc(int statusTabDesc) {
        this.statusTabDesc = statusTabDesc;
    }

    public int getQtdePague() {
        return qtdePague;
    }

    public void setQtdePague(int qtdePague) {
        this.qtdePague = qtdePague;
    }

    public int getQtdeLeve() {
        return qtdeLeve;
    }

    public void setQtdeLeve(int qtdeLeve) {
        this.qtdeLeve = qtdeLeve;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(int tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public int getTabelaDescQtde() {
        return tabelaDescQtde;
    }

    public void setTabelaDescQtde(int tabelaDescQtde) {
        this.tabelaDescQtde = tabelaDescQtde;
    }

    public int getQtdeAcima() {
        return qtdeAcima;
    }

    public void setQtdeAcima(int qtdeAcima) {
        this.qtdeAcima = qtdeAcima;
    }

    public String getDescTipoDesconto() {
        return descTipoDesconto;
    }

    public void setDescTipoDesconto(String descTipoDesconto) {
        this.descTipoDesconto = descTipoDesconto;
    }

    public String getDescTabelaDescQtde() {
        return descTabelaDescQtde;
    }

    public void setDescTabelaDescQtde(String descTabelaDescQtde) {
        this.descTabelaDescQtde = descTabelaDescQtde;
    }

    public Date getDtIni() {
        return dtIni;
    }

    public void setDtIni(Date dtIni) {
        this.dtIni = dtIni;
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

}
