/*
 * Describes one order event as mutable fields with plain accessors: when it was registered, the
 * order's number on the management side and its identifier on the site, the customer, branch,
 * message id and failure message, three separate status strings, and the JSON text received and
 * sent along the way. No field is derived from another, so callers set each one. Object fields
 * start null and the int codes start at 0.
 */
package br.zenrotec.entidades.ecommerce;

import java.util.Date;

@SuppressWarnings("unused")
public class EventoPedido {

    private Date dataCadastro;
    /**
     * The management-side number is an int while pedidoSite below is a String, so the two
     * identifiers are not interchangeable without conversion.
     */
    private int pedidoGestao;
    private String pedidoSite;
    /**
     * status, statusIntegracao and statusTelevendas are independent; setting one never touches the
     * others.
     */
    private String status;
    private String statusIntegracao;
    private String cliente;
    private String msgFalha;
    private int cdFilial;
    private String idMensagem;

    /**
     * Raw JSON payloads, received and sent, stored as text without parsing.
     */
    private String jsonRecLinxIO;
    private String jsonEnvTeleVendas;
    private String statusTelevendas;

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public int getPedidoGestao() {
        return pedidoGestao;
    }

    public void setPedidoGestao(int pedidoGestao) {
        this.pedidoGestao = pedidoGestao;
    }

    public String getPedidoSite() {
        return pedidoSite;
    }

    public void setPedidoSite(String pedidoSite) {
        this.pedidoSite = pedidoSite;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusIntegracao() {
        return statusIntegracao;
    }

    public void setStatusIntegracao(String statusIntegracao) {
        this.statusIntegracao = statusIntegracao;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getMsgFalha() {
        return msgFalha;
    }

    public void setMsgFalha(String msgFalha) {
        this.msgFalha = msgFalha;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public String getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(String idMensagem) {
        this.idMensagem = idMensagem;
    }

    public String getJsonRecLinxIO() {
        return jsonRecLinxIO;
    }

    public void setJsonRecLinxIO(String jsonRecLinxIO) {
        this.jsonRecLinxIO = jsonRecLinxIO;
    }

    public String getJsonEnvTeleVendas() {
        return jsonEnvTeleVendas;
    }

    public void setJsonEnvTeleVendas(String jsonEnvTeleVendas) {
        this.jsonEnvTeleVendas = jsonEnvTeleVendas;
    }

    public String getStatusTelevendas() {
        return statusTelevendas;
    }

    public void setStatusTelevendas(String statusTelevendas) {
        this.statusTelevendas = statusTelevendas;
    }
}
