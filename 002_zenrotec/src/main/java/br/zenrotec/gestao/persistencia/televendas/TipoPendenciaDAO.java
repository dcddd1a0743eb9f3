/*
 * Reads and writes the TELE_TIPO_PENDENCIA table as TipoPendencia objects over the main JDBC
 * connection taken from the inherited connection holder. Each method builds its SQL, runs it and,
 * for queries, hands the ResultSet to a mapper that turns rows into objects. Every method closes
 * its ResultSet and statement in finally through fecharCursores and rethrows any SQLException as a
 * RetornoException that keeps the original cause.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoPendencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoPendenciaDAO extends ObjetoDAO {

	/**
	 * Error message template: each catch replaces {acao} with the failed action, e.g. "alterar
	 * tipo de pendência" gives "Não foi possível alterar tipo de pendência".
	 */
	String msg = "Não foi possível {acao}";

	public TipoPendenciaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns only rows whose ATIVO is 1; when no row is active the result is an empty list, not
	 * null.
	 */
	public List<TipoPendencia> getTipopendencia() throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select CD_PENDENCIA,DS_PENDENCIA,ATIVO ");
			sql.append(" from Tele_Tipo_Pendencia where ATIVO = 1 ");

			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoTipopendencia(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipos de pendência";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Advances the cursor until it is exhausted, creating one object per row in the order the
	 * query returns them, with ATIVO read through getBoolean; both list queries share this mapper.
	 */
	public List<TipoPendencia> setObjetoTipopendencia(ResultSet rs) throws SQLException {
		List<TipoPendencia> liTipoPendencia = new ArrayList<TipoPendencia>();

		while (rs.next()) {
			TipoPendencia tipopendencia = new TipoPendencia();
			tipopendencia.setCdPendencia(rs.getInt("CD_PENDENCIA"));
			tipopendencia.setDsPendencia(rs.getString("DS_PENDENCIA"));
			tipopendencia.setAtivo(rs.getBoolean("ATIVO"));
			liTipoPendencia.add(tipopendencia);
		}
		return liTipoPendencia;
	}

	/**
	 * Same as getTipopendencia without the ATIVO filter, so inactive types are included.
	 */
	public List<TipoPendencia> getTipoPendenciaAll() throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" select CD_PENDENCIA,DS_PENDENCIA,ATIVO ");
			sql.append(" from Tele_Tipo_Pendencia ");

			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoTipopendencia(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipos de pendência";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public TipoPendencia getTipoPendenciaId(int cdPendencia) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT * FROM TELE_TIPO_PENDENCIA WHERE CD_PENDENCIA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdPendencia);
			resultSet = pstmt.executeQuery();
			return setObjetoTipoPendenciaId(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipo de pendência disponíveis";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Writes every returned row into the same object, so if several rows come back the last one
	 * wins. With no rows it returns the new object with no setter called, never null, so a missing
	 * code cannot be detected by a null check. ATIVO is read as an int and only 1 counts as
	 * active.
	 */
	private TipoPendencia setObjetoTipoPendenciaId(ResultSet rs) throws SQLException {

		TipoPendencia t = new TipoPendencia();

		while (rs.next()) {
			t.setCdPendencia(rs.getInt("CD_PENDENCIA"));
			t.setDsPendencia(rs.getString("DS_PENDENCIA"));
			t.setAtivo(rs.getInt("ATIVO") == 1);
		}

		return t;

	}

	/**
	 * Operação responsável por efetuar a inclusão do tipo pendência
	 * 
	 * @param entity  - dados do pendência
	 * @return int - Retorna o código do tipo pendência inserido
	 * @throws RetornoException - Erro de aplicação
	 */
	public int addTipoPendencia(TipoPendencia entity) throws RetornoException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			StringBuilder sb = new StringBuilder();
			// The code comes from the inherited getNextKeyTable and is stored in the entity before
			// the INSERT runs, so the caller's object already holds it even if the insert then
			// fails.
			entity.setCdPendencia(getNextKeyTable("TELE_TIPO_PENDENCIA").intValue());
			sb.append("INSERT INTO TELE_TIPO_PENDENCIA (CD_PENDENCIA, DS_PENDENCIA, ATIVO) VALUES (?, ?, ?) ");
			ps = this.conPrincipal.prepareStatement(sb.toString());
			ps.setInt(1, entity.getCdPendencia());
			ps.setString(2, entity.getDsPendencia());
			ps.setBoolean(3, entity.isAtivo());
			ps.execute();
			return entity.getCdPendencia();

		} catch (SQLException ex) {
			throw new RetornoException(String.format("%s - Erro na execu\u00c3\u00a7\u00c3\u00a3o do comando sql, verifique next() para ver excess\u00c3\u00a3o",
					"TELE_TIPO_PENDENCIA"), ex);
		} finally {
			super.fecharCursores(rs, ps);
		}

	}

	/**
	 * Overwrites description and active flag of the row with the entity's code. Success is
	 * reported whenever no SQLException occurs, even if no row had that code.
	 */
	public ResultadoEM uptTipoPendencia(TipoPendencia pendencia) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_TIPO_PENDENCIA SET DS_PENDENCIA = ?, ATIVO = ? WHERE CD_PENDENCIA = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, pendencia.getDsPendencia());
			pstmt.setBoolean(2, pendencia.isAtivo());
			pstmt.setInt(3, pendencia.getCdPendencia());
			pstmt.execute();

			ResultadoEM resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			String acao = "alterar tipo de pendência";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
