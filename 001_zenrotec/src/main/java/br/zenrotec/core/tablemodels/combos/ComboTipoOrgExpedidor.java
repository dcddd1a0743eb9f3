/*
 * Backs a Swing combo box with a private copy of TipoOrgExpedidor objects and keeps the chosen
 * one. getTipoOrgExpedidor returns that choice cast back to TipoOrgExpedidor.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.TipoOrgExpedidor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoOrgExpedidor extends AbstractListModel implements ComboBoxModel {

	private List<TipoOrgExpedidor> dados;
	private Object selectedItem;
	
	public ComboTipoOrgExpedidor(List<TipoOrgExpedidor> dados) {
		// The copy means later changes to the caller's list never appear in this combo.
		this.dados = new ArrayList<TipoOrgExpedidor>(dados);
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
	
	public TipoOrgExpedidor getTipoOrgExpedidor() {
		// Returns null until a matching item has been selected.
		return (TipoOrgExpedidor) selectedItem;
	}
}
