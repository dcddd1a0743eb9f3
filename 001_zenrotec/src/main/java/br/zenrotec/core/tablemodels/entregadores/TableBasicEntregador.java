/*
 * Swing table model for Entregador rows that shows code, name and waiting time in its base form.
 * Subclasses reassign columns and override getValueAt or getColumnClass for other views. The
 * no-argument constructor creates dados and columns, and the list constructor calls it first.
 * Mutators edit dados and then fire the matching TableModelEvent. The three sort methods reorder
 * dados in place and fire a full data change, because any row may have moved.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class TableBasicEntregador extends AbstractTableModel implements ITableModel<Entregador> {

    protected List<Entregador> dados;
    /**
     * Not final: subclass constructors replace it after super() returns, which changes the column
     * count the table reads.
     */
    protected String[] columns;

    public TableBasicEntregador(List<Entregador> lista) {
        // This call must run before addAll, because dados is only created in the no-argument
        // constructor.
        this();
        dados.addAll(lista);
    }

    public TableBasicEntregador() {
        dados = new ArrayList<>();
        columns = new String[]{"Código",
            "Motoqueiro",
            "Espera DD HH:MM"};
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
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Entregador e = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return e.getCdEntregador();
            case 1:
                return e.getDsEntregador();
            case 2:
                return e.getTempoEsperaSaida();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public boolean isEmpty() {
        return dados.isEmpty();
    }

    /**
     * The raw Comparator needs the casts below, hence the suppressed unchecked warning.
     */
    @SuppressWarnings("unchecked")
    public void ordenarPorEspera() {
        Collections.sort(dados, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                Entregador e1, e2;
                e1 = (Entregador) o1;
                e2 = (Entregador) o2;

                // Sorts ascending by getExpData, so the earliest value comes first.
                return e1.getExpData().compareTo(e2.getExpData());
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void clear() {
        dados.clear();
        fireTableDataChanged();
    }

    @Override
    public void addList(List<Entregador> list) {
        // The old size is the first new row: 2 rows plus 3 added fires rows 2 to 4.
        int size = getRowCount();
        dados.addAll(list);
        fireTableRowsInserted(size, getRowCount() - 1);
    }

    @Override
    public void remove(int rowIndex) {
        dados.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void add(Entregador object) {
        dados.add(object);
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public Entregador get(int rowIndex) {
        Entregador o = null;
        try {
            // An invalid index is swallowed and null is returned, with no message shown.
            o = dados.get(rowIndex);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public Entregador get(Entregador object) {
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public void update(Entregador object) {
        // Matching uses equals: the first equal element is replaced by the given instance, and an
        // absent object is ignored.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public List<Entregador> getAll() {
        // This is the same list the model uses, so edits made through it fire no events.
        return dados;
    }

    @Override
    public void orderId() {
        Collections.sort(dados, new Comparator<Entregador>() {
            @Override
            public int compare(Entregador o1, Entregador o2) {
                // Sorts ascending by code: a negative difference puts o1 first, for example 3 - 7
                // = -4.
                return o1.getCdEntregador() - o2.getCdEntregador();
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<Entregador>() {
            @Override
            public int compare(Entregador o1, Entregador o2) {
                // Sorts by name ignoring case, so 'ana' and 'Ana' compare equal and keep their
                // relative order, because Collections.sort is stable.
                return o1.getDsEntregador().compareToIgnoreCase(o2.getDsEntregador());
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void remove(Entregador object) {
        dados.remove(object);
        fireTableDataChanged();
    }

    @Override
    public boolean isExists(Entregador object) {
        return dados.contains(object);
    }

    @Override
    public int indexOf(Entregador object) {
        return dados.indexOf(object);
    }
}
