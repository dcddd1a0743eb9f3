/*
 * Event whose source is the OrcamentoItem it reports, available through getSource().
 */
package br.zenrotec.core.events;

import br.zenrotec.entidades.OrcamentoItem;

import java.util.EventObject;

public class ProdutoEvent extends EventObject {

    public ProdutoEvent(OrcamentoItem orcamentoItem) {
        super(orcamentoItem);
    }
}
