/*
 * Backs a Swing combo box with a private copy of TipoDocumento objects and keeps the selected one.
 * The interface methods are implemented without @Override, but they work exactly like those in the
 * sibling models.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.TipoDocumento;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboTipoDocumento extends AbstractListModel implements ComboBoxModel {

	/**
	 * The final field fixes the reference only. No method here changes the contents after
	 * construction.
	 */
	private final List<TipoDocumento> dados;
	private Object selectedItem;

	public ComboTipoDocumento(final List<TipoDocumento> dados) {
		this.dados = new ArrayList<TipoDocumento>(dados);
	}

	public int getSize() {
		return dados.size();
	}

	public Object getElementAt(final int index) {
		return dados.get(index);
	}

	public void setSelectedItem(final Object anItem) {
		if (dados.contains(anItem)) {
			this.selectedItem = anItem;
			fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));	
		}
	}

	public Object getSelectedItem() {
		return(selectedItem);
	}

	public TipoDocumento getTipoDocumento() {
		return (TipoDocumento)selectedItem;
	}
}
