/*
 * Print destinations looked up by declaration position: fromCode(0) is NAO_IMPRIMIR, fromCode(5)
 * is GERENCIAL_CUPOM, and any other code returns null.
 */
package br.zenrotec.core.enums;

public enum ETipoImpressao{
    NAO_IMPRIMIR,
    A4_IMPRESSORA_PADRAO,
    LPT1,
    COM3,
    ARQUIVO_LOCAL,
    GERENCIAL_CUPOM;

    public static ETipoImpressao fromCode(int code){
        for (ETipoImpressao tipo : ETipoImpressao.values()) {
            if (tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
    }
}
