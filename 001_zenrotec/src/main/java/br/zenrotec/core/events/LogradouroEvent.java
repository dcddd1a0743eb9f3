/*
 * Event consumed by LogradouroEventListener; its source may be any non-null object.
 */
package br.zenrotec.core.events;

import java.util.EventObject;

public class LogradouroEvent extends EventObject {

    public LogradouroEvent(Object source) {
        super(source);
    }
}
