/*
 * Backs a Swing JTable with an in-memory list of EventoErro records, one row per record across
 * eight text columns. The columns array, getColumnClass and getValueAt share the same column order
 * and count, so a new column must be added to all three. The add, update, remove and clear methods
 * change dados first and then fire the matching AbstractTableModel event so attached tables
 * repaint. Lookups by object depend on EventoErro.equals.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.UtilMessage;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ecommerce.EventoErro;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public abstract class TableBasicErros extends AbstractTableModel implements ITableModel<EventoErro> {


    /**
     * Position i in this list is table row i; getAll returns this same list, so edits made through
     * it fire no event.
     */
    protected List<EventoErro> dados = new ArrayList<>();
    protected String[] columns = {"Data Cadastro", "Tipo", "Mensagem", "Detalhes", "ID", "Json Recebido", "Json Enviado", "Código Entidade"};

    public TableBasicErros()
    {
        this(new ArrayList(),null);
    }

    public TableBasicErros(TableModelListener tml)
    {
        this(new ArrayList(),tml);
    }

    /**
     * Copies the elements of lista, so later changes to the caller's list are not seen; a null
     * lista fails in addAll, while the null listener passed by the shorter constructors is ignored
     * by Swing's listener list.
     */
    public TableBasicErros(List<EventoErro> lista, TableModelListener tml)
    {
        this.dados.addAll(lista);
        this.addTableModelListener(tml);
    }

    public TableBasicErros(List<EventoErro> lista)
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

        // Every column is declared String, so JTable uses its text renderer; an index outside 0..7
        // throws.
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
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        EventoErro eventoErro = this.dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A missing creation date shows as an empty cell instead of null; otherwise the
                // shared Utils formatter renders it.
                return eventoErro.getDataCadastro() != null ? Utils.formatoDataHoraSimples.format(eventoErro.getDataCadastro()) : "";
            case 1:
                return eventoErro.getTipoJob();
            case 2:
                return eventoErro.getMensagem();
            case 3:
                return eventoErro.getDetalhesExcecao();
            case 4:
                return eventoErro.getMessageId();
            case 5:
                return eventoErro.getJsonRecebido();
            case 6:
                return eventoErro.getJsonEnviado();
            case 7:
                return eventoErro.getCodigoEntidade();
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void add(EventoErro object) {
        this.dados.add(object);
        // The appended row is always last: with 3 rows before, only row 3 is announced.
        int lastIndex = getRowCount() - 1;
        this.fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<EventoErro> list) {
        // The size taken before appending marks the first new row: 5 rows plus 3 fires rows 5 to
        // 7, and an empty list fires nothing.
        int size = getRowCount();
        this.dados.addAll(list);
        if (this.getRowCount() > size) {
            this.fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(EventoErro object) {
        // The first element equal to object is replaced by the given instance; an object not in
        // the list is skipped without an event.
        if (this.dados.contains(object)) {
            int row = this.dados.indexOf(object);
            this.dados.set(row, object);
            this.fireTableRowsUpdated(row, row);
        }
    }


    @Override
    public void remove(int rowIndex) {
        this.dados.remove(rowIndex);
        this.fireTableRowsDeleted(rowIndex, rowIndex);
    }

    @Override
    public void remove(EventoErro object) {
        // Removes only the first equal element and refreshes the whole table even when nothing
        // matched.
        this.dados.remove(object);
        this.fireTableDataChanged();
    }

    @Override
    public boolean isExists(EventoErro object) {
        return this.dados.contains(object);
    }

    @Override
    public EventoErro get(int rowIndex) {
        EventoErro o = null;
        // Any failure, such as an index out of range, goes to UtilMessage and yields null instead
        // of an exception.
        try {
            o = this.dados.get(rowIndex);
        } catch (Exception e) {
            UtilMessage.owner().ShowMessage(e);
        }
        return o;
    }

    @Override
    public EventoErro get(EventoErro object) {
        if (this.dados.contains(object)) {
            return this.get(this.dados.indexOf(object));
        }

        return null;
    }


    @Override
    public List<EventoErro> getAll() {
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
     * Fires a full refresh without reordering dados, so rows keep their list order.
     */
    public void orderId(boolean desc) {
        this.fireTableDataChanged();
    }

    @Override
    public void orderName() {
        // Always throws, so callers must not use name ordering on this model.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(EventoErro object) {
        return this.dados.indexOf(object);
    }


}
