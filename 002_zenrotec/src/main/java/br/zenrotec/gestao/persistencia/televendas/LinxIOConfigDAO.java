/*
 * Loads the configuration rows for one price branch and maps each row to a LinxIOConfig.
 * getLinxOIConfig prepares the query on the main connection taken from the inherited conexao and
 * hands the result set to setObjetoLinxIOConfig. It closes the cursor and statement in finally
 * whether mapping succeeds or fails, and leaves the connection itself open.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.LinxIOConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinxIOConfigDAO extends ObjetoDAO {

	public LinxIOConfigDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns every row whose CD_FILIAL_PRECO equals cdFilial, in the order the database gives
	 * them. It returns an empty list, not null, when nothing matches. Any SQLException is wrapped
	 * in a RetornoException that keeps the original cause.
	 */
	public List<LinxIOConfig> getLinxOIConfig(final int cdFilial) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = super.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append("SELECT * FROM LINX_IO_CONFIG WHERE CD_FILIAL_PRECO = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);

			resultSet = pstmt.executeQuery();

			final List<LinxIOConfig> listaConfig = setObjetoLinxIOConfig(resultSet);
			return listaConfig;

		} catch (final SQLException ex) {
			final String acao = "Verificar Configuração Linx IO";
			final RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
			throw retornoException;
		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Advances the cursor until it is exhausted, building one object per row. Flag-like columns
	 * are read with getInt, so a NULL column arrives as 0.
	 */
	private List<LinxIOConfig> setObjetoLinxIOConfig(ResultSet rs) throws SQLException, RetornoException {

		final List<LinxIOConfig> listaConfig = new ArrayList<LinxIOConfig>();

		while (rs.next()) {
			LinxIOConfig objIO =  new LinxIOConfig();
			objIO.setId(rs.getInt("ID"));
			objIO.setAtivo(rs.getInt("ATIVO"));
			objIO.setTenantID(rs.getString("TENANT_ID"));
			objIO.setUsuario(rs.getString("USUARIO"));
			objIO.setSenha(rs.getString("SENHA"));
			objIO.setCdFilialPreco(rs.getInt("CD_FILIAL_PRECO"));
			objIO.setBusCarrier(rs.getInt("BUS_CARRIER"));
			objIO.setCheckoutLoja(rs.getInt("CHECKOUT_LOJA"));
			objIO.setExigeInfoCorreios(rs.getInt("EXIGE_INFO_CORREIOS"));

			listaConfig.add(objIO);	
		}
		return listaConfig;
	}
}
