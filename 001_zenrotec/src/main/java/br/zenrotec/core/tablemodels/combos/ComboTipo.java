/*
 * Abstract combo box model for ITipo entries. Each subclass constructor fills the protected dados
 * list, and setSelectedItem stores a choice in the protected selectedItem only if the list
 * contains it. Subclass getters then cast that field to their own type.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.core.interfaces.ITipo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public abstract class ComboTipo extends AbstractListModel implements ComboBoxModel {

	protected List<ITipo> dados;
	protected Object selectedItem;
	
	public ComboTipo() {
		dados = new ArrayList<ITipo>();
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
			int indexOf = dados.indexOf(anItem);
			fireContentsChanged(this, indexOf, indexOf);	
		}
	}

	@Override
	public Object getSelectedItem() {
		return this.selectedItem;
	}

	/**
	 * Hands out the live list, so changes made through it reach the combo without firing any list
	 * event.
	 */
	public List<ITipo> getDados() {
		return this.dados;
	}
}
