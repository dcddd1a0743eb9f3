/*
 * Table model for Os rows with no behaviour of its own. Each constructor forwards to the matching
 * TableBasicOs constructor, which supplies columns, cell values, sorting and row editing.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEmTransitoOs extends TableBasicOs {

    public TableEmTransitoOs() {
    }

    public TableEmTransitoOs(List<Os> lista) {
        super(lista);
    }

    public TableEmTransitoOs(TableModelListener listener) {
        super(listener);
    }

    public TableEmTransitoOs(List<Os> lista, TableModelListener listener) {
        super(lista, listener);
    }
}
