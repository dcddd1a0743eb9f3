/*
 * Exposes the inherited operations as a JAX-WS service interface under a fixed namespace.
 */
package br.zenrotec.entidades.notasfiscais.api;

import javax.jws.WebService;

@WebService(targetNamespace = "http://server.nf.zenrotec.com/")
public interface EntradaNotaSRVServiceClient extends EntradaNotaSRVService {

}
