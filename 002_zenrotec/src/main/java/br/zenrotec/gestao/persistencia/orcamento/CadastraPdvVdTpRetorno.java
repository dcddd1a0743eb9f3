/*
 * Reads every row of PDV_VD_TP_RETORNO and returns it as a map from CD_RETORNO to DS_RETORNO,
 * using the connection held by the inherited DAO state. A SQLException is wrapped in a
 * RetornoException whose message comes from msg, and fecharCursores closes the result set and
 * statement whether the query succeeds or fails.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class CadastraPdvVdTpRetorno extends ObjetoDAO {

	/**
	 * Template whose {acao} placeholder each catch block replaces with the action that failed.
	 */
	String msg = "Não foi possível {acao}";

	public CadastraPdvVdTpRetorno(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public Map<Integer, String> getAllPdvVdTpRetornos() throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT * FROM PDV_VD_TP_RETORNO");

			pstmt = connection.prepareStatement(sql.toString());

			rs = pstmt.executeQuery();
			return this.setDados(rs);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar tipo de retorno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(rs, pstmt);
		}

	}
	
	private Map<Integer, String> setDados(ResultSet rs) throws SQLException {
		 
		// A repeated CD_RETORNO overwrites the earlier entry, so the last row read wins; an empty
		// table gives an empty map.
		Map<Integer, String> erros = new HashMap<>();

		while (rs.next()) {
			
			erros.put(rs.getInt("CD_RETORNO"), rs.getString("DS_RETORNO"));
		}
		return erros;
	}
}
