/*
 * Lists the transaction kinds; from returns the constant whose name exactly matches the argument,
 * or null otherwise.
 */
package br.zenrotec.pbm;

public enum TipoTransacao {

    AUTORIZACAO,
    PRE_AUTORIZACAO,
    CANCELAMENTO,
    CONFIRMACAO;

    public static TipoTransacao from(String name) {
        for (TipoTransacao b : TipoTransacao.values()) {
            if (b.name().equals(name)) {
                return b;
            }
        }
        return null;
    }
}
