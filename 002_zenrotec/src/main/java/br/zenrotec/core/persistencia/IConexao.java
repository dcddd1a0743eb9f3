/*
 * Abstracts a connection source that supplies the main connection, commits and closes.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;

import java.sql.Connection;

public interface IConexao {
	Connection getConexaoPrincipal() throws RetornoException;
	void fecharConexao();
	void commit();
}
