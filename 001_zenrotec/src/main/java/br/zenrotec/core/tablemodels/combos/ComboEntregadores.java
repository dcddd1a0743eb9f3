/*
 * Swing combo-box model for Entregador objects, read by index from a copy of the constructor's
 * list. The selection changes only to members of that copy, and each change notifies listeners of
 * the affected row.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboEntregadores extends AbstractListModel implements ComboBoxModel {

    private List<Entregador> dados;
    private Object selectedItem;

    public ComboEntregadores(List<Entregador> dados) {
        // Because the list is copied, later edits to the caller's list never reach the combo.
        // Passing a null list throws NullPointerException.
        this.dados = new ArrayList<>(dados);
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
            fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    public Entregador getEntregador() {

        return (Entregador) selectedItem;
    }

}
