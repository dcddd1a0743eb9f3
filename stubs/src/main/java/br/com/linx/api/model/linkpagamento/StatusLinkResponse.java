// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.linkpagamento;

import br.com.linx.api.model.enuns.EStatusUrl;

import java.util.Date;

/** Situação de um link de pagamento num momento. */
public class StatusLinkResponse {

    private Date dataHora;
    private EStatusUrl statusUrl;
    private String originalTransactionResponse;

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    public EStatusUrl getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(EStatusUrl statusUrl) {
        this.statusUrl = statusUrl;
    }

    /** Resposta original da API (nenhuma aqui). */
    public String getOriginalTransactionResponse() {
        return originalTransactionResponse;
    }
}
