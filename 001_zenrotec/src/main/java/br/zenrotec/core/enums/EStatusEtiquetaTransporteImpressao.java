/*
 * Gives the label print states with codes 0 to 2, resolvable either by code or by constant name.
 */
package br.zenrotec.core.enums;

public enum EStatusEtiquetaTransporteImpressao {

    AGUARDANDO_EMISSAO_ETIQUETA (0, "Aguardando emissão da etiqueta"),
    /**
     * The constant name is spelled this way, and fromName only matches this spelling.
     */
    ETIQUETA_DIPONIVEL (1, "Etiqueta disponível"),
    ETIQUETA_IMPRESSA (2, "Etiqueta impressa");

    private final int codigo;
    private final String descricao;

    EStatusEtiquetaTransporteImpressao(int codigo, String descricao) {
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
     * Any code outside 0..2 throws IllegalArgumentException rather than returning null.
     */
    public static EStatusEtiquetaTransporteImpressao fromCodigo(int codigo) {
        for (EStatusEtiquetaTransporteImpressao enumerator : EStatusEtiquetaTransporteImpressao.values()) {
            if(enumerator.getCodigo() == codigo) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Código de "+EStatusEtiquetaTransporteImpressao.class.getSimpleName()+" inválido: " + codigo);
    }

    /**
     * Compares ignoring case, so "etiqueta_impressa" gives ETIQUETA_IMPRESSA. Because
     * equalsIgnoreCase(null) is false, a null name also ends in the exception.
     */
    public static EStatusEtiquetaTransporteImpressao fromName(String name) {
        for (EStatusEtiquetaTransporteImpressao enumerator : EStatusEtiquetaTransporteImpressao.values()) {
            if(enumerator.name().equalsIgnoreCase(name)) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Name de "+EStatusEtiquetaTransporteImpressao.class.getSimpleName()+" inválido: " + name);
    }

    /**
     * Gives the description, not the name, so toString output cannot be passed back to fromName.
     */
    @Override
    public String toString() {
        return this.descricao;
    }
}
