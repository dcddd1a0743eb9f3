/*
 * Adapts a list of Lote objects to a four-column Swing table and keeps attached views informed as
 * rows are added, replaced, removed or sorted. Rows live in dados in display order, so a row index
 * equals a list index. Mutating methods change dados first and then fire the matching
 * AbstractTableModel event. Lote equality, through contains and indexOf, decides whether add
 * appends a row or replaces one.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Lote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableLotesCheckOut extends AbstractTableModel implements ITableModel<Lote> {

	protected List<Lote> dados;
	protected String[] columns = { "Nr. Lote", "Registro MS", "Validade", "Qtde." };

	/**
	 * Copies the elements into the fresh list made by the no-argument constructor, so later
	 * changes to the caller's list do not reach the table.
	 */
	public TableLotesCheckOut(List<Lote> lista) {
		this();
		dados.addAll(lista);
	}

	public TableLotesCheckOut() {
		dados = new ArrayList<Lote>();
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
		case 3:
			return String.class;
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Lote e = dados.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return e.getNumeroLote();
		case 1:
			return e.getRegistroMs();
		case 2:
			// Expiry is returned as text formatted by Utils.formatoDataSimples, not as a date.
			return Utils.formatoDataSimples.format(e.getValidadeLote());
		case 3:
			return e.getQuantidade();
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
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
	public void addList(List<Lote> list) {
		// Goes through add one element at a time, so an element already present replaces its row
		// instead of being appended twice.
		for (Lote lote : list)
			add(lote);
	}

	@Override
	public void remove(int rowIndex) {
		Lote e = dados.get(rowIndex);
		if (e != null) {
			dados.remove(e);
			fireTableRowsDeleted(rowIndex, rowIndex);
		}
	}

	@Override
	public void add(Lote object) {
		// An equal element already held is replaced through update; otherwise the object is
		// appended and its index reported, e.g. with three rows the new row is index 3.
		if(dados.contains(object)){
			update(object);
		}else{
			dados.add(object);
			int lastIndex = getRowCount() - 1;
			this.fireTableRowsInserted(lastIndex, lastIndex);
		}
	}

	@Override
	public Lote get(int rowIndex) {
		Lote o = null;
		// An out-of-range index makes dados.get throw; the exception is swallowed and null is
		// returned.
		try {
			o = dados.get(rowIndex);
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public Lote get(Lote object) {
		if(dados.contains(object)){
			return get(dados.indexOf(object));
		}
		return null;
	}

	@Override
	public List<Lote> getAll() {
		// Hands out the live backing list, so edits made through it fire no table events.
		return dados;
	}

	@Override
	public void orderId() {
		// Sorts by codigoLote ascending in place, then fires a full data change because any row
		// may have moved.
		Collections.sort(dados, new Comparator<Lote>() {
			@Override
			public int compare(Lote o1, Lote o2) {
				return o1.getCodigoLote() - o2.getCodigoLote();
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void orderName() {
		Collections.sort(dados, new Comparator<Lote>() {
			@Override
			public int compare(Lote o1, Lote o2) {
				return o1.getNumeroLote().compareToIgnoreCase(o2.getNumeroLote());
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void update(Lote object) {
		if (dados.contains(object)) {
			int row = dados.indexOf(object);
			// Replacing at the same index keeps row order, so only that row needs repainting.
			dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(Lote object) {
		dados.remove(object);
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(Lote object) {
		return dados.contains(object);
	}

	@Override
	public int indexOf(Lote object) {
		return dados.indexOf(object);
	}
}
