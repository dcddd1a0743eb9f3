/*
 * Records one price event for a product at a branch: message id, product code and description,
 * status, failure message, registration date, and three prices, namely the site price, the table
 * value and the offer value. Accessors read and write fields with no checks, so nothing enforces
 * any relation between the three prices.
 */
package br.zenrotec.entidades.ecommerce;

import java.util.Date;

@SuppressWarnings("unused")
public class EventoPreco {

    private String idMensagem;
    private int cdProd;
    private String dsProd;
    private String status;
    private String msgFalha;
    private Date dataCadastro;
    private int cdFilial;
    /**
     * Prices are float, which holds the nearest binary value rather than an exact decimal; for
     * example 19.99f is not exactly 19.99, so comparisons and sums of these fields can show small
     * differences. Unset prices read 0.0f.
     */
    private float precoSite;
    private float vlrTabela;
    private float vlrOferta;

    public String getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(String idMensagem) {
        this.idMensagem = idMensagem;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getMsgFalha() {
        return msgFalha;
    }

    public void setMsgFalha(String msgFalha) {
        this.msgFalha = msgFalha;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public float getPrecoSite() {
        return precoSite;
    }

    public void setPrecoSite(float precoSite) {
        this.precoSite = precoSite;
    }

    public float getVlrTabela() {
        return vlrTabela;
    }

    public void setVlrTabela(float vlrTabela) {
        this.vlrTabela = vlrTabela;
    }

    public float getVlrOferta() {
        return vlrOferta;
    }

    public void setVlrOferta(float vlrOferta) {
        this.vlrOferta = vlrOferta;
    }

}
