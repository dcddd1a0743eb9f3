package br.zenrotec.core.interfaces;

/**
 * Funcoes identicas para simplificar funcoes enums
 * 
 */
public interface ITipo {

    /**
     * Retorna o codigo
     * 
     * @return codigo
     */
    int getCdTipo();

    /**
     * Altera ou insere o codigo
     * 
     * @param cdTipo codigo
     */
    void setCdTipo(int cdTipo);

    /**
     * Retorna a descricao
     * 
     * @return descricao
     */
    String getDsTipo();

    /**
     * Altera a descricao
     * 
     * @param dsTipo descricao
     */
    void setDsTipo(String dsTipo);

    /**
     * Retorna a descricao
     * 
     * @return descricao
     */
    @Override
    String toString();
}
