/*
 * Marker type with no methods, accepted by OrcPag.setDocumento.
 */
package br.zenrotec.orcamento.entidade.televendas;

public interface OrcPagDocumento {

}
