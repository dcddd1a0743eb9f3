/*
 * Table model of NCC payments: each row is an OrcPag whose documento is read as an OrcPagNcc and
 * shown as a code, a date and three formatted amounts. It extends TablePagamentos, assigns the
 * columns and dados fields inherited from it, and overrides only the column types and the cell
 * values.
 */
package br.zenrotec.core.tablemodels;

import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.OrcPagNcc;

import java.util.ArrayList;
import java.util.List;

public class TablePagNcc extends TablePagamentos {

    public TablePagNcc() {
        super();
        this.columns = new String[]{"Código", "Data", "Valor", "Valor Amortizado", "Saldo"};
        // Replaces the list set up by the superclass constructor, so each instance starts with its
        // own empty list.
        this.dados = new ArrayList<OrcPag>();
    }

    public TablePagNcc(List<OrcPag> dados) {
        this();
        // The caller's list is kept by reference, so the model reads from that same list.
        this.dados = dados;
    }

    // Setta o tipo de objeto de cada coluna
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
            case 4:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    // Pega o valor de cada coluna
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        OrcPag pag = dados.get(rowIndex);
        // Every row must carry a non-null OrcPagNcc documento; otherwise the cast or the getters
        // below throw.
        OrcPagNcc documento = (OrcPagNcc) pag.getDocumento();

        switch (columnIndex) {
            case 0:
                // Returned as is, which getColumnClass declares as Integer; the other four columns
                // are strings already formatted through Utils.
                return documento.getCdCtrNcc();
            case 1:
                return Utils.formatoDataSimples.format(documento.getDtCad());
            case 2:
                return Utils.formatoNR.format(documento.getVlrNcc());
            case 3:
                return Utils.formatoNR.format(documento.getVlrAmortizacao());
            case 4:
                return Utils.formatoNR.format(documento.getVlrSaldo());
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }
}
