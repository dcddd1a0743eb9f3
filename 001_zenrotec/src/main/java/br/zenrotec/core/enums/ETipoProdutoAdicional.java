/*
 * Three additional-product kinds, with no numeric code lookup of their own.
 */
package br.zenrotec.core.enums;

public enum ETipoProdutoAdicional {
    BRINDE, CAMPANHA, CAMPANHA_PONTUACAO;
}
