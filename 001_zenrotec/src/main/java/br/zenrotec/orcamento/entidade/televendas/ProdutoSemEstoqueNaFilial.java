/*
 * Extends Entidade without adding any field or method of its own.
 */
package br.zenrotec.orcamento.entidade.televendas;

import br.zenrotec.entidades.Entidade;

public class ProdutoSemEstoqueNaFilial extends Entidade {

}
