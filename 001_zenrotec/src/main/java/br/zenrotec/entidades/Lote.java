/*
 * Describes one lot of an item for a company and branch, with its number, manufacture and expiry
 * dates, quantity and two extra text codes. The accessors store and return values unchanged, and
 * toString shows only numeroLote, so the lot reads as its number wherever it is printed or listed.
 */
package br.zenrotec.entidades;

import java.util.Date;

public class Lote extends Entidade {

    private int codigoEmp;
    private int codigoFilial;
    private int codigoItem;
    private int codigoLote;
    private String numeroLote;
    /**
     * The Date fields are mutable and their getters return the stored reference, so a caller
     * changing a returned Date changes this lot too.
     */
    private Date fabricacaoLote;
    private Date validadeLote;
    /**
     * quantidade is an int with no sign check, so a negative count is stored as given.
     */
    private int quantidade;
    private String registroMs;
    private String cdAgregador;

    public int getCodigoEmp() {
        return codigoEmp;
    }

    public void setCodigoEmp(int codigoEmp) {
        this.codigoEmp = codigoEmp;
    }

    public int getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(int codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public int getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(int codigoItem) {
        this.codigoItem = codigoItem;
    }

    public int getCodigoLote() {
        return codigoLote;
    }

    public void setCodigoLote(int codigoLote) {
        this.codigoLote = codigoLote;
    }

    public String getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.numeroLote = numeroLote;
    }

    public Date getFabricacaoLote() {
        return fabricacaoLote;
    }

    public void setFabricacaoLote(Date fabricacaoLote) {
        this.fabricacaoLote = fabricacaoLote;
    }

    public Date getValidadeLote() {
        return validadeLote;
    }

    public void setValidadeLote(Date validadeLote) {
        this.validadeLote = validadeLote;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public String getRegistroMs() {
        return registroMs;
    }

    public void setRegistroMs(String registroMs) {
        this.registroMs = registroMs;
    }

    public String getCdAgregador() {
        return cdAgregador;
    }

    public void setCdAgregador(String cdAgregador) {
        this.cdAgregador = cdAgregador;
    }

    @Override
    public String toString() {
        return numeroLote;
    }
}
