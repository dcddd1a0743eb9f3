/*
 * Adds no fields or methods; it carries only what Entidade defines.
 */
package br.zenrotec.entidades;

public class ResultConsulta extends Entidade {
}
