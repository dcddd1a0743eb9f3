/*
 * Backs a Swing combo box with a private copy of a list of strings, storing a selection only when
 * it is one of those strings. getPortaParalela returns that selection as a String.
 */
package br.zenrotec.core.tablemodels.combos;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboPortaParalela extends AbstractListModel implements ComboBoxModel {

	private List<String> dados;
	private Object selectedItem;
	
	public ComboPortaParalela(List<String> dados) {
		this.dados = new ArrayList<String>(dados);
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
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}

	public String getPortaParalela() {
		return (String) selectedItem;
	}

	/**
	 * Appends without firing a list event, so registered listeners are not told that the size
	 * changed.
	 */
	public void add(String porta) {
		dados.add(porta);
	}


}
