/*
 * Backs the check-out conference table with three columns: product code, description and confirmed
 * quantity from each ItemCheckOut. Rows are added with addList or the list constructor. add and
 * update only replace an item already present by equals, and remove(int) resets an item's
 * conference instead of dropping the row. Each change fires the matching AbstractTableModel event.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.ItemCheckOut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableItensPedidoCheckOut extends AbstractTableModel implements ITableModel<ItemCheckOut> {

    protected List<ItemCheckOut> dados;
    protected String[] columns = new String[]{"Código", "Descrição", "Qtde conf."};

    public TableItensPedidoCheckOut(List<ItemCheckOut> lista) {
        this();
        // Copies the item references into the model's own list, so later changes to the given list
        // do not alter the rows; a null list throws NullPointerException.
        this.dados.addAll(lista);
    }

    public TableItensPedidoCheckOut() {
        this.dados = new ArrayList<>();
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
        return columns[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Integer.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ItemCheckOut e = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Items flagged by isCodigoBarra show a fixed mask instead of their product code.
                return e.isCodigoBarra() ? "****" : e.getCdprod();
            case 1:
                return e.getDsProd();
            case 2:
                return e.getQtdAtendida();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    /**
     * Same list as getAll, not a copy.
     */
    public List<ItemCheckOut> getAllCheckOut() {
        return dados;
    }

    @Override
    public void clear() {
        this.dados.clear();
        this.fireTableDataChanged();
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    @Override
    public void addList(List<ItemCheckOut> list) {
        // The old row count becomes the first inserted index: with 3 rows and 2 added, rows 3 to 4
        // are reported.
        int i = getRowCount();
        dados.addAll(list);
        this.fireTableRowsInserted(i, getRowCount() - 1);
    }

    // Não retira a linha: apenas zera a conferência do item
    @Override
    public void remove(int rowIndex) {
        ItemCheckOut e = dados.get(rowIndex);
        // A null entry is left as is and fires no event; an out-of-range index throws from
        // List.get first.
        if (e != null) {
            e.setQtdAtendida(0);
            e.setAtendido(false);
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    @Override
    public void add(ItemCheckOut object) {
        // Never appends: an item not equal to one already in the list is ignored, so new rows come
        // only through addList or the constructor.
        if (this.dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public ItemCheckOut get(int rowIndex) {
        // Returns null for any failure, such as an index out of range.
        ItemCheckOut o = null;
        try {
            o = this.dados.get(rowIndex);
        } catch (Exception e) {

        }
        return o;
    }

    @Override
    public ItemCheckOut get(ItemCheckOut object) {
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<ItemCheckOut> getAll() {
        return this.dados;
    }

    @Override
    public void orderId() {
        // Ascending by product code, then a full repaint.
        Collections.sort(dados, new Comparator<ItemCheckOut>() {
            @Override
            public int compare(ItemCheckOut o1, ItemCheckOut o2) {
                return (int) (o1.getCdprod() - o2.getCdprod());
            }
        });
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<ItemCheckOut>() {
            @Override
            public int compare(ItemCheckOut o1, ItemCheckOut o2) {
                // Case-insensitive by description; every item needs a non-null description.
                return o1.getDsProd().compareToIgnoreCase(o2.getDsProd());
            }
        });
        this.fireTableDataChanged();
    }

    @Override
    public void update(ItemCheckOut object) {
        if (this.dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(ItemCheckOut object) {
        // Unlike remove(int), this drops the first equal item from the list.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(ItemCheckOut object) {
        return this.dados.contains(object);
    }

    @Override
    public int indexOf(ItemCheckOut object) {
        return dados.indexOf(object);
    }

}
