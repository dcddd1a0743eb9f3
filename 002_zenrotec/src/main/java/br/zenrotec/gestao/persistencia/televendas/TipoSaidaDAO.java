/*
 * Reads and writes the TELE_TIPO_SAIDA table as TipoSaida objects over the main JDBC connection.
 * Each method prepares its SQL, binds any parameters, runs it and, for queries, passes the
 * ResultSet to a mapper that builds the objects. Every method closes its cursors in finally
 * through fecharCursores and wraps any SQLException in a RetornoException carrying the cause.
 * Listing exists in two forms, active rows only and all rows, each using its own mapper with the
 * same column handling.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoSaida;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoSaidaDAO extends ObjetoDAO {

	/**
	 * Error message template: each catch substitutes {acao}, e.g. "obter tipo de saída" yields
	 * "Não foi possível obter tipo de saída".
	 */
	String msg = "Não foi possível {acao}";

	public TipoSaidaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Lists only rows with ATIVO = 1, mapped by setObjetoTiposaida; no matching rows gives an
	 * empty list.
	 */
	public List<TipoSaida> getTipoSaida() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select CD_TIPO_SAIDA,DS_TIPO_SAIDA,ATIVO ");
			sql.append(" from TELE_TIPO_SAIDA where ATIVO = 1 ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoTiposaida(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipo de saída";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds one TipoSaida per row until the cursor is exhausted, reading ATIVO with getBoolean;
	 * the cursor must still be before the first row when passed in.
	 */
	public List<TipoSaida> setObjetoTiposaida(ResultSet rs) throws SQLException {
		List<TipoSaida> liTipoSaida = new ArrayList<TipoSaida>();

		while (rs.next()) {
			TipoSaida tiposaida = new TipoSaida();
			tiposaida.setCdTipoSaida(rs.getInt("CD_TIPO_SAIDA"));
			tiposaida.setDsTipoSaida(rs.getString("DS_TIPO_SAIDA"));
			tiposaida.setAtivo(rs.getBoolean("ATIVO"));
			liTipoSaida.add(tiposaida);
		}
		return liTipoSaida;
	}

	/**
	 * Updates description and active flag by code. The returned Resultado is marked successful
	 * whenever execute throws nothing, including when no row matched.
	 */
	public ResultadoEM uptTipoSaida(TipoSaida tipoSaida) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_TIPO_SAIDA SET DS_TIPO_SAIDA = ?, ATIVO = ? WHERE CD_TIPO_SAIDA = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, tipoSaida.getDsTipoSaida());
			pstmt.setBoolean(2, tipoSaida.isAtivo());
			pstmt.setInt(3, tipoSaida.getCdTipoSaida());
			pstmt.execute();

			ResultadoEM resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			String acao = "alterar forma de saída";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public int addTipoSaida(TipoSaida tipoSaida) throws RetornoException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			StringBuilder sb = new StringBuilder();
			// The new key is taken from the inherited getNextKeyTable and set on the argument
			// before the INSERT, so the caller's object is changed even when the insert fails. The
			// same value is returned.
			tipoSaida.setCdTipoSaida(getNextKeyTable("TELE_TIPO_SAIDA").intValue());
			sb.append("INSERT INTO TELE_TIPO_SAIDA (CD_TIPO_SAIDA, DS_TIPO_SAIDA, ATIVO) VALUES (?, ?, ?) ");
			// Prepares on the inherited conPrincipal field instead of calling
			// conexao.getConexaoPrincipal() as the query methods here do.
			ps = this.conPrincipal.prepareStatement(sb.toString());
			ps.setInt(1, tipoSaida.getCdTipoSaida());
			ps.setString(2, tipoSaida.getDsTipoSaida());
			ps.setBoolean(3, tipoSaida.isAtivo());
			ps.execute();
			return tipoSaida.getCdTipoSaida();

		} catch (SQLException ex) {
			throw new RetornoException(String.format("%s - Erro na execu\u00c3\u00a7\u00c3\u00a3o do comando sql, verifique next() para ver excess\u00c3\u00a3o", "TELE_TIPO_SAIDA"), ex);
		} finally {
			super.fecharCursores(rs, ps);
		}

	}

	/**
	 * Fetches one type by its code with a bound parameter and maps it with this class's private
	 * setObjetoTipoPendenciaId.
	 */
	public TipoSaida getTipoSaidaId(int cdTipoSaida) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT * FROM TELE_TIPO_SAIDA WHERE CD_TIPO_SAIDA = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdTipoSaida);
			resultSet = pstmt.executeQuery();
			return setObjetoTipoPendenciaId(resultSet);

		} catch (SQLException ex) {
			String acao = "obter forma de saída";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Each row overwrites the same object, so the last row wins. With no rows the new object is
	 * returned with no setter called, never null. ATIVO is compared as an int, so only 1 maps to
	 * true.
	 */
	private TipoSaida setObjetoTipoPendenciaId(ResultSet rs) throws SQLException {

		TipoSaida t = new TipoSaida();

		while (rs.next()) {
			t.setCdTipoSaida(rs.getInt("CD_TIPO_SAIDA"));
			t.setDsTipoSaida(rs.getString("DS_TIPO_SAIDA"));
			t.setAtivo(rs.getInt("ATIVO") == 1);
		}

		return t;

	}

	/**
	 * Same columns as getTipoSaida but without the ATIVO filter, so inactive types are returned
	 * too.
	 */
	public List<TipoSaida> getTipoSaidaAll() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select CD_TIPO_SAIDA,DS_TIPO_SAIDA,ATIVO ");
			sql.append(" from TELE_TIPO_SAIDA ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();

			return setObjetoTipoSaida(resultSet);

		} catch (SQLException ex) {
			String acao = "obter formas de pagamento";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps rows the same way as setObjetoTiposaida and returns an empty list for an empty cursor;
	 * it is used by getTipoSaidaAll.
	 */
	public List<TipoSaida> setObjetoTipoSaida(ResultSet rs) throws SQLException {

		List<TipoSaida> saidas = new ArrayList<TipoSaida>();
		while (rs.next()) {
			TipoSaida tipoSaida = new TipoSaida();
			tipoSaida.setCdTipoSaida(rs.getInt("CD_TIPO_SAIDA"));
			tipoSaida.setDsTipoSaida(rs.getString("DS_TIPO_SAIDA"));
			tipoSaida.setAtivo(rs.getBoolean("ATIVO"));
			saidas.add(tipoSaida);
		}

		return saidas;
	}
}
