/*
 * Presents EventoEstoque records in a Swing JTable, showing last send date, branch, product, site
 * stock, management stock, status and message id in eight columns. Rows live in dados in insertion
 * order. getValueAt maps a column index to one getter, and getColumnClass and the columns array
 * must follow that same order. Changes go through the list first, then through
 * AbstractTableModel's fire methods, so listeners see the updated row count.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ecommerce.EventoEstoque;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicEstoque extends AbstractTableModel implements ITableModel<EventoEstoque> {


    protected List<EventoEstoque> dados = new ArrayList<>();
    /**
     * getColumnCount returns this array's length, so it must match the switches below.
     */
    protected String[] columns = {"Último Envio", "Filial", "CD Produto", "Produto","Estoque Site","Estoque Gestão", "Status", "Message_ID"};

    public TableBasicEstoque()
    {
        this(new ArrayList(),null);
    }

    public TableBasicEstoque(TableModelListener tml)
    {
        this(new ArrayList(),tml);
    }

    /**
     * Takes a copy of lista's elements, not the list itself; a null tml is ignored by Swing's
     * listener list.
     */
    public TableBasicEstoque(List<EventoEstoque> lista, TableModelListener tml)
    {
        this.dados.addAll(lista);
        this.addTableModelListener(tml);
    }

    public TableBasicEstoque(List<EventoEstoque> lista)
    {
        this(lista,null);
    }



    @Override
    public int getRowCount() {
        return this.dados.size();
    }

    @Override
    public int getColumnCount() {
        return this.columns.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.columns[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {

        // Columns 1, 2, 4 and 5 are declared Integer, which makes JTable right-align them with its
        // number renderer; the rest are text.
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Integer.class;
            case 2:
                return Integer.class;
            case 3:
                return String.class;
            case 4:
                return Integer.class;
            case 5:
                return Integer.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        EventoEstoque eventoErro = this.dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Empty text stands in for a missing last-send date so the cell is blank rather
                // than null.
                return eventoErro.getUltimoEnvio() != null ? Utils.formatoDataHoraSimples.format(eventoErro.getUltimoEnvio()) : "";
            case 1:
                return eventoErro.getCdFilial();
            case 2:
                return eventoErro.getCdProduto();
            case 3:
                return eventoErro.getDsProd();
            case 4:
                return eventoErro.getEstoqueSite();
            case 5:
                return eventoErro.getEstoqueGestao();
            case 6:
                return eventoErro.getStatus();
            case 7:
                return eventoErro.getIdMensagem();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    /**
     * Edits are discarded; AbstractTableModel.isCellEditable returns false unless a subclass
     * overrides it.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void add(EventoEstoque object) {
        this.dados.add(object);
        int lastIndex = getRowCount() - 1;
        this.fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<EventoEstoque> list) {
        // With an empty table and a list of 4, rows 0 to 3 are announced; if nothing was added no
        // event fires.
        int size = getRowCount();
        this.dados.addAll(list);
        if (this.getRowCount() > size) {
            this.fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(EventoEstoque object) {
        // Found by equals and replaced in place with the argument, so the row keeps its position.
        if (this.dados.contains(object)) {
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }


    @Override
    public void remove(int rowIndex) {
        // Later rows shift up: removing row 2 of 5 turns rows 3 and 4 into 2 and 3, which the
        // deleted event tells the table.
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(EventoEstoque object) {
        // A full refresh is fired because the removed row's index is not computed here.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(EventoEstoque object) {
        return this.dados.contains(object);
    }

    @Override
    public EventoEstoque get(int rowIndex) {
        EventoEstoque o = null;
        try {
            // An out-of-range index is reported through UtilMessage and returns null.
            o = this.dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return o;
    }

    @Override
    public EventoEstoque get(EventoEstoque object) {
        // Returns the stored equal element, which may be a different instance from the argument,
        // or null.
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }

        return null;
    }


    @Override
    public List<EventoEstoque> getAll() {
        // The live list is returned; callers changing it must fire the refresh themselves.
        return this.dados;
    }

    @Override
    public void clear() {
        this.dados.clear();
        this.fireTableDataChanged();
    }


    @Override
    public boolean isEmpty() {
        return this.dados.isEmpty();
    }


    @Override
    public void orderId() {
        orderId(false);
    }

    /**
     * Only refreshes the table; dados is not reordered.
     */
    public void orderId(boolean desc) {
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(EventoEstoque object) {
        // Uses equals and returns -1 when no element matches.
        return this.dados.indexOf(object);
    }


}
