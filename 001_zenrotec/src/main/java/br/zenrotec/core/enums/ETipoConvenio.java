/*
 * Lists agreement kinds, with INTERNO at -1 and the PBM kinds at 1 to 7.
 */
package br.zenrotec.core.enums;

public enum ETipoConvenio {
    INTERNO(-1),
    PBM_ORIZON_PREVSAUDE(1),
    PBM_VIDALINK_PBM(2),
    PBM_E_PHARMA(3),
    PBM_NOVARTISPBM(4),
    PBM_FARMACIA_POPULAR(5),
    PBM_FUNCIONAL_CARD(6),
    PBM_PHARMALINK(7);

    private int code;

    ETipoConvenio(int code) {
        this.code = code;
    }

    public int getCode(){
        return code;
    }

    /**
     * Matches on code: fromCode(-1) gives INTERNO, and fromCode(0) gives null.
     */
    public static ETipoConvenio fromCode(int code){
        for(ETipoConvenio b : ETipoConvenio.values()){
            if(b.code==code){
                return b;
            }
        }
        return null;
    }
}
