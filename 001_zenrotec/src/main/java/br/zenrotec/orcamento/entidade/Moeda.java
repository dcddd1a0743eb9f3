/*
 * Eight constants whose ordinal() values follow this declaration order, so reordering the
 * constants changes them.
 */
package br.zenrotec.orcamento.entidade;

public enum Moeda {
    DINHEIRO, CHEQUE_A_VISTA, CHEQUE_A_PRAZO, CARTAO, CONVENIO, CREDIARIO, VALE_COMPRA, DUPLICATA
}
