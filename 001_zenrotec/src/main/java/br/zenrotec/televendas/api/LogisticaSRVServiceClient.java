/*
 * Client-side web-service interface binding LogisticaSRVService to a target namespace.
 */
package br.zenrotec.televendas.api;

import javax.jws.WebService;

@WebService(targetNamespace = "http://web.server.televendas.example/")
public interface LogisticaSRVServiceClient extends LogisticaSRVService{

}
