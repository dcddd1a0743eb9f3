/*
 * Stores a client's phone numbers in RC_CLIENTE_TELEFONE, linked by code to rows of RC_TELEFONE.
 * ClienteTelefoneById joins both tables and maps each row to a ClienteTelefone with DDD, number
 * and type. addClienteTelefone looks up each number through TelefoneDAO, creates it there when it
 * is missing, and then inserts the link. uptClienteTelefone replaces the whole set by deleting
 * every link of the client before it calls addClienteTelefone.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.Telefone;
import br.zenrotec.orcamento.entidade.televendas.ClienteTelefonePK;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ClienteTelefoneDAO extends ObjetoDAO {
	
	String msg = "Não foi possível {acao}";
	
	public ClienteTelefoneDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Lists the phones linked to cdCliente; an empty collection means the client has none.
	 */
	public Collection<ClienteTelefone> ClienteTelefoneById(int cdCliente) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// TIPO_TELEFONE and CD_CLI come from the link table, and DS_TELEFONE and DDDTEL come
			// from RC_TELEFONE, joined on CD_TELEFONE.
			sql.append(" select RC_CLIENTE_TELEFONE.CD_TELEFONE,TIPO_TELEFONE,CD_CLI,DS_TELEFONE,DDDTEL ");
			sql.append(" from RC_CLIENTE_TELEFONE ");
			sql.append(" inner join RC_TELEFONE on RC_TELEFONE.CD_TELEFONE = RC_CLIENTE_TELEFONE.CD_TELEFONE ");
			sql.append(" where CD_CLI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCliente);
			resultSet = pstmt.executeQuery();
			
			return setObjetoClienteTelefone(resultSet);
			
		}catch (SQLException ex) {
			
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter telefones"),ex);
	        throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	private Collection<ClienteTelefone> setObjetoClienteTelefone(ResultSet rs) throws SQLException {
		Collection<ClienteTelefone> cltTelefone = new ArrayList<ClienteTelefone>();
		while (rs.next()){
			ClienteTelefone clienteTelefone = new ClienteTelefone();
			ClienteTelefonePK clienteTelefonePK = new ClienteTelefonePK();
			Telefone telefone = new Telefone();
			
			clienteTelefonePK.setCdTelefone(rs.getInt("CD_TELEFONE"));
			clienteTelefonePK.setRcClicdCli(rs.getInt("CD_CLI"));
			// The company code is fixed at 1, the same value addClienteTelefone writes to CD_EMP.
			clienteTelefonePK.setCdEmp(1);
			
			telefone.setCdTelefone(rs.getInt("CD_TELEFONE"));
			clienteTelefone.setDdd(rs.getString("DDDTEL"));
			
			clienteTelefone.setTelefone(rs.getString("DS_TELEFONE"));
			clienteTelefone.setTipo(rs.getInt("TIPO_TELEFONE"));
			cltTelefone.add(clienteTelefone);
		}
		return cltTelefone;
	}
	
	/**
	 * A null collection returns success without touching the database; an empty one prepares the
	 * statement but inserts nothing.
	 */
	public Resultado addClienteTelefone(Collection<ClienteTelefone> coClienteTelefone, int cdCliente) throws RetornoException {
		if (coClienteTelefone == null) {
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		}
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into RC_CLIENTE_TELEFONE(CD_TELEFONE,TIPO_TELEFONE,CD_CLI,CD_EMP) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			
			// TelefoneDAO is built on the same conexao, so lookups and new phone rows use the same
			// connection source as the link inserts.
			TelefoneDAO cadTelefone = new TelefoneDAO(conexao);

			for (ClienteTelefone clienteTelefone : coClienteTelefone) {
				// A number is matched by both its text and its DDD; a null result means no
				// RC_TELEFONE row exists for that pair yet.
				Telefone telefone = cadTelefone.getTelefoneByTelefone(clienteTelefone.getTelefone(),clienteTelefone.getDdd());
				if (telefone == null) {
					telefone = new Telefone();
					telefone.setDddTelefone(clienteTelefone.getDdd());
					telefone.setDsTelefone(clienteTelefone.getTelefone());
					// The link takes its code from the Telefone that addTelefone returns, not from
					// the object built just above.
					telefone = cadTelefone.addTelefone(telefone);
				}
				// A single prepared statement is reused, with its four parameters reset for each
				// phone before it executes.
				pstmt.setInt(1, telefone.getCdTelefone());
				pstmt.setInt(2, clienteTelefone.getTipo());
				pstmt.setInt(3, cdCliente);
				pstmt.setInt(4, 1);
				try {
					pstmt.execute();
				} catch (SQLException e) {
				}
			}
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "vincular telefone ao cliente"),ex);
	        throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * The delete runs first, so the stored set is rebuilt from coClienteTelefone; a null
	 * collection leaves the client with no phone links.
	 */
	public Resultado uptClienteTelefone(Collection<ClienteTelefone> coClienteTelefone,int cdCliente) throws RetornoException {
		delClienteTelefone(cdCliente);
		addClienteTelefone(coClienteTelefone,cdCliente);
		
		Resultado resultado = new Resultado();
		resultado.setSucesso(true);
		return resultado;
	}
	
	/**
	 * Removes every link row of the client, while the RC_TELEFONE rows themselves stay.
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
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "apagar telefones"),ex);
	        throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
}
