/*
 * Lists transaction outcome states; from does an exact, case-sensitive match on constant names and
 * returns null for anything else, including null.
 */
package br.zenrotec.pbm;

public enum StatusTransacao {

    CAPTURADA,
    CANCELADA,
    NAO_AUTORIZADA,
    REJEITADA,
    EM_INVESTIGACAO;

    public static StatusTransacao from(String name) {
        for (StatusTransacao b : StatusTransacao.values()) {
            if (b.name().equals(name)) {
                return b;
            }
        }
        return null;
    }
}
