/*
 * Lists the states of a transaction request; from matches constant names exactly and
 * case-sensitively, returning null for unknown or null input.
 */
package br.zenrotec.pbm;

public enum StatusPedidoTransacao {

    PROCESSANDO,
    PROCESSADO,
    FALHA;

    public static StatusPedidoTransacao from(String name) {
        for (StatusPedidoTransacao b : StatusPedidoTransacao.values()) {
            if (b.name().equals(name)) {
                return b;
            }
        }
        return null;
    }
}
