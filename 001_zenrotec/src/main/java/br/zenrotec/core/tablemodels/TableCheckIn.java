/*
 * Presents CheckOutItem rows in a Swing table with code, description, checked-in count, a
 * completion flag, entry packaging and a linked-product marker. Rows come in through the
 * constructors or addList. add and update only replace an item equal to one already in the list,
 * and remove(int) leaves the list unchanged and fires only a row-update event. Sorting reorders
 * dados in place and then refreshes the whole table.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.entidades.notasfiscais.CheckOutItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableCheckIn extends AbstractTableModel implements ITableModel<CheckOutItem> {

	/**
	 * Created by the no-arg constructor, which the list constructor calls first so that addAll has
	 * a list to fill.
	 */
	protected List<CheckOutItem> dados;
	protected String[] columns = {"Código","Descrição do produto","CheckIn", "Chk","Forma de entrada","Dicionário"};

	public TableCheckIn(List<CheckOutItem> lista){
		this();
		this.dados.addAll(lista);
	}
	
	public TableCheckIn(){
		this.dados = new ArrayList<CheckOutItem>();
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
			case 0 : return String.class;
			case 1 : return String.class;
			case 2 : return Integer.class;
			case 3 : return Boolean.class;
			case 4 : return Integer.class;
			case 5 : return String.class;
		}
		throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CheckOutItem e = this.dados.get(rowIndex);
		switch(columnIndex){
			// An item with a non-empty barcode shows a masked code instead of its product code.
			case 0 : return (!e.getCdBarra().equals(""))? "****": e.getCdProd();
			case 1 : return e.getDsProd();
			case 2 : return e.getCheckIn()+"";
			// Ticked when the checked-in count equals the product quantity, as with 5 of 5, while
			// 4 of 5 stays unticked.
			case 3 : return (e.getCheckIn()==e.getQtProd());
			// Joins the two packaging values with " x " into a single text cell.
			case 4 : return e.getApresEmbCp()+" x "+e.getApresQtCp();
			// Shows SIM when the linked-product value is non-zero and NAO only when it is exactly
			// 0.
			case 5 : return e.getProdVinc()==0.0f?"NAO":"SIM";

		}
		throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:"+columnIndex+" nao existe!");
	}

	/**
	 * Returns the same live list as getAll, so edits through it fire no table events.
	 */
	public List<CheckOutItem> getAllCheckOut(){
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
	public void addList(List<CheckOutItem> list) {
		int size = getRowCount();
		this.dados.addAll(list);
		// Fires an insert for the appended range, from the old row count to the new last index.
		fireTableRowsInserted(size ,getRowCount()-1);
	}
	@Override
	public void remove(int rowIndex) {
		CheckOutItem e = this.dados.get(rowIndex);
		// The row stays in the list, and only a repaint of that row is signalled.
		if(e!=null)
			fireTableRowsUpdated(rowIndex, rowIndex);
	}
	
	@Override
	public void add(CheckOutItem object) {
		// An item that is not already in the list is not appended.
		if(this.dados.contains(object)){
			int row = this.dados.indexOf(object);
			this.dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}
	
	@Override
	public CheckOutItem get(int rowIndex) {
		CheckOutItem o = null;
		try{
			// Any failed lookup, such as an out-of-range index, returns null instead of throwing.
			o = this.dados.get(rowIndex);
		}catch (Exception e) {	}
		return o;
	}
	
	@Override
	public CheckOutItem get(CheckOutItem object) {
		if(this.dados.contains(object))
			return get(this.dados.indexOf(object));
		return null;
	}
	
	@Override
	public List<CheckOutItem> getAll() {
		return this.dados;
	}
	
	@Override
	public void orderId() {
		// Sorts ascending by product code.
		Collections.sort(this.dados,new Comparator<CheckOutItem>(){
			public int compare(CheckOutItem o1, CheckOutItem o2) {
				return o1.getCdProd()-o2.getCdProd();
			}
		});
		fireTableDataChanged();
	}
	
	@Override
	public void orderName() {
		Collections.sort(this.dados,new Comparator<CheckOutItem>(){
			public int compare(CheckOutItem o1, CheckOutItem o2) {
				// Sorts alphabetically by description, ignoring case.
				return o1.getDsProd().compareToIgnoreCase(o2.getDsProd());
			}
		});
		fireTableDataChanged();
	}

	
	@Override
	public void update(CheckOutItem object) {
		if(this.dados.contains(object)){
			int row = this.dados.indexOf(object);
			this.dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(CheckOutItem object) {
		this.dados.remove(object);
		// Fires a whole-table refresh because the removed element's row is not looked up.
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(CheckOutItem object) {
		return this.dados.contains(object);
	}

	@Override
	public int indexOf(CheckOutItem object) {
		return this.dados.indexOf(object);
	}

}
