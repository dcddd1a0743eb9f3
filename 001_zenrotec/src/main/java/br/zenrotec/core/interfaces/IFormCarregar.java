package br.zenrotec.core.interfaces;

public interface IFormCarregar {

    /**
     * Carrega os dados para editar ou visualizar
     * 
     * @param object dados para carregar
     */
    void carregarDados(Object object);
}
