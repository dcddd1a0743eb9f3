/*
 * Event listener that receives an OrcamentoEvent when an item is selected.
 */
package br.zenrotec.core.listeners;

import br.zenrotec.core.events.OrcamentoEvent;

import java.util.EventListener;

public interface OrcamentoListener extends EventListener {
    void itemSelected(OrcamentoEvent event);
}
