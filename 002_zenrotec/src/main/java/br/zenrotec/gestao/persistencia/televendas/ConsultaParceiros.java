/*
 * Lists the partners in GLB_PARCEIRO that have a code above zero, ordered by code, as Parceiro
 * objects. getParceiros builds and runs the query on the main connection from conexao, and mapear
 * turns each row into an entity. SQL errors come back as RetornoException. The statement and
 * result set are released in finally, while the connection is left with conexao.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Parceiro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsultaParceiros extends ObjetoDAO{

	public ConsultaParceiros(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	public List<Parceiro> getParceiros() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

			try {
				connection = conexao.getConexaoPrincipal();
				sql = new StringBuffer();

				sql.append(" SELECT CD_PARCEIRO, DS_PARCEIRO, ENDPOINT_PARCEIRO, CD_IDENTIFICADOR, EXIGE_CADASTRO ");
				// The CD_PARCEIRO>0 condition drops rows whose code is zero or negative.
				sql.append(" FROM GLB_PARCEIRO  WHERE CD_PARCEIRO>0 ");
				sql.append(" ORDER BY CD_PARCEIRO ASC");

				pstmt = connection.prepareStatement(sql.toString());
				resultSet = pstmt.executeQuery();
				return mapear(resultSet);
			} catch (SQLException ex) {
				RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "inserir area de risco"), ex);
				throw retornoException;
			} finally{
				super.fecharCursores(resultSet, pstmt);
			}
	}

	/**
	 * 
	 * @param rs
	 *            {@link ResultSet}
	 * @return lista de {@link Parceiro}
	 * @throws SQLException
	 */
	private List<Parceiro> mapear(ResultSet rs) throws SQLException {
		// Yields an empty list when the query returns no rows. JDBC matches column names without
		// regard to case, so the lowercase labels find the uppercase columns of the SELECT.
		List<Parceiro> parceiros = new ArrayList<>();
		while (rs.next()) {
			Parceiro parceiro = new Parceiro();
			parceiro.setCodigoParceiro(rs.getInt("cd_parceiro"));
			parceiro.setDescricaoParceiro(rs.getString("ds_parceiro"));
			parceiro.setEndpointParceiro(rs.getString("endpoint_parceiro"));
			parceiro.setIdentificadorParceiro(rs.getInt("cd_identificador"));
			parceiro.setExigeCadastro(rs.getInt("exige_cadastro"));
			parceiros.add(parceiro);
		}
		return parceiros;
	}
}
