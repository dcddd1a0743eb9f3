/*
 * Looks up the Spring bean named dataSource in the current web application context and opens a new
 * connection from it. The connection is set to READ_COMMITTED with auto-commit off, so the caller
 * must commit or roll back and close it. SQL failures become RetornoException with the driver
 * message appended.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

public class GerenteConexao {
	/**
	 * Retorna uma nova conexão independente
	 * @return Connection
	 * @throws RetornoException
	 */	
	public static Connection getConexaoPrincipal() throws RetornoException
	{
		// This lookup runs outside the try, so a missing context or bean surfaces as an unchecked
		// exception rather than RetornoException.
		WebApplicationContext context = ContextLoader.getCurrentWebApplicationContext();
		DataSource dataSourcePrincipal  = (DataSource) context.getBean("dataSource");
		Connection connection = null;

		try {
			connection = dataSourcePrincipal.getConnection();
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			if(connection.getAutoCommit())
				connection.setAutoCommit(false);

		} catch (SQLException ex) {
			throw new RetornoException("Não foi possóvel abrir nova conexão com o banco de dados da matriz.\n"
								+"Motivo:" + ex.getMessage(), ex);
		}
		return connection;
	}

}
