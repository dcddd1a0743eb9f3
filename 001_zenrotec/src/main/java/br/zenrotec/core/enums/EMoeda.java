package br.zenrotec.core.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists payment kinds, each with a numeric code and a display description. Codes are resolved
 * through a map built once, when the class initializes.
 */
public enum EMoeda {
    DINHEIRO (0, "Dinheiro"),
    CHEQUE_AVISTA (1, "Cheque Avista"),
    CHEQUE_APRAZO (2, "Cheque a Prazo"),
    CARTAO (3, "Cartão"),
    CONVENIO (4, "Convênio"),
    CREDIARIO (5, "Crediario"),
    VALE_COMPRA (6, "Vale Compra"),
    DUPLICATA (7, "Duplicata"),
    NCC (8, "NCC"),
    PBM (9, "PBM"),
    OUTRA (10, "Outra"),
    TRANSFER (11, "Transferência Bancária"),
    DEPOSIT (12, "Deposito"),
    CARTAO_LINX_PROMO(13, "Cartão Linx Promo"),
    DEPOSITO_BANCARIO (14, "Depósito Bancário"),
    PIX(15, "Pagamento Instantâneo (PIX)"),

    TRANSF_BANCARIA_CARTEIRA_DIGITAL(16, "Transferência Bancária, Carteira Digital"),

    V_COMPRA_FIDEL_CASHBACK_CRED_VIRT(17, "Programa de fidelidade, Cashback, Crédito Virtual");

    private final int codigo;

    private final String descricao;

    EMoeda(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCdMoeda() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Static fields initialize after the enum constants, so the constants are ready when this map
     * is filled.
     */
    private static final Map<Integer, EMoeda> map = new HashMap<>();

    static {
        // If two constants shared a code, the later one would replace the earlier one in the map.
        for (EMoeda moeda : EMoeda.values()) {
            map.put(moeda.getCdMoeda(), moeda);
        }
    }

    /**
     * Returns null for unknown codes; for example, fromCode(15) gives PIX and fromCode(18) gives
     * null.
     */
    public static EMoeda fromCode(int code) {
        return map.get(code);
    }

    /**
     * For example, "15 - Pagamento Instantâneo (PIX)".
     */
    @Override public String toString() {
        return codigo + " - " + descricao;
    }
}
