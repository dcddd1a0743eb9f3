/*
 * Lists PendenciaEntrada volumes in a two-column Swing table showing the formatted volume number
 * and whether that volume has been checked in. Rows come from the constructors or addList. add and
 * update swap in an equal element and repaint only its row, and remove(int) fires a row update
 * without removing anything. Sorting reorders dados in place and then refreshes the whole table.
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

public class TableCheckInLacre extends AbstractTableModel implements ITableModel<PendenciaEntrada> {

	/**
	 * Filled by the list constructor only after the no-arg constructor has created it.
	 */
	protected List<PendenciaEntrada> dados;
	/**
	 * There are two headers, so getColumnClass and getValueAt handle only indices 0 and 1.
	 */
	protected String[] columns = {"Volume","CheckIn"};

	public TableCheckInLacre(List<PendenciaEntrada> lista){
		this();
		this.dados.addAll(lista);
	}
	
	public TableCheckInLacre(){
		this.dados = new ArrayList<PendenciaEntrada>();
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
		switch(columnIndex){
			case 0 : return Integer.class;
			case 1 : return Boolean.class;
		}
		throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		PendenciaEntrada e = this.dados.get(rowIndex);
		switch(columnIndex){
			case 0 : return Utils.padLeft(5, e.getNrVolume());
			// The Boolean value matches the Boolean column class, so a default JTable renders it
			// as a checkbox.
			case 1 : return e.isCheckInVolume();
		}
		throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:"+columnIndex+" nao existe!");
	}

	public List<PendenciaEntrada> getAllCheckOut(){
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
	public void addList(List<PendenciaEntrada> list) {
		int size = getRowCount();
		this.dados.addAll(list);
		// Fires an insert for the appended range, from the old row count to the new last index.
		fireTableRowsInserted(size ,getRowCount()-1);
	}
	@Override
	public void remove(int rowIndex) {
		PendenciaEntrada e = this.dados.get(rowIndex);
		// The row stays in the list, and only a row-update event is fired.
		if(e!=null)
			fireTableRowsUpdated(rowIndex, rowIndex);
	}
	
	@Override
	public void add(PendenciaEntrada object) {
		// Only replaces an equal element already present, so a new volume is not appended.
		if(this.dados.contains(object)){
			int row = this.dados.indexOf(object);
			this.dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}
	
	@Override
	public PendenciaEntrada get(int rowIndex) {
		PendenciaEntrada o = null;
		try{
			// An index outside the list returns null rather than throwing.
			o = this.dados.get(rowIndex);
		}catch (Exception e) {	}
		return o;
	}
	
	@Override
	public PendenciaEntrada get(PendenciaEntrada object) {
		if(this.dados.contains(object))
			return get(this.dados.indexOf(object));
		return null;
	}
	
	@Override
	public List<PendenciaEntrada> getAll() {
		return this.dados;
	}
	
	@Override
	public void orderId() {
		Collections.sort(this.dados,new Comparator<PendenciaEntrada>(){
			public int compare(PendenciaEntrada o1, PendenciaEntrada o2) {
				// Sorts by document number ascending, not by the displayed volume number.
				return o1.getNrDoc()-o2.getNrDoc();
			}
		});
		fireTableDataChanged();
	}
	
	@Override
	public void orderName() {
		Collections.sort(this.dados,new Comparator<PendenciaEntrada>(){
			public int compare(PendenciaEntrada o1, PendenciaEntrada o2) {
				// Sorts by the getTipoRessup text, ignoring case; that value is not one of the
				// displayed columns.
				return o1.getTipoRessup().compareToIgnoreCase(o2.getTipoRessup());
			}
		});
		fireTableDataChanged();
	}

	
	@Override
	public void update(PendenciaEntrada object) {
		if(this.dados.contains(object)){
			int row = this.dados.indexOf(object);
			this.dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(PendenciaEntrada object) {
		this.dados.remove(object);
		// Fires a whole-table refresh because the removed element's row is not looked up.
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(PendenciaEntrada object) {
		return this.dados.contains(object);
	}

	@Override
	public int indexOf(PendenciaEntrada object) {
		return this.dados.indexOf(object);
	}

}
