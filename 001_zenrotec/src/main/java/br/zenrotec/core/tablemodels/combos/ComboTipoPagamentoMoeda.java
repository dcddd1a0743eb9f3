/*
 * Backs a Swing combo box with a private copy of TipoPagamentoMoeda objects and keeps the chosen
 * one. getTipoOs returns that choice cast to TipoPagamentoMoeda.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.TipoPagamentoMoeda;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoPagamentoMoeda extends AbstractListModel implements ComboBoxModel {

	private List<TipoPagamentoMoeda> dados;
	private Object selectedItem;
	
	public ComboTipoPagamentoMoeda(List<TipoPagamentoMoeda> dados) {
		// Copying here isolates the model from later edits to the caller's list; a null argument
		// throws.
		this.dados = new ArrayList<TipoPagamentoMoeda>(dados);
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
	
	public TipoPagamentoMoeda getTipoOs() {
		// Returns null until a matching item has been selected.
		return (TipoPagamentoMoeda) selectedItem;
	}
}
