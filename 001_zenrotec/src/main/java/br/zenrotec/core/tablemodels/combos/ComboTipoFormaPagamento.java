/*
 * Backs a Swing combo box with a private copy of TipoFormaPagamento objects and keeps the chosen
 * one. getTipoOs returns that choice cast to TipoFormaPagamento.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.TipoFormaPagamento;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoFormaPagamento extends AbstractListModel implements ComboBoxModel {

	private List<TipoFormaPagamento> dados;
	private Object selectedItem;
	
	public ComboTipoFormaPagamento(List<TipoFormaPagamento> dados) {
		this.dados = new ArrayList<TipoFormaPagamento>(dados);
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
		// Items that are not in the copied list are silently ignored, and no event fires for them.
		if (dados.contains(anItem)) {
			this.selectedItem = anItem;
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	@Override
	public Object getSelectedItem() {
		return(selectedItem);
	}
	
	/**
	 * Yields null before any selection has been accepted.
	 */
	public TipoFormaPagamento getTipoOs() {
		return (TipoFormaPagamento) selectedItem;
	}
}
