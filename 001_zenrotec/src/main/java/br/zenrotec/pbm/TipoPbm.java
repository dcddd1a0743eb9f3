/*
 * Enumerates the PBM programs with their integer codes, and fromCode resolves a code back to its
 * constant.
 */
package br.zenrotec.pbm;

public enum TipoPbm {

    /**
     * The constant name contains a non-ASCII letter, so name-based lookups such as valueOf need
     * that exact spelling.
     */
    PREV_SAÚDE(1),
    VIDA_LINK(2),
    E_PHARMA(3),
    TRANSACTION_CENTER(4),
    FARMACIA_POPULAR(5),
    FUNCIONAL_CARD(6),
    PHARMALINK(7),
    GOODCARD(8),
    NOVARTIS(9),
    FLEXMED(10),
    FARMASEG(11),
    PBM_RAIA(12),
    AMIL(13),
    FIDELIZE(14),
    GLOBAL_SAUDE(15),
    DERMA_CLUB(16),
    TESTE(999);
    
    private final int codigo;

    private TipoPbm(int codigo) {
        this.codigo = codigo;
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * Linear scan over all constants: 999 yields TESTE, while an unlisted code such as 17 yields
     * null, so callers must check the result.
     */
    public static TipoPbm fromCode(int code) {
        for (TipoPbm b : TipoPbm.values()) {
            if (b.getCodigo() == code) {
                return b;
            }
        }
        return null;
    }
}
