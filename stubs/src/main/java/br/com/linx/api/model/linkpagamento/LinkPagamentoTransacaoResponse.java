// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.linkpagamento;

import java.util.Date;

/** Link de pagamento criado para um pedido. */
public class LinkPagamentoTransacaoResponse {

    private long cdCtr;
    private Date requestDate;
    private Date expiryDate;
    private String url;

    public long getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(long cdCtr) {
        this.cdCtr = cdCtr;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
