/*
 * An empty interface: it declares no methods or constants at all.
 */
package br.zenrotec.televendas.server.interfaces;

public interface BaixaFaturaSRVService {

}
