/*
 * Base Swing table model for Os rows, backed by a list that every mutator edits and then reports
 * through the matching AbstractTableModel event so attached views repaint. Seven fixed columns map
 * each Os to its code, two formatted timestamps, a place code, the order code, a route label and
 * the address. The sort methods reorder the list in place and fire a full data-changed event. The
 * subclasses in this package only add constructors.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicOs extends AbstractTableModel implements ITableModel<Os> {

    /**
     * Row index in the table equals the index in this list, so every change to it must be followed
     * by a fire call.
     */
    protected List<Os> dados;
    protected String[] columns = new String[]{"OS", "Data e hora registro", "Data e hora entrega", "Prazo", "Pedido", "Rota", "Endereço entrega"};

    /**
     * Adds the given elements to a new list, so later changes to the caller's list are not seen
     * here.
     */
    public TableBasicOs(List<Os> lista) {
        this();
        dados.addAll(lista);
    }

    public TableBasicOs() {
        this.dados = new ArrayList<>();
    }

    /**
     * Initial rows are loaded without firing any event, so the listener only hears about later
     * changes.
     */
    public TableBasicOs(List<Os> lista, TableModelListener listener) {
        this(lista);
        addTableModelListener(listener);
    }

    public TableBasicOs(TableModelListener listener) {
        this();
        addTableModelListener(listener);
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

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Integer.class;
            case 4:
                return Integer.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Os os = dados.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return os.getCdOs();
            case 1:
                return Utils.formatoDataHora.format(os.getDthr());
            case 2:
                return Utils.formatoDataHora.format(os.getDthrOs());
            case 3:
                return os.getCdCidLogra();
            case 4:
                return os.getCdOrc();
            case 5:
                // For example, route 3 with name "Centro" shows "3-Centro"; a route of 0 or below
                // shows "0-Não definido".
                return os.getCdRota() > 0 ? os.getCdRota() + "-" + os.getDsRota() : "0-Não definido";
            case 6:
                return os.getEndereco();
        }

        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }

    /**
     * Cell edits are dropped; rows change only through add, update and remove.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * Sorts ascending by order code, then refreshes every row.
     */
    public void orderIdPedido() {
        Collections.sort(dados, new Comparator<Os>() {

            @Override
            public int compare(Os o1, Os o2) {
                return o1.getCdOrc() - o2.getCdOrc();
            }
        });
        fireTableDataChanged();
    }

    /**
     * Sorts ascending by the delivery timestamp using its natural order.
     */
    public void ordeDthrOs() {
        Collections.sort(dados, new Comparator<Os>() {

            @Override
            public int compare(Os o1, Os o2) {
                return o1.getDthrOs().compareTo(o2.getDthrOs());
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void add(Os object) {
        dados.add(object);
        // A new row always lands at the end, so the insert event covers only that index.
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<Os> list) {
        // The old size marks where the appended rows start. For example, 4 rows plus 3 new ones
        // fires an insert for rows 4 to 6; an empty list fires nothing.
        int size = getRowCount();
        dados.addAll(list);
        if (getRowCount() > size) {
            fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(Os object) {
        // Finds the first element equal to the argument and stores the given instance in its
        // place, so an edited copy replaces the old one. Objects not in the list are ignored.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(int rowIndex) {
        dados.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(Os object) {
        // Removes the first equal element; a full change event is fired because no row index is
        // known here.
        dados.remove(object);
        fireTableDataChanged();
    }

    @Override
    public boolean isExists(Os object) {
        return dados.contains(object);
    }

    @Override
    public Os get(int rowIndex) {
        // An invalid index yields null instead of an exception.
        Os o = null;
        try {
            o = dados.get(rowIndex);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public Os get(Os object) {
        if (dados.contains(object)) {
            // Returns the stored instance equal to the argument, which may be a different object
            // from the one passed in.
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<Os> getAll() {
        // Hands out the backing list itself; changes made through it fire no table events.
        return dados;
    }

    @Override
    public void clear() {
        dados.clear();
        fireTableDataChanged();
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    /**
     * Sorts ascending by OS code, then refreshes every row.
     */
    @Override
    public void orderId() {
        Collections.sort(dados, new Comparator<Os>() {

            @Override
            public int compare(Os o1, Os o2) {
                return o1.getCdOs() - o2.getCdOs();
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(Os object) {
        return dados.indexOf(object);
    }
}
