/*
 * Event that carries a Tempo value as its source object.
 */
package br.zenrotec.core.events;

import br.zenrotec.entidades.Tempo;

import java.util.EventObject;

public class CronometroEvent extends EventObject {

    public CronometroEvent(Tempo tempo) {
        super(tempo);
    }
}
