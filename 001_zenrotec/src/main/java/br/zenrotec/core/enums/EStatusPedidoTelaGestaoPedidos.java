/*
 * Lists order states for a screen. Their codes start at 3, so a code never equals its ordinal.
 */
package br.zenrotec.core.enums;

public enum EStatusPedidoTelaGestaoPedidos {
    AGUARDANDO_ETIQUETA(3, "Aguardando Etiqueta"),
    ERRO_INTEGRACAO(4, "Erro na Integração"),
    ERRO_PRE_FATURA(5, "Erro na Pré-fatura"),
    ERRO_NFE(6, "Erro na NFe");

    private final int codigo;
    private final String descricao;

    EStatusPedidoTelaGestaoPedidos(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Matches on codigo: fromCodigo(4) gives ERRO_INTEGRACAO, while codes 0..2 and anything above
     * 6 throw IllegalArgumentException.
     */
    public static EStatusPedidoTelaGestaoPedidos fromCodigo(int codigo) {
        for (EStatusPedidoTelaGestaoPedidos enumerator : EStatusPedidoTelaGestaoPedidos.values()) {
            if(enumerator.getCodigo() == codigo) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Código de "+EStatusPedidoTelaGestaoPedidos.class.getSimpleName()+" inválido: " + codigo);
    }

    @Override
    public String toString() {
        return this.descricao;
    }
}
