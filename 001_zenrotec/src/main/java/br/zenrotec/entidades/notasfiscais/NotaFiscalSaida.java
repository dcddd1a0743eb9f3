/*
 * Declares a NotaFiscal subtype that adds no members of its own.
 */
package br.zenrotec.entidades.notasfiscais;

public class NotaFiscalSaida extends NotaFiscal {}
