package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.televendas.AdministradoraCartao;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboAdmCartao extends AbstractListModel implements ComboBoxModel {

    private List<AdministradoraCartao> dados;
    private Object selectedItem;

    public ComboAdmCartao(List<AdministradoraCartao> dados) {
        this.dados = new ArrayList<AdministradoraCartao>(dados);
    }
   
    /**
     * Returns the length of the list.
     * 
     * @return the length of the list
     */
    @Override
    public int getSize() {
        return dados.size();
    }

    /**
     * Returns the value at the specified index.
     * 
     * @param index  the requested index
     * @return the value at <code>index</code>
     */
    @Override
    public Object getElementAt(int index) {
        return dados.get(index);
    }

    /**
     * Sets the selected item when it belongs to the list; otherwise the selection is kept.
     * 
     * @param anItem The combo box value.
     */
    @Override
    public void setSelectedItem(Object anItem) {
        if(dados.contains(anItem)){
            selectedItem = anItem;
            fireContentsChanged(this, dados.indexOf(anItem),dados.indexOf(anItem));
        }
    }
    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }
    public AdministradoraCartao getAdministradoraCartao(){
           
         return (AdministradoraCartao)selectedItem;
    }
}
