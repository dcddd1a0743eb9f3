/*
 * Shows OrcPagCartao card payments as a five-column Swing table backed by a list. The add,
 * addList, update and index-based remove methods change that list and then fire the matching row
 * event. Rows are located by equals through contains and indexOf. When the table is built from a
 * list, that list becomes the backing store, so the caller and the table see the same changes.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.interfaces.ITipo;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCartao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TablePagCartao extends AbstractTableModel implements ITableModel<OrcPagCartao> {

	protected List<OrcPagCartao> dados;
	protected String[] columns = { "Tipo cartão", "Numero do cartão", "Cód. de Segurança", "Validade", "Valor" };
	private List<ITipo> tipoCartao;

	public TablePagCartao() {
		dados = new ArrayList<OrcPagCartao>();
	}

	public TablePagCartao(List<OrcPagCartao> dados) {
		this();
		// Replaces the empty list made by this() with the caller's list without copying it, and
		// getAll later returns that same object.
		this.dados = dados;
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
	public Class<?> getColumnClass(int columnIndex) {
		// All five columns report String.class, so a JTable picks the same default renderer for
		// each one, including the amount column.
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
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		OrcPagCartao pag = dados.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return pag.getCdTipoCartao();
		case 1:
			return pag.getNrCartao();
		case 2:
			return pag.getCdSeguranca();
		case 3:
			return pag.getValidade();
		case 4:
			return pag.getVlrReceber();
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {

	}

	@Override
	public void add(OrcPagCartao object) {
		dados.add(object);
		// The index is read after appending, so the event names the new last row: a table that had
		// 2 rows announces row 2.
		int lastIndex = getRowCount() - 1;
		this.fireTableRowsInserted(lastIndex, lastIndex);
	}

	@Override
	public void addList(List<OrcPagCartao> list) {
		// The row count is taken before appending: 4 existing rows plus 3 new ones announces rows
		// 4 to 6.
		int size = this.getRowCount();
		dados.addAll(list);
		fireTableRowsInserted(size, this.getRowCount() - 1);
	}

	@Override
	public void update(OrcPagCartao object) {
		// Only an entry equal to one already listed is replaced, at its existing row. An unknown
		// entry is ignored and no event fires.
		if (dados.contains(object)) {
			int row = dados.indexOf(object);
			dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(int rowIndex) {
		// An invalid row makes the list throw before any event is fired.
		dados.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}

	@Override
	public void remove(OrcPagCartao object) {
	}

	@Override
	public boolean isExists(OrcPagCartao object) {
		return false;
	}

	@Override
	public OrcPagCartao get(int rowIndex) {
		OrcPagCartao o = null;
		// Out-of-range indexes yield null rather than an exception.
		try {
			o = dados.get(rowIndex);
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public OrcPagCartao get(OrcPagCartao object) {
		// Returns the listed entry equal to the argument, or null when none matches.
		if (dados.contains(object)) {
		   return	get(dados.indexOf(object));
		}
		return null;
	}

	@Override
	public List<OrcPagCartao> getAll() {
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
		Collections.sort(dados, new Comparator<OrcPagCartao>() {
			@Override
			public int compare(OrcPagCartao o1, OrcPagCartao o2) {
				throw new UnsupportedOperationException("Not supported yet.");
			}
		});
	}

	@Override
	public void orderName() {
		Collections.sort(dados, new Comparator<OrcPagCartao>() {
			@Override
			public int compare(OrcPagCartao o1, OrcPagCartao o2) {
				throw new UnsupportedOperationException("Not supported yet.");
			}
		});
	}

	@Override
	public int indexOf(OrcPagCartao object) {
		return dados.indexOf(object);
	}
}
