/*
 * Data-access contract for TipoFormaPagamento, using only operations inherited from IDaoBasic.
 */
package br.zenrotec.core.interfaces.daos;

import br.zenrotec.core.interfaces.IDaoBasic;
import br.zenrotec.entidades.TipoFormaPagamento;

public interface ITipoFormaPagamentoDao extends IDaoBasic<TipoFormaPagamento> {
}
