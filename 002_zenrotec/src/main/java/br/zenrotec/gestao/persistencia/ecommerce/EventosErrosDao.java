/*
 * Reads the most recent integration error events, newest first, and turns each row into an
 * EventoErro. getEventos builds the SELECT, appends the caller's filter as a raw WHERE clause and
 * hands the result set to mapear. mapear copies the eight columns into one object per row. SQL
 * failures surface as RetornoException, and the statement and cursor are closed in every case.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ecommerce.EventoErro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventosErrosDao extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";

	public EventosErrosDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<EventoErro> getEventos(String filtro) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuilder sql = new StringBuilder();

			// TOP 150 is applied after the ORDER BY, so the result is the 150 newest events that
			// pass the filter.
			sql.append(
					"SELECT TOP 150 TIPO_JOB, MENSAGEM, DETALHES_EXCECAO, MESSAGE_ID, JSON_RECEBIDO, DATA_CADASTRO, CODIGO_ENTIDADE, JSON_ENVIADO ");
			sql.append("FROM INTEGRADOR_LINX_ECOMMERCE_EVENTO_ERRO ");
			// The filter is raw SQL appended after WHERE and may use any column of the error
			// table; a null or empty filter returns rows unfiltered.
			if (filtro != null && !filtro.isEmpty())
				sql.append("WHERE ").append(filtro);
			// The leading space keeps ORDER BY from running into the last token of the filter
			// text.
			sql.append(" ORDER BY DATA_CADASTRO DESC");

			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			return mapear(resultSet);

		} catch (SQLException ex) {
			throw new RetornoException("Erro ao selecionar últimos eventos de erro", ex);
		} finally {

			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Walks the cursor until it is exhausted, producing one EventoErro per row; a query with no
	 * rows gives an empty list, never null.
	 */
	private List<EventoErro> mapear(ResultSet rs) throws SQLException {
		List<EventoErro> listErros = new ArrayList<EventoErro>();
		while (rs.next()) {
			EventoErro evtErro = new EventoErro();
			
			evtErro.setTipoJob(rs.getString("TIPO_JOB"));
			evtErro.setMensagem(rs.getString("MENSAGEM"));
			evtErro.setDetalhesExcecao(rs.getString("DETALHES_EXCECAO"));
			evtErro.setMessageId(rs.getString("MESSAGE_ID"));
			evtErro.setJsonRecebido(rs.getString("JSON_RECEBIDO"));
			// A timestamp is read so the time of day is kept, not only the date.
			evtErro.setDataCadastro(rs.getTimestamp("DATA_CADASTRO"));
			evtErro.setCodigoEntidade(rs.getString("CODIGO_ENTIDADE"));
			evtErro.setJsonEnviado(rs.getString("JSON_ENVIADO"));
			
			listErros.add(evtErro);
		}
		return listErros;
	}	
}
