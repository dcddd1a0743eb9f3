/*
 * Callbacks for a convenio table: a row click, plus separate deletion notices for a
 * ClienteConvenio and for a Convenio.
 */
package br.zenrotec.core.interfaces;

import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.Convenio;

public interface ITableListenerConvenios {

    public void mouseLineConveniosClicked(ClienteConvenio clienteConvenio);

    public void itemConveniosDeleted(ClienteConvenio clienteConvenio);

    public void itemDeleted(Convenio itemExcluido);
}
