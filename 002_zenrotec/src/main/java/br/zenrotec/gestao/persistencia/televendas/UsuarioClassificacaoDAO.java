/*
 * Lists, inserts and updates user classifications stored in TELE_GLB_USU_CLASSIFICACAO, each
 * linked to a function code. UsuarioClassificacaoAll runs the select and
 * setObjetoUsuarioClassificacao turns the rows into objects. addUsuarioClassificacao obtains its
 * key from nextUsuarioClassificacao, which runs a second query on the same principal connection.
 * Each method wraps SQLException in a RetornoException built from msg and closes its result set
 * and statement through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.UsuarioClassificacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsuarioClassificacaoDAO extends ObjetoDAO {
	
	/**
	 * Message template; {acao} is replaced by the action text of the failing method.
	 */
	String msg = "Não foi possível {acao}";

	public UsuarioClassificacaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * No filter and no ORDER BY, so all classifications come back in the order the database
	 * returns them.
	 */
	public List<UsuarioClassificacao> UsuarioClassificacaoAll() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT CD_CLASSIFICACAO,CD_FUNCAO,DESCRICAO "); 
			sql.append(" FROM TELE_GLB_USU_CLASSIFICACAO ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoUsuarioClassificacao(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter classificação do usuário"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns an empty list, not null, when the table has no rows.
	 */
	private List<UsuarioClassificacao> setObjetoUsuarioClassificacao(ResultSet rs) throws SQLException {
		List<UsuarioClassificacao> liUsuarioClassificacao = new ArrayList<UsuarioClassificacao>(); 
		while (rs.next()) {
			UsuarioClassificacao usuarioclassificacao = new UsuarioClassificacao();
			// The linked function is a UsuarioFuncao holding only its code; its description and
			// other fields are not read here and stay unset.
			UsuarioFuncao usuFuncao = new UsuarioFuncao();
			usuFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
			usuarioclassificacao.setCdFuncao(usuFuncao);
			usuarioclassificacao.setCdClassificacao(rs.getInt("CD_CLASSIFICACAO"));
			usuarioclassificacao.setDescricao(rs.getString("DESCRICAO"));
			liUsuarioClassificacao.add(usuarioclassificacao);
		}
		return liUsuarioClassificacao;
	}

	/**
	 * The cdClassificacao on the argument is ignored: the key comes from nextUsuarioClassificacao
	 * and is neither written back to the object nor returned in the Resultado.
	 */
	public ResultadoEM addUsuarioClassificacao(UsuarioClassificacao usuarioclassificacao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" insert into TELE_GLB_USU_CLASSIFICACAO(CD_CLASSIFICACAO,CD_FUNCAO,DESCRICAO) "); 
			sql.append(" values ");
			sql.append(" (?,?,?) ");
			pstmt = connection.prepareStatement(sql.toString());
			// nextUsuarioClassificacao runs its own select and closes its own cursors before the
			// insert executes, e.g. with codes 1 to 5 stored, the new row gets 6.
			pstmt.setInt(1, nextUsuarioClassificacao());
			// The classification must carry a UsuarioFuncao; a null one ends in a
			// NullPointerException, which the catch does not wrap.
			pstmt.setInt(2, usuarioclassificacao.getCdFuncao().getCdFuncao());
			pstmt.setString(3, usuarioclassificacao.getDescricao());
			pstmt.execute();
			return new Resultado(true);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "adicionar classificação de usuário"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Matches the row by CD_CLASSIFICACAO and rewrites only its function code and description. The
	 * update count is not read, so an unknown code still returns Resultado(true).
	 */
	public ResultadoEM uptUsuarioClassificacao(UsuarioClassificacao usuarioclassificacao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_GLB_USU_CLASSIFICACAO ");
			sql.append(" set ");
			sql.append(" CD_FUNCAO = ? , ");
			sql.append(" DESCRICAO = ?  ");
			sql.append(" where CD_CLASSIFICACAO = ? ");

			pstmt = connection.prepareStatement(sql.toString()); 

			pstmt.setInt(1, usuarioclassificacao.getCdFuncao().getCdFuncao());
			pstmt.setString(2, usuarioclassificacao.getDescricao());
			pstmt.setInt(3, usuarioclassificacao.getCdClassificacao());
			pstmt.execute();
			return new Resultado(true);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "alterar usuário classificação"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Computes the next key as the current maximum plus one; the fallback of 1 applies only when
	 * the query yields no row.
	 */
	private int nextUsuarioClassificacao() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT MAX(CD_CLASSIFICACAO)+1 "); 
			sql.append(" FROM TELE_GLB_USU_CLASSIFICACAO ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return (resultSet.next()) ? resultSet.getInt(1) : 1;
		
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter próximo registro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
}
