/*
 * Maps order types to explicit codes, 0 and 3, not to their ordinals; fromCode matches on that
 * code, so fromCode(3) gives ORCAMENTO and fromCode(1) gives null.
 */
package br.zenrotec.entidades.estoque;

public enum ETipoPedido {

    PEDIDO_VENDA(0, "Pedido de venda"), ORCAMENTO(3, "Orçamento");

    private final String valor;
    private final int code;

    ETipoPedido(int value, String valor) {
        this.code = value;
        this.valor = valor;
    }

    @Override
    public String toString() {
        return this.code + " - " + valor;
    }

    public static ETipoPedido fromCode(int code) {
        for (ETipoPedido b : ETipoPedido.values()) {
            if (b.code == code) {
                return b;
            }
        }
        return null;
    }
}
