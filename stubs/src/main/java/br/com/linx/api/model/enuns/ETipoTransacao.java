// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Tipo da transação, gravado pelo nome em TIPO_TRANSACAO. */
public enum ETipoTransacao {
    LINK_PAGAMENTO
}
