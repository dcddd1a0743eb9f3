/*
 * Looks up, numbers and inserts rows of the RC_TELEFONE phone table, mapping each row to a
 * ClienteTelefone. Each query method takes the main connection from the inherited conexao and
 * binds its parameters by position. It wraps any SQLException in a RetornoException built from
 * msg, and passes the result set and statement to fecharCursores in finally, so that call runs on
 * success and on failure. New codes come from MAX(CD_TELEFONE)+1, either read alone by
 * nextTelefone or computed inside the insert batch of addTelefone.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteTelefone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraTelefone extends ObjetoDAO {

	/**
	 * Template for error texts: each catch replaces {acao} with its action, so "obter telefone"
	 * gives "Não foi possível obter telefone".
	 */
	String msg = "Não foi possível {acao}";

	public CadastraTelefone(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public ClienteTelefone getTelefoneByTelefone(String telefone, String dddTel)
			throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" select CD_TELEFONE,DS_TELEFONE,DDDTEL ");
			sql.append(" from RC_TELEFONE ");
			sql.append(" where DS_TELEFONE = ? AND DDDTEL = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			// Placeholder order follows the where clause, with the number first and then the area
			// code.
			pstmt.setString(1, telefone);
			pstmt.setString(2, dddTel);
			resultSet = pstmt.executeQuery();
			return setObjetoTelefone(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "obter telefone"), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps only the first row and returns null when the result set is empty, so a missing number
	 * reaches callers as null rather than as an exception.
	 */
	public ClienteTelefone setObjetoTelefone(ResultSet rs) throws SQLException {
		ClienteTelefone telefone = null;

		if (rs.next()) {
			telefone = new ClienteTelefone();
			telefone.setCdTelefone(rs.getInt("CD_TELEFONE"));
			telefone.setTelefone(rs.getString("DS_TELEFONE"));
			telefone.setDdd(rs.getString("DDDTEL"));
		}
		return telefone;
	}
	
	public int nextTelefone() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			// ISNULL turns the MAX of an empty table into 0, so the first code is 1; with a
			// highest code of 41 the query yields 42.
			sql.append(" SELECT ISNULL(MAX(CD_TELEFONE),0)+1 FROM RC_TELEFONE ");
			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();
			// Falls back to 1 if the query returns no row.
			return (resultSet.next()) ? resultSet.getInt(1) : 1;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "obter proximo registro de telefone"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}	
	
	public ClienteTelefone addTelefone(ClienteTelefone telefone)throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			// The batch picks the next code, inserts with it and selects it back, so the new code
			// is read from the same statement that stored it.
			sql.append(" DECLARE @CD_TELEFONE INT ");
			sql.append(" SET @CD_TELEFONE = (SELECT ISNULL(MAX(CD_TELEFONE),0)+1 FROM RC_TELEFONE)");
			sql.append(" INSERT INTO RC_TELEFONE(CD_TELEFONE,DDDTEL,DS_TELEFONE) ");
			sql.append(" VALUES ");
			sql.append(" (@CD_TELEFONE,?,?); ");
			sql.append(" SELECT @CD_TELEFONE AS CD_TELEFONE ; ");

			pstmt = connection.prepareStatement(sql.toString());
			// The area code is bound first because the insert column list puts DDDTEL before
			// DS_TELEFONE.
			pstmt.setString(1, telefone.getDdd());
			pstmt.setString(2, telefone.getTelefone());
			resultSet = pstmt.executeQuery();
			// Default of 1 stays if the batch yields no row; otherwise the loop reads only the
			// first row and stops. The passed object itself is updated and returned.
			telefone.setCdTelefone(1);
			while (resultSet.next()) {
				telefone.setCdTelefone(resultSet.getInt("CD_TELEFONE"));
				break;
			}
			return telefone;
		}

		catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "inserir telefone"), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}	
}
