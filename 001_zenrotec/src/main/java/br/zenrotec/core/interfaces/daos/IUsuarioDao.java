/*
 * Data-access contract for Usuario, adding nothing beyond the operations inherited from IDaoBasic.
 */
package br.zenrotec.core.interfaces.daos;

import br.zenrotec.core.interfaces.IDaoBasic;
import br.zenrotec.entidades.Usuario;

public interface IUsuarioDao extends IDaoBasic<Usuario> {
}
