// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.transacao;

import br.com.linx.api.model.enuns.EBandeira;
import br.com.linx.api.model.enuns.EStatusPedido;
import br.com.linx.api.model.enuns.EStatusTransacao;

import java.util.Date;

/**
 * Transação de pagamento de um pedido. Só os dados que o chamador põe são preenchidos: a API não é
 * chamada, logo não há requisição, autorização, NSU, adquirente nem data de pagamento.
 */
public class TransacaoResponse {

    private long cdCtr;
    private String merchantOrderId;
    private String requestId;
    private EStatusPedido statusPedido;
    private EStatusTransacao statusTransacao;
    private String originalTransactionRequest;
    private String originalTransactionResponse;
    private String originalTransactionErro;
    private Date paymentDate;
    private String nsu;
    private String authorizationCode;
    private EBandeira brand = EBandeira.NAO_INFORMADA;
    private String acquirerName;
    private String tmpMensagemErroNaoAutorizacao;

    public long getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(long cdCtr) {
        this.cdCtr = cdCtr;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getRequestId() {
        return requestId;
    }

    public EStatusPedido getStatusPedido() {
        return statusPedido;
    }

    public void setStatusPedido(EStatusPedido statusPedido) {
        this.statusPedido = statusPedido;
    }

    public EStatusTransacao getStatusTransacao() {
        return statusTransacao;
    }

    public void setStatusTransacao(EStatusTransacao statusTransacao) {
        this.statusTransacao = statusTransacao;
    }

    public String getOriginalTransactionRequest() {
        return originalTransactionRequest;
    }

    public String getOriginalTransactionResponse() {
        return originalTransactionResponse;
    }

    public void setOriginalTransactionResponse(String originalTransactionResponse) {
        this.originalTransactionResponse = originalTransactionResponse;
    }

    public String getOriginalTransactionErro() {
        return originalTransactionErro;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public String getNsu() {
        return nsu;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public EBandeira getBrand() {
        return brand;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    public String getTmpMensagemErroNaoAutorizacao() {
        return tmpMensagemErroNaoAutorizacao;
    }
}
