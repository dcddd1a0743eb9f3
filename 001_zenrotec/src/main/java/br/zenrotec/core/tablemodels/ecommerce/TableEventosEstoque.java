/*
 * Concrete table model for EventoEstoque rows. Each constructor forwards its list and listener to
 * TableBasicEstoque unchanged, so all columns, cell values and list operations are inherited from
 * there.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.entidades.ecommerce.EventoEstoque;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEventosEstoque extends TableBasicEstoque {

    public TableEventosEstoque(List<EventoEstoque> lista) {
        super(lista);
    }

    public TableEventosEstoque() {
        super();
    }

    public TableEventosEstoque(List<EventoEstoque> lista, TableModelListener listener) {
        super(lista, listener);
    }

    public TableEventosEstoque(TableModelListener listener) {
        super(listener);
    }
}
