/*
 * Event whose source is the Convenio it reports, available through getSource().
 */
package br.zenrotec.core.events;

import br.zenrotec.entidades.Convenio;

import java.util.EventObject;

public class ConvenioEvent extends EventObject {

    public ConvenioEvent(Convenio convenio) {
        super(convenio);
    }
}
