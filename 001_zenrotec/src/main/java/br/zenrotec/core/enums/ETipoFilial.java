/*
 * Two branch types looked up by declaration position: fromCode(0) gives COMERCIO, fromCode(1)
 * gives INDUSTRIA, and any other code gives null.
 */
package br.zenrotec.core.enums;

public enum ETipoFilial {
    COMERCIO,
    INDUSTRIA;

    public static ETipoFilial fromCode(int code) {
        for (ETipoFilial tipo : ETipoFilial.values()) {
            if (tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
    }
}
