/*
 * Standalone Swing table model for Os rows with three columns: OS code, order code and
 * description. It does not extend TableBasicOs, so it offers no methods to add, update or remove
 * rows after construction. Its only method that changes rows is ordenarPorCodigo, which reorders
 * them. The constructors chain to the no-argument one, which creates the backing list.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TableOs extends AbstractTableModel {

    protected List<Os> dados;
    protected String[] columns = new String[]{"OS", "Pedido", "Descrição"};

    /**
     * Adds the given elements to this model's own list, so later changes to the caller's list are
     * not reflected here.
     */
    public TableOs(List<Os> lista) {
        this();
        dados.addAll(lista);
    }

    public TableOs() {
        this.dados = new ArrayList<>();
    }

    public TableOs(List<Os> lista, TableModelListener listener) {
        this(lista);
        addTableModelListener(listener);
    }

    public TableOs(TableModelListener listener) {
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
                return Integer.class;
            case 2:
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
                return os.getCdOrc();
            case 2:
                return os.getDsOs();
        }

        // Reached for any column index outside 0 to 2.
        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }

    /**
     * Sorts ascending by OS code. The size check skips sorting an empty list, but the refresh
     * event fires either way.
     */
    public void ordenarPorCodigo() {
        if (dados.size() > 0) {
            Collections.sort(dados, new Comparator<Os>() {

                @Override
                public int compare(Os o1, Os o2) {
                    return o1.getCdOs() - o2.getCdOs();
                }
            });
        }
        fireTableDataChanged();
    }
}
