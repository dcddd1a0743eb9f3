/*
 * Lists recent product sends to the online store, pairing each product's last-sent state with the
 * integration log rows for that product from the same day. The query selects up to 150 rows,
 * appends an optional raw WHERE filter and orders them by registration date, newest first. mapear
 * builds one EventoProduto per row. SQL errors are rethrown as RetornoException, and the statement
 * and cursor are always closed.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ecommerce.EventoProduto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventosProdutosDao extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public EventosProdutosDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<EventoProduto> getEventos(String filtro) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuilder sql = new StringBuilder();

			sql.append(
					"SELECT TOP 150 ilep.ID_MESSAGE, ilep.CODIGO_PRODUTO, ep.DESCRICAO, ilep.STATUS, ilep.MENSAGEM_FALHA, ep.ULTIMA_DATA_ENVIO ");
			// Here the alias ep stands for the last-state table, not EST_PROD, so DESCRICAO and
			// ULTIMA_DATA_ENVIO come from that table.
			sql.append("FROM INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_PRODUTO ep ");
			sql.append("inner join INTEGRADOR_LINX_ECOMMERCE_PRODUTO ilep ");
			sql.append("on ep.CODIGO_PRODUTO  = ilep.CODIGO_PRODUTO and ");
			// Both dates are compared as yyyymmdd text, so every log row from the day of the last
			// send joins, and one product can appear several times.
			sql.append("CONVERT(VARCHAR(10), ep.ULTIMA_DATA_ENVIO, 112) = convert(varchar(10),ilep.DATA_CADASTRO,112) ");

			// Filter text must qualify columns with ep or ilep where both tables hold a column of
			// that name.
			if (filtro != null && !filtro.isEmpty())
				sql.append("WHERE ").append(filtro);
			sql.append(" ORDER BY DATA_CADASTRO DESC");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return mapear(resultSet);

		} catch (SQLException ex) {
			throw new RetornoException("Erro ao selecionar últimos eventos de produtos na integração!", ex);
		} finally {

			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns an empty list when nothing matches; integer codes read as 0 when NULL.
	 */
	private List<EventoProduto> mapear(ResultSet rs) throws SQLException {
		List<EventoProduto> listErros = new ArrayList<EventoProduto>();
		while (rs.next()) {
			EventoProduto evtProd = new EventoProduto();
			evtProd.setIdMensagem(rs.getString("ID_MESSAGE"));
			evtProd.setCdProd(rs.getInt("CODIGO_PRODUTO"));
			evtProd.setDsProd(rs.getString("DESCRICAO"));
			evtProd.setStatus(rs.getString("STATUS"));
			evtProd.setMsgFalha(rs.getString("MENSAGEM_FALHA"));
			evtProd.setUltimo_envio(rs.getTimestamp("ULTIMA_DATA_ENVIO"));
			listErros.add(evtProd);
		}
		return listErros;
	}
}
