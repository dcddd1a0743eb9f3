/*
 * Swing table model base for campaign customers, kept in one list that every add, update, remove
 * and sort call changes and then reports with the matching fire event, so attached JTables
 * repaint. Column names come from the protected columns array, which subclasses fill; cell values
 * are left to subclasses. Lookups by item use equals through indexOf and contains.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Base das tabelas de clientes de campanha: as subclasses definem {@code columns} e {@code getValueAt}.
 */
public abstract class TableCampanhaCliente extends AbstractTableModel implements ITableModel<CampanhaCliente> {
	/**
	 * The single row store; row index in the table equals index in this list.
	 */
	protected List<CampanhaCliente> dados = new ArrayList<CampanhaCliente>();
	/**
	 * Empty by default, so getColumnCount is 0 until a subclass assigns its own headers.
	 */
	protected String[] columns = {};

	public TableCampanhaCliente(List<CampanhaCliente> lista) {
		// Copies the entries into the model's own list; a null list throws here.
		this.dados.addAll(lista);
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
	public void add(CampanhaCliente item) {
		this.dados.add(item);
		// The new item is always appended, so the inserted row is the last index.
		int lastIndex = getRowCount() - 1;
		fireTableRowsInserted(lastIndex, lastIndex);
	}

	@Override
	public void addList(List<CampanhaCliente> lista) {
		// Size is captured before adding so the insert event covers only the new rows; for an
		// empty list nothing is fired, since (size, size-1) would be an invalid range.
		int size = getRowCount();
		this.dados.addAll(lista);
		if (getRowCount() > size) {
			fireTableRowsInserted(size, getRowCount() - 1);
		}
	}

	@Override
	public void update(CampanhaCliente item) {
		// Finds the first element equal to the item and replaces it, so an updated object with the
		// same identity by equals takes its row; an absent item is ignored silently.
		int row = this.dados.indexOf(item);
		if (row >= 0) {
			this.dados.set(row, item);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(int index) {
		// An index outside 0..size-1 throws from the list before any event fires.
		this.dados.remove(index);
		fireTableRowsDeleted(index, index);
	}

	@Override
	public void remove(CampanhaCliente item) {
		int row = this.dados.indexOf(item);
		if (row >= 0) {
			remove(row);
		}
	}

	@Override
	public boolean isExists(CampanhaCliente item) {
		return this.dados.contains(item);
	}

	@Override
	public CampanhaCliente get(int index) {
		// Out-of-range indexes give null instead of throwing, so get(item) for an absent item
		// (indexOf -1) also yields null.
		return index >= 0 && index < this.dados.size() ? this.dados.get(index) : null;
	}

	@Override
	public CampanhaCliente get(CampanhaCliente item) {
		return get(this.dados.indexOf(item));
	}

	@Override
	public List<CampanhaCliente> getAll() {
		// Returns the live list, not a copy; changes made through it fire no table events.
		return this.dados;
	}

	@Override
	public void clear() {
		this.dados.clear();
		fireTableDataChanged();
	}

	@Override
	public boolean isEmpty() {
		return this.dados.isEmpty();
	}

	@Override
	public void orderId() {
		// Ascending by customer code, then one full data-changed event because every row may move.
		this.dados.sort(Comparator.comparingInt(CampanhaCliente::getCdCliente));
		fireTableDataChanged();
	}

	@Override
	public void orderName() {
		// Case-insensitive by name, with null names placed first instead of throwing.
		this.dados.sort(Comparator.comparing(CampanhaCliente::getNmCli, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		fireTableDataChanged();
	}

	@Override
	public int indexOf(CampanhaCliente item) {
		return this.dados.indexOf(item);
	}
}
