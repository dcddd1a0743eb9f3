/*
 * Adds nothing to NotaFiscal; a distinct type with identical fields and behaviour.
 */
package br.zenrotec.entidades.notasfiscais;

public class NotaFiscalEntrada extends NotaFiscal{

}
