/*
 * Entregador table model that keeps the base class's three columns, cell values, list handling and
 * sorting; both constructors forward to TableBasicEntregador.
 */
package br.zenrotec.core.tablemodels.entregadores;

import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.util.List;

public class TableEntregadorDisponivel extends TableBasicEntregador {

    public TableEntregadorDisponivel(List<Entregador> lista) {
        super(lista);
    }

    public TableEntregadorDisponivel() {
        super();
    }

    @Override
    public int indexOf(Entregador object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
