/*
 * Concrete table model for EventoPreco rows. Each constructor forwards its list and listener to
 * TableBasicPreco unchanged, so all columns, cell values and list operations are inherited from
 * there.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.entidades.ecommerce.EventoPreco;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEventosPreco extends TableBasicPreco {

    public TableEventosPreco(List<EventoPreco> lista) {
        super(lista);
    }

    public TableEventosPreco() {
        super();
    }

    public TableEventosPreco(List<EventoPreco> lista, TableModelListener listener) {
        super(lista, listener);
    }

    public TableEventosPreco(TableModelListener listener) {
        super(listener);
    }
}
