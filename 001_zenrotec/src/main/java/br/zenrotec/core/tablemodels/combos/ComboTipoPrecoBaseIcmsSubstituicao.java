/*
 * Lists every ETipoPrecoBaseIcmsSubstituicao constant in a Swing combo box, with no constructor
 * arguments needed. It stores a selection only when the item is one of those constants, and
 * getTipoPrecoBaseIcms returns it typed.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.enums.ETipoPrecoBaseIcmsSubstituicao;

import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoPrecoBaseIcmsSubstituicao extends AbstractListModel implements ComboBoxModel {

	/**
	 * Arrays.asList wraps the values() array in a fixed-size list in enum declaration order.
	 * Because values() returns a new array on each call, this list belongs to this model alone.
	 */
	private List<ETipoPrecoBaseIcmsSubstituicao> dados = Arrays.asList(ETipoPrecoBaseIcmsSubstituicao.values());
	private Object selectedItem;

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
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}
	
	public ETipoPrecoBaseIcmsSubstituicao getTipoPrecoBaseIcms() {
		return (ETipoPrecoBaseIcmsSubstituicao) selectedItem;
	}
}
