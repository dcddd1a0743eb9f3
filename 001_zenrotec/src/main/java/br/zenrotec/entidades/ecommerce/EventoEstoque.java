/*
 * Carries one stock event: a message id, product and branch codes, a product description, the last
 * send time, a status, and two stock counts, one for the site and one for the management side. The
 * accessors only read or write fields, with no validation.
 */
package br.zenrotec.entidades.ecommerce;

import java.util.Date;

@SuppressWarnings("unused")
public class EventoEstoque {
    private String idMensagem;
    private int cdProduto;
    private String dsProd;
    private int cdFilial;
    private Date ultimoEnvio;
    /**
     * Both stock counts are ints that start at 0, so an unset count reads the same as a real zero.
     */
    private int estoqueSite;
    private int estoqueGestao;
    private String status;

    public String getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(String idMensagem) {
        this.idMensagem = idMensagem;
    }

    public int getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(int cdProduto) {
        this.cdProduto = cdProduto;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public Date getUltimoEnvio() {
        return ultimoEnvio;
    }

    /**
     * Keeps the given Date reference as the last send time rather than a copy.
     */
    public void setUltimoEnvio(Date dataCadastro) {
        this.ultimoEnvio = dataCadastro;
    }

    public String getDsProd() {
        return dsProd;
    }

    public void setDsProd(String dsProd) {
        this.dsProd = dsProd;
    }

    public int getEstoqueSite() {
        return estoqueSite;
    }

    public void setEstoqueSite(int estoqueSite) {
        this.estoqueSite = estoqueSite;
    }

    public int getEstoqueGestao() {
        return estoqueGestao;
    }

    public void setEstoqueGestao(int estoqueGestao) {
        this.estoqueGestao = estoqueGestao;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
