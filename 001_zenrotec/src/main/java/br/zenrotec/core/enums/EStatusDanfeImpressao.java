package br.zenrotec.core.enums;

/**
 * Gives the two print states of a DANFE with codes 0 and 1.
 */
public enum EStatusDanfeImpressao {
    NAO_IMPRESSO(0, "Não impressa"),
    IMPRESSO(1, "Impressa");

    private final int codigo;
    private final String descricao;

    EStatusDanfeImpressao(int codigo, String descricao) {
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
     * Throws IllegalArgumentException instead of returning null, so callers passing stored codes
     * must handle it.
     */
    public static EStatusDanfeImpressao fromCodigo(int codigo) {
        for (EStatusDanfeImpressao enumerator : EStatusDanfeImpressao.values()) {
            if (enumerator.getCodigo() == codigo) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Código de " + EStatusDanfeImpressao.class.getSimpleName() + " inválido: " + codigo);
    }

    /**
     * Returns the description, so printing IMPRESSO shows "Impressa".
     */
    @Override
    public String toString() {
        return this.descricao;
    }
}
