/*
 * EventListener that receives a LogradouroEvent when a logradouro is clicked and when one is
 * deleted.
 */
package br.zenrotec.core.interfaces;

import br.zenrotec.core.events.LogradouroEvent;

import java.util.EventListener;

public interface LogradouroEventListener extends EventListener {

    public void logradouroClicado(LogradouroEvent event);

    public void logradouroExcluido(LogradouroEvent event);
}
