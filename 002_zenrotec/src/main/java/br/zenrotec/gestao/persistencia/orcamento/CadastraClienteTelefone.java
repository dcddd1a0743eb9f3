/*
 * Maintains the links between a client and its phone numbers in RC_CLIENTE_TELEFONE; the numbers
 * themselves live in RC_TELEFONE and are looked up or created through CadastraTelefone. Listing
 * joins the two tables and maps each row to a ClienteTelefone. Adding reuses an existing phone
 * matched by number and DDD, or registers a new one, before inserting the link. Updating deletes
 * the client's links and then adds the given collection. Company code 1 is fixed both in the list
 * filter and in every inserted link.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CadastraClienteTelefone extends ObjetoDAO {
	String msg = "Não foi possível {acao} vinculo do telefone com o cliente";

	public CadastraClienteTelefone(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public Collection<ClienteTelefone> ClienteTelefoneById(int cdCliente) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" select RC_CLIENTE_TELEFONE.CD_TELEFONE,TIPO_TELEFONE,CD_CLI,DS_TELEFONE,DDDTEL ");
			sql.append(" from RC_CLIENTE_TELEFONE ");
			sql.append(" inner join RC_TELEFONE on RC_TELEFONE.CD_TELEFONE = RC_CLIENTE_TELEFONE.CD_TELEFONE ");
			sql.append(" where CD_EMP = 1 AND CD_CLI = ? ");



			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCliente);


			resultSet = pstmt.executeQuery();

			return setObjetoClienteTelefone(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter lista de"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Builds one ClienteTelefone per row, filling only DDD, number and type. An empty result set
	 * gives an empty collection, not null.
	 */
	private Collection<ClienteTelefone> setObjetoClienteTelefone(ResultSet rs) throws SQLException {
		Collection<ClienteTelefone> cltTelefone = new ArrayList<ClienteTelefone>();
		ClienteTelefone clienteTelefone = null;
		while (rs.next()) {
			clienteTelefone = new ClienteTelefone();

			clienteTelefone.setDdd(rs.getString("DDDTEL"));
            clienteTelefone.setTelefone(rs.getString("DS_TELEFONE"));
            clienteTelefone.setTipo(rs.getInt("TIPO_TELEFONE"));
			cltTelefone.add(clienteTelefone);
		}
		return cltTelefone;

	}
	public Resultado addClienteTelefone(Collection<ClienteTelefone> coClienteTelefone) throws RetornoException {
		// A null or empty collection is reported as success without opening a connection or
		// statement.
		if(coClienteTelefone == null || coClienteTelefone.isEmpty() ){
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		}
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" insert into RC_CLIENTE_TELEFONE(CD_TELEFONE,TIPO_TELEFONE,CD_CLI,CD_EMP) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?) ");
			// One prepared insert is reused for every element, and only its four parameters change
			// on each pass.
			pstmt = connection.prepareStatement(sql.toString());
			CadastraTelefone cadTelefone = new CadastraTelefone(conexao);
			for (ClienteTelefone clienteTelefone : coClienteTelefone) {
				// Looking the phone up by number and DDD lets a number already in RC_TELEFONE be
				// linked again instead of being registered twice. addTelefone is called only when
				// the lookup returns null, and its result then supplies the phone code for column
				// 1.
				ClienteTelefone telefone = cadTelefone.getTelefoneByTelefone(clienteTelefone.getTelefone(),clienteTelefone.getDdd());
				if(telefone == null){
					telefone = cadTelefone.addTelefone(clienteTelefone);
				}
				pstmt.setInt(1, telefone.getCdTelefone());
				pstmt.setInt(2, clienteTelefone.getTipo());
				// The client code is read from each element, not passed in once for the whole
				// batch.
				pstmt.setInt(3, clienteTelefone.getCdCli());
				pstmt.setInt(4, 1);
				// falha ao vincular este telefone é ignorada
				try{
					pstmt.execute();
				}catch(SQLException e){}

			}
			// Success is reported even when some link inserts failed, because those failures are
			// caught inside the loop.
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	/**
	 * Expects a non-null collection. It removes the links of the first element's client, then
	 * inserts the whole collection. An empty collection deletes nothing and adds nothing. Elements
	 * belonging to other clients are added without their old links being removed.
	 */
	public Resultado uptClienteTelefone(Collection<ClienteTelefone> coClienteTelefone) throws RetornoException {
		Iterator iterator = coClienteTelefone.iterator();
		if(iterator.hasNext()){
			ClienteTelefone clienteTelefone = (ClienteTelefone)iterator.next();
			delClienteTelefone(clienteTelefone.getCdCli());
		}
		Resultado resultado = addClienteTelefone(coClienteTelefone);
		return resultado;
	}
	/**
	 * Deletes by client code only, with no CD_EMP filter, so the client's links under every
	 * company go. Its Resultado always reports success and is discarded by uptClienteTelefone.
	 */
	private Resultado delClienteTelefone(int cdCliente) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			 connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();

			sql.append(" DELETE FROM RC_CLIENTE_TELEFONE ");
			sql.append(" WHERE ");
			sql.append(" CD_CLI = ? ");


			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdCliente);
			pstmt.execute();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "remover"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}


}
