/*
 * Follows the same per-instance lifecycle as ConnectViaServer, but takes its connection lazily
 * from GerenteConexaoOracle. Commit records success, and fecharConexao rolls back uncommitted
 * work. It then closes the connection and resets state so the instance can be reused.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SelfCheckoutConnect implements IConexao{
	
	private Connection conexaoPrincipal = null;
	private boolean connectionCommited = false;
        
	@Override
	public Connection getConexaoPrincipal() throws RetornoException {
		if(conexaoPrincipal == null)
			conexaoPrincipal = GerenteConexaoOracle.getConexaoPrincipal();
		return conexaoPrincipal;
	}

	@Override
	public void fecharConexao() {
		if(null != this.conexaoPrincipal)
		{
			try {
				try {
					// Rollback is skipped after a successful commit or when the connection is
					// already closed.
					if(!connectionCommited && !this.conexaoPrincipal.isClosed())
						this.conexaoPrincipal.rollback();
				} catch (SQLException ex) {
					Logger.getLogger(ConnectViaServer.class.getName()).log(Level.SEVERE, "Erro ao efetuar rollback", ex);
				}
			} finally {
				// This runs even when the rollback failed, so the connection is still closed.
				try {
					if(!this.conexaoPrincipal.isClosed())
					this.conexaoPrincipal.close();
				} catch (SQLException ex) {
					Logger.getLogger(ConnectViaServer.class.getName()).log(Level.SEVERE, "Erro ao fechar conexao", ex);
				}
			}

		}
		connectionCommited = false;
		conexaoPrincipal = null;
	}

	@Override
	public void commit() {
		if(null != conexaoPrincipal)
		{
			try {
				this.conexaoPrincipal.commit();
				// If commit throws, the flag stays false, so fecharConexao will still roll back.
				connectionCommited = true;
			} catch (SQLException ex) {
				Logger.getLogger(ConnectViaServer.class.getName()).log(Level.SEVERE, "Erro ao fazer commit", ex);
				throw new IllegalStateException("Erro ao fazer commit", ex);
			}
		}
	}

}
