/*
 * Concrete table model for EventoPedido rows. Each constructor forwards its list and listener to
 * TableBasicPedido unchanged, so all columns, cell values and list operations are inherited from
 * there.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.entidades.ecommerce.EventoPedido;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEventosPedidos extends TableBasicPedido {

    public TableEventosPedidos(List<EventoPedido> lista) {
        super(lista);
    }

    public TableEventosPedidos() {
        super();
    }

    public TableEventosPedidos(List<EventoPedido> lista, TableModelListener listener) {
        super(lista, listener);
    }

    public TableEventosPedidos(TableModelListener listener) {
        super(listener);
    }
}
