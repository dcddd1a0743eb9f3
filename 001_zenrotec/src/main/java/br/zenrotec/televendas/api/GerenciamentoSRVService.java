/*
 * An empty interface: it declares no methods or constants at all.
 */
package br.zenrotec.televendas.api;

public interface GerenciamentoSRVService {

}
