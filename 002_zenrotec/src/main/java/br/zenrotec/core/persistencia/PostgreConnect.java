/*
 * Supplies one shared PostgreSQL JDBC connection through a lazily created singleton.
 * getConexaoPrincipal opens the connection on first use from the conexao-postgres configuration
 * with auto-commit off, and commit confirms the work. fecharConexao rolls back unless a commit
 * happened, then closes the connection and clears it so the next call reconnects. The connection
 * and the commit flag are static, so all callers share one transaction.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.util.ArquivoInicializacao;
import br.zenrotec.orcamento.entidade.PostgreConfig;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PostgreConnect implements IConexao{
	
	private static PostgreConnect postgreConnect = null;
	
	private static Connection connection = null;
	
	/**
	 * Set by commit and cleared only when a new connection is opened; fecharConexao reads it to
	 * decide whether to roll back.
	 */
	private static boolean connectionCommited = false;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static IConexao getInstance()
	{
		if(postgreConnect == null)
			postgreConnect = new PostgreConnect();
		
		return  postgreConnect;
	}
	
	private PostgreConnect()
	{
		
	}
	
	@Override
	public void commit() 
	{
		// With no open connection the call does nothing. A failed commit is logged and then
		// rethrown as an unchecked exception.
		if(null != connection)
		{
			try {
				connection.commit();
				connectionCommited = true;
			} catch (SQLException ex) {
				Logger.getLogger(PostgreConnect.class.getName()).log(Level.SEVERE, null, ex);
				throw new IllegalStateException("Não foi possível confirmar a transação", ex);
			}
		}
	}
	
	@Override
	public void fecharConexao() 
	{
		if(null != connection)
		{
			try {
				// The inner finally closes the connection even if the rollback throws. Nulling the
				// field lets getConexaoPrincipal open a fresh connection. Errors are only logged.
				try {
					if(!connectionCommited)
						connection.rollback();
				} finally {
					connection.close();
					connection = null;
				}				
			} catch (SQLException ex) {
				Logger.getLogger(PostgreConnect.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
        
	/**
	 * A missing file counts as no configuration; other read errors are wrapped. With no
	 * configuration, a template holding placeholder text is written and RetornoException is always
	 * thrown, so startup stops until the file is edited.
	 */
	private PostgreConfig getConfig() throws RetornoException
	{
		PostgreConfig postgreConfig = null;
		
		try {
			postgreConfig  = (PostgreConfig) ArquivoInicializacao.lerArquivoConfiguracao("conexao-postgres");
		}catch (FileNotFoundException e) {
		}catch (Exception e) {
			throw new RetornoException("Não foi possível ler o arquivo de configuração" , e);
		}
		
		if(postgreConfig==null)
		{
			postgreConfig = new PostgreConfig();
			postgreConfig.setDataBase("Informe a base de dados");
			postgreConfig.setHostBase("informe o enderço do servidor de acesso ao banco");
			postgreConfig.setPassBase("informe a senha de acesso ao banco");
			postgreConfig.setPortBase("informe a porta de conexão com o banco");
			postgreConfig.setUserBase("informa o usuário de acesso ao banco");
			try {
				ArquivoInicializacao.gravarArquivoConfiguracao(postgreConfig, "conexao-postgres");
			} catch (Exception ex) {
				throw new RetornoException("Não foi possível criar arquivo de configuração" , ex);
			}
			throw new RetornoException("Configuração do banco não identificada.\n"
										+ "Acesse o arquivo */Zenrotec/conexao-postgres.xml e faça a configuração.\n"
										+ "* pasta do usuário logado.");
		}
		return postgreConfig;
	}
	
	@Override
	public Connection getConexaoPrincipal() throws RetornoException {
		String url = "jdbc:postgresql://%s:%s/%s";
		// Reuses the open connection; a newly opened one resets the commit flag first.
		if(connection == null)
		{
			connectionCommited = false;
			PostgreConfig p = getConfig();
			
			try {
				Class.forName("org.postgresql.Driver");
				url = String.format(url,  p.getHostBase(), p.getPortBase(), p.getDataBase());
				connection = DriverManager.getConnection(url, p.getUserBase(), p.getPassBase());			
				// Auto-commit is off, so changes wait for commit() or are rolled back by
				// fecharConexao.
				connection.setAutoCommit(false);
			} 
			catch (ClassNotFoundException ex) 
			{
				throw new RetornoException("Não foi possível conectar com o banco de dados", ex);
			} 
			catch (SQLException ex) 
			{
				throw new RetornoException("Não foi possível conectar com o banco de dados", ex);
			}
		}
		return connection;
	}

}
