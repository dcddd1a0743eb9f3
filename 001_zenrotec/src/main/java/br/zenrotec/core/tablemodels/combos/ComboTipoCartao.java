/*
 * Backs a Swing combo box with a private copy of TipoCartao objects. It stores a selection only
 * when the list contains it, and getTipoCartao returns that selection cast to TipoCartao.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.TipoCartao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoCartao extends AbstractListModel implements ComboBoxModel {

	private List<TipoCartao> dados;
	private Object selectedItem;
	
	public ComboTipoCartao(List<TipoCartao> dados) {
		this.dados = new ArrayList<TipoCartao>(dados);
	}

	@Override
	public int getSize() {
		return dados.size();
	}

	@Override
	public Object getElementAt(int index) {
		return dados.get(index);
	}

	@Override
	public void setSelectedItem(Object anItem) {
		if (dados.contains(anItem)) {
			this.selectedItem = anItem;
			// Reports a one-row change at the item's first matching index so listeners such as the
			// combo box refresh the shown value.
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}
	
	public TipoCartao getTipoCartao() {
		return (TipoCartao) selectedItem;
	}
}
