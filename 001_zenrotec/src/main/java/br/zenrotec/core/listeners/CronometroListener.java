/*
 * Event listener that receives a CronometroEvent through its single cronometrado callback.
 */
package br.zenrotec.core.listeners;

import br.zenrotec.core.events.CronometroEvent;

import java.util.EventListener;

public interface CronometroListener extends EventListener {

    void cronometrado(CronometroEvent event);
}
