/*
 * Lists the latest 150 e-commerce orders received by the integration, newest first, each with
 * whether it became a local quote and which customer it belongs to. The order table is left-joined
 * to TELE_ORC on the stored televendas code and then to RC_CLI, so orders that were never
 * converted still appear. Two CASE columns turn missing links into the text 'NÃO INTEGRADO'.
 * mapear copies each row into an EventoPedido, and SQL errors are rethrown as RetornoException.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ecommerce.EventoPedido;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventosPedidoDao extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public EventosPedidoDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<EventoPedido> getEventos(String filtro) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuilder sql = new StringBuilder();

			sql.append(
					"SELECT TOP 150 DATA_CADASTRO,CODIGO_TELEVENDAS PEDIDO_GESTAO,ORDER_ID PEDIDO_SITE,STATUS AS STATUS_PEDIDO,");
			// An order counts as integrated only when a matching TELE_ORC row exists with a
			// non-zero CD_ORC; a NULL from the left join is treated as 0.
			sql.append(
					"(CASE WHEN ISNULL(TELE_ORC.CD_ORC,0)= 0 THEN 'NÃO INTEGRADO' ELSE 'INTEGRADO' END) STATUS_INTEGRACAO, ");		
			// Shows the customer's name, or 'NÃO INTEGRADO' when there is no linked customer or
			// the name is empty.
			sql.append(
					"(CASE WHEN ISNULL(RC_CLI.RZ_CLI,'')= '' THEN 'NÃO INTEGRADO' ELSE RC_CLI.RZ_CLI END) CLIENTE, ");
			sql.append(
					"MENSAGEM_FALHA, ");
			sql.append(
					"CODIGO_FILIAL, ID_MESSAGE ,JSON_RECEBIDO_LINX_IO, JSON_ENVIADO_TELE_VENDAS, STATUS_TELEVENDAS ");
			sql.append(
					"FROM INTEGRADOR_LINX_ECOMMERCE_PEDIDO LEFT JOIN TELE_ORC ON ");
			sql.append(
					"INTEGRADOR_LINX_ECOMMERCE_PEDIDO.CODIGO_TELEVENDAS=TELE_ORC.CD_ORC LEFT JOIN RC_CLI ON ");
			// The customer must match on both company and customer code of the quote; matching the
			// code alone could attach a customer from another company.
			sql.append(
					"TELE_ORC.CD_EMP=RC_CLI.CD_EMP AND ");
			sql.append(
					"TELE_ORC.CD_CLI=RC_CLI.CD_CLI ");

			// The filter is raw SQL after WHERE; for example a filter on STATUS_TELEVENDAS narrows
			// the list before TOP picks the newest 150.
			if (filtro != null && !filtro.isEmpty())
				sql.append("WHERE ").append(filtro);
			sql.append(" ORDER BY DATA_CADASTRO DESC");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return mapear(resultSet);

		} catch (SQLException ex) {
			throw new RetornoException("Erro ao selecionar últimos eventos de pedidos na integração!", ex);
		} finally {

			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Builds one EventoPedido per row; getInt yields 0 when the televendas code or branch is NULL,
	 * so an unconverted order shows pedido 0.
	 */
	private List<EventoPedido> mapear(ResultSet rs) throws SQLException {
		List<EventoPedido> listErros = new ArrayList<EventoPedido>();
		while (rs.next()) {
			EventoPedido evtPedido = new EventoPedido();
			
			evtPedido.setDataCadastro(rs.getTimestamp("DATA_CADASTRO"));
			evtPedido.setPedidoGestao(rs.getInt("PEDIDO_GESTAO"));
			evtPedido.setPedidoSite(rs.getString("PEDIDO_SITE"));
			evtPedido.setStatus(rs.getString("STATUS_PEDIDO"));
			evtPedido.setStatusIntegracao(rs.getString("STATUS_INTEGRACAO"));
			evtPedido.setCliente(rs.getString("CLIENTE"));
			evtPedido.setMsgFalha(rs.getString("MENSAGEM_FALHA"));
			evtPedido.setCdFilial(rs.getInt("CODIGO_FILIAL"));
			evtPedido.setIdMensagem(rs.getString("ID_MESSAGE"));
			// Keeps both the payload received from the store and the one sent to televendas, so a
			// failed order can be compared side by side.
			evtPedido.setJsonRecLinxIO(rs.getString("JSON_RECEBIDO_LINX_IO"));
			evtPedido.setJsonEnvTeleVendas(rs.getString("JSON_ENVIADO_TELE_VENDAS"));
			evtPedido.setStatusTelevendas(rs.getString("STATUS_TELEVENDAS"));
			
			listErros.add(evtPedido);
		}
		return listErros;
	}	
}
