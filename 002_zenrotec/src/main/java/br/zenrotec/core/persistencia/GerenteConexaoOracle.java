/*
 * Opens a new connection from the dataSourceOracle bean, set to READ_COMMITTED with auto-commit
 * off, and leaves commit and close to the caller. Every step is inside one try that catches
 * Exception, so context, bean, reflection and SQL failures all become RetornoException.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

public class GerenteConexaoOracle {
	/**
	 * Retorna uma nova conexão independente
	 * @return Connection
	 * @throws RetornoException
	 */	
	public static Connection getConexaoPrincipal() throws RetornoException
	{
		Connection connection = null;
		try {
			WebApplicationContext context = ContextLoader.getCurrentWebApplicationContext();
			DataSource dataSourcePrincipal  = (DataSource) context.getBean("dataSourceOracle");
			// Reflection forces access to a non-public jdbcUrl field and prints its value. A data
			// source class without that field makes readField throw, so no connection is opened.
			Object obj = FieldUtils.readField (dataSourcePrincipal, "jdbcUrl", true);
			System.out.println(obj.toString());
			connection = dataSourcePrincipal.getConnection();
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			if(connection.getAutoCommit())
				connection.setAutoCommit(false);
		} catch (Exception ex) {
			throw new RetornoException("Não foi possóvel abrir nova conexão com o banco de dados do selfcheckout.\n"
								+"Motivo:" + ex.getMessage(), ex);
		}
		return connection;
	}

}
