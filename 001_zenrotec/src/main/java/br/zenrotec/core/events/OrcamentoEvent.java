/*
 * Event wrapping an Orcamento, kept both as the source and in a typed field so callers need no
 * cast; it also tells whether the quote is a televenda and, only then, gives its order validation
 * step.
 */
package br.zenrotec.core.events;

import br.zenrotec.entidades.Orcamento;
import br.zenrotec.orcamento.entidade.logistica.EtapaValidacao;

import java.util.EventObject;

public class OrcamentoEvent extends EventObject {

    protected Orcamento orcamento;

    public OrcamentoEvent(Orcamento orcamento) {
        super(orcamento);
        this.orcamento = orcamento;
    }

    public Orcamento getOrcamento() {
        return orcamento;
    }

    public boolean isOrcamentoTelevenda() {
        return orcamento.isOrcamentoTelevenda();
    }

    public EtapaValidacao getEtapaPedido() {
        if (orcamento.isOrcamentoTelevenda()) {
            return orcamento.getOrcamentoTelevendas().getEtapaPedido();
        }
        // Non-televenda quotes have no validation step, so callers must handle null.
        return null;
    }
}
