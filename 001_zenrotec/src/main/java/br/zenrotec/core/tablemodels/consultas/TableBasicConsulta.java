/*
 * Swing table model for generic query results: a header ResultadoLinha supplies column count and
 * names, and each row ResultadoLinha supplies cell values by column index. Rows live in one list
 * owned by the model; add, update, remove and clear change that list and fire the matching table
 * event so views refresh.
 */
package br.zenrotec.core.tablemodels.consultas;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabela do resultado de uma consulta (ResultadoConsulta): as colunas sao as do cabecalho e cada
 * linha mostra os valores de um ResultadoLinha.
 */
public class TableBasicConsulta extends AbstractTableModel implements ITableModel<ResultadoLinha> {

    protected List<ResultadoLinha> dados;
    protected ResultadoLinha cabecalho;

    public TableBasicConsulta(List<ResultadoLinha> dados, ResultadoLinha cabecalho) {
        // Copies the given rows into a new list, so later changes to the caller's list do not
        // reach the table, while rows added here do not reach the caller.
        this.dados = new ArrayList<>(dados);
        // The header is kept by reference and must be non-null, since column count and names are
        // read from it.
        this.cabecalho = cabecalho;
    }

    @Override
    public int getRowCount() {
        return dados.size();
    }

    @Override
    public int getColumnCount() {
        // Column count is the header length, so each row is read with indexes 0..header size-1.
        return cabecalho.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        // String.valueOf turns a null header cell into the text "null" rather than failing.
        return String.valueOf(cabecalho.get(columnIndex));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Returns the row's value unconverted, leaving rendering to getColumnClass and the view.
        return dados.get(rowIndex).get(columnIndex);
    }

    @Override
    public void add(ResultadoLinha item) {
        dados.add(item);
        int lastIndex = getRowCount() - 1;
        fireTableRowsInserted(lastIndex, lastIndex);
    }

    @Override
    public void addList(List<ResultadoLinha> lista) {
        int size = getRowCount();
        dados.addAll(lista);
        // The event fires only if rows were really appended; an empty list would otherwise produce
        // the invalid range (size, size-1).
        if (getRowCount() > size) {
            fireTableRowsInserted(size, getRowCount() - 1);
        }
    }

    @Override
    public void update(ResultadoLinha item) {
        // Matching uses equals; an item not found leaves the table untouched.
        int row = dados.indexOf(item);
        if (row >= 0) {
            dados.set(row, item);
            fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public void remove(int index) {
        // An invalid index throws from the list before the delete event is fired.
        dados.remove(index);
        fireTableRowsDeleted(index, index);
    }

    @Override
    public void remove(ResultadoLinha item) {
        int row = dados.indexOf(item);
        if (row >= 0) {
            remove(row);
        }
    }

    @Override
    public boolean isExists(ResultadoLinha item) {
        return dados.contains(item);
    }

    @Override
    public ResultadoLinha get(int index) {
        // Out-of-range indexes, including -1 from indexOf, return null instead of throwing.
        return index >= 0 && index < dados.size() ? dados.get(index) : null;
    }

    @Override
    public ResultadoLinha get(ResultadoLinha item) {
        return get(dados.indexOf(item));
    }

    @Override
    public List<ResultadoLinha> getAll() {
        // Gives the live list; edits through it bypass the table events.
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
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void orderName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int indexOf(ResultadoLinha item) {
        return dados.indexOf(item);
    }
}
