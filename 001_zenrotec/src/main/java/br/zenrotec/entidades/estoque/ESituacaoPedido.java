/*
 * Lists order situations coded by declaration position, so inserting or reordering constants
 * changes every later code; fromCode returns null for an unmatched code.
 */
package br.zenrotec.entidades.estoque;

public enum ESituacaoPedido {

    PENDENTE("Pendente"), FATURADO("Faturado"), CANCELADO("Cancelado"), CONSIGNADO("Consignado"),
    FATURADO_1("Faturado"), BLOQUEADO("Bloqueado");

    private final String valor;

    ESituacaoPedido(String valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        // FATURADO and FATURADO_1 share their text; only the ordinal separates them, e.g. 4 -
        // Faturado.
        return this.ordinal() + " - " + valor;
    }

    public static ESituacaoPedido fromCode(int code) {
        for (ESituacaoPedido b : ESituacaoPedido.values()) {
            if (b.ordinal() == code) {
                return b;
            }
        }
        return null;
    }
}
