/*
 * Lists four constants pairing credit or debit with TEF or POS, carrying no data.
 */
package br.zenrotec.core.enums;

public enum ETipoAdminBandeira {
    CREDITO_TEF,
    DEBITO_TEF,
    CREDITO_POS,
    DEBITO_POS
}
