/*
 * Swing combo-box model offering MotivoDevolucao reasons from a copy of the constructor's list.
 * Selections outside that copy are ignored, and an accepted one fires a contents-changed event for
 * its row.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.MotivoDevolucao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboMotivoDevolucao extends AbstractListModel implements ComboBoxModel {

    private List<MotivoDevolucao> dados;
    private Object selectedItem;

    public ComboMotivoDevolucao(List<MotivoDevolucao> dados) {
        // The copy decouples the model from the caller's list, so later edits to that list are not
        // shown. A null list throws NullPointerException.
        this.dados = new ArrayList<MotivoDevolucao>(dados);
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

    public MotivoDevolucao getFilialTelevendas() {

        // Returns the stored selection cast to MotivoDevolucao, or null before any accepted
        // selection.
        return (MotivoDevolucao) selectedItem;
    }

}
