package br.zenrotec.core.enums;

/** Tipo de desconto Linx Promo gravado em TIPO_DESCONTO_LINX_PROMO; PROMO_ATIVAS é o padrão do pedido e do item. */
public enum TipoDescontoAtivoEnum {
    PROMO_ATIVAS(0);

    private final int num;

    TipoDescontoAtivoEnum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
