/*
 * Concrete table model for EventoErro rows. Each constructor forwards its list and listener to
 * TableBasicErros unchanged, so all columns, cell values and list operations are inherited.
 */
package br.zenrotec.core.tablemodels.ecommerce;

import br.zenrotec.entidades.ecommerce.EventoErro;

import java.util.List;

import javax.swing.event.TableModelListener;

public class TableEventosErros extends TableBasicErros {

    public TableEventosErros(List<EventoErro> lista) {
        super(lista);
    }

    public TableEventosErros() {
        super();
    }

    public TableEventosErros(List<EventoErro> lista, TableModelListener listener) {
        super(lista, listener);
    }

    public TableEventosErros(TableModelListener listener) {
        super(listener);
    }
}
