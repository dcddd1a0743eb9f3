/*
 * Classifies origin against destination; INTENACIONAL is spelled this way.
 */
package br.zenrotec.core.enums;

public enum ETipoClassificaoOrigemDestino {
    ESTADUAL,
    INTERESTADUAL,
    INTENACIONAL;

    /**
     * Matches on ordinal 0..2 and returns null for anything else.
     */
    public static ETipoClassificaoOrigemDestino fromCode(int code) {
        for (ETipoClassificaoOrigemDestino b : ETipoClassificaoOrigemDestino.values()) {
            if (b.ordinal() == code) {
                return b;
            }
        }
        return null;
    }
}
