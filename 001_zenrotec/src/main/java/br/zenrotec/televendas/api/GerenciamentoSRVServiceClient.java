/*
 * JAX-WS endpoint interface that reuses GerenciamentoSRVService's operations under its declared
 * namespace.
 */
package br.zenrotec.televendas.api;

import javax.jws.WebService;

@WebService(targetNamespace="http://web.server.televendas.zenrotec.br/")
public interface GerenciamentoSRVServiceClient extends GerenciamentoSRVService {
	
}
