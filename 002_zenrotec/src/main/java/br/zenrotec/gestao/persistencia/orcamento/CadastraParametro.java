/*
 * Reads branch configuration from PRC_FILIAL_CONFIG. getParametroFilial returns one value by key
 * for a single branch. getListaFiliaisManipulacao collects the branch codes whose value for a key
 * is exactly '1'. Both take the main connection from conexao and wrap any SQLException in a
 * RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraParametro extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public CadastraParametro(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Returns "" when no row exists, but null when a row exists with a NULL VALOR. The SQL binds
	 * the branch first and the company second, the reverse of the parameter order.
	 */
	public String getParametroFilial(int cdEmp, int idFilial, String nomeParametro) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT VALOR FROM PRC_FILIAL_CONFIG WHERE CD_FILIAL = ? AND CD_EMP=? AND CD_CHAVE=?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, idFilial);
			pstmt.setInt(2, cdEmp);
			pstmt.setString(3, nomeParametro);
			resultSet = pstmt.executeQuery();
			String valor = "";
			if (resultSet.next()) {
				valor = resultSet.getString("VALOR");
			}
			return valor;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar parametro"),ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Only the literal text '1' counts as a match, so values such as "true" or " 1" are left out.
	 * With no matches, the list is empty. There is no ORDER BY, so the order of the branch codes
	 * is whatever the database returns.
	 */
	public List<Integer> getListaFiliaisManipulacao(int cdEmp, String nomeParametro) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		List<Integer> filiais = new ArrayList<Integer>();
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT CD_FILIAL FROM PRC_FILIAL_CONFIG WHERE CD_EMP=? AND CD_CHAVE=? AND VALOR='1'");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, nomeParametro);
			resultSet = pstmt.executeQuery();
			while (resultSet.next()) {
				filiais.add(resultSet.getInt("CD_FILIAL"));
			}
			return filiais;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar parametro"),ex);
			throw retornoException;
		} finally {
			fecharCursores(resultSet, pstmt);
		}
	}
}
