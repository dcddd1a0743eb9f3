/*
 * Maps each stock kind to a column name.
 */
package br.zenrotec.core.enums;

public enum ETipoEstoque {
    COMERCIALIZACAO("QT_EST"),
    FLUTUANTE("QT_EST_FLUT"),
    EM_TERCEIRO("QT_EST_EM_TERC"),
    DE_TERCEIRO("QT_EST_DE_TERC");

    private String coluna;
    
    ETipoEstoque(String coluna){
        this.coluna = coluna;
    }

    public String getColuna(){
        return coluna;
    }

    /**
     * Matches on ordinal: fromCode(1) gives FLUTUANTE, whose column is "QT_EST_FLUT"; codes
     * outside 0..3 give null.
     */
    public static ETipoEstoque fromCode(int code){
        for(ETipoEstoque b : ETipoEstoque.values()){
            if(b.ordinal()==code){return b;}
        }
        return null;
    }
    
}
