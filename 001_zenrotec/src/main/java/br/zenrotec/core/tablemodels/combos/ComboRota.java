/*
 * Backs a Swing combo box with a private copy of a list of Rota objects. getTipoRota returns the
 * stored selection cast to Rota.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboRota extends AbstractListModel implements ComboBoxModel {

	private List<Rota> dados;
	private Object selectedItem;
	
	public ComboRota(List<Rota> dados) {
		this.dados = new ArrayList<Rota>(dados);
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
		// Membership is tested with equals, so an item absent from the copied list leaves the
		// previous selection untouched. This includes null, unless the list itself holds null.
		if (dados.contains(anItem)) {
			this.selectedItem = anItem;
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}
	
	public Rota getTipoRota() {
		return (Rota) selectedItem;
	}
}
