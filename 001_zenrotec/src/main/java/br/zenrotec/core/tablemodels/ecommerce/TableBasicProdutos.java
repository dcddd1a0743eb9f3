/*
 * Swing table model that lists EventoProduto records in six read-only columns: last send time,
 * product code, product name, message id, status and failure message. Every constructor ends in
 * the (lista, listener) one, which copies the given elements into the model's own ArrayList and
 * registers the listener. Each mutator changes dados first and then fires the matching
 * TableModelEvent, so a JTable always reads the new size and rows.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ecommerce.EventoProduto;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicProdutos extends AbstractTableModel implements ITableModel<EventoProduto> {

    /**
     * Backing rows: a row index in the table is the index in this list, and getAll hands out this
     * same reference.
     */
    protected List<EventoProduto> dados = new ArrayList<>();
    protected String[] columns = {"Último Envio",
        "CD Produto",
        "Produto",
        "ID Mensagem",
        "Status",
        "Mensagem"};

    public TableBasicProdutos() {
        this(new ArrayList<EventoProduto>(), null);
    }

    public TableBasicProdutos(TableModelListener listener) {
        this(new ArrayList<EventoProduto>(), listener);
    }

    public TableBasicProdutos(List<EventoProduto> lista, TableModelListener listener) {
        // addAll copies the element references, so later changes to the caller's list do not
        // affect the model.
        dados.addAll(lista);
        addTableModelListener(listener);
    }

    public TableBasicProdutos(List<EventoProduto> lista) {
        this(lista, null);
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
                return String.class;
            case 1:
                // Declared Integer, so getCdProd has to return an Integer (or null) for this
                // column to match.
                return Integer.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        EventoProduto eventoErro = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A missing last-send date shows as an empty cell instead of passing null to the
                // formatter.
                return eventoErro.getUltimo_envio() != null ? Utils.formatoDataHoraSimples.format(eventoErro.getUltimo_envio()) : "";
            case 1:
                return eventoErro.getCdProd();
            case 2:
                return eventoErro.getDsProd();
            case 3:
                return eventoErro.getIdMensagem();
            case 4:
                return eventoErro.getStatus();
            case 5:
                return eventoErro.getMsgFalha();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void add(EventoProduto object) {
        dados.add(object);
        // The new element is always appended, so its row is size minus one; for example, the 4th
        // element is row 3.
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<EventoProduto> list) {
        // The old size marks the first inserted row: 3 existing rows plus 2 new ones fires rows 3
        // to 4.
        int size = getRowCount();
        dados.addAll(list);
        // With an empty model and an empty list, no insert event is sent.
        if (getRowCount() > 0) {
            fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(EventoProduto object) {
        // Matching uses equals: the first equal element is replaced by the passed instance and
        // only its row is repainted; an object not in the list is ignored.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(int rowIndex) {
        // ArrayList.remove throws IndexOutOfBoundsException for a bad index before any event
        // fires.
        dados.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(EventoProduto object) {
        // Removes the first equal element, if any, and refreshes the whole table because the
        // removed row index is not known.
        dados.remove(object);
        fireTableDataChanged();
    }

    @Override
    public boolean isExists(EventoProduto object) {
        return dados.contains(object);
    }

    @Override
    public EventoProduto get(int rowIndex) {
        EventoProduto o = null;
        // A bad index is reported through UtilMessage and null is returned, so callers must handle
        // null.
        try {
            o = dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return o;
    }

    @Override
    public EventoProduto get(EventoProduto object) {
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<EventoProduto> getAll() {
        // Changes made through this list bypass the fire calls, so callers must refresh the table
        // themselves.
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

    @Override
    public void orderId() {
        orderId(false);
    }

    // No sorting is applied; only refreshes the table.
    public void orderId(boolean desc) {
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(EventoProduto object) {
        return dados.indexOf(object);
    }
}
