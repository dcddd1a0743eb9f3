package br.zenrotec.core.util;

/**
 * 
 * Interface utilizada para realizar filtros dentro de listagens.
 *
 */
public interface IPredicate<T> {
	
	/**
	 * 
	 * Condição estabelecida para o filtro.
	 * 
	 */
	boolean apply(T type);
}
