/*
 * Event listener that receives ProdutoEvent notifications for item selection, receita item
 * selection and item deletion.
 */
package br.zenrotec.core.listeners;

import br.zenrotec.core.events.ProdutoEvent;

import java.util.EventListener;

public interface ProdutoListener extends EventListener {
	void itemSelected(ProdutoEvent event);

	void itemReceitaSelected(ProdutoEvent event);

	void itemDeleted(ProdutoEvent event);
}
