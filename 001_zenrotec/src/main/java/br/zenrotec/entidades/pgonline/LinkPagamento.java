/*
 * Declares nothing of its own; all it holds comes from Entidade.
 */
package br.zenrotec.entidades.pgonline;

import br.zenrotec.entidades.Entidade;

public class LinkPagamento extends Entidade {
}
