/*
 * Backs a Swing combo box with a private copy of TipoOS objects. It stores a selection only when
 * the list contains it, and getTipoOs returns that selection cast to TipoOS.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.TipoOS;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoOrdemServico extends AbstractListModel implements ComboBoxModel {

	private List<TipoOS> dados;
	private Object selectedItem;
	
	public ComboTipoOrdemServico(List<TipoOS> dados) {
		this.dados = new ArrayList<TipoOS>(dados);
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
			// Fires a one-row change event at the selected item's first matching index so the
			// combo box updates its shown value.
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}
	
	public TipoOS getTipoOs() {
		return (TipoOS) selectedItem;
	}
}
