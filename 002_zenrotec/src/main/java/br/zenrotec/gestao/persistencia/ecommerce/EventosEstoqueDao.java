/*
 * Compares the stock last sent to the online store with the stock held locally, per branch and
 * product. The query starts from the last-sent-state table and joins EST_PROD for the description.
 * It joins the stock integration log on branch, product and same calendar day, and EST_PROD_CPL
 * for the local quantities. At most 200 rows are returned, ordered by the log's registration date,
 * newest first. mapear turns each row into an EventoEstoque, and any SQL failure becomes a
 * RetornoException.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ecommerce.EventoEstoque;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventosEstoqueDao extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public EventosEstoqueDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<EventoEstoque> getEventos(String filtro) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuilder sql = new StringBuilder();

			// ESTOQUE_GESTAO is QT_EST plus QT_EST_DE_TERC; for example 10 own units plus 3
			// third-party units give 13, which can be set against ESTOQUE_SITE.
			sql.append(
					"SELECT TOP 200 ileuep.ULTIMA_DATA_ENVIO, ileuep.CODIGO_FILIAL,ileuep.CODIGO_PRODUTO,ep.DS_PROD,ileuep.QUANTIDADE AS ESTOQUE_SITE,(EST_PROD_CPL.QT_EST + EST_PROD_CPL.QT_EST_DE_TERC) AS ESTOQUE_GESTAO,ILES.STATUS,ileuep.ULTIMO_ID_MESSAGE ");
			sql.append("from INTEGRADOR_LINX_ECOMMERCE_ULTIMO_ESTADO_ESTOQUE ileuep ");
			sql.append("inner join EST_PROD ep ");
			sql.append("on ileuep.CODIGO_PRODUTO = ep.CD_PROD ");
			sql.append("inner join INTEGRADOR_LINX_ECOMMERCE_ESTOQUE ILES ");
			sql.append("on ileuep.CODIGO_FILIAL=ILES.CODIGO_FILIAL ");
			sql.append("AND ileuep.CODIGO_PRODUTO=ILES.CODIGO_PRODUTO ");
			// Style 112 renders both dates as yyyymmdd text, so any log row from the same day
			// matches; several log rows on one day repeat the product in the result.
			sql.append("AND CONVERT(VARCHAR(10), ileuep.ULTIMA_DATA_ENVIO, 112) = convert(varchar(10),ILES.DATA_CADASTRO,112) ");
			sql.append("INNER JOIN EST_PROD_CPL ON ileuep.CODIGO_FILIAL=EST_PROD_CPL.CD_FILIAL ");
			// The trailing space separates the join from the WHERE that may follow.
			sql.append("AND ileuep.CODIGO_PRODUTO=EST_PROD_CPL.CD_PROD ");			

			// A filter must use the aliases defined above, such as ileuep, ep, ILES or
			// EST_PROD_CPL, to name columns.
			if (filtro != null && !filtro.isEmpty())
				sql.append("WHERE ").append(filtro);
			sql.append(" ORDER BY ILES.DATA_CADASTRO DESC ");
			
			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return mapear(resultSet);

		} catch (SQLException ex) {
			throw new RetornoException("Erro ao selecionar últimos eventos de Estoque na integração!", ex);
		} finally {

			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * getInt returns 0 for SQL NULL, so a missing quantity or code arrives as 0 rather than
	 * failing.
	 */
	private List<EventoEstoque> mapear(ResultSet rs) throws SQLException {
		List<EventoEstoque> listErros = new ArrayList<EventoEstoque>();
		while (rs.next()) {
			EventoEstoque evtEstoque = new EventoEstoque();
			evtEstoque.setUltimoEnvio(rs.getTimestamp("ULTIMA_DATA_ENVIO"));
			evtEstoque.setCdFilial(rs.getInt("CODIGO_FILIAL"));
			evtEstoque.setCdProduto(rs.getInt("CODIGO_PRODUTO"));
			evtEstoque.setDsProd(rs.getString("DS_PROD"));
			evtEstoque.setEstoqueSite(rs.getInt("ESTOQUE_SITE"));
			evtEstoque.setEstoqueGestao(rs.getInt("ESTOQUE_GESTAO"));
			evtEstoque.setStatus(rs.getString("STATUS"));
			evtEstoque.setIdMensagem(rs.getString("ULTIMO_ID_MESSAGE"));		
			listErros.add(evtEstoque);
		}
		return listErros;
	}

}
