/*
 * Base class for data-access classes. It keeps the IConexao given at construction and that
 * connection's main JDBC Connection, and offers helpers that subclasses call between opening
 * statements and closing them with fecharCursores. The converters turn java.util.Date into JDBC
 * types. The clock helpers ask the database for its current time and fall back to the local clock
 * on failure. getNextKeyTable draws the next key from a stored procedure on its own connection
 * from GerenteConexao. Several queries switch SQL dialect by whether the IConexao is a
 * ConnectViaServer.
 */
package br.zenrotec.core.persistencia;

import br.zenrotec.core.excecao.RetornoException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public abstract class ObjetoDAO {
	
	protected IConexao conexao;
	/**
	 * Taken once at construction; stays null when no IConexao was given.
	 */
	protected Connection conPrincipal;
	protected final String msg = "Não foi possível {acao}";
	public ObjetoDAO(IConexao conexao) throws RetornoException
	{
		setConexao(conexao);
	}	
	
	private void setConexao(IConexao conexao) throws RetornoException
	{
		this.conexao = conexao;
		if(this.conexao != null)
			conPrincipal = this.conexao.getConexaoPrincipal();		
	}
	
	/**
	 * Closes the result set before its statement, skips null arguments and swallows any
	 * SQLException raised while closing.
	 */
	protected void fecharCursores(ResultSet resultSet, PreparedStatement pstmt)
	{
		try {
            if (resultSet != null) resultSet.close();
                if (pstmt != null) pstmt.close();
            } catch (SQLException ex) {}
	}

	/**
	 * Each converter keeps the millisecond value and maps null to null, so callers can pass
	 * optional values without a check.
	 */
	protected java.sql.Date toSqlDate(java.util.Date data)
	{
		if(data==null) return null;
		return new java.sql.Date(data.getTime());
	}
	
	protected java.sql.Time toSqlTime(java.util.Date data)
	{
		if(data==null) return null;
		return new java.sql.Time(data.getTime());
	}

	protected Timestamp toTimestamp(java.util.Date data)
	{
		if(data==null) return null;
		return new java.sql.Timestamp(data.getTime());
	}

	/**
	 * Calls P_GET_NEXT_KEY_TABLE with the table name and up to five keys in parameters 2 to 6,
	 * binding unused slots as SQL NULL. For n keys the result is read from column chave(n+1): with
	 * keys 7 and 3, parameters 2 and 3 are set and column chave3 is read. It commits only when a
	 * row comes back, and returns 0 when none does. A SQLException becomes a RetornoException.
	 */
	protected Long getNextKeyTable(String tabela, int ...keys) throws RetornoException
	{
        CallableStatement prepareStatement = null;
        ResultSet executeQuery = null;
        Long nextKey = 0L;
        String sql;
        try {
			// Uses a connection from GerenteConexao rather than this.conexao; try-with-resources
			// closes it after the commit.
			try (Connection conexaoPrincipal = GerenteConexao.getConexaoPrincipal()) {
				sql = "{ CALL P_GET_NEXT_KEY_TABLE (?, ?, ?, ?, ?, ?) } ";
                prepareStatement = conexaoPrincipal.prepareCall(sql);
                prepareStatement.setString(1, tabela);
                prepareStatement.setNull(2, Types.BIGINT);
                prepareStatement.setNull(3, Types.BIGINT);
                prepareStatement.setNull(4, Types.BIGINT);
                prepareStatement.setNull(5, Types.BIGINT);
                prepareStatement.setNull(6, Types.BIGINT);
                // Keys are bound from parameter 2 on, so more than five keys have no parameter
                // slot.
                for(int i = 0; i < keys.length; i++) {
                    prepareStatement.setLong(i+2, keys[i]);
                }
                executeQuery = prepareStatement.executeQuery();
				if(executeQuery.next()) {
                    nextKey = executeQuery.getLong(String.format("chave%s", (keys.length+1)));
                    conexaoPrincipal.commit();
                }
            
            }
        } catch (SQLException ex) {
            throw new RetornoException(String.format("falha ao gerar proximo codigo %s", ex.getMessage()));
        } finally {
            fecharCursores(executeQuery, prepareStatement);
        }
        return nextKey;
	}
	
	/**
	 * Reads the value through getDate, so it is returned as a java.sql.Date. When no row comes
	 * back, or on any exception (including a null conexao), it returns the local clock instead.
	 */
	protected java.util.Date getDateDB()
	{
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;		
		ResultSet	resultSet = null;
		
		try
		{
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// A ConnectViaServer gets GETDATE(); any other IConexao gets now().
			if(this.conexao instanceof ConnectViaServer)
			{
				sql.append("SELECT GETDATE() AS DATE");
			} else 
			{
				sql.append("SELECT now()");
			}
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			 
			if (resultSet.next()) 
				return resultSet.getDate(1);
				
			return  new java.util.Date();
			
		} catch (Exception ex) {
			return new java.util.Date();
		} finally 
		{
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Passes branch 0 to the server-side function.
	 */
	public java.util.Date getDateDBTIME()
	{
		return this.getDateDBTIME(0);
	}
	
	public java.util.Date getDateDBTIME(int cdFilial){
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;		
		ResultSet	resultSet = null;
		// Preset to the local time, so this value is returned when the query gives no row or
		// throws. A null timestamp also lands here through the caught exception.
		java.util.Date date = new java.util.Date();
		try
		{
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// Only ConnectViaServer uses cdFilial; other connections ignore it and use now().
			if(this.conexao instanceof ConnectViaServer)
			{
				
				sql.append("SELECT DBO.GETDATE_FUSO_HORARIO(?) AS DATETIME");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, cdFilial);
			
			} 
			else 
			{
				sql.append("SELECT now()");
				pstmt = connection.prepareStatement(sql.toString());
			}
			
			resultSet = pstmt.executeQuery();
			// Copies the timestamp's milliseconds into a plain java.util.Date.
			if (resultSet.next())
				date = new java.util.Date (resultSet.getTimestamp(1).getTime());
			
		} 
		catch (Exception ex){
			// apenas captura
			date = new java.util.Date();
		} 
		finally 
		{
			fecharCursores(resultSet, pstmt);
		}
		return date;		
	}
	
	/**
	 * True only when a branch with ESPECIE_FILIAL 1 has this code. A SQLException becomes a
	 * RetornoException; other exceptions propagate.
	 */
	protected boolean isValidaFilial(int cdFilial) throws RetornoException {
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT COUNT(1) FROM PRC_FILIAL WHERE ESPECIE_FILIAL = 1 AND CD_FILIAL = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			resultSet = pstmt.executeQuery();
			// COUNT sempre retorna uma linha; valida pelo total encontrado
			return resultSet.next() && resultSet.getInt(1) > 0;
		} catch (SQLException ex) {
			throw new RetornoException(ex.getMessage(), ex);
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns the database's current moment cast to a number, or 0 if no row comes back.
	 */
	protected long getDBToLong()
	{
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt = null;		
		ResultSet	resultSet = null;
		long dateLong = 0;
		try
		{
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT CAST({now()} AS NUMERIC) AS NUM_DAY");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			dateLong = resultSet.next() ? resultSet.getLong("NUM_DAY") : 0;
			return dateLong; 
		} catch (Exception ex) {
			// On any exception it falls back to the count of whole days from 1 January 1900 to
			// today's local date.
			return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1900, 1, 1), java.time.LocalDate.now());
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
}
