/*
 * Lists the order statuses, each with a code from 1 to 6, a short label and a detailed label. A
 * code is resolved back to its constant by a linear scan, which throws IllegalArgumentException
 * for anything outside those six codes.
 */
package br.zenrotec.entidades.posconnect.enums;

public enum EStatusPedidoPOSConnect {
    PENDENTE(1, "Pendente", "Pendente"),
    RECEBIDO(2, "Recebido", "Recebido"),
    /**
     * The two divergence statuses share the same short label, so only the detailed label or the
     * code tells them apart.
     */
    RECEBIDO_DIVERGENCIA_MENOR(3, "Recebido/Divergência", "Recebido/Divergência Menor"),
    RECEBIDO_DIVERGENCIA_MAIOR(4, "Recebido/Divergência", "Recebido/Divergência Maior"),
    BAIXADO(5, "Baixado do POS", "Baixado"),
    CANCELADO(6, "Cancelado do POS", "Cancelado");

    private final int codigo;
    private final String descricao;
    private final String descricaoDetalhada;

    EStatusPedidoPOSConnect(int codigo, String descricao, String descricaoDetalhada) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.descricaoDetalhada = descricaoDetalhada;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDescricaoDetalhada() {
        return descricaoDetalhada;
    }

    // Método para buscar o enum com base no código
    public static EStatusPedidoPOSConnect fromCodigo(int codigo) {
        for (EStatusPedidoPOSConnect status : EStatusPedidoPOSConnect.values()) {
            if (status.getCodigo() == codigo) {
                return status;
            }
        }
        throw new IllegalArgumentException("Código de EStatusPedidoPOSConnect inválido: " + codigo);
    }

    /**
     * Returns the detailed label, so concatenating or logging RECEBIDO_DIVERGENCIA_MENOR shows
     * "Recebido/Divergência Menor"; name() and valueOf still use the constant names.
     */
    @Override
    public String toString() {
        return descricaoDetalhada;
    }
}
