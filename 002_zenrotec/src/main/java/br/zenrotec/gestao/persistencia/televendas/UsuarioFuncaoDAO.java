/*
 * Reads and writes the TELE_GLB_USU_FUNCAO table of functions, mapping each row, with the GLB_USU
 * user name joined to it, into UsuarioFuncao objects. Each query or update method takes the
 * principal connection from the inherited conexao. In finally it closes only its result set and
 * statement through fecharCursores, leaving the connection open. Listing methods map rows with
 * private helpers, and one variant also joins the operation tables and groups operations under
 * their function. Inserts first call nextUsuarioFuncao for a new code, and any SQLException is
 * rethrown as a RetornoException whose message comes from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacao;
import br.zenrotec.orcamento.entidade.televendas.UsuarioFuncao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsuarioFuncaoDAO extends ObjetoDAO {
	
	/**
	 * Shared message template; each catch block replaces the {acao} placeholder with the failed
	 * action, for example "Não foi possível alterar usuário função".
	 */
	String msg = "Não foi possível {acao}";

	public UsuarioFuncaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns every function, including those whose CD_USU has no match in GLB_USU, because of the
	 * LEFT JOIN; such rows get a null user name. An empty table gives an empty list, not null.
	 */
	public List<UsuarioFuncao> getUsuarioFuncaoAll() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT A.CD_FUNCAO, A.DESCRICAO, A.VALIDADESENHA, A.DT_ULT_ALT, A.DTHR, A.CD_USU, B.NM_USU ");
			sql.append(" FROM TELE_GLB_USU_FUNCAO A ");
			sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoUsuarioFuncao(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter lista de funções"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Builds one UsuarioFuncao per row in result-set order, each with a new Usuario holding only
	 * code and name. Per JDBC, a SQL NULL reads as 0 from an int column and as null from a date or
	 * string column.
	 */
	private List<UsuarioFuncao> setObjetoUsuarioFuncao(ResultSet rs) throws SQLException {
		List<UsuarioFuncao> liUsuarioFuncao = new ArrayList<UsuarioFuncao>(); 
		while (rs.next()) {
			UsuarioFuncao usuarioFuncao = new UsuarioFuncao();
			usuarioFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
			usuarioFuncao.setDescricao(rs.getString("DESCRICAO"));
			usuarioFuncao.setValidadesenha(rs.getInt("VALIDADESENHA"));
			usuarioFuncao.setDtUltAlt(rs.getDate("DT_ULT_ALT")); 
			usuarioFuncao.setDtCad(rs.getDate("DTHR"));
			Usuario usu = new Usuario();
			usu.setCdUsu(rs.getInt("CD_USU"));
			usu.setNmUsu(rs.getString("NM_USU"));
			usuarioFuncao.setUsuario(usu);
			liUsuarioFuncao.add(usuarioFuncao);
		}
		return liUsuarioFuncao;
	}

	/**
	 * Uma função por CD_FUNCAO, com as operações das suas linhas.
	 */
	private List<UsuarioFuncao> setObjetoUsuarioFuncaoOperacao(ResultSet rs) throws SQLException {
		List<UsuarioFuncao> liUsuarioFuncao = new ArrayList<UsuarioFuncao>();
		while (rs.next()) {
			UsuarioFuncao usuarioFuncao = new UsuarioFuncao();
			usuarioFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
			// indexOf relies on UsuarioFuncao.equals against this key object, which so far holds
			// only the code. Because the whole list is searched, rows of one function need not
			// arrive together, and the query has no ORDER BY. The scan makes grouping cost grow
			// with the square of the number of distinct functions.
			int indice = liUsuarioFuncao.indexOf(usuarioFuncao);
			if (indice < 0) {
				usuarioFuncao.setDescricao(rs.getString("DESCRICAO"));
				usuarioFuncao.setValidadesenha(rs.getInt("VALIDADESENHA"));
				usuarioFuncao.setDtUltAlt(rs.getDate("DT_ULT_ALT"));
				usuarioFuncao.setDtCad(rs.getDate("DTHR"));
				Usuario usu = new Usuario();
				usu.setCdUsu(rs.getInt("CD_USU"));
				usu.setNmUsu(rs.getString("NM_USU"));
				usuarioFuncao.setUsuario(usu);
				// Only the first row of a function fills its header fields and creates the
				// operation list; later rows with the same code reuse the stored object, so their
				// header columns are ignored.
				usuarioFuncao.setFuncaoSistemaOperacao(new ArrayList<SistemaOperacao>());
				liUsuarioFuncao.add(usuarioFuncao);
			} else {
				usuarioFuncao = liUsuarioFuncao.get(indice);
			}
			// Every row adds one operation, so a function linked to operations 3 and 5 yields one
			// object whose list holds both, in row order.
			SistemaOperacao operacao = new SistemaOperacao();
			operacao.setCdOperacao(rs.getInt("CD_OPERACAO"));
			operacao.setDsOperacao(rs.getString("DS_OPERACAO"));
			usuarioFuncao.getFuncaoSistemaOperacao().add(operacao);
		}
		return liUsuarioFuncao;
	}
	
	/**
	 * The INNER JOINs drop functions with no operation linked in TELE_SISTEMA_OPERACAO_FUNCAO, so
	 * this list can be shorter than the one from getUsuarioFuncaoAll.
	 */
	public List<UsuarioFuncao> getUsuarioFuncaoOperacao() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT A.CD_FUNCAO,DESCRICAO,B.CD_OPERACAO,DS_OPERACAO ");
			sql.append(" ,A.VALIDADESENHA, A.DT_ULT_ALT, A.DTHR, A.CD_USU, D.NM_USU ");
			sql.append(" FROM TELE_GLB_USU_FUNCAO A ");
			sql.append(" LEFT JOIN GLB_USU D ON D.CD_USU = A.CD_USU ");
			sql.append(" INNER JOIN TELE_SISTEMA_OPERACAO_FUNCAO B ON A.CD_FUNCAO=B.CD_FUNCAO ");
			sql.append(" INNER JOIN TELE_SISTEMA_OPERACAO C ON C.CD_OPERACAO=B.CD_OPERACAO ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			return setObjetoUsuarioFuncaoOperacao(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter lista de funções e operaçõo"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public ResultadoEM addUsuarioFuncao(UsuarioFuncao usuarioFuncao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			// Overwrites the caller's cdFuncao with the new code before binding, so after return
			// the passed object carries the inserted key.
			usuarioFuncao.setCdFuncao(nextUsuarioFuncao());		
			sql = new StringBuffer();
			sql.append(" insert into TELE_GLB_USU_FUNCAO(CD_FUNCAO,DESCRICAO,VALIDADESENHA, DT_ULT_ALT, DTHR, CD_USU) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?,?) ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, usuarioFuncao.getCdFuncao());
			pstmt.setString(2, usuarioFuncao.getDescricao());
			pstmt.setInt(3, usuarioFuncao.getValidadesenha());
			pstmt.setDate(4, super.toSqlDate(usuarioFuncao.getDtUltAlt()));
			pstmt.setDate(5, super.toSqlDate(usuarioFuncao.getDtCad()));
			// getUsuario() must be non-null; otherwise a NullPointerException escapes, since only
			// SQLException is caught.
			pstmt.setInt(6, usuarioFuncao.getUsuario().getCdUsu());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			// The new code is returned as text in the result's code, for example "8" after
			// inserting function 8.
			resultado.setCode(String.valueOf(usuarioFuncao.getCdFuncao()));
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "adicionar usuário função"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Overwrites every column of the row whose CD_FUNCAO matches, including the creation date
	 * DTHR, so the caller must supply all fields, not only the changed ones.
	 */
	public ResultadoEM uptUsuarioFuncao(UsuarioFuncao usuarioFuncao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE TELE_GLB_USU_FUNCAO ");
			sql.append(" SET DESCRICAO = ? , VALIDADESENHA = ?, DT_ULT_ALT =?, DTHR =?, CD_USU =? ");
			sql.append(" WHERE CD_FUNCAO = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, usuarioFuncao.getDescricao());
			pstmt.setInt(2, usuarioFuncao.getValidadesenha());
			pstmt.setDate(3, super.toSqlDate(usuarioFuncao.getDtUltAlt()));
			pstmt.setDate(4,  super.toSqlDate(usuarioFuncao.getDtCad()));
			pstmt.setInt(5, usuarioFuncao.getUsuario().getCdUsu());
			pstmt.setInt(6, usuarioFuncao.getCdFuncao());
			// The affected-row count is discarded, so success is reported even when no row has
			// that code.
			pstmt.executeUpdate();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "alterar usuário função"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	private int nextUsuarioFuncao() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// The next code is one above the current largest; with codes 1, 4 and 7 present it
			// yields 8.
			sql.append(" SELECT MAX(CD_FUNCAO)+1 ");
			sql.append(" FROM TELE_GLB_USU_FUNCAO ");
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
	
	/**
	 * Returns the function with the given code, or null when no row matches.
	 */
	public UsuarioFuncao getUsuarioFuncao(int cdFuncao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT A.CD_FUNCAO, A.DESCRICAO, A.VALIDADESENHA, A.DT_ULT_ALT, A.DTHR, A.CD_USU, B.NM_USU ");
			sql.append(" FROM TELE_GLB_USU_FUNCAO A ");
			sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU ");
			sql.append(" WHERE CD_FUNCAO = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFuncao);
			resultSet = pstmt.executeQuery();
			return setObjetoUsuarioFunc(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter lista de funções"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	

	/**
	 * Loops over all rows but keeps only the last object built, so with several matching rows the
	 * last one wins, and with none the method returns null.
	 */
	private UsuarioFuncao setObjetoUsuarioFunc(ResultSet rs) throws SQLException {
		UsuarioFuncao usuarioFuncao = null;
		while (rs.next()) {
			usuarioFuncao = new UsuarioFuncao();
			usuarioFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
			usuarioFuncao.setDescricao(rs.getString("DESCRICAO"));
			usuarioFuncao.setValidadesenha(rs.getInt("VALIDADESENHA"));
			usuarioFuncao.setDtUltAlt(rs.getDate("DT_ULT_ALT")); 
			usuarioFuncao.setDtCad(rs.getDate("DTHR"));
			Usuario usu = new Usuario();
			usu.setCdUsu(rs.getInt("CD_USU"));
			usu.setNmUsu(rs.getString("NM_USU"));
			usuarioFuncao.setUsuario(usu);
		}
		return usuarioFuncao;
	}
	
}
