/*
 * Callbacks for a ClienteTelefone table: row clicked and item deleted.
 */
package br.zenrotec.core.interfaces;

import br.zenrotec.entidades.ClienteTelefone;

public interface ITableListenerTelefone {

    public void mouseLineTelefoneClicked(ClienteTelefone clienteTelefone);

    public void itemTelefoneDeleted(ClienteTelefone clienteTelefone);
}
