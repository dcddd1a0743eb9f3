/*
 * Distinguishes medicines with and without a prescription, each tied to a numeric code.
 */
package br.zenrotec.pbm;

public enum TipoMedicamento {

    COM_RECEITA(61),
    SEM_RECEITA(62);

    private final int codigo;

    private TipoMedicamento(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    /**
     * Returns the constant whose code equals the argument, so 61 gives COM_RECEITA and any other
     * unmatched value yields null.
     */
    public static TipoMedicamento fromCode(int code) {
        for (TipoMedicamento b : TipoMedicamento.values()) {
            if (b.getCodigo() == code) {
                return b;
            }
        }
        return null;
    }
}
