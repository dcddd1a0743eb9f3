/*
 * Table model for Os rows that adds nothing to TableBasicOs. Each constructor forwards to the
 * matching superclass constructor, so columns, cell values, sorting and row editing all come from
 * there.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableAguardandoImpressaoOs extends TableBasicOs {

    public TableAguardandoImpressaoOs() {
    }

    public TableAguardandoImpressaoOs(List<Os> lista) {
        super(lista);
    }

    public TableAguardandoImpressaoOs(TableModelListener listener) {
        super(listener);
    }

    public TableAguardandoImpressaoOs(List<Os> lista, TableModelListener listener) {
        super(lista, listener);
    }
}
