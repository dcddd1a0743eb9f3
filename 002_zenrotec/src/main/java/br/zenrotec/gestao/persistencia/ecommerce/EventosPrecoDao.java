/*
 * Loads the most recent price-integration events for the branch configured as the e-commerce price
 * mirror, each with its site price and the current table and offer prices. getEventos builds and
 * runs one SQL query, and mapear turns each row into an EventoPreco.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ecommerce.EventoPreco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventosPrecoDao extends ObjetoDAO {


	String msg = "Não foi possível {acao}";

	public EventosPrecoDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	

	/**
	 * The filtro text is appended as raw SQL after AND, so it must be a valid condition over the
	 * query's aliases. A null or empty filtro adds no condition.
	 */
	public List<EventoPreco> getEventos(String filtro) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuilder sql = new StringBuilder();

			// The inner TOP 150 keeps the 150 newest events. The outer ORDER BY is needed because
			// a derived table's row order is not guaranteed.
			sql.append("SELECT * FROM (SELECT TOP 150 ilep.ID_MESSAGE, ilep.CODIGO_PRODUTO, ep.DS_PROD, ILEPR.PRECO AS PRECO_SITE,EST_PROD_PRECO.VLR_TABELA, EST_PROD_PRECO.VLR_OFERTA, STATUS, ilep.MENSAGEM_FALHA, ilep.DATA_CADASTRO, ilep.CODIGO_FILIAL ");
			sql.append("FROM INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_PRECO ILEPR INNER JOIN EST_PROD_PRECO ON ");
			sql.append("ILEPR.CODIGO_FILIAL=EST_PROD_PRECO.CD_FILIAL AND ");
			sql.append("ILEPR.CODIGO_PRODUTO=EST_PROD_PRECO.CD_PROD INNER JOIN EST_PROD ep ON ");
			sql.append("ep.CD_PROD = ILEPR.CODIGO_PRODUTO INNER JOIN INTEGRADOR_LINX_ECOMMERCE_PRECO ilep ON ");
			sql.append("ILEPR.CODIGO_FILIAL=ILEP.CODIGO_FILIAL AND ");
			sql.append("ILEPR.CODIGO_PRODUTO=ILEP.CODIGO_PRODUTO ");
			// Style 112 formats both dates as yyyymmdd, so an event matches the last-state row
			// only when they fall on the same calendar day, whatever the time.
			sql.append("AND CONVERT(VARCHAR(10), ILEPR.ULTIMA_DATA_ENVIO, 112) = convert(varchar(10),ilep.DATA_CADASTRO,112) ");
			// If the config key has no row, the subquery yields NULL and no rows match.
			sql.append("WHERE EST_PROD_PRECO.cd_filial = ( ");
			sql.append("select isnull(valor,0) from prc_emp_config ");
			sql.append("where cd_chave like 'FILIAL_ESPELHO_PRECO_ECOMMERCE') ");
			if (filtro != null && !filtro.isEmpty())
				sql.append("AND ").append(filtro);
			sql.append(" ORDER BY ilep.DATA_CADASTRO DESC) X ");
			sql.append("ORDER BY DATA_CADASTRO DESC");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return mapear(resultSet);

		} catch (SQLException ex) {
			throw new RetornoException("Erro ao selecionar últimos eventos de Preço na integração!", ex);
		} finally {

			// Cursors close whether the query succeeds or throws; the connection stays open.
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * getInt and getFloat return 0 for SQL NULL, so missing prices show as 0. An empty result
	 * gives an empty list.
	 */
	private List<EventoPreco> mapear(ResultSet rs) throws SQLException {
		List<EventoPreco> listErros = new ArrayList<EventoPreco>();
		while (rs.next()) {
			EventoPreco evtErro = new EventoPreco();			
			evtErro.setCdProd(rs.getInt("CODIGO_PRODUTO"));
			evtErro.setDsProd(rs.getString("DS_PROD"));
			evtErro.setMsgFalha(rs.getString("MENSAGEM_FALHA"));
			evtErro.setStatus(rs.getString("STATUS"));
			evtErro.setIdMensagem(rs.getString("ID_MESSAGE"));
			evtErro.setDataCadastro(rs.getTimestamp("DATA_CADASTRO"));
			evtErro.setCdFilial(rs.getInt("CODIGO_FILIAL"));
			evtErro.setPrecoSite(rs.getFloat("PRECO_SITE"));
			evtErro.setVlrTabela(rs.getFloat("VLR_TABELA"));
			evtErro.setVlrOferta(rs.getFloat("VLR_OFERTA"));
			listErros.add(evtErro);
		}
		return listErros;
	}	
	
}
