/*
 * Reads, inserts and updates medical institution records, keyed by CD_INSTITUICAO with a
 * DS_INSTITUICAO description. Each method takes the main connection from the inherited conexao,
 * runs one prepared statement, wraps any SQLException in a RetornoException built from the msg
 * template and closes the statement through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ArrayCombo;
import br.zenrotec.orcamento.entidade.Consulta;
import br.zenrotec.orcamento.entidade.Instituicao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class CadastraInstituicao extends ObjetoDAO {

	/**
	 * Each catch replaces {acao} with the failed action, e.g. "Não foi possível obter
	 * instituição".
	 */
	String msg ="Não foi possível {acao}";
	public CadastraInstituicao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<ArrayCombo> formArray(Consulta con) throws RetornoException {
		return null;
	}

	/**
	 * Returns null when no institution has the given code, because setObjetoInstituicao builds an
	 * object only for an existing row.
	 */
	public Instituicao getInstituicaoPorCod(int codInstituicao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = this.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append("SELECT CD_INSTITUICAO, DS_INSTITUICAO FROM GLB_MEDICOS_INSTITUICAO");
			sql.append(" WHERE CD_INSTITUICAO = ? "); 
			pstmt =  connection.prepareStatement(sql.toString());
			pstmt.setInt(1,codInstituicao);
			
			resultSet = pstmt.executeQuery(); 
			
			Instituicao instituicao = setObjetoInstituicao(resultSet);
			return instituicao;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter instituição"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Advances the cursor one row, so it must receive an unread result set; reads only the first
	 * row and returns null when the set is empty.
	 */
	public Instituicao setObjetoInstituicao(ResultSet rs) throws SQLException {
		Instituicao instituicao = null;
		if (rs.next()) {
			instituicao  = new Instituicao();
			instituicao.setCdIns(rs.getInt("CD_INSTITUICAO"));
			instituicao.setDsInstituicao(rs.getString("DS_INSTITUICAO"));
		}
		return instituicao;
	}

	/**
	 * Returns the same object passed in; no generated key is read back, so its code field keeps
	 * whatever value it had before.
	 */
	public Instituicao cadastrar(Instituicao instituicao) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" INSERT INTO GLB_MEDICOS_INSTITUICAO ");
			sql.append(" ( DS_INSTITUICAO ");
			sql.append(" ) VALUES ( ? ); ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1,instituicao.getDsInstituicao());
			
			pstmt.execute();
			
			return instituicao;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar instituição"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public Instituicao alterar(Instituicao instituicao) throws RetornoException {
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = this.conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" UPDATE GLB_MEDICOS_INSTITUICAO SET ");
			sql.append(" DS_INSTITUICAO = ? ");
			sql.append(" WHERE ");
			sql.append(" CD_INSTITUICAO = ? ;");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setString(1, instituicao.getDsInstituicao());
			pstmt.setInt(2, instituicao.getCdIns());
			
			// Zero affected rows means no institution has that code; the method then returns null
			// instead of the argument. Example: code 7 with no such row gives 0 and a null result.
			if (pstmt.executeUpdate() < 1) {
				instituicao = null;
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(	msg.replace("{acao}", "atualizar dados instituição"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return instituicao;
	}
	
	/**
	 * Builds a combo query listing description, code and an empty third column, ordered by code,
	 * and hands it to formArray.
	 */
	public List<ArrayCombo> getComboInstituicao() throws RetornoException{
		Consulta con = new Consulta();
		con.setSelect(new StringBuilder("SELECT GLB_MEDICOS_INSTITUICAO.DS_INSTITUICAO, GLB_MEDICOS_INSTITUICAO.CD_INSTITUICAO, ''  FROM GLB_MEDICOS_INSTITUICAO ORDER BY CD_INSTITUICAO"));
		return this.formArray(con); 
	}

}
