/*
 * Swing table model that shows ProdutoMerck entries in nine fixed columns and lets the user tick
 * rows and type purchase quantities. A JTable reads it through getRowCount, getColumnClass and
 * getValueAt. Only the tick box and quantity columns accept edits, through setValueAt. The list in
 * dados is the only state: the mutating methods change it and then fire the matching table event
 * so attached views repaint. Changes made directly to the list passed to the constructor or
 * returned by getAll fire no event, so callers must trigger a refresh themselves.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.ProdutoMerck;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <b>Descrição da Classe: </b> TableProdutosMerck
 * <p>
 * Classe que extende da AbstractTableModel implementa a ITableModel para prover as
 * funcionalidades basicas para uma JTable.
 * <p>
 */
public class TableProdutosMerck extends AbstractTableModel implements ITableModel<ProdutoMerck>{

    /**
     * Backing rows, where the row index equals the list index; this may be the caller's own list
     * when one is passed to the constructor.
     */
    protected List<ProdutoMerck> dados;
    /**
     * Header texts; their order fixes the column indexes used by getColumnClass, getValueAt,
     * isCellEditable and setValueAt, so all of them must change together.
     */
    protected String[] columns = new String[] {"INCLUIR?","EAN","PRODUTO","PMC","% DESC","VLR LÍQUIDO","ESTOQUE","QTDE AUT","QTDE"};

    public TableProdutosMerck(){
        super();
        this.dados = new ArrayList<ProdutoMerck>();
    }

    /**
     * A null list keeps the empty ArrayList created by the no-argument constructor; otherwise the
     * given list is used as it is, shared with the caller.
     */
    public TableProdutosMerck(List<ProdutoMerck> lista){
        this();
        if(lista != null){
            this.dados = lista;
        }
    }

    @Override
    public int getRowCount() {
        return dados.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    /**
     * These types must match what getValueAt yields, so the JTable picks a check box for column 0
     * and numeric renderers for the value and quantity columns.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch(columnIndex){
            case 0:return Boolean.class;
            case 1:return String.class;
            case 2:return String.class;
            case 3:return BigDecimal.class;
            case 4:return BigDecimal.class;
            case 5:return BigDecimal.class;
            case 6:return Integer.class;
            case 7:return Integer.class;
            case 8:return Integer.class;
            default:throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    /**
     * Money columns are rounded for display to two places with banker's rounding, so 10.125
     * becomes 10.12 and 10.135 becomes 10.14; the discount keeps one place. Only the returned
     * value is rescaled, and the stored amounts stay unchanged.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ProdutoMerck o = dados.get(rowIndex);
        switch(columnIndex){
            case 0:return o.isSelecionado();
            case 1:return o.getEan();
            case 2:return o.getDescricao();
            case 3:return o.getVlrSistema().setScale(2, RoundingMode.HALF_EVEN);
            case 4:return o.getDesconto().setScale(1, RoundingMode.HALF_EVEN);
            case 5:return o.getVlrFinal().setScale(2, RoundingMode.HALF_EVEN);
            case 6:return o.getEstoqueLoja();
            case 7:return o.getQtdeAutorizada();
            case 8:return o.getQtdeCompra();
            default:throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if(columnIndex == 0 || columnIndex == 8){
          return true;
        }
        return false;
    }

    /**
     * Only columns 0 and 8, the ones isCellEditable allows, are written; the casts rely on the
     * editor handing back the Boolean and Integer types declared in getColumnClass. Other columns
     * are ignored.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        ProdutoMerck e = dados.get(rowIndex);
        if(columnIndex == 0){
            e.setSelecionado((Boolean) aValue);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }
        if (columnIndex == 8){
            e.setQtdeCompra((Integer)aValue);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    @Override
    public void clear() {
        this.dados.clear();
        this.fireTableDataChanged();
    }

    /**
     * Rows are appended after the current end, so with 3 rows and 2 new items the event reports
     * rows 3 to 4.
     */
    @Override
    public void addList(List<ProdutoMerck> list) {
        int size = this.getRowCount();
        this.dados.addAll(list);
        this.fireTableRowsInserted(size, this.getRowCount()-1);
    }

    @Override
    public void remove(int rowIndex) {
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(ProdutoMerck object) {
        this.dados.add(object);
        int lastIndex = this.getRowCount()-1;
        this.fireTableRowsInserted(lastIndex ,lastIndex);
    }

    /**
     * Any failure, such as an index outside 0..size-1, is swallowed and yields null instead of an
     * exception.
     */
    @Override
    public ProdutoMerck get(int rowIndex) {
        ProdutoMerck o = null;
        try{
            o = this.dados.get(rowIndex);
        }catch(Exception e){}
        return o;
    }

    /**
     * Returns the stored element equal to the argument, which may be a different instance from the
     * one passed in.
     */
    @Override
    public ProdutoMerck get(ProdutoMerck object) {
        if(this.dados.contains(object)){
            return this.get(this.dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<ProdutoMerck> getAll() {
        return this.dados;
    }

    /**
     * Sorts in place by ascending product code and repaints everything, since every row may have
     * moved.
     */
    @Override
    public void orderId() {
       Collections.sort(dados, new Comparator<ProdutoMerck>() {
            @Override
            public int compare(ProdutoMerck o1, ProdutoMerck o2) {
                return o1.getCdProd() - o2.getCdProd();
            }
        });
       this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<ProdutoMerck>() {
            @Override
            public int compare(ProdutoMerck o1, ProdutoMerck o2) {
                return o1.getDescricao().compareToIgnoreCase(o2.getDescricao());
            }
        });
        this.fireTableDataChanged();
    }

    /**
     * Swaps the first stored element equal to the argument for the given instance; if none is
     * equal, nothing changes and no event fires.
     */
    @Override
    public void update(ProdutoMerck object) {
        if(this.dados.contains(object)){
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Removes only the first equal element and fires a full refresh, because its row index is
     * never looked up.
     */
    @Override
    public void remove(ProdutoMerck object) {
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(ProdutoMerck object) {
        return this.dados.contains(object);
    }

    @Override
    public int indexOf(ProdutoMerck object) {
        return this.dados.indexOf(object);
    }

}
