/*
 * Callback that receives a ConsultaSeparacaoProduto when an item is selected.
 */
package br.zenrotec.core.listeners;

import br.zenrotec.orcamento.entidade.televendas.ConsultaSeparacaoProduto;

public interface ConsultaSeparacaoProdutoListener {
    void itemSelected(ConsultaSeparacaoProduto consultaSeparacaoProduto);
}
