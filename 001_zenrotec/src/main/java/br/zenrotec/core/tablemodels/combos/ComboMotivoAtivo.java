/*
 * Swing combo-box model offering MotivoAtivo reasons from a copy of the constructor's list. A
 * selection is kept only when the item is in that copy, and each accepted change fires a
 * contents-changed event for its row.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.MotivoAtivo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboMotivoAtivo extends AbstractListModel implements ComboBoxModel {

    private List<MotivoAtivo> dados;
    private Object selectedItem;

    public ComboMotivoAtivo(List<MotivoAtivo> dados) {
        this.dados = new ArrayList<MotivoAtivo>(dados);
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
        // A rejected item fires no event, so the combo keeps showing the previous selection.
        if (dados.contains(anItem)) {
            selectedItem = anItem;
            fireContentsChanged(this, dados.indexOf(anItem), dados.indexOf(anItem));
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    public MotivoAtivo getMotivoLigacao() {

        // Returns null before the first accepted selection; otherwise returns the stored item as a
        // MotivoAtivo.
        return (MotivoAtivo) selectedItem;
    }

}
