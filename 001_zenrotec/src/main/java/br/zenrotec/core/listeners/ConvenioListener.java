/*
 * Event listener that receives a ConvenioEvent when an item is selected or deleted.
 */
package br.zenrotec.core.listeners;

import br.zenrotec.core.events.ConvenioEvent;

import java.util.EventListener;

public interface ConvenioListener extends EventListener {

    void itemSelected(ConvenioEvent event);

    void itemDeleted(ConvenioEvent event);
}
