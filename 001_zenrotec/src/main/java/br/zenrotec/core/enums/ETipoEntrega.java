/*
 * Gives the delivery kinds, each with a numeric code, a display text and an English type string
 * ("SHIPMENT" or "PICKUP").
 */
package br.zenrotec.core.enums;

public enum ETipoEntrega {
    ENVIO (1, "Envio da encomenda", "SHIPMENT"),
    RETIRADA (2, "Click e retire", "PICKUP");

    private final int codigo;
    private final String descricao;
    private final String tipo;

    ETipoEntrega(int codigo, String descricao, String tipo) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.tipo = tipo;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * An unknown code, such as 0, throws IllegalArgumentException.
     */
    public static ETipoEntrega fromCodigo(int codigo) {
        for (ETipoEntrega enumerator : ETipoEntrega.values()) {
            if(enumerator.getCodigo() == codigo) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Código de ETipoEntrega inválido: " + codigo);
    }

    /**
     * Compares with equals, so the match is case-sensitive and "pickup" throws; a null type also
     * throws.
     */
    public static ETipoEntrega fromTipo(String tipo) {
        for (ETipoEntrega enumerator : ETipoEntrega.values()) {
            if(enumerator.getTipo().equals(tipo)) {
                return enumerator;
            }
        }

        throw new IllegalArgumentException("Tipo de ETipoEntrega inválido: " + tipo);
    }

    /**
     * Shows the description, for example "Click e retire"; use getTipo or getCodigo for lookups.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
