/*
 * Order statuses, each bound to a fixed int code read through getCdStatus.
 */
package br.zenrotec.entidades.integracaosinsolution;

public enum EStatusPedido {

    AGUARDANDO_ACEITE_DO_GALDERMA(2),
    ACEITO_GALDERMA(3),
    AGUARDANDO_FATURAMENTO(4),
    AGUARDANDO_VALIDACAO_NOTA(6),
    PROCESSANDO_ENTREGA_GALDERMA(8),
    REJEITADO_LOJA(13);

    /**
     * Codes skip numbers, so ordinal differs: REJEITADO_LOJA has ordinal 5 but code 13.
     */
    private final int cdStatus;

    EStatusPedido(int cdStatus) {
        this.cdStatus = cdStatus;
    }

    public int getCdStatus() {
        return cdStatus;
    }
}
