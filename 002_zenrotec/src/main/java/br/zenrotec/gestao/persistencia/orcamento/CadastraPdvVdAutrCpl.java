/*
 * A data-access type with no queries of its own. Its constructor only hands the IConexao to
 * ObjetoDAO.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

public class CadastraPdvVdAutrCpl extends ObjetoDAO {
	
	public CadastraPdvVdAutrCpl (IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
}
