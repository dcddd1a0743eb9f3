/*
 * Extends TableOs rather than TableBasicOs, so it shows the three columns OS, Pedido and
 * Descrição. Its constructors only forward to the matching TableOs ones.
 */
package br.zenrotec.core.tablemodels.ordemservicos;

import br.zenrotec.orcamento.entidade.televendas.Os;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableSaidaRetornoOs extends TableOs {

    public TableSaidaRetornoOs() {
    }

    public TableSaidaRetornoOs(List<Os> lista) {
        super(lista);
    }

    public TableSaidaRetornoOs(TableModelListener listener) {
        super(listener);
    }

    public TableSaidaRetornoOs(List<Os> lista, TableModelListener listener) {
        super(lista, listener);
    }
}
