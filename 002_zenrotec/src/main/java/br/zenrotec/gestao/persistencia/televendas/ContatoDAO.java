/*
 * Reads, inserts and updates delivery-company contacts in TELE_CONTATO. Each public method takes
 * the main connection from the inherited conexao, binds its parameters by position and closes its
 * statement in finally through fecharCursores. SQL failures are rethrown as RetornoException,
 * built from the shared msg template. Writes return a Resultado marked successful once the
 * statement has run without throwing.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Contato;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContatoDAO extends ObjetoDAO {

	/**
	 * Message template whose {acao} placeholder each catch block replaces with the failed action,
	 * e.g. "Não foi possível obter informações de contato".
	 */
	String msg = "Não foi possível {acao}";

	public ContatoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Lists every contact whose CD_EMP_ENTREGA equals the given code. No ordering is requested, so
	 * row order is left to the database.
	 */
	public List<Contato> getContato(int cdEmpresa) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select CD_CONTATO, DS_CONTATO, CD_EMP_ENTREGA, CARGO, DDD_TEL, TEL ");
			sql.append(" from TELE_CONTATO ");
			sql.append(" where CD_EMP_ENTREGA = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmpresa);
			resultSet = pstmt.executeQuery();
			return setObjetoContato(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					this.msg.replace("{acao}", "obter informações de contato"),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps each remaining row to a Contato and returns an empty list when there are none. It
	 * advances the result set but does not close it; closing stays with the caller's finally
	 * block.
	 */
	public List<Contato> setObjetoContato(ResultSet rs) throws SQLException {
		List<Contato> liContato = new ArrayList<Contato>();
		while (rs.next()) {
			Contato contato = new Contato();
			contato.setCargo(rs.getString("CARGO"));
			contato.setCdCont(rs.getInt("CD_CONTATO"));
			contato.setCdEmpEntega(rs.getInt("CD_EMP_ENTREGA"));
			contato.setDdd(rs.getString("DDD_TEL"));
			contato.setDsContato(rs.getString("DS_CONTATO"));
			contato.setTelefone(rs.getString("TEL"));
			
			liContato.add(contato);
		}

		return liContato;
	}

	public ResultadoEM addContato(Contato contato) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// CD_CONTATO is bound from the caller's Contato rather than generated here, so the
			// caller must choose the code.
			sql.append(" insert into TELE_CONTATO(CD_CONTATO,DS_CONTATO,CD_EMP_ENTREGA,CARGO,DDD_TEL,TEL)");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, contato.getCdCont());
			pstmt.setString(2, contato.getDsContato());
			pstmt.setInt(3, contato.getCdEmpEntega());
			pstmt.setString(4, contato.getCargo());
			pstmt.setString(5, contato.getDdd());
			pstmt.setString(6, contato.getTelefone());
			pstmt.execute();
			
			
			// Resultado is returned through the ResultadoEM type. Reaching this line means execute
			// did not throw.
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					this.msg.replace("{acao}", "adicionar informações de contato"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	public ResultadoEM uptContato(Contato contato) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_CONTATO ");
			sql.append(" SET ");
			sql.append(" DS_CONTATO = ? , ");
			sql.append(" CD_EMP_ENTREGA = ? , ");
			sql.append(" CARGO = ? , ");
			sql.append(" DDD_TEL = ? , ");
			sql.append(" TEL = ?");
			// The contact code sits in the WHERE clause, so it is bound last at index 6, after the
			// five SET values.
			sql.append(" WHERE CD_CONTATO = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setString(1, contato.getDsContato());
			pstmt.setInt(2, contato.getCdEmpEntega());
			pstmt.setString(3, contato.getCargo());
			pstmt.setString(4, contato.getDdd());
			pstmt.setString(5, contato.getTelefone());
			pstmt.setInt(6, contato.getCdCont());
			// The update count is not read, so success is reported even when no row has the given
			// CD_CONTATO.
			pstmt.execute();
			
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					this.msg.replace("{acao}", "alterar informações de contato"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
}
