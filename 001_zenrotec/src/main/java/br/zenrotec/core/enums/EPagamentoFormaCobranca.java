package br.zenrotec.core.enums;

/**
 * Lists billing forms with no data of their own.
 */
public enum EPagamentoFormaCobranca {
    BANCARIA,
    CARTEIRA,
    CHEQUE,
    OUTROS,
    BOLETO;

    /**
     * Relies on declaration order: fromCode(4) gives BOLETO, and reordering the constants changes
     * this mapping.
     */
    public static EPagamentoFormaCobranca fromCode(int code) {
        for (EPagamentoFormaCobranca b : EPagamentoFormaCobranca.values()) {
            if (b.ordinal() == code) {
                return b;
            }
        }
        return null;
    }
}
