/*
 * Ties each tax-origin kind to the name of a table.
 */
package br.zenrotec.core.enums;

public enum EOrigemTributacao {

    ESTADUAL ("EST_PROD_CPL_TRIB_EST"),
    INTERESTADUAL ("EST_PROD_CPL_TRIB_INTER"),
    INTERESTADUAL_DAR("EST_PROD_CPL_TRIB_INTER_DAR"),
    FORNECEDOR_TRIB("EST_PROD_PRC_REGIAO_FISCAL_TRIB_FORN");

    private String tabela;

    EOrigemTributacao(String tabela) {
        this.tabela = tabela;
    }

    public String getTabela(){
        return tabela;
    }

    /**
     * Matches on ordinal 0..3: fromCode(2) gives INTERESTADUAL_DAR, and anything else outside that
     * range gives null.
     */
    public static EOrigemTributacao fromCode(int code){
        for(EOrigemTributacao b : EOrigemTributacao.values()){
            if(b.ordinal()==code){return b;}
        }
        return null;
    }

}
