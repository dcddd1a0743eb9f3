/*
 * Narrows the TablePagamentos model to cheque payments, showing bank, cheque number and formatted
 * amount for each OrcPag row whose documento is an OrcPagCheque.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagCheque;

import java.util.ArrayList;
import java.util.List;

public class TablePag1Cheque extends TablePagamentos {

	public TablePag1Cheque() {
		super();
		// Headers and dados are replaced after the parent constructor runs, so this class's three
		// columns and a fresh empty list are used.
		columns = new String[] { "Banco", "Cheque", "Valor", };
		dados = new ArrayList<OrcPag>();

	}

	public TablePag1Cheque(List<OrcPag> dados) {
		this();
		// Keeps the caller's list itself rather than a copy, so the table and the caller share the
		// same rows.
		this.dados = dados;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {

		case 0:
			return Integer.class;
		case 1:
			return Integer.class;
		case 2:
			return String.class;
		default:
			throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		OrcPag pag = dados.get(rowIndex);
		// Every row must hold an OrcPagCheque document; any other type throws ClassCastException
		// when the row is read.
		OrcPagCheque documento = (OrcPagCheque) pag.getDocumento();
		switch (columnIndex) {
		case 0:
			return documento.getChequeCMC7().getBanco();
		case 1:
			return documento.getChequeCMC7().getCheque();
		case 2:
			// The amount is returned as text from Utils.formatoNR, matching the String class of
			// column 2.
			return Utils.formatoNR.format(pag.getVlrPag());
		default:
			throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
		}
	}

}
