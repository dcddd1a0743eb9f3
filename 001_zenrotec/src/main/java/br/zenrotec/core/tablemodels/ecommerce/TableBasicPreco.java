/*
 * Shows EventoPreco records as rows of a Swing JTable in ten columns, with the three price figures
 * declared as Float. Each row is an element of dados; getValueAt maps a column index to one
 * getter, and getColumnClass plus the columns array keep the same order and count. List changes
 * are followed by AbstractTableModel fire calls so tables stay in step, and object lookups match
 * by equals.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ecommerce.EventoPreco;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicPreco extends AbstractTableModel implements ITableModel<EventoPreco> {


    protected List<EventoPreco> dados = new ArrayList<>();
    protected String[] columns = {"Último Envio", "Filial","CD Produto", "Produto","Preço Site","Valor Tabela","Valor Oferta", "Status", "ID Mensagem", "Mensagem"};

    public TableBasicPreco()
    {
        this(new ArrayList(),null);
    }

    public TableBasicPreco(TableModelListener tml)
    {
        this(new ArrayList(),tml);
    }

    /**
     * Copies the given elements; a null tml is skipped by Swing's listener list, which is how the
     * shorter constructors work without a listener.
     */
    public TableBasicPreco(List<EventoPreco> lista, TableModelListener tml)
    {
        this.dados.addAll(lista);
        this.addTableModelListener(tml);
    }

    public TableBasicPreco(List<EventoPreco> lista)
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

        // Columns 4 to 6 are Float and 1 to 2 Integer, so JTable uses its number renderers there;
        // anything past 9 throws.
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
                return Float.class;
            case 5:
                return Float.class;
            case 6:
                return Float.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            case 9:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        EventoPreco eventoErro = this.dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A null date gives an empty cell; otherwise Utils.formatoDataHoraSimples formats
                // it.
                return eventoErro.getDataCadastro() != null ? Utils.formatoDataHoraSimples.format(eventoErro.getDataCadastro()) : "";
            case 1:
                return eventoErro.getCdFilial();
            case 2:
                return eventoErro.getCdProd();
            case 3:
                return eventoErro.getDsProd();
            case 4:
                return eventoErro.getPrecoSite();
            case 5:
                return eventoErro.getVlrTabela();
            case 6:
                return eventoErro.getVlrOferta();
            case 7:
                return eventoErro.getStatus();
            case 8:
                return eventoErro.getIdMensagem();
            case 9:
                return eventoErro.getMsgFalha();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    /**
     * No-op; JTable edits only cells that isCellEditable allows, and AbstractTableModel allows
     * none by default.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void add(EventoPreco object) {
        this.dados.add(object);
        // The new element sits at size minus one, the only row announced.
        int lastIndex = getRowCount() - 1;
        this.fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<EventoPreco> list) {
        // The pre-append size marks the first inserted row: 2 rows plus 5 fires rows 2 to 6;
        // nothing fires for an empty list.
        int size = getRowCount();
        this.dados.addAll(list);
        if (this.getRowCount() > size) {
            this.fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(EventoPreco object) {
        // Replaces the first equal element with the argument and redraws only that row; no match
        // means no change.
        if (this.dados.contains(object)) {
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }


    @Override
    public void remove(int rowIndex) {
        // Rows after rowIndex move up one, which the deleted event reports.
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(EventoPreco object) {
        // Refreshes the whole table whether or not an equal element was removed.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(EventoPreco object) {
        return this.dados.contains(object);
    }

    @Override
    public EventoPreco get(int rowIndex) {
        EventoPreco o = null;
        try {
            // Failures are reported through UtilMessage; the caller gets null.
            o = this.dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return o;
    }

    @Override
    public EventoPreco get(EventoPreco object) {
        // Gives back the element held in the list that equals object, or null.
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }

        return null;
    }


    @Override
    public List<EventoPreco> getAll() {
        // Returns the live list, so outside changes fire no events.
        return this.dados;
    }

    @Override
    public void clear() {
        // After clearing, the full refresh lets the table drop every row.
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
     * Refreshes only; the list order is unchanged.
     */
    public void orderId(boolean desc) {
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        // Always throws, so name ordering is unavailable.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(EventoPreco object) {
        // Returns -1 when no element is equal.
        return this.dados.indexOf(object);
    }


}
