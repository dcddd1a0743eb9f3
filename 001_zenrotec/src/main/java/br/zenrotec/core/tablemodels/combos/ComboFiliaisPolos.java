/*
 * Swing combo-box model listing FilialTelevendas branches from a private copy of the given list.
 * Selecting an item outside that copy leaves the current selection unchanged.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboFiliaisPolos extends AbstractListModel implements ComboBoxModel {

    private List<FilialTelevendas> dados;
    private Object selectedItem;

    public ComboFiliaisPolos(List<FilialTelevendas> dados) {
        this.dados = new ArrayList<FilialTelevendas>(dados);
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
            selectedItem = anItem;
            // indexOf returns the first equal element, so with duplicates the event names the
            // earliest matching row. Both bounds of the event are that same index.
            fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    public FilialTelevendas getFilialTelevendas() {

        // Returns null until a valid item has been selected; otherwise returns the selection cast
        // to FilialTelevendas.
        return (FilialTelevendas) selectedItem;
    }

}
