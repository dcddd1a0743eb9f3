/*
 * Looks up the CNPJ of a branch. getCnpjFilial queries column CGC of PRC_FILIAL by CD_FILIAL, and
 * setObjetoConsulta turns the first row into a ConsultaCnpjFilial, or null when the branch has no
 * row. SQL failures become a RetornoException, and the statement and cursor are closed in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ConsultaCnpjFilial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConsultaCnpjFilialDAO extends ObjetoDAO {

	public ConsultaCnpjFilialDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Static because it reads only the cursor; it advances rs once, so later rows are never read.
	 */
	private static ConsultaCnpjFilial setObjetoConsulta(ResultSet rs) throws SQLException {
		
		ConsultaCnpjFilial consulta = null;
		
		if (rs.next()) {
			
			consulta = new ConsultaCnpjFilial();
			
			consulta.setCnpj(rs.getString("CGC"));
			
		}
		return consulta;
		
	}

	public ConsultaCnpjFilial getCnpjFilial(int codigoFilial) throws RetornoException {
		
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			Connection connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT CGC ");
			sql.append("FROM PRC_FILIAL ");
			sql.append("WHERE CD_FILIAL = ?;");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigoFilial);
			resultSet = pstmt.executeQuery();
			
			ConsultaCnpjFilial consulta = setObjetoConsulta(resultSet);

			return consulta;
			
		} catch (SQLException ex) {
			// The message is generic and does not include codigoFilial, so the code of the failing
			// branch has to come from the caller.
			String acao = "obter informações";
			RetornoException retornoException = new RetornoException(
					"Não foi possível {acao}".replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
