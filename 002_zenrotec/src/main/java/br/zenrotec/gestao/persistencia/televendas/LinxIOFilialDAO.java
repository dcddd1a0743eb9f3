/*
 * Reads the delivery settings of one branch (separation time, delivery type, pickup limit) and
 * returns them as LinxIOFilial objects. getLinxOIFilial runs the lookup on the main connection and
 * delegates row mapping to setObjetoLinxIOFilial. It always closes the result set and statement
 * through the inherited fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.LinxIOFilial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LinxIOFilialDAO extends ObjetoDAO {

	public LinxIOFilialDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Filters by CD_FILIAL, while the configuration lookup filters by the price branch. It yields
	 * an empty list when the branch has no rows and turns SQL failures into a RetornoException.
	 */
	public List<LinxIOFilial> getLinxOIFilial(final int cdFilial) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = super.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append("SELECT * FROM LINX_IO_FILIAL WHERE CD_FILIAL = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);

			resultSet = pstmt.executeQuery();

			final List<LinxIOFilial> listaConfig = setObjetoLinxIOFilial(resultSet);
			return listaConfig;

		} catch (final SQLException ex) {
			final String acao = "Verificar Configuração Linx IO Filial";
			final RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
			throw retornoException;
		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Copies five integer columns per row into a new object. NULL values become 0 because getInt
	 * is used.
	 */
	private List<LinxIOFilial> setObjetoLinxIOFilial(ResultSet rs) throws SQLException, RetornoException {

		final List<LinxIOFilial> listaConfigFilial = new ArrayList<LinxIOFilial>();

		while (rs.next()) {
			LinxIOFilial objIO =  new LinxIOFilial();
			objIO.setCdEmp(rs.getInt("CD_EMP"));
			objIO.setCdFlial(rs.getInt("CD_FILIAL"));
			objIO.setTempoSeparacao(rs.getInt("TEMPO_SEPARACAO"));
			objIO.setTipoEntrega(rs.getInt("TIPO_ENTREGA"));
			objIO.setLimiteRetirada(rs.getInt("LIMITE_RETIRADA"));
			
			listaConfigFilial.add(objIO);	
		}
		return listaConfigFilial;
	}
}
