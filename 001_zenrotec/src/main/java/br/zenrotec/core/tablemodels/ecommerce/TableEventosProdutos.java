/*
 * Concrete table model for EventoProduto rows. Each constructor forwards its list and listener to
 * TableBasicProdutos unchanged, so the six columns, cell values and list operations are all
 * inherited from there.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.entidades.ecommerce.EventoProduto;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEventosProdutos extends TableBasicProdutos {

    public TableEventosProdutos(List<EventoProduto> lista) {
        super(lista);
    }

    public TableEventosProdutos() {
        super();
    }

    public TableEventosProdutos(List<EventoProduto> lista, TableModelListener listener) {
        super(lista, listener);
    }

    public TableEventosProdutos(TableModelListener listener) {
        super(listener);
    }
}
