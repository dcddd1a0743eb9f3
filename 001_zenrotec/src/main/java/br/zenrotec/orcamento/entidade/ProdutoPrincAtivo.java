package br.zenrotec.orcamento.entidade;

/**
 * Produto com o mesmo princípio ativo: os campos lidos (cdProd, dsProd, qtEst) são os do produto equivalente.
 */
public class ProdutoPrincAtivo extends ProdutoEquivApres {

}
