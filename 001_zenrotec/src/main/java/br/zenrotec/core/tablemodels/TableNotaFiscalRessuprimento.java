/*
 * Holds a list of PendenciaEntrada entries behind a four-column Swing table and fires the matching
 * table event after each change to that list. Rows are matched by equals through contains and
 * indexOf, so add, update and get(object) work on the first equal entry. Sorting rearranges the
 * list in place and then redraws the whole table. getAll and getAllCheckOut return the list
 * itself, so edits made through them fire no table events.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.notasfiscais.PendenciaEntrada;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableNotaFiscalRessuprimento extends AbstractTableModel implements ITableModel<PendenciaEntrada> {

	protected List<PendenciaEntrada> dados;
	protected String[] columns = { "Documento", "Emissão", "Status", "Tipo" };

	/**
	 * Copies the entries into the new list made by the no-argument constructor, so later changes
	 * to the caller's list do not reach the table.
	 */
	public TableNotaFiscalRessuprimento(List<PendenciaEntrada> lista) {
		this();
		this.dados.addAll(lista);
	}

	public TableNotaFiscalRessuprimento() {
		this.dados = new ArrayList<PendenciaEntrada>();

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
			return Object.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		PendenciaEntrada e = dados.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return e.getNrDoc();
		case 1:
			// The emission date is rendered as text through the shared simple date format.
			return Utils.formatoDataSimples.format(e.getDtEmiNf());
		case 2:
			return e.getStsNF();
		case 3:
			return e.getTipoRessup();
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	public List<PendenciaEntrada> getAllCheckOut() {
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
	public void addList(List<PendenciaEntrada> list) {
		// The row count is taken before appending so the insert event covers just the new rows:
		// with 3 rows and 2 added, rows 3 to 4 are announced.
		int size = this.getRowCount();
		dados.addAll(list);
		fireTableRowsInserted(size, this.getRowCount() - 1);
	}

	@Override
	public void remove(int rowIndex) {
		// An out-of-range index throws from get before the check. A null entry at a valid index is
		// left in place and no event fires.
		PendenciaEntrada e = dados.get(rowIndex);
		if (e != null) {
			dados.remove(rowIndex);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}

	@Override
	public void add(PendenciaEntrada object) {
		// Acts as an upsert: an entry equal to one already present replaces it at the same row;
		// otherwise it is appended as the last row.
		if(dados.contains(object)){
			int row = dados.indexOf(object);
			dados.set(row, object);
			fireTableRowsUpdated(row, row);
		} else {
			dados.add(object);
			fireTableRowsInserted(dados.size() - 1, dados.size() - 1);
		}
	}

	@Override
	public PendenciaEntrada get(int rowIndex) {
		// Swallows the exception from an out-of-range index, so callers get null instead of an
		// error.
		PendenciaEntrada o = null;
		try {
			o = dados.get(rowIndex);
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public PendenciaEntrada get(PendenciaEntrada object) {
		// Returns the stored entry equal to the argument, which may be a different instance from
		// the one passed in.
		if(dados.contains(object)){
			return get(dados.indexOf(object));
		}
		return null;
	}

	@Override
	public List<PendenciaEntrada> getAll() {
		return this.dados;
	}

	@Override
	public void orderId() {
		Collections.sort(dados, new Comparator<PendenciaEntrada>() {
			@Override
			public int compare(PendenciaEntrada o1, PendenciaEntrada o2) {
				// Orders ascending by document number using the difference of the two numbers.
				return o1.getNrDoc() - o2.getNrDoc();
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void orderName() {
		Collections.sort(dados, new Comparator<PendenciaEntrada>() {
			@Override
			public int compare(PendenciaEntrada o1, PendenciaEntrada o2) {
				// Orders by replenishment type text, ignoring case.
				return o1.getTipoRessup().compareToIgnoreCase(o2.getTipoRessup());
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void update(PendenciaEntrada object) {
		if (dados.contains(object)) {
			int row = dados.indexOf(object);
			dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(PendenciaEntrada object) {
		// Removes the first equal entry and repaints the whole table, even when nothing matched.
		dados.remove(object);
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(PendenciaEntrada object) {
		return dados.contains(object);
	}

	@Override
	public int indexOf(PendenciaEntrada object) {
		return dados.indexOf(object);
	}
}
