/*
 * Swing combo-box model offering MotivoCancelamento reasons, read by index from a private copy of
 * the given list. The selection changes only to an item equal to one in that copy, and that row is
 * then reported to listeners.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.MotivoCancelamento;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboMotivoCancelamento extends AbstractListModel implements ComboBoxModel {

    private List<MotivoCancelamento> dados;
    private Object selectedItem;

    public ComboMotivoCancelamento(List<MotivoCancelamento> dados) {
        this.dados = new ArrayList<MotivoCancelamento>(dados);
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
        // contains and indexOf each scan the list, so a selection takes time linear in the number
        // of reasons.
        if (dados.contains(anItem)) {
            selectedItem = anItem;
            fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    public MotivoCancelamento getFilialTelevendas() {

        // Returns the current selection cast to MotivoCancelamento, or null if none has been
        // accepted yet.
        return (MotivoCancelamento) selectedItem;
    }

}
