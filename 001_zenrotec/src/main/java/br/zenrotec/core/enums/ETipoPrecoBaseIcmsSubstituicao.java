/*
 * Base price options for ICMS substitution, each with a description; codes are declaration
 * positions, so fromCode(1) gives PRECO_MAXIMO_CONS and codes outside 0 to 3 give null.
 */
package br.zenrotec.core.enums;

public enum ETipoPrecoBaseIcmsSubstituicao {
    PRECO_NOTA_FICAL("Preço Nota fiscal"),
    PRECO_MAXIMO_CONS("Preço Máximo ao consumidor (PMC)"),
    REPASSE_CRED_DEB("Repasse de valor sem crédito e débito de ICMS"),
    PRECO_MAXIMO_CONS_RESP("Preço máximo consumidor (PMC)respeitando reduçao do cadastro produto");

    /**
     * Not final and changed by setDescricao, so a change is seen by every user of that constant
     * for the rest of the run.
     */
    private String descricao;

    private ETipoPrecoBaseIcmsSubstituicao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
            return descricao;
    }

    /**
     * @param d the descricao to set
     */
    public void setDescricao(String d) {
        this.descricao = d;
    }

    @Override
    public String toString() {
        // Joins position and description, e.g. "0-Preço Nota fiscal" for PRECO_NOTA_FICAL.
        return this.ordinal() + "-" + descricao;
    }
    
    public static ETipoPrecoBaseIcmsSubstituicao fromCode(int code) {
        for(ETipoPrecoBaseIcmsSubstituicao tipo : ETipoPrecoBaseIcmsSubstituicao.values()) {
            if(tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
    }
}
