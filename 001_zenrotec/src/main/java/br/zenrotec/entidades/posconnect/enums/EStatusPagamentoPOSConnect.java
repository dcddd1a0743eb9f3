/*
 * Translates payment status between an internal code, a display label and the string exchanged
 * with the integration. Its reverse lookups by code or by that string throw
 * IllegalArgumentException on any unknown input.
 */
package br.zenrotec.entidades.posconnect.enums;

public enum EStatusPagamentoPOSConnect {
    /**
     * Codes are not contiguous: only 1 and 5 exist, so fromCodigo(2) through fromCodigo(4) throw.
     */
    PAGO(1, "Pago", "paid"),
    CANCELADO(5, "Cancelado", "canceled");

    private final int codigo;
    private final String descricao;
    private final String statusPagamento;

    EStatusPagamentoPOSConnect(int codigo, String descricao, String statusPagamento) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.statusPagamento = statusPagamento;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getStatusPagamento() {
        return statusPagamento;
    }

    // Método para buscar o enum com base no código
    public static EStatusPagamentoPOSConnect fromCodigo(int codigo) {
        for (EStatusPagamentoPOSConnect status : EStatusPagamentoPOSConnect.values()) {
            if (status.getCodigo() == codigo) {
                return status;
            }
        }
        throw new IllegalArgumentException("Código de EStatusPagamentoPOSConnect inválido: " + codigo);
    }

    // Método para buscar o enum com base statusPagamento
    public static EStatusPagamentoPOSConnect fromStatusPagamento(String statusPagamento) {
        for (EStatusPagamentoPOSConnect status : EStatusPagamentoPOSConnect.values()) {
            // Exact, case-sensitive match: "paid" gives PAGO, but "PAID" or null falls through to
            // the exception below.
            if (status.getStatusPagamento().equals(statusPagamento)) {
                return status;
            }
        }
        throw new IllegalArgumentException("StatusPagamento de EStatusPagamentoPOSConnect inválido: " + statusPagamento);
    }

}
