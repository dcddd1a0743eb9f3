/*
 * Serves a fixed snapshot of SerieNotaFiscal objects to a Swing combo box and remembers which one
 * was picked. getSerieNotaFiscal reads the pick back typed.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.notasfiscais.SerieNotaFiscal;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboSerieNotaFiscal extends AbstractListModel implements ComboBoxModel {

	private List<SerieNotaFiscal> dados;
	private Object selectedItem;
	
	public ComboSerieNotaFiscal(List<SerieNotaFiscal> dados) {
		// Copies the caller's list so that later adds or removes on it don't change what the combo
		// offers; a null argument throws here.
		this.dados = new ArrayList<SerieNotaFiscal>(dados);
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

	public SerieNotaFiscal getSerieNotaFiscal() {
		// Returns null until an item matching a list entry has been selected.
		return (SerieNotaFiscal) selectedItem;
	}
}
