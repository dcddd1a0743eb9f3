/*
 * Reads and acknowledges open notices for a user in cnvOcorrencia. getClienteOcorrencia returns
 * the first row still unread (ClienteLeu = 0) and not closed (Fechada = 0). Passing its id to
 * setOcorrenciaLida sets clienteleu to 1, which drops that row from the next lookup, so the
 * following unread notice comes back instead.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ClienteOcorrencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraClienteOcorrencia extends ObjetoDAO  {

	public CadastraClienteOcorrencia(IConexao conexao) throws RetornoException {
        super(conexao);
    }

	/**
	 * The argument is bound to cod_usuario. With no matching row an empty ClienteOcorrencia is
	 * returned, not null. Only the id and the two texts are copied, though ClienteLeu and Fechada
	 * are also selected.
	 */
	public ClienteOcorrencia getClienteOcorrencia(int nrCartao) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select TextoOcorrencia,TextoCliente,ClienteLeu,Fechada,id_ocorrencia ");
			sql.append(" from cnvOcorrencia ");
			sql.append(" where cod_usuario = ? and clienteLeu = 0 and Fechada = 0 ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, nrCartao);
			resultSet = pstmt.executeQuery();
			ClienteOcorrencia cliente = new ClienteOcorrencia();
	
			if (resultSet.next()) {
				
					cliente = new ClienteOcorrencia();
					cliente.setIdOcorrencia(resultSet.getInt("id_ocorrencia"));
					cliente.setTextoCliente(resultSet.getString("TextoCliente"));
					cliente.setTextoOcorrencia(resultSet.getString("TextoOcorrencia"));
			}
			return cliente;

		} catch (SQLException ex) {	
			String acao = "consultar cliente ocorr\u00eancia";
			// The message here is the bare action text, with no template around it.
			RetornoException retornoException = new RetornoException(acao, ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Marks one notice as read by id. The update count is not checked, so an unknown id still
	 * returns true. SQL failures are thrown as RetornoException rather than returned as false.
	 */
	public Boolean setOcorrenciaLida(int idOcorrencia) throws RetornoException {
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" update cnvOcorrencia ");
			sql.append(" set clienteleu = 1 ");
			sql.append(" WHERE id_ocorrencia = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, idOcorrencia);
			pstmt.execute();
			return true;
		} catch (SQLException ex) {
			String acao = "atribuir ocorr\u00eancia como lida";
			RetornoException retornoException = new RetornoException(acao, ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
