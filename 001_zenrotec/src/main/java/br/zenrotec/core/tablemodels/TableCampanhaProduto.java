/*
 * Backs a Swing JTable with a list of CampanhaProdutoBrinde rows, showing code, description,
 * entered quantity, unit value, factor and two totals. Only the entered-quantity column can be
 * edited. setValueAt recomputes the acquired amount and then calls update, which fires the row
 * event so the derived columns redraw. Each list-changing method fires its AbstractTableModel
 * event after changing dados, but getAll hands out that same list, so changes made through it
 * raise no event.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.CampanhaProdutoBrinde;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableCampanhaProduto extends AbstractTableModel implements ITableModel<CampanhaProdutoBrinde>{
	/**
	 * Live row store: a table row index is the index in this list, and contains and indexOf depend
	 * on the entity's equals.
	 */
	protected List<CampanhaProdutoBrinde> dados = new ArrayList<CampanhaProdutoBrinde>();
	/**
	 * The number of headers sets getColumnCount, so getColumnClass and getValueAt must cover
	 * indices 0 to 6.
	 */
	protected String[] columns = {"Cód. Produto", "Descrição", "Qtde. Adquirida", "Valor","Fator", "Total Produto","Total valor"};

	
	public TableCampanhaProduto(){
		this(new ArrayList<CampanhaProdutoBrinde>());
	}
	
	public TableCampanhaProduto(List<CampanhaProdutoBrinde> lista){	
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
	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex){
			case 0 : return Integer.class;
			case 1 : return String.class;
			case 2 : return Integer.class;
			case 3 : return BigDecimal.class;
			case 4 : return Integer.class;
			case 5 : return String.class;
			case 6 : return BigDecimal.class;
		}
		throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:"+columnIndex+" nao existe!");
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CampanhaProdutoBrinde o = this.dados.get(rowIndex);
		switch(columnIndex){
			case 0 : return Utils.padLeft(8, o.getCdProd());
			case 1 : return o.getDescProd();
			case 2 : return o.getQtdeInformada();
			case 3 : return o.getVlrProd().setScale(2,RoundingMode.HALF_EVEN);
			// Shows the points value when it is positive and otherwise falls back to getQtde; for
			// example, pontos 0 and qtde 12 shows 12.
			case 4 : return (o.getQtdePontos().compareTo(BigDecimal.ZERO)>0)? o.getQtdePontos():o.getQtde();
			case 5 : return o.getQtdeAdquirdo();
			// The line total is unit value times acquired quantity, rounded half-even to cents;
			// for example, 2.505 times 3 gives 7.515, which shows as 7.52.
			case 6 : return o.getVlrProd().multiply(new BigDecimal(o.getQtdeAdquirdo())).setScale(2,RoundingMode.HALF_EVEN);
			}
		throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:"+columnIndex+" nao existe!");
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return (columnIndex==2);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if(columnIndex==2){
			CampanhaProdutoBrinde item = get(rowIndex);
			try{
				// The edited value is parsed as an integer, and the acquired quantity becomes
				// entered times getQtde, so entering 4 with qtde 6 gives 24.
				item.setQtdeInformada(Integer.valueOf(String.valueOf(value)));
				item.setQtdeAdquirdo(item.getQtdeInformada()*item.getQtde());
			}catch(NumberFormatException e){
				// On non-numeric input the acquired quantity is set to zero, while the entered
				// quantity keeps its previous value.
				item.setQtdeAdquirdo(0);
			}
			// Goes through update so the row-updated event repaints the derived value and total
			// columns.
			update(item);
		}
	}

	@Override
	public void add(CampanhaProdutoBrinde object) {
		this.dados.add(object);
		int lastIndex = getRowCount()-1;
		fireTableRowsInserted(lastIndex, lastIndex);
	}

	@Override
	public void addList(List<CampanhaProdutoBrinde> list) {
		int size = getRowCount();
		this.dados.addAll(list);
		// Skips the insert event when the table still has no rows after the add.
		if(getRowCount()>0) fireTableRowsInserted(size, getRowCount()-1);		
	}

	@Override
	public void update(CampanhaProdutoBrinde object) {
		// Replaces the first element equal to the argument and notifies only that row; an object
		// that is not already present is ignored.
		if(this.dados.contains(object)){
			int row = this.dados.indexOf(object);
			this.dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(int rowIndex) {
		this.dados.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}
	
	@Override
	public void remove(CampanhaProdutoBrinde object) {
		this.dados.remove(object);
		// Fires a whole-table refresh because the removed element's row index is not looked up.
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(CampanhaProdutoBrinde object) {
		return this.dados.contains(object);
	}

	@Override
	public CampanhaProdutoBrinde get(int rowIndex) {
		return this.dados.get(rowIndex);
	}

	@Override
	public CampanhaProdutoBrinde get(CampanhaProdutoBrinde object) {
		// Returns the stored instance that equals the argument, which may be a different object,
		// or null when none matches.
		if(this.dados.contains(object))
			return get(this.dados.indexOf(object));
		return null;
	}

	@Override
	public List<CampanhaProdutoBrinde> getAll() {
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
	public int indexOf(CampanhaProdutoBrinde object) {
		return this.dados.indexOf(object);
	}

	@Override
	public void orderId() {
		// Sorts ascending by product code, in place, so row indices held elsewhere no longer
		// match.
		Collections.sort(this.dados,new Comparator<CampanhaProdutoBrinde>(){
			public int compare(CampanhaProdutoBrinde o1, CampanhaProdutoBrinde o2) {
				return o1.getCdProd()-o2.getCdProd();
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void orderName() {
		// Sorts alphabetically by description, ignoring case, and then refreshes the whole table.
		Collections.sort(this.dados,new Comparator<CampanhaProdutoBrinde>(){
			public int compare(CampanhaProdutoBrinde o1, CampanhaProdutoBrinde o2) {
				return o1.getDescProd().compareToIgnoreCase(o2.getDescProd());
			}
		});
		fireTableDataChanged();
	}


}
