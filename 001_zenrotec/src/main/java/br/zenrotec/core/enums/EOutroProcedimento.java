/*
 * Lists permission procedures, each with a fixed numeric code that is neither contiguous nor in
 * declaration order.
 */
package br.zenrotec.core.enums;

public enum EOutroProcedimento {
    PERMITE_REMOVER_TAXA_ENTREGA(19),
    PERMITE_VD_CRED_SEM_LIMITE(90),
    PERMITE_VD_CRED_CLI_BLOQ(91),
    PERMITE_VD_CONVE_LIMITE_UTRAPASSADO(93),
    PERMITE_VD_CONVE_CLI_BLOQ(94),
    PERMITE_VD_DESCONTO_VERBA(42),
    TELE_PERMITIR_ALTERACAO_PRECO(208),
    TELE_PERMITIR_ALTERACAO_PRECO_ABAIXO_CUSTO(209),
    CONSIGNET_AUTORIZA_VENDA_SENHA_ARMAZENADA(214),
    CONSIGNET_PROSSEGUIR_SEM_COMUNICACAO(215),
    MERCK_APROVA_RECEITA(222);

    private final int code;

    EOutroProcedimento(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants for a matching code, not an ordinal: fromCode(42) gives
     * PERMITE_VD_DESCONTO_VERBA, and fromCode(5) gives null.
     */
    public static EOutroProcedimento fromCode (int code) {
        for(EOutroProcedimento b : EOutroProcedimento.values()){
            if(b.code == code){return b;}
        }
        return null;
    }
}
