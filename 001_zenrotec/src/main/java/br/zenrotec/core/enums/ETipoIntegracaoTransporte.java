/*
 * Transport integration types that each carry an explicit code, so fromCode compares that code
 * rather than the ordinal, and reordering the constants does not change what a code means.
 */
package br.zenrotec.core.enums;

public enum ETipoIntegracaoTransporte {
    SEM_INTEGRACAO(0),
    CORREIOS(1),
    JADLOG(2),
    MAIS_ENTREGAS(3),
    JT_TRANSPORTE(4);

    // armazenar o codigo
    private final int code;

    public static ETipoIntegracaoTransporte fromCode(int code) {
        for (ETipoIntegracaoTransporte tipo : ETipoIntegracaoTransporte.values()) {
            // An unknown code such as 5 matches no constant and falls through to null.
            if (tipo.code == code) {
                return tipo;
            }
        }
        return null;
    }

    private ETipoIntegracaoTransporte(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
