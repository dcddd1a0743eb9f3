/*
 * Extends Entidade and adds no fields or methods of its own.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class LoteDisponivel extends Entidade {

}
