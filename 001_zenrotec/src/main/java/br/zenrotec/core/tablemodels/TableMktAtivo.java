/*
 * Presents a list of CampanhaCliente records as a six-column Swing table, reusing the row storage
 * and list handling of TableCampanhaCliente and overriding only the headers, column types and
 * per-cell values.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.CampanhaCliente;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;

public class TableMktAtivo extends TableCampanhaCliente {

	public TableMktAtivo(List<CampanhaCliente> lista) {
		this(lista, null);
	}

	public TableMktAtivo() {
		this(new ArrayList<CampanhaCliente>());
	}

	/**
	 * The other constructors all end up here. The header array is set after super(lista), so it
	 * replaces whatever headers the parent set up. The order of these six names must match the
	 * cases in getColumnClass and getValueAt.
	 */
	public TableMktAtivo(List<CampanhaCliente> lista, TableModelListener listener) {
		super(lista);
		addTableModelListener(listener);
		this.columns = new String[] { "Código", "Nome Cliente", "Dt. Ativo", "Cód. Campanha", "Campanha", "Tp. Campanha" };
	}

	public TableMktAtivo(TableModelListener listener) {
		this(new ArrayList<CampanhaCliente>(), listener);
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
			return Integer.class;
		case 4:
			return String.class;
		case 5:
			return Integer.class;
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CampanhaCliente cliente = dados.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return cliente.getCdCliente();
		case 1:
			return cliente.getNmCli();
		case 2:
			// The active date is turned into text here, which is why column 2 reports String.class
			// rather than a date type.
			return Utils.formatoDataSimples.format(cliente.getDtAtivo());
		case 3:
			return cliente.getCdCamp();
		case 4:
			return cliente.getDsCampanha();
		case 5:
			return cliente.getTpCampanha();
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

}
