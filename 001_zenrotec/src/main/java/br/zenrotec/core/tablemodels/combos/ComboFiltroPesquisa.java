/*
 * Swing combo-box model over FiltroPesquisa filters, with a membership test added. Rows come from
 * an ArrayList copy of the given collection, and selecting an item outside it leaves the selection
 * as it was.
 */
package br.zenrotec.core.tablemodels.combos;

import br.zenrotec.orcamento.entidade.FiltroPesquisa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ComboFiltroPesquisa extends AbstractListModel implements ComboBoxModel {

    /**
     * The field is declared as a Collection but is always assigned an ArrayList, which is why the
     * List casts in getElementAt and setSelectedItem succeed.
     */
    private Collection<FiltroPesquisa> dados;
    private Object selectedItem;

    public ComboFiltroPesquisa(Collection<FiltroPesquisa> dados) {
        this.dados = new ArrayList<FiltroPesquisa>(dados);
    }

    @Override
    public int getSize() {
        return dados.size();
    }

    @Override
    public Object getElementAt(int index) {
        return ((List<FiltroPesquisa>) dados).get(index);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        if (dados.contains(anItem)) {
            selectedItem = anItem;
            fireContentsChanged(this, ((List<FiltroPesquisa>) dados).indexOf(anItem), ((List<FiltroPesquisa>) dados).indexOf(anItem));
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItem;
    }

    public FiltroPesquisa getFiltroPesquisa() {

        return (FiltroPesquisa) selectedItem;
    }
     /**
      * Uses equals, the same test setSelectedItem applies, so true means selecting fp will be
      * accepted.
      */
     public boolean isContains(FiltroPesquisa fp)
    {
        
        return  dados.contains(fp);
    }

}
