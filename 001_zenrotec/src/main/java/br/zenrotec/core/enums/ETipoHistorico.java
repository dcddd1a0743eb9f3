/*
 * Nine history types looked up by declaration position, so fromCode(4) is VENDAS and codes outside
 * 0 to 8 return null.
 */
package br.zenrotec.core.enums;

public enum ETipoHistorico {
    COMPRAS, RECEBER, PAGAR, CONV, VENDAS, FRETE_CP, GERA_DAR, CAIXA_CONSOLIDACAO, GLOSA_CONVENIO;

    public static ETipoHistorico fromCode(int code) {
        for (ETipoHistorico tipo : ETipoHistorico.values()) {
            if (tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
    }
}
