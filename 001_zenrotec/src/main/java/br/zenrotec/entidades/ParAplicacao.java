/*
 * Holds three int settings and five pagamentoOnlineApi strings: a client id, a client key, a
 * signature key and two URLs. Each field is read and written through a plain accessor pair with no
 * conversion, so values reach callers exactly as they were set, nulls included.
 */
package br.zenrotec.entidades;

public class ParAplicacao extends Entidade {

    /**
     * These ints are not booleans, so any value is stored; all read 0 on a new instance, the same
     * as an explicit 0.
     */
    private int abateImpostoSemaforo;
    private int teleentregaListarPedidosFilialPolo;
    /**
     * pagamentoOnlineApi is an int kept apart from the strings below; nothing here ties a nonzero
     * value to those strings being filled in.
     */
    private int pagamentoOnlineApi;
    /**
     * The client id and both keys are plain Strings returned as stored, without masking, encoding
     * or checks.
     */
    private String pagamentoOnlineApiClientId;
    private String pagamentoOnlineApiClientKey;
    private String pagamentoOnlineApiSignatureKey;
    /**
     * The two URL fields are not parsed or validated, so a malformed or null value passes through
     * unchanged to whatever reads it.
     */
    private String pagamentoOnlineApiUrlServer;
    private String pagamentoOnlineApiUrlNotification;

    public int getAbateImpostoSemaforo() {
        return abateImpostoSemaforo;
    }

    public void setAbateImpostoSemaforo(int abateImpostoSemaforo) {
        this.abateImpostoSemaforo = abateImpostoSemaforo;
    }

    public int getTeleentregaListarPedidosFilialPolo() {
        return teleentregaListarPedidosFilialPolo;
    }

    public void setTeleentregaListarPedidosFilialPolo(int teleentregaListarPedidosFilialPolo) {
        this.teleentregaListarPedidosFilialPolo = teleentregaListarPedidosFilialPolo;
    }

    public int getPagamentoOnlineApi() {
        return pagamentoOnlineApi;
    }

    public void setPagamentoOnlineApi(int pagamentoOnlineApi) {
        this.pagamentoOnlineApi = pagamentoOnlineApi;
    }

    public String getPagamentoOnlineApiClientId() {
        return pagamentoOnlineApiClientId;
    }

    public void setPagamentoOnlineApiClientId(String pagamentoOnlineApiClientId) {
        this.pagamentoOnlineApiClientId = pagamentoOnlineApiClientId;
    }

    public String getPagamentoOnlineApiClientKey() {
        return pagamentoOnlineApiClientKey;
    }

    public void setPagamentoOnlineApiClientKey(String pagamentoOnlineApiClientKey) {
        this.pagamentoOnlineApiClientKey = pagamentoOnlineApiClientKey;
    }

    public String getPagamentoOnlineApiSignatureKey() {
        return pagamentoOnlineApiSignatureKey;
    }

    public void setPagamentoOnlineApiSignatureKey(String pagamentoOnlineApiSignatureKey) {
        this.pagamentoOnlineApiSignatureKey = pagamentoOnlineApiSignatureKey;
    }

    public String getPagamentoOnlineApiUrlServer() {
        return pagamentoOnlineApiUrlServer;
    }

    public void setPagamentoOnlineApiUrlServer(String pagamentoOnlineApiUrlServer) {
        this.pagamentoOnlineApiUrlServer = pagamentoOnlineApiUrlServer;
    }

    public String getPagamentoOnlineApiUrlNotification() {
        return pagamentoOnlineApiUrlNotification;
    }

    public void setPagamentoOnlineApiUrlNotification(String pagamentoOnlineApiUrlNotification) {
        this.pagamentoOnlineApiUrlNotification = pagamentoOnlineApiUrlNotification;
    }
}
