/*
 * Shows a list of Orcamento rows as a five-column Swing table: code, order date, value, stage and
 * operator. It reuses the row storage and listener wiring of TableBasicOrcamento. Every
 * constructor leads into the two-argument one, which passes the list and listener to the
 * superclass and then sets the column titles. getValueAt reads each cell from the row's Orcamento
 * and its OrcamentoTelevendas, turning dates and amounts into strings.
 */
package br.zenrotec.core.tablemodels.orcamentos;

import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoTelevendas;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableUltimosPedidosCliente extends TableBasicOrcamento {

    public TableUltimosPedidosCliente() {
        this(null, null);
    }

    public TableUltimosPedidosCliente(TableModelListener listener) {
        this(null, listener);
    }

    public TableUltimosPedidosCliente(List<Orcamento> lista, TableModelListener listener) {
        super(lista, listener);
        // Set after the superclass call, so these five titles replace any set there.
        // getColumnClass and getValueAt assume exactly these five indices.
        this.columns = new String[]{"Código", "Data", "Valor", "Etapa", "Operador"};
    }

    public TableUltimosPedidosCliente(List<Orcamento> lista) {
        this(lista, null);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Only column 0 stays numeric, because getValueAt returns the other columns as already
        // formatted text.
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
        }

        throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");

    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Orcamento orcamento = dados.get(rowIndex);
        OrcamentoTelevendas orcamentoTelevendas = orcamento.getOrcamentoTelevendas();

        switch (columnIndex) {
            case 0:
                return orcamento.getCdOrc();
            case 1:
                // A missing order timestamp gives an empty cell instead of reaching the formatter.
                return orcamentoTelevendas.getDthrPedido() != null ? Utils.formatoDataHora.format(orcamentoTelevendas.getDthrPedido()) : "";
            case 2:
                // The total is preferred when positive. For example, a total of 0 falls back to
                // the orcamento value, while a total of 150.5 is shown formatted.
                if (orcamento.getVlrTot() > 0) {
                    return Utils.formatoNR.format(orcamento.getVlrTot());
                }
                return Utils.formatoNR.format(orcamento.getVlrOrcamento());
            case 3:
                if (orcamentoTelevendas.getEtapaPedido() != null) {
                    return orcamentoTelevendas.getEtapaPedido().getDescricao();
                }
                return "";
            case 4:
                return orcamento.getUsuario().getNmUsu();
        }

        throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
    }
}
