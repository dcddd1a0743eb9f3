/*
 * Swing table model that shows a list of Parceiro rows as two columns, code and description. Each
 * mutator changes the list and then fires the matching AbstractTableModel event so a bound JTable
 * repaints. add, update, get and indexOf find rows through List contains/indexOf, so they depend
 * on Parceiro's equals. getAll and getAllParceiros return the live list, so changes made through
 * it fire no events.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.entidades.Parceiro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableParceiro extends AbstractTableModel implements ITableModel<Parceiro> {

    /**
     * Row index in the table equals the index in this list, and every fired event uses those
     * indexes.
     */
    protected List<Parceiro> dados;
    protected String[] columns = {"Código", "Parceiro"};

    public TableParceiro(List<Parceiro> lista) {
        this();
        dados.addAll(lista);
    }

    public TableParceiro() {
        dados = new ArrayList<Parceiro>();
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
        // JTable uses these classes to choose renderers, so column 0 is treated as a number.
        switch (columnIndex) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Parceiro parceiro = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return parceiro.getCodigoParceiro();
            case 1:
                return parceiro.getDescricaoParceiro();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    public List<Parceiro> getAllParceiros() {
        return dados;
    }

    @Override
    public void add(Parceiro object) {
        // This works as an upsert. An equal element is replaced in place and only its row is
        // refreshed; otherwise the item is appended. For example, with 3 rows a new item lands at
        // index 3 and fires inserted(3,3).
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        } else {
            dados.add(object);
            fireTableRowsInserted(dados.size() - 1, dados.size() - 1);
        }
    }

    @Override
    public void addList(List<Parceiro> list) {
        // The size is captured before addAll so the event covers only the new rows: 2 existing
        // rows plus 3 added fires inserted(2,4).
        int size = getRowCount();
        dados.addAll(list);
        fireTableRowsInserted(size, getRowCount() - 1);
    }

    @Override
    public void update(Parceiro object) {
        // Objects not already in the list are ignored, with no event.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(int rowIndex) {
        // dados.get throws IndexOutOfBoundsException for an invalid index before the null check is
        // reached.
        Parceiro parceiro = dados.get(rowIndex);
        if (parceiro != null) {
            dados.remove(rowIndex);
            fireTableRowsDeleted(rowIndex, rowIndex);
        }
    }

    @Override
    public void remove(Parceiro object) {
        dados.remove(object);
        // The removed row's index is not tracked, so the whole table is refreshed, even when
        // nothing was removed.
        fireTableDataChanged();
    }

    @Override
    public boolean isExists(Parceiro object) {
        return dados.contains(object);
    }

    @Override
    public Parceiro get(int rowIndex) {
        Parceiro o = null;
        // An out-of-range index yields null instead of an exception.
        try {
            o = dados.get(rowIndex);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public Parceiro get(Parceiro object) {
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<Parceiro> getAll() {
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
        Collections.sort(dados, new Comparator<Parceiro>() {

            @Override
            public int compare(Parceiro o1, Parceiro o2) {
                // Ascending by code: codes 3 and 7 give 3 - 7 = -4, which puts 3 first.
                return o1.getCodigoParceiro() - o2.getCodigoParceiro();
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<Parceiro>() {

            @Override
            public int compare(Parceiro o1, Parceiro o2) {
                // Ascending by description, ignoring case, so "abc" and "ABC" compare equal.
                return o1.getDescricaoParceiro().compareToIgnoreCase(o2.getDescricaoParceiro());
            }
        });
        fireTableDataChanged();
    }

    @Override
    public int indexOf(Parceiro object) {
        return dados.indexOf(object);
    }
}
