/*
 * Exposes NotaFiscalItem rows to a Swing table with thirty columns of price and tax figures. For
 * each row, getValueAt reads the item's ParametroImposto through its tributacao and, depending on
 * isOrigemTribDare, takes the figures from either getImpostoDare or getImposto. One flag therefore
 * switches a whole row between two sets of values. The dados list holds rows in display order, and
 * mutators change it and then fire the AbstractTableModel event for the affected rows.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.interfaces.ITableModel;
import br.zenrotec.entidades.notasfiscais.NotaFiscalItem;
import br.zenrotec.entidades.notasfiscais.ParametroImposto;
import br.zenrotec.entidades.notasfiscais.impostos.Imposto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableNotaFiscalItems extends AbstractTableModel implements ITableModel<NotaFiscalItem> {

	protected List<NotaFiscalItem> dados;
	/**
	 * Header order must match the case numbers in getColumnClass and getValueAt; column 0 is the
	 * DARE flag and column 1 is the item itself.
	 */
	protected String[] columns = { "DARE", "PRODUTO", "QT PROD", "VLR PROD", "PREC DESC", "VLR DESC", "VLR TOT PROD", "PERC RED PCM", "VLR PMC", "CST", "PERC RED", "VLR BASE ICMS", "ALIQ ICMS", "VLR ICMS", "VLR IPI", "PERC IVA", "PERC RED SUBS", "VLR BASE ICMS SUBS", "PERC ICMS SUBS", "VLR ICMS SUBS", "VLR CUSTO PROD", "VLR ISENTAS", "VLR OUTROS", "VLR ACRES SUBS PRODUTO", "VLR SUFRAMA", "HIST", "VLR ICMS DIFERENCA DARE", "VLR BASE ICMS RETIDO", "VLR ICMS RETIDO", "VLR IMPOSTO REA CE"
	};

	/**
	 * Copies the given items into the new list built by the no-argument constructor, so the table
	 * owns its own list.
	 */
	public TableNotaFiscalItems(List<NotaFiscalItem> dados) {
		this();
		this.dados.addAll(dados);
	}

	public TableNotaFiscalItems() {
		dados = new ArrayList<NotaFiscalItem>();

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
			// Declaring Boolean lets a JTable's default renderer draw the DARE flag as a checkbox.
			return Boolean.class;
		case 1:// produto
			return String.class;
		case 2:// QtProd
			return Float.class;
		case 3:// VlrProd
			return Float.class;
		case 4:// PrecDesconto
			return Float.class;
		case 5:// ValorDesconto
			return Float.class;
		case 6:// VlrTotalProd
			return Float.class;
		case 7:// %redPmc
			return Float.class;
		case 8:// vlrPmc
			return Float.class;
		case 9:// CST
			return String.class;
		case 10:// perc Rediducao
			return Float.class;
		case 11:// vlrBaseIcms
			return Float.class;
		case 12:// aliqIcms
			return Float.class;
		case 13:// vlrIcms
			return Float.class;
		case 14:// vlrIpi
			return Float.class;
		case 15:// percIva
			return Float.class;
		case 16:// percRedSubs
			return Float.class;
		case 17:// vlrBaseIcmsSubs
			return Float.class;
		case 18:// percIcmsSubs
			return Float.class;
		case 19:// vlrIcmsSubs
			return Float.class;
		case 20:// vlrCUSTO
			return Float.class;
		case 21:// vlrIsentas
			return Float.class;
		case 22:// vlrOutros
			return Float.class;
		case 23:// vlrAcresSubsProduto
			return Float.class;
		case 24:// suframa
			return Float.class;
		case 25:// hist
			return String.class;
		case 26:// vlrIcmsDiferencaDare
			return Float.class;
		case 27:// vlrBaseIcmsRetido
			return Float.class;
		case 28:// vlrIcmsRetido
			return Float.class;
		case 29:// vlrReaCe
			return Float.class;
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		NotaFiscalItem e = dados.get(rowIndex);
		// This runs before the switch, so every column, even 0, 1 and 9, needs a non-null
		// tributacao and ParametroImposto.
		ParametroImposto paramImposto = e.getTributacao().getParamImposto();

		// The selected Imposto feeds every column from 2 onward except 9. For example, an item
		// with the flag set shows getImpostoDare().getVlrIcms() in column 13.
		Imposto imposto = paramImposto.isOrigemTribDare() ? e.getImpostoDare() : e.getImposto();

		switch (columnIndex) {
		case 0:// getOrigemTribDare
			return paramImposto.isOrigemTribDare();
		case 1:// produto
			// The whole item is returned; the default renderer shows it as its toString text.
			return e;
		case 2:// QtProd
			return imposto.getQtProd();
		case 3:// VlrProd
			return imposto.getVlrProd();
		case 4:// PrecDesconto
			return imposto.getPercDesconto();
		case 5:// ValorDesconto
			return imposto.getVlrDesconto();
		case 6:// VlrTotalProd
			return imposto.getVlrTotalProd();
		case 7:// %redPmc
			return imposto.getPercRedPmc();
		case 8:// vlrPmc
			return imposto.getVlrPmc();
		case 9:// CST
			// The only figure not read from the selected Imposto; it comes from the tributacao.
			return e.getTributacao().getCdTribFc();
		case 10:// perc Rediducao
			return imposto.getPercRed();
		case 11:// vlrBaseIcms
			return imposto.getVlrBaseIcms();
		case 12:// aliqIcms
			return imposto.getAliqIcms();
		case 13:// vlrIcms
			return imposto.getVlrIcms();
		case 14:// vlrIpi
			return imposto.getVlrIpi();
		case 15:// percIva
			return imposto.getPercIva();
		case 16:// percRedSubs
			return imposto.getPercRedSubs();
		case 17:// vlrBaseIcmsSubs
			return imposto.getVlrBaseIcmsSubs();
		case 18:// percIcmsSubs
			return imposto.getPercIcmsSubs();
		case 19:// vlrIcmsSubs
			return imposto.getVlrIcmsSubs();
		case 20:// vlrCUSTO
			return imposto.getVlrCustoProd();
		case 21:// vlrIsentas
			return imposto.getVlrIsentas();
		case 22:// vlrOutros
			return imposto.getVlrOutros();
		case 23:// vlrAcresSubsProduto
			return imposto.getVlrAcresSubsProduto();
		case 24:// suframa
			return imposto.getVlrSuframa();
		case 25:// hist
			return imposto.getHist();
		case 26:// vlrIcmsDiferencaDare
			return imposto.getVlrIcmsDiferencaDare();
		case 27:// vlrBaseIcmsRetido
			return imposto.getVlrBaseIcmsRetido();
		case 28:// vlrIcmsRetido
			return imposto.getVlrIcmsRetido();
		case 29:// vlrImpostoReaCE
			return imposto.getVlrImpostoReaCE();
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
	}

	@Override
	public boolean isEmpty() {
		return dados.isEmpty();
	}

	@Override
	public void clear() {
		dados.clear();
		fireTableDataChanged();
	}

	@Override
	public void addList(List<NotaFiscalItem> list) {
		// The old size is taken before addAll so the event covers exactly the new rows; e.g. 5
		// existing rows plus 3 items fires rows 5 to 7.
		int size = this.getRowCount();
		dados.addAll(list);
		fireTableRowsInserted(size, this.getRowCount() - 1);
	}

	@Override
	public void remove(int rowIndex) {
		// Removes by position, shifting later rows up by one, and reports just that index as
		// deleted.
		dados.remove(rowIndex);
		fireTableRowsDeleted(rowIndex, rowIndex);
	}

	@Override
	public void add(NotaFiscalItem object) {
		// Appends without checking for an equal element, so the same item can occupy several rows.
		dados.add(object);
		int lastIndex = getRowCount() - 1;
		this.fireTableRowsInserted(lastIndex, lastIndex);
	}

	@Override
	public NotaFiscalItem get(int rowIndex) {
		NotaFiscalItem o = null;
		try {
			// An out-of-range index throws inside dados.get; it is swallowed and null is returned.
			o = dados.get(rowIndex);
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public NotaFiscalItem get(NotaFiscalItem object) {
		if(dados.contains(object)){
			// Returns the stored element equal to the argument, which may be a different instance
			// from the one passed.
			return get(dados.indexOf(object));
		}
		return null;
	}

	@Override
	public List<NotaFiscalItem> getAll() {
		// The live backing list, not a copy; changes through it fire no events.
		return dados;
	}



	@Override
	public void orderId() {
		// Sorts by product code ascending in place, then fires a full change since any row may
		// have moved.
		Collections.sort(dados, new Comparator<NotaFiscalItem>() {
			@Override
			public int compare(NotaFiscalItem o1, NotaFiscalItem o2) {
				return o1.getCdProd() - o2.getCdProd();
			}
		});
		fireTableDataChanged();
	}

	@Override
	public void orderName() {
	}

	@Override
	public void update(NotaFiscalItem object) {
		if (dados.contains(object)) {
			int row = dados.indexOf(object);
			// Setting at the found index keeps row order and lets only that row repaint.
			dados.set(row, object);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void remove(NotaFiscalItem object) {
		// Removes the first equal element, if any. Since its position is not looked up, a full
		// data change is fired instead of a row event.
		dados.remove(object);
		fireTableDataChanged();
	}

	@Override
	public boolean isExists(NotaFiscalItem object) {
		return dados.contains(object);
	}

	@Override
	public int indexOf(NotaFiscalItem object) {
		return dados.indexOf(object);
	}
}
