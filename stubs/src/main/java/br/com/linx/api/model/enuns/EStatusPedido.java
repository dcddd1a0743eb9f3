// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Situação do pedido na API, gravada pelo nome em STS_PEDIDO_TRANSACAO. */
public enum EStatusPedido {
    AGUAR_PROCESSAMENTO, PROCESSANDO, PROCESSADO
}
