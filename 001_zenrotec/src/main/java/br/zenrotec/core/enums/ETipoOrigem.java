/*
 * Order origins, each with a display label and an explicit numeric code; fromCode searches by that
 * code, so 0 to 7 and 999 resolve and any other value returns null.
 */
package br.zenrotec.core.enums;

public enum ETipoOrigem {
    TELEVENDAS("Call Center", 0),
    ORCAMENTO("Loja", 1),
    ECOMMERCE("E-Commerce", 2),
    ECOMMERCE_COMPREERETIRE("Compre&Retire", 3),
    MARKETPLACE("Marketplace", 4),
    SHOWROOMING("Showrooming", 5),
    PEDIDO_IQVIA("IQVIA", 6),
    OUTROS("Outros", 7),
    /**
     * Its code 999 breaks the 0 to 7 sequence, so it cannot come from ordinal(), which is 8 here.
     */
    MULTIPLOS_PEDIDOS("Múltiplos Pedidos", 999);

    private final String descricao;
    private final int codigo;

    private ETipoOrigem(String descricao, int codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public static ETipoOrigem fromCode(int code) {
        for (ETipoOrigem tipo : ETipoOrigem.values()) {
            if (tipo.getCodigo() == code) {
                return tipo;
            }
        }
        return null;
    }
}
