// Stands in for the outside Linx payment API (br.com.linx.api), which cannot be reached here.
package br.com.linx.api.model.enuns;

/** Bandeira do cartão da transação, gravada pelo nome em BANDEIRA; nenhum cartão passa por aqui. */
public enum EBandeira {
    NAO_INFORMADA
}
