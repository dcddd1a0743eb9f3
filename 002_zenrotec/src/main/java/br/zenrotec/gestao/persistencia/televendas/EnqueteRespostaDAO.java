/*
 * Reads and maintains the answer options of a survey in TELE_ENQUETE_RESPOSTA. Each public method
 * prepares a statement on the main connection, wraps any SQLException in a RetornoException built
 * from the msg template, and hands the result set and statement to the base class's fecharCursores
 * in finally. Inserts take their answer code from nextEnqueteResposta. The lookup and the delete
 * key rows on the survey code alone, while the update also matches the answer code.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.EnqueteResposta;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class EnqueteRespostaDAO extends ObjetoDAO {

	/**
	 * Template whose {acao} placeholder each method fills, e.g. becoming "Não foi possível apagar
	 * resposta da enquete" in delEnqueteResposta.
	 */
	String msg = "Não foi possível {acao}";

	public EnqueteRespostaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns every answer of one survey, mapped by setObjetoEnqueteResposta; a survey with no
	 * answers gives an empty collection rather than null.
	 */
	public Collection<EnqueteResposta> EnqueteRespostaById(int cdEnquete) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT");
			sql.append(" CD_RESPOSTA,");
			sql.append(" CD_ENQUETE,");
			sql.append(" DS_RESPOSTA");
			sql.append(" FROM");
			sql.append(" TELE_ENQUETE_RESPOSTA ");
			sql.append(" WHERE ");
			sql.append(" CD_ENQUETE = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEnquete);
			resultSet = pstmt.executeQuery();
			// The collection is fully built before the finally block runs, so the caller never
			// needs the result set after it is handed off for closing.
			return this.setObjetoEnqueteResposta(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados da resposta da enquete"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Walks the result set forward once, creating one EnqueteResposta per row and reading columns
	 * by name, so the SELECT column order does not matter.
	 */
	private Collection<EnqueteResposta> setObjetoEnqueteResposta(ResultSet rs) throws SQLException {
		Collection<EnqueteResposta> coEnqueteResposta = new ArrayList<EnqueteResposta>();
		while (rs.next()) {
			EnqueteResposta enqueteResposta = new EnqueteResposta();
			enqueteResposta.setCdEnquete(rs.getInt("CD_ENQUETE"));
			enqueteResposta.setCdResposta(rs.getInt("CD_RESPOSTA"));
			enqueteResposta.setDsResposta(rs.getString("DS_RESPOSTA"));
			coEnqueteResposta.add(enqueteResposta);
		}
		return coEnqueteResposta;
	}

	/**
	 * The answer code set on the entity is ignored; a fresh one is taken from nextEnqueteResposta,
	 * which runs its own query on the same connection while the parameters are bound, before this
	 * insert executes.
	 */
	public ResultadoEM addEnqueteResposta(EnqueteResposta enqueteResposta) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("INSERT INTO TELE_ENQUETE_RESPOSTA(CD_RESPOSTA,CD_ENQUETE,DS_RESPOSTA)");
			sql.append(" VALUES");
			sql.append(" (?,?,?)");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, this.nextEnqueteResposta());
			pstmt.setInt(2, enqueteResposta.getCdEnquete());
			pstmt.setString(3, enqueteResposta.getDsResposta());
			// Success is reported only when execute returns without error; failures leave through
			// the catch as RetornoException.
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar resposta da enquete"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Because CD_RESPOSTA and CD_ENQUETE are set to the same values used in the WHERE clause, in
	 * effect only DS_RESPOSTA changes; zero matching rows still reports success.
	 */
	public ResultadoEM uptEnqueteResposta(EnqueteResposta enqueteResposta) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_ENQUETE_RESPOSTA");
			sql.append(" SET ");
			sql.append(" CD_RESPOSTA   = ? ,");
			sql.append(" CD_ENQUETE    = ? ,");
			sql.append(" DS_RESPOSTA   = ? ");
			sql.append(" WHERE  ");
			sql.append(" CD_ENQUETE = ? AND CD_RESPOSTA = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, enqueteResposta.getCdResposta());
			pstmt.setInt(2, enqueteResposta.getCdEnquete());
			pstmt.setString(3, enqueteResposta.getDsResposta());
			pstmt.setInt(4, enqueteResposta.getCdEnquete());
			pstmt.setInt(5, enqueteResposta.getCdResposta());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar resposta da enquete"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Deletes every answer of the given survey at once, not a single answer; success is returned
	 * even when the survey had none.
	 */
	public ResultadoEM delEnqueteResposta(int cdEnquete) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" DELETE FROM TELE_ENQUETE_RESPOSTA ");
			sql.append(" WHERE ");
			sql.append(" CD_ENQUETE = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEnquete);
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "apagar resposta da enquete"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Computes the next code as the highest CD_ENQ_RESP plus one, e.g. 41 when the largest stored
	 * value is 40, reading the single aggregate column by position.
	 */
	public int nextEnqueteResposta() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT");
			sql.append(" MAX(CD_ENQ_RESP)+1 ");
			sql.append(" FROM");
			sql.append(" TELE_ENQUETE_RESPOSTA ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			int proximo = 1;
			if (resultSet.next()) {
				proximo = resultSet.getInt(1);
			}
			return proximo;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obeter próximo registro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
