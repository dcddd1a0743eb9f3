/*
 * Maps each payment method between a numeric code, a display label and the string used on the
 * wire. Two lookups go from a code or a wire string back to the constant. Both scan values() in
 * order and throw IllegalArgumentException when nothing matches instead of returning null.
 */
package br.zenrotec.entidades.posconnect.enums;

public enum EMetodoPagamentoPOSConnect {
    CARTAO(1, "Cartão", "cash"),
    PIX(2, "Pix", "pix");

    private final int codigo;
    private final String descricao;
    private final String paymentMethod;

    EMetodoPagamentoPOSConnect(int codigo, String descricao, String paymentMethod) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.paymentMethod = paymentMethod;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    // Método para buscar o enum com base no código
    public static EMetodoPagamentoPOSConnect fromCodigo(int codigo) {
        // For example fromCodigo(2) returns PIX, while fromCodigo(3) finds no match and reaches
        // the throw.
        for (EMetodoPagamentoPOSConnect metodo : EMetodoPagamentoPOSConnect.values()) {
            if (metodo.getCodigo() == codigo) {
                return metodo;
            }
        }
        throw new IllegalArgumentException("Código de EMetodoPagamento inválido: " + codigo);
    }

    // Método para buscar o enum com base paymentMethod
    public static EMetodoPagamentoPOSConnect fromPaymentMethod(String paymentMethod) {
        for (EMetodoPagamentoPOSConnect metodo : EMetodoPagamentoPOSConnect.values()) {
            // Comparison is exact and case-sensitive; a null argument matches nothing, since
            // equals(null) is false, and so ends in the exception.
            if (metodo.getPaymentMethod().equals(paymentMethod)) {
                return metodo;
            }
        }
        throw new IllegalArgumentException("PaymentMethod de EMetodoPagamento inválido: " + paymentMethod);
    }

}
