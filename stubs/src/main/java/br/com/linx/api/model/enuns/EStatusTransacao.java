// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Situação da transação, gravada pelo nome em STS_TRANSACAO. */
public enum EStatusTransacao {
    CANCELADA
}
