package br.zenrotec.core.interfaces;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Interface para deixar padronizados os table model
 * 
 */
public interface ITableModel<T> extends TableModel {

    /**
     * Alterar um item na tabela.
     * 
     * @param item item que deve ser alterado.
     */
    void update(T item);

    /**
     * Adiciona um item na tabela, caso ja exista o item nao eh inserido.
     * 
     * @param item novo item a ser inserido na tabela
     */
    void add(T item);

    /**
     * Adicionar a lista na tabela.
     * 
     * @param lista lista com dados a ser inseridos na tabela
     */
    void addList(List<T> lista);

    /**
     * Remove o indice definido.
     * 
     * @param index indice
     */
    void remove(int index);

    /**
     * Remove o item passado.
     * 
     * @param item Item que deve ser removido
     */
    void remove(T item);

    /**
     * Verifica se o item está na tabela.
     * 
     * @param item Item que deve ser pesquisado.
     * @return Boolean TRUE esta na tabela, FALSE nao esta.
     */
    boolean isExists(T item);

    /**
     * Retorna o item indo por parametro o indice.
     * 
     * @param index Indice a ser pesquisado.
     * @return Item pesquisado, null se nao existir
     */
    T get(int index);

    /**
     * Retorna o item indo por parametro o item.
     * 
     * @param item item a ser pesquisado.
     * @return Item pesquisado, null se nao existir.
     */
    T get(T item);

    /**
     * Retorna lista com todos os itens da tabela.
     * 
     * @return List com todos os itens.
     */
    List<T> getAll();

    /**
     * Limpa a tabela.
     */
    void clear();

    /**
     * Verifica se a tabela eh vazia.
     * 
     * @return boolean TRUE vazio, FALSE nao eh vazio
     */
    boolean isEmpty();

    /**
     * Ordenar pelo ID.
     */
    void orderId();

    /**
     * Ordenar pelo Nome.
     */
    void orderName();

    /**
     * 
     * @param item
     * @return indice de inicia ou -1 se nao achar
     */
    int indexOf(T item);
}
