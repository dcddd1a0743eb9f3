/*
 * Loads the active pending-action types from TELE_TIPO_PENDENCIA_ACAO and maps each row to a
 * TipoPendenciaAcao, turning any SQLException into a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.TipoPendenciaAcao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TipoPendenciaAcaoDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public TipoPendenciaAcaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns only rows with ATIVO equal to 1, so each object it builds has ativo true. An empty
	 * table, or one with no active rows, gives an empty list.
	 */
	public List<TipoPendenciaAcao> getTipopendenciaacao() throws RetornoException {

		// Obtêm a conexão pela implementação de IConexao mais apropriada
		Connection connection			=	null;
		// Constroi consultas SQL durante a execução
		StringBuffer sql                    =	null;
		// Representa uma declaração SQL
		PreparedStatement pstmt         =	null;
		// Utilizado para recuperar dados ;)
		ResultSet resultSet					  =	null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" select CD_TIPO_ACAO,DS_TIPO_ACAO,ATIVO ");

			sql.append(" from TELE_TIPO_PENDENCIA_ACAO where ATIVO = 1 ");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return setObjetoTipopendenciaacao(resultSet);

		} catch (SQLException ex) {
			String acao = "obter tipo de pendências ação";
			RetornoException retornoException = new RetornoException (msg.replace("{acao}", acao),ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Being public, it can map any result set with columns named CD_TIPO_ACAO, DS_TIPO_ACAO and
	 * ATIVO, and a missing name raises SQLException. It moves the cursor past the last row and
	 * does not close the set.
	 */
	public List<TipoPendenciaAcao> setObjetoTipopendenciaacao(ResultSet rs) throws SQLException {

		List<TipoPendenciaAcao> liTipoPendenciaAcao = new ArrayList<TipoPendenciaAcao>();

		while(rs.next()) {

			TipoPendenciaAcao tipopendenciaacao = new TipoPendenciaAcao();

			tipopendenciaacao.setCdTipoAcao(rs.getInt("CD_TIPO_ACAO"));
			tipopendenciaacao.setDsTipoAcao(rs.getString("DS_TIPO_ACAO"));
			tipopendenciaacao.setAtivo(rs.getBoolean("ATIVO"));

			liTipoPendenciaAcao.add(tipopendenciaacao);
		}

		return liTipoPendenciaAcao;
	}
}
