package br.zenrotec.core.interfaces;

import br.zenrotec.core.excecao.RetornoException;

import java.util.List;

/**
 * Create a basic methods to Data Access Object.
 */
public interface IDaoBasic<T> {

    /**
     * Insert the entity.
     *
     * @param entity entity
     * @throws RetornoException exception
     */
    int add(T entity) throws RetornoException;

    /**
     * Update the entity.
     *
     * @param entity entity
     * @throws RetornoException exception
     */
    boolean update(T entity) throws RetornoException;

    /**
     * All entitys.
     *
     * @throws RetornoException exception
     */
    List<T> findAll() throws RetornoException;

    /**
     * Get the entity by id.
     *
     * @param id id
     * @throws RetornoException exception
     */
    T findByID(int id) throws RetornoException;

    /**
     * Delete the entity by id.
     *
     * @param id id
     * @throws RetornoException exception
     */
    boolean delete(int id) throws RetornoException;
}
