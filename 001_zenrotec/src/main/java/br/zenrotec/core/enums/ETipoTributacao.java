package br.zenrotec.core.enums;

public enum ETipoTributacao {
    /**
     * Código de Tributação do cadastro de filiais.
     */
    CD_TRIB_FC("CD_TRIB_FC"),
    /**
     * Código de Tributação do cadastro de fornecedores.
     */
    CD_TRIB("CD_TRIB");

    private String coluna;
    private String codigo;

    private ETipoTributacao(String nomeColuna) {
        this.coluna = nomeColuna;
    }

    /**
     * @return the coluna
     */
    public String getColuna() {

        return coluna;
    }
    
    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    
    public static ETipoTributacao fromCode(int code) {
        for (ETipoTributacao tipo : ETipoTributacao.values()) {
            if (tipo.ordinal() == code) {
                return tipo;
            }
        }
        return null;
    }
}
