// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Situação do link de pagamento, gravada pelo nome em STS_URL; UTILIZADA = link pago. */
public enum EStatusUrl {
    ATIVA, INATIVA, UTILIZADA
}
