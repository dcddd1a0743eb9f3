/*
 * Swing table model that shows a list of OrcPag payment entries as three read-only text columns:
 * the payment type (with the condition description added for duplicata entries), the paid amount
 * and the change, both formatted through Utils.formatoNR. The list passed to the constructor is
 * kept as the same reference, and getAll returns that reference, so outside changes to it reach
 * the table without any event. Each mutating method edits the list first and then fires the
 * matching table event so attached JTables repaint. Totals and lookups by currency scan the list
 * in its current order.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagDuplicata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TablePagamentos extends AbstractTableModel implements ITableModel<OrcPag> {

    protected List<OrcPag> dados;
    /**
     * Column headers; their length drives getColumnCount, and getColumnName indexes this array
     * directly, so an index outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    protected String[] columns = {"Forma de pagamento", "Valor", "Troco"};

    public TablePagamentos(List<OrcPag> lista) {
        // this() first allocates an empty ArrayList, which is then replaced by the given list; a
        // null argument leaves dados null, so getRowCount throws NullPointerException.
        this();
        dados = lista;
    }

    public TablePagamentos() {
        dados = new ArrayList<OrcPag>();
    }

    public TableModel getTableModel() {
        // Builds a new, empty DefaultTableModel with the same headers; it holds none of this
        // model's rows.
        return new DefaultTableModel(columns, 0);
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
                return String.class;
            case 2:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrcPag e = dados.get(rowIndex);

        switch (columnIndex) {
            case 0:
                String dsCondPgto = "";
                // For duplicata entries the document is cast to OrcPagDuplicata and its condition
                // text is appended after a space, so type D with condition C shows as "D C"; a
                // duplicata carrying any other document type throws ClassCastException.
                if (e.getTipoPag().getMoeda() != null && e.getTipoPag().getMoeda().equals(EMoeda.DUPLICATA)) {
                    OrcPagDuplicata documento = (OrcPagDuplicata) e.getDocumento();
                    dsCondPgto = " " + documento.getDsCondPgto();
                }
                return e.getTipoPag().getDsTipoPag() + dsCondPgto;
            case 1:
                return Utils.formatoNR.format(e.getVlrPag());
            case 2:
                return Utils.formatoNR.format(e.getVlrTroco());
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    /**
     * Edits are discarded, and since isCellEditable is not overridden, AbstractTableModel reports
     * every cell as non-editable.
     */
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
    public void addList(List<OrcPag> list) {
        // The old row count is taken before adding so the insert event covers exactly the new
        // rows; for example, 3 rows plus 2 added fires rows 3 to 4.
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
    public void add(OrcPag object) {
        dados.add(object);
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public OrcPag get(int rowIndex) {
        // An out-of-range index returns null instead of throwing, because the exception is
        // swallowed.
        OrcPag o = null;
        try {
            o = dados.get(rowIndex);
        } catch (Exception e) {
        }
        return o;
    }

    @Override
    public OrcPag get(OrcPag object) {
        // Matching uses OrcPag.equals, so the stored element returned may be a different instance
        // from the argument.
        if (dados.contains(object)) {
            return get(dados.indexOf(object));
        }
        return null;
    }

    @Override
    public List<OrcPag> getAll() {
        return dados;
    }

    @Override
    public void orderId() {
        Collections.sort(dados, new Comparator<OrcPag>() {

            @Override
            public int compare(OrcPag o1, OrcPag o2) {
                // Sorts ascending by code.
                return o1.getCdOrcPag() - o2.getCdOrcPag();
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void orderName() {
        Collections.sort(dados, new Comparator<OrcPag>() {

            @Override
            public int compare(OrcPag o1, OrcPag o2) {
                // Case-insensitive ordering by payment type description.
                return o1.getTipoPag().getDsTipoPag().compareToIgnoreCase(o2.getTipoPag().getDsTipoPag());
            }
        });
        fireTableDataChanged();
    }

    @Override
    public void update(OrcPag object) {
        // Replaces the stored equal element with the passed instance and repaints only that row;
        // objects not in the list are ignored.
        if (dados.contains(object)) {
            int row = dados.indexOf(object);
            dados.set(row, object);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(OrcPag object) {
        // Removes the first equal element; a full data-changed event is fired because the removed
        // row index is not tracked.
        dados.remove(object);
        fireTableDataChanged();

    }

    @Override
    public boolean isExists(OrcPag object) {
        return dados.contains(object);
    }

    @Override
    public int indexOf(OrcPag object) {
        return dados.indexOf(object);
    }

    public float getValorTotal() {
        // Sums every row in float, including entries whose type has no moeda.
        float vlr = 0;
        Iterator<OrcPag> it = dados.iterator();
        while (it.hasNext()) {
            OrcPag orcPag = it.next();
            vlr += orcPag.getVlrPag();
        }
        return vlr;
    }

    public float getValorTotalByMoeda(EMoeda moeda) {
        float vlr = 0;
        Iterator<OrcPag> it = dados.iterator();
        while (it.hasNext()) {
            OrcPag orcPag = it.next();
            // Only types whose moeda is non-null and equal to the argument are counted, so passing
            // null yields 0.
            if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(moeda)) {
                vlr += orcPag.getVlrPag();
            }
        }
        return vlr;
    }

    /**
     * Returns the first match in the current list order, which orderId or orderName may have
     * changed; returns null when nothing matches.
     */
    public OrcPag getFistByMoeda(EMoeda moeda) {
        Iterator<OrcPag> it = dados.iterator();
        while (it.hasNext()) {
            OrcPag orcPag = it.next();
            if (orcPag.getTipoPag().getMoeda() != null && orcPag.getTipoPag().getMoeda().equals(moeda)) {
                return orcPag;
            }
        }
        return null;
    }
}
