/*
 * Stores continuous-use product records in RC_CLI_EST_PROD_CONTINUO and reads them back by client.
 * addClienteContinuo first calls deletaProdUsoConti, which removes any existing row for the same
 * client and product, and then inserts the new row. ClientecontinuoById queries by client code and
 * hands the cursor to setObjetoClienteContinuo for mapping. Every method takes its connection from
 * the inherited conexao, closes its statement and cursor through fecharCursores in a finally
 * block, and turns SQLException into RetornoException using the msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ClienteContinuo;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class CadastraClienteContinuo extends ObjetoDAO{

	
	
	/**
	 * Message template shared by the methods: each one swaps {acao} for its action, so a failed
	 * query reports "Não foi possível consultar cliente contínuo".
	 */
	String msg = "N\u00e3o foi poss\u00edvel {acao} cliente cont\u00ednuo";
	
	public CadastraClienteContinuo(IConexao conexao) throws RetornoException {
        super(conexao);
    }

	/**
	 * Filters on client code only, so when a client has rows for several products the mapper keeps
	 * just the first row the database returns. The quantity and next-purchase columns are not
	 * selected, so those fields stay unset on the result.
	 */
	public ClienteContinuo ClientecontinuoById(int cd_cli) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" select CD_EMP,CD_CLI,CD_PROD,DT_CAD,CD_USU ");
			sql.append(" from RC_CLI_EST_PROD_CONTINUO ");
			sql.append(" where CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_cli);
			resultSet = pstmt.executeQuery();
			ClienteContinuo cliente = setObjetoClienteContinuo(resultSet);
			return cliente;
			
		}catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Advances the cursor once. With a row it copies the five selected columns; with none it
	 * returns a new ClienteContinuo in its default state rather than null, so callers cannot use
	 * null to detect a missing record.
	 */
	public ClienteContinuo setObjetoClienteContinuo(ResultSet rs) throws SQLException {
		ClienteContinuo clientecontinuo = new ClienteContinuo();

		if (rs.next()) {
			clientecontinuo.setCdEmp(rs.getInt("CD_EMP"));
			clientecontinuo.setCdCli(rs.getInt("CD_CLI"));
			clientecontinuo.setCdProd(rs.getInt("CD_PROD"));
			clientecontinuo.setData(rs.getDate("DT_CAD"));
			clientecontinuo.setCdUsu(rs.getInt("CD_USU"));
		
		}
		return clientecontinuo;
	}
	
	/**
	 * A RetornoException from the delete step is not caught here and reaches the caller unchanged,
	 * while an SQLException from the insert is wrapped with the "cadastrar" message. The returned
	 * Resultado only ever carries success; failures arrive as exceptions.
	 */
	public Resultado addClienteContinuo(ClienteContinuo clientecontinuo) throws Exception {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			Connection connection = conexao.getConexaoPrincipal();
			
			// remove o registro anterior do mesmo cliente/produto antes de inserir
			deletaProdUsoConti(clientecontinuo);

			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_EST_PROD_CONTINUO");
			sql.append("(CD_EMP,CD_CLI,CD_PROD,DT_CAD,CD_USU,QTD_DIARIA,");
			sql.append("DT_PROX_COMPRA_CLI,QTDE_CX_ITEM,QT_PRESCRITA) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?,?,?,?,?) ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, clientecontinuo.getCdEmp());
			pstmt.setInt(2, clientecontinuo.getCdCli());
			pstmt.setInt(3, clientecontinuo.getCdProd());
			// DT_CAD always takes the current date at insert time, whatever date the entity holds.
			pstmt.setDate(4, super.toSqlDate(new Date()));
			pstmt.setInt(5, clientecontinuo.getCdUsu());
			pstmt.setInt(6, clientecontinuo.getQtdDiaria());
			pstmt.setDate(7, super.toSqlDate(clientecontinuo.getProxCompra()));
			pstmt.setInt(8, clientecontinuo.getQtCompra());
			pstmt.setInt(9, clientecontinuo.getQtPrescrita());
			pstmt.execute();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		}catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	
	
	/**
	 * Runs a SELECT for the client/product pair and, only if a row exists, deletes every row
	 * matching that pair, binding the codes read back from the found row. With no match nothing is
	 * deleted and no error is raised.
	 */
	private void deletaProdUsoConti(ClienteContinuo clientecontinuo)throws RetornoException{
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM RC_CLI_EST_PROD_CONTINUO WHERE CD_CLI = ? AND CD_PROD = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, clientecontinuo.getCdCli());
			pstmt.setInt(2, clientecontinuo.getCdProd());
			resultSet = pstmt.executeQuery();
			if(resultSet.next()) {
				sql = new StringBuffer();
				sql.append("DELETE FROM RC_CLI_EST_PROD_CONTINUO WHERE CD_CLI = ? AND CD_PROD = ? ");
				pstmt = connection.prepareStatement(sql.toString());
				pstmt.setInt(1, resultSet.getInt("CD_CLI"));
				pstmt.setInt(2, resultSet.getInt("CD_PROD"));
				pstmt.executeUpdate();
			}
			
		}catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "deletar cliente com uso de produto cont\u00ednuo"), ex);
            throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}

}
