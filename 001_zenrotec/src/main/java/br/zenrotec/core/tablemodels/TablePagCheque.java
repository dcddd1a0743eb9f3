/*
 * Swing table model over a list of OrcPagDocumento rows with nine fixed column headers. The
 * ITableModel list methods change the backing list and then fire the matching AbstractTableModel
 * event, so an attached JTable redraws only the affected rows or the whole table. Every column
 * reports String as its class, and an unknown column index raises IndexOutOfBoundsException.
 * Lookups by object go through List.contains and indexOf, so they rely on OrcPagDocumento's
 * equals.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDocumento;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TablePagCheque extends AbstractTableModel implements ITableModel<OrcPagDocumento> {

    /**
     * Backing list of rows; a table row index is the index into this list, and the list is the
     * caller's own instance when one is passed to the constructor.
     */
    protected List<OrcPagDocumento> dados;
    protected String[] columns = {"Dt", "Valor Receber", "Banco", "Agencia",
        "Conta", "Cheque", "Dt Venc", "Valor", "Autorizacao"
    };

    public TablePagCheque() {
        dados = new ArrayList<OrcPagDocumento>();
    }

    public TablePagCheque(List<OrcPagDocumento> dados) {
        this();
        // this() first creates an empty list, which is then replaced by the caller's list, so the
        // model reads and edits that same list instance.
        this.dados = dados;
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

    // Setta o tipo de objeto de cada coluna
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The nine cases match the nine headers in columns; any index outside 0..8 throws.
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;


            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // dados.get throws IndexOutOfBoundsException for a row outside 0..getRowCount()-1 before
        // any column is looked at.
        OrcPagDocumento opc = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;

            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    @Override
    public void clear() {
        dados.clear();
        fireTableDataChanged();
    }

    @Override
    public void addList(List<OrcPagDocumento> list) {
        // The row count is captured before adding so the insert event covers exactly the new rows;
        // e.g. 3 existing rows plus 2 new ones fires rows 3..4.
        int size = getRowCount();

        dados.addAll(list);

        fireTableRowsInserted(size, getRowCount() - 1);
    }

    @Override
    public void remove(int rowIndex) {
        dados.remove(rowIndex);
        // Fired after removal so listeners see the shortened list; rows after rowIndex have
        // shifted up by one.
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(OrcPagDocumento object) {
        dados.add(object);
        // The new element sits at the end, so the event covers only the last index.
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public OrcPagDocumento get(int rowIndex) {
        OrcPagDocumento opd = null;
        // Any exception, such as one for an out-of-range index, is swallowed and null is returned
        // instead.
        try {
            opd = dados.get(rowIndex);
        } catch (Exception e) {
        }
        return opd;
    }

    @Override
    public OrcPagDocumento get(OrcPagDocumento object) {
        // The returned element is the one stored in the list, which may be a different instance
        // that is merely equal to the argument.
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public void update(OrcPagDocumento object) {
        // The stored element equal to object is replaced by the given instance and only that row
        // is redrawn; an object not in the list is ignored.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public List<OrcPagDocumento> getAll() {
        // Returns the backing list itself; changes made through it fire no table events.
        return dados;
    }

    @Override
    public void orderId() {
        Collections.sort(dados, new Comparator<OrcPagDocumento>() {

            @Override
            public int compare(OrcPagDocumento o1, OrcPagDocumento o2) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<OrcPagDocumento>() {

            @Override
            public int compare(OrcPagDocumento o1, OrcPagDocumento o2) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }

    @Override
    public void remove(OrcPagDocumento object) {
        // Removes the first element equal to object; the whole table is refreshed because the
        // removed index is not tracked here.
        dados.remove(object);
        fireTableDataChanged();

    }

    @Override
    public boolean isExists(OrcPagDocumento object) {
        return dados.contains(object);
    }

    @Override
    public int indexOf(OrcPagDocumento object) {
        return dados.indexOf(object);
    }
}
