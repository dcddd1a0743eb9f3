/*
 * Reads and replaces the kinship links of a client in RC_CLI_PARENTESCO. The lookup joins each
 * link to its kinship type and to the related client's RC_CLI row, then maps every result row into
 * a ClienteParentesco holding the owner client, the related client and the type. Saving goes
 * through perClienteParentesco, which deletes all links owned by the given client code and then
 * inserts the list's items one at a time. Every statement runs on conexao.getConexaoPrincipal() as
 * its own statement, and the statements are closed through fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.ClienteParentesco;
import br.zenrotec.orcamento.entidade.televendas.TipoParentesco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClienteParentescoDAO extends ObjetoDAO {

	/**
	 * Each exception message is built by replacing {acao} with a short description of the failed
	 * action.
	 */
	String msg = "Não foi possível {acao}";
	
	public ClienteParentescoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Despite the parameter name, the value filters on the owning client code CD_CLI, so the call
	 * returns every link of that client, or an empty list when it has none.
	 */
	public List<ClienteParentesco> ClienteParentescoById(int cdClienteParentesco) throws RetornoException {
	
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT ");
			sql.append("RC_CLI_PARENTESCO.CD_CLI,");
			sql.append("RC_CLI_PARENTESCO.CD_CLI_PARENTE,");
			sql.append("RC_CLI_PARENTESCO.CD_PARENTESCO,");
			sql.append("RC_CLI.NM_FANT,");
			sql.append("DS_PARENTESCO,");
			sql.append("DATA_NASC,");
			sql.append("SEXO ");
			sql.append(" FROM ");
			sql.append("RC_CLI_PARENTESCO ");
			sql.append(" INNER JOIN ");
			sql.append("TELE_TIPO_PARENTESCO ON ");
			sql.append("TELE_TIPO_PARENTESCO.CD_PARENTESCO = RC_CLI_PARENTESCO.CD_PARENTESCO ");		
			sql.append(" INNER JOIN ");
			sql.append("RC_CLI ON ");
			// RC_CLI is joined on the related client, so NM_FANT names the relative, not the
			// owner.
			sql.append("RC_CLI.CD_CLI = CD_CLI_PARENTE ");
			sql.append(" WHERE RC_CLI_PARENTESCO.CD_CLI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdClienteParentesco);
			resultSet = pstmt.executeQuery();
			
			// The list is fully built here, while the cursor is still open, before the finally
			// block closes it.
			return setObjetoClienteParentesco(resultSet);
			
		}catch (SQLException ex) {
			
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter clientes com parentesco"),ex);
	        throw retornoException;
		}finally {
			// Only the result set and statement are released; the connection stays owned by
			// conexao.
			super.fecharCursores(resultSet, pstmt);
		}

		
	}
	/**
	 * Each row gets fresh objects; the owner Cliente receives only its code, while the relative
	 * gets name, code, sex and birth date.
	 */
	private List<ClienteParentesco> setObjetoClienteParentesco(ResultSet rs) throws SQLException {
		
		List<ClienteParentesco> liClienteParentesco = new ArrayList<ClienteParentesco>();
		
		while (rs.next()) {
			ClienteParentesco clienteParentesco = new ClienteParentesco();
			Cliente cliente = new Cliente();
			cliente.setCdCli(rs.getInt("CD_CLI"));
			Cliente clienteP = new Cliente();
			clienteP.setNmFant(rs.getString("NM_FANT"));
			clienteP.setCdCli(rs.getInt("CD_CLI_PARENTE"));
			clienteP.setSexoCli(rs.getInt("SEXO"));
			clienteP.setDtNasc(rs.getDate("DATA_NASC"));
			TipoParentesco tipoParentesco = new TipoParentesco();
			tipoParentesco.setCdParentesco(rs.getInt("CD_PARENTESCO"));
			tipoParentesco.setDsParentesco(rs.getString("DS_PARENTESCO"));
			clienteParentesco.setCdParentesco(tipoParentesco);
			clienteParentesco.setCliente(cliente);
			clienteParentesco.setClienteP(clienteP);
			liClienteParentesco.add(clienteParentesco);	
		}
		
		return liClienteParentesco;
		
	}
	/**
	 * When no exception occurs, the result always reports success; an SQL error is raised as
	 * RetornoException instead.
	 */
	private ResultadoEM addClienteParentesco(ClienteParentesco clienteParentesco) throws RetornoException{
		
		Connection connection = null;;
		StringBuffer sql = null;;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" insert into RC_CLI_PARENTESCO(CD_CLI,CD_CLI_PARENTE,CD_PARENTESCO) ");
			sql.append(" values ");
			sql.append(" (?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			// The owner, relative and kinship type must all be set, or a NullPointerException
			// occurs before the insert runs.
			pstmt.setInt(1, clienteParentesco.getCliente().getCdCli());
			pstmt.setInt(2, clienteParentesco.getClienteP().getCdCli());
			pstmt.setInt(3, clienteParentesco.getCdParentesco().getCdParentesco());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar cliente com parentesco"),ex);
	        throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	/**
	 * Only rows where cdCli is the owner are removed; rows naming it as CD_CLI_PARENTE stay.
	 */
	private ResultadoEM delClienteParentesco(int cdCli) throws RetornoException{
		
		Connection connection = null;;
		StringBuffer sql = null;;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" DELETE FROM RC_CLI_PARENTESCO ");
			sql.append(" WHERE ");
			sql.append(" CD_CLI = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);
			pstmt.execute();
			
			ResultadoEM resultadoEM = new ResultadoEM();
			resultadoEM.setSucesso(true);
			return resultadoEM;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "apagar vínculo de parentesco"),ex);
	        throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Inserts use each item's own owner code, not cdCli. Example: cdCli 10 with two items owned by
	 * 10 deletes all of 10's rows, then inserts two.
	 */
	public ResultadoEM perClienteParentesco(List<ClienteParentesco> liClienteParentesco, int cdCli) throws RetornoException {
		
		ResultadoEM result = new ResultadoEM();
		result.setSucesso(true);
				
		Iterator<ClienteParentesco> itClienteParentesco = liClienteParentesco.iterator();
		
		// The delete runs first, so an exception thrown by a later insert leaves only the rows
		// inserted before it.
		delClienteParentesco(cdCli);
		
		if (itClienteParentesco.hasNext()) {
			
			while (itClienteParentesco.hasNext()) {
				ClienteParentesco cliParentesco = itClienteParentesco.next();
				result = addClienteParentesco(cliParentesco);
				// An SQL error in an insert reaches here as a thrown RetornoException, which ends
				// the loop and propagates.
				if (!result.getSucesso()){
					break;
				}
			}
	
		}else {
			
			// An empty list leaves the client with no links and still reports success.
			return result;
			
		}
		
		return result;
	}
}
