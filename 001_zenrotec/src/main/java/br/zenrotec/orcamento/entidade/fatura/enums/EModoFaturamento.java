/*
 * One constant, AUTOMATICO, carries the code 1, which getCodigo returns. No method maps a code
 * back to a constant.
 */
package br.zenrotec.orcamento.entidade.fatura.enums;

/** Modo de faturamento do pedido (TELE_ORC.MODO_FATURAMENTO). */
public enum EModoFaturamento {
    AUTOMATICO(1);

    private final int codigo;

    EModoFaturamento(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
