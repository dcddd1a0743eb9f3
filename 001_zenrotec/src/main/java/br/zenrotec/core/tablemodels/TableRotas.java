/*
 * Swing table model listing Rota entries in two read-only columns, the route code and the route
 * description. A JTable reads rows through getRowCount and getValueAt, while setValueAt discards
 * edits. The list in dados is the only state; the add, remove, clear, sort and update methods
 * change it and fire the matching table event so views refresh. removeList drops several routes in
 * one call.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.televendas.Rota;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <b>Descrição da Classe: </b> TableRotas
 * <p>
 * Classe que implementa a AbstractTableModel e ITableModel para fornecer funcionalidade básica para JTable.
 * <p>
 */

public class TableRotas extends AbstractTableModel implements ITableModel<Rota>{

     /**
      * Backing rows in display order; a list given to the constructor is kept as the same object,
      * so outside changes to it reach the table without any event.
      */
     protected List<Rota> dados;
     protected String[] columns = new String[] {"Rota","Descrição Rota"};

     public TableRotas(){
         super();
         this.dados = new ArrayList<Rota>();
     }

     /**
      * The given list replaces the empty one created by this(), and it is not copied.
      */
     public TableRotas(List<Rota> dados){
    	 this();
    	 this.dados = dados;
     }

     @Override
    public int getRowCount() {
        return dados.size();
    }

    @Override
    public int getColumnCount() {
        return this.columns.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.columns[columnIndex];
    }

    /**
     * Column 0 is declared Integer to match the route code, so the default JTable renderer treats
     * it as a number and aligns it right.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch(columnIndex){
            case 0:return Integer.class;
            case 1:return String.class;
            default:throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Rota e = this.dados.get(rowIndex);
        switch(columnIndex){
            case 0:return e.getCdRota();
            case 1:return e.getDsRota();
            default:throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    /**
     * Edits are discarded; isCellEditable is inherited from AbstractTableModel, which returns
     * false, so the JTable never opens an editor here.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
       //Metodo vazio
    }

    @Override
    public boolean isEmpty() {
        return this.dados.isEmpty();
    }

    @Override
    public void clear() {
        this.dados.clear();
        this.fireTableDataChanged();
    }

    /**
     * Appends after the last row, so with 5 rows and 3 new routes the inserted range is 5 to 7.
     */
    @Override
    public void addList(List<Rota> list) {
        int size = this.getRowCount();
        this.dados.addAll(list);
        this.fireTableRowsInserted(size, this.getRowCount()-1);
    }

    /**
     * Rows after rowIndex shift up by one, and the deleted event lets the view do the same.
     */
    @Override
    public void remove(int rowIndex) {
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(Rota object) {
        this.dados.add(object);
        int lastIndex = this.getRowCount()-1;
        this.fireTableRowsInserted(lastIndex ,lastIndex);
    }

    /**
     * Out-of-range indexes and any other failure return null rather than throwing.
     */
    @Override
    public Rota get(int rowIndex) {
        Rota o = null;
        try{
            o = this.dados.get(rowIndex);
        }catch(Exception e){}
        return o;
    }

    @Override
    public Rota get(Rota object) {
        if(this.dados.contains(object)){
            return this.get(this.dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<Rota> getAll() {
        return this.dados;
    }

    /**
     * Orders by ascending route code, comparing by the difference of the two codes, then fires a
     * full refresh because all rows may move.
     */
    @Override
    public void orderId() {
       Collections.sort(this.dados, new Comparator<Rota>() {
            @Override
            public int compare(Rota o1, Rota o2) {
                return o1.getCdRota() - o2.getCdRota();
            }
        });
       this.fireTableDataChanged();
    }

    /**
     * Sorts alphabetically by description ignoring case, so "centro" sorts before "Norte".
     */
    @Override
    public void orderName() {
        Collections.sort(this.dados, new Comparator<Rota>() {
            @Override
            public int compare(Rota o1, Rota o2) {
                return o1.getDsRota().compareToIgnoreCase(o2.getDsRota());
            }
        });
        this.fireTableDataChanged();
    }

    /**
     * Replaces the first element equal to the argument with this instance and repaints that row
     * only; it does nothing when no element is equal.
     */
    @Override
    public void update(Rota object) {
        if(this.dados.contains(object)){
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(Rota object) {
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(Rota object) {
        return this.dados.contains(object);
    }

    @Override
    public int indexOf(Rota object) {
        return this.dados.indexOf(object);
    }
    
    /**
     * removeAll drops every element equal to any in the list, repeats included, and a full refresh
     * follows since the removed rows need not be contiguous.
     */
    public void removeList(List<Rota> list){
    	this.dados.removeAll(list);
    	this.fireTableDataChanged();
    }
}
