package br.zenrotec.core.interfaces;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.Orcamento;

/**
 * Interface para ser utilizada no processo de validacao.
 */
public interface IValidar<T> {

    /**
     * Metodo inicial para validacao
     * 
     * @throws RetornoException exception
     */
    public void validar(Orcamento orcamento) throws RetornoException;

    /**
     * Metodo para pesquisar se ja existe um item cadastrado.
     * 
     * @return retorna TRUE se existe, FALSE se nao existe.
     */
    public boolean exist(Orcamento orcamento, T item);
}
