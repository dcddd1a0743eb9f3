/*
 * Callbacks a Logradouro table fires when a row is clicked or an item is deleted.
 */
package br.zenrotec.core.interfaces;

import br.zenrotec.entidades.Logradouro;

public interface ITableListenerLogradouro {

    public void mouseLineLogradouroClicked(Logradouro logradouro);

    public void itemLogradouroDeleted(Logradouro logradouro);
}
