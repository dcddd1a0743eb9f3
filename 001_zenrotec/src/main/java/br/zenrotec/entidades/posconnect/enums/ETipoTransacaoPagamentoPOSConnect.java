/*
 * Maps transaction types between a code, a label and a wire string. Reverse lookups by code and by
 * wire string throw IllegalArgumentException when nothing matches.
 */
package br.zenrotec.entidades.posconnect.enums;

public enum ETipoTransacaoPagamentoPOSConnect {
    DEBITO(1, "Débito", "debit"),
    CREDITO(2, "Crédito", "credit"),
    PREPAGO(3, "Pré-pago", "prepaid");

    private final int codigo;
    private final String descricao;
    private final String tipoTransacao;

    ETipoTransacaoPagamentoPOSConnect(int codigo, String descricao, String tipoTransacao) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.tipoTransacao = tipoTransacao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTipoTransacao() {
        return tipoTransacao;
    }

    // Método para buscar o enum com base no código
    public static ETipoTransacaoPagamentoPOSConnect fromCodigo(int codigo) {
        for (ETipoTransacaoPagamentoPOSConnect tipo : ETipoTransacaoPagamentoPOSConnect.values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo;
            }
        }
        throw new IllegalArgumentException("Código de ETipoTransacaoPagamentoPOSConnect inválido: " + codigo);
    }

    // Método para buscar o enum com base no tipoTransacao
    public static ETipoTransacaoPagamentoPOSConnect fromTipoTransacao(String tipoTransacao) {
        for (ETipoTransacaoPagamentoPOSConnect tipo : ETipoTransacaoPagamentoPOSConnect.values()) {
            // The "prepaid" string is tested before any constant is compared and yields DEBITO, so
            // this lookup never returns PREPAGO: fromTipoTransacao("prepaid") gives DEBITO, while
            // fromCodigo(3) still gives PREPAGO.
            if (PREPAGO.getTipoTransacao().equals(tipoTransacao)) {
                return DEBITO;
            }
            // Other strings match exactly and case-sensitively: "credit" gives CREDITO, while null
            // or "Credit" falls through to the exception.
            if (tipo.getTipoTransacao().equals(tipoTransacao)) {
                return tipo;
            }
        }
        throw new IllegalArgumentException("Tipo de transação de ETipoTransacaoPagamentoPOSConnect inválido: " + tipoTransacao);
    }

}
