/*
 * Table model for Os rows that adds nothing to TableBasicOs. Its constructors forward to the
 * matching superclass ones, which supply all columns and behaviour.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableSaidaOs extends TableBasicOs {

    public TableSaidaOs() {
    }

    public TableSaidaOs(List<Os> lista) {
        super(lista);
    }

    public TableSaidaOs(TableModelListener listener) {
        super(listener);
    }

    public TableSaidaOs(List<Os> lista, TableModelListener listener) {
        super(lista, listener);
    }
}
