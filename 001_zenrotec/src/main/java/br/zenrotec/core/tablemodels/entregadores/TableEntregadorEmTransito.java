/*
 * Shows a list of Entregador objects as four table columns: code, name, formatted return time and
 * number of departures, with each row read by index from the inherited dados list.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.ArrayList;
import java.util.List;

public class TableEntregadorEmTransito extends TableBasicEntregador {

    public TableEntregadorEmTransito(List<Entregador> lista) {
        super(lista);
        // Headers are set after super(lista); their order must match the case indices in
        // getColumnClass and getValueAt.
        columns = new String[]{"Código",
            "Motoqueiro",
            "Tempo Retorno",
            "Qtde saidas"};
    }

    public TableEntregadorEmTransito() {
        this(new ArrayList<Entregador>());
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Any index outside 0 to 3 throws.
        switch (columnIndex) {
            case 0:
                return Integer.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return Integer.class;
            default:
                throw new IndexOutOfBoundsException("getColumnClass - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Entregador e = dados.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return e.getCdEntregador();
            case 1:
                return e.getDsEntregador();
            case 2:
                // Formatting getExpData with the Utils formatter yields text, matching the String
                // class declared for this column.
                return Utils.formatoHoraSimples.format(e.getExpData());
            case 3:
                // A null departure list counts as 0, so this Integer column never holds null.
                return e.getEntregadorSaida() != null ? e.getEntregadorSaida().size() : 0;
            default:
                throw new IndexOutOfBoundsException("getValueAt - A coluna com o indice:" + columnIndex + " nao existe!");
        }
    }

    @Override
    public int indexOf(Entregador object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
