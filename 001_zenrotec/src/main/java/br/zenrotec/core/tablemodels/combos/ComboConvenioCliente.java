/*
 * Swing combo-box model that serves ConvenioCliente entries by index from its own copy of the
 * constructor's list. A selection is stored only when the item is in that copy, and listeners are
 * then told which row changed.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.entidades.ConvenioCliente;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboConvenioCliente extends AbstractListModel implements ComboBoxModel {

    private List<ConvenioCliente> dados;
    private Object selectedItem;

    public ComboConvenioCliente(List<ConvenioCliente> dados) {
        this.dados = new ArrayList<ConvenioCliente>(dados);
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
        // Matching uses equals. An item not in the list is ignored and the old selection stays;
        // null counts as not in the list unless the list holds null.
        if(dados.contains(anItem)){
            selectedItem = anItem;
            fireContentsChanged(this, dados.indexOf(anItem),dados.indexOf(anItem));
        }
    }
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }
    public ConvenioCliente getMotivoLigacao(){
           
         return (ConvenioCliente)selectedItem;
    }
}
