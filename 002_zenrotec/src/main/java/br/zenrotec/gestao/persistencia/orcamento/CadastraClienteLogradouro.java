/*
 * Inserts, updates, deletes and lists a client's addresses in RC_CLI_GLB_CID_LOGRA, where each row
 * links a client to a street record through CD_CID_LOGRA and is told apart within the client by
 * CD_CTR. Collections are inserted or updated as JDBC batches; the single-address insert instead
 * reads the client's highest CD_CTR back into the object right after inserting.
 * uptClienteLogradouro runs a batched delete of removed addresses before a batched update of the
 * rest. Reads join the street and city tables so each Logradouro carries street, district, postal
 * code, city and state text.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.enums.ETipoEndereco;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CadastraClienteLogradouro extends ObjetoDAO {

	/**
	 * Message template; each method swaps {acao} for its action, e.g. "atualizar" gives "Não foi
	 * possível atualizar logradouro do cliente".
	 */
	String msg = "N\u00e3o foi poss\u00edvel {acao} logradouro do cliente";
	
	public CadastraClienteLogradouro(IConexao conexao) throws RetornoException {
        super(conexao);
    }

	/**
	 * A null or empty collection returns success without touching the connection. Otherwise one
	 * prepared statement is filled once per address and queued, then every row goes to the
	 * database in a single executeBatch call; CD_CTR is not read back here, unlike the
	 * single-address overload.
	 */
	public Resultado addClienteLogradouro(Collection<Logradouro> coClienteLogradouro) throws RetornoException, SQLException {

		if (coClienteLogradouro == null || coClienteLogradouro.isEmpty()) {
			Resultado r = new Resultado();
			r.setSucesso(true);
			return r;
		}

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_GLB_CID_LOGRA(CD_CID_LOGRA, TIPO_END, CD_EMP, CD_CLI, PONTO_REF, COMPLEMENTO, NUMERO, DEST_CPF_CNPJ_ENTREGA) ");
			sql.append(" VALUES ");
			sql.append(" (?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			for (Logradouro logradouro : coClienteLogradouro) {

				String complemento;
				complemento = limitaPara60Caracteres(logradouro.getComplemento());

				pstmt.setInt(1, logradouro.getCdCidLogra());
				// getTipoEndereco() must be non-null, since its code is read directly for
				// TIPO_END.
				pstmt.setInt(2, logradouro.getTipoEndereco().getCode());
				pstmt.setInt(3, logradouro.getCdEmp());
				pstmt.setInt(4, logradouro.getCdCli());
				pstmt.setString(5, logradouro.getPontoReferencia());
				pstmt.setString(6, complemento);
				pstmt.setString(7, logradouro.getNumero());
				pstmt.setString(8, logradouro.getDestCpfCnpjEntrega());
				pstmt.addBatch();
			}

			// A failing queued row makes the driver throw BatchUpdateException, a subclass of
			// SQLException, so it is wrapped with the "cadastrar" message like any other failure.
			pstmt.executeBatch();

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
	 * Keeps the first 60 characters and passes null or shorter text through unchanged: a
	 * 75-character complement comes back as characters 0 to 59. Only the two insert methods call
	 * it; the update methods bind COMPLEMENTO as given.
	 */
	private String limitaPara60Caracteres(String field) {

		if (field == null) {
			return field;
		}

		if (field.length() <= 60)
			return field;
		return field.substring(0, 60);
	}

	/**
	 * Updates one address matched by client and CD_CTR. CD_CLI is only in the WHERE clause, so an
	 * address cannot be moved to another client this way. The affected row count is not checked,
	 * so an update that matches no row still returns success.
	 */
	public Resultado upCliLogradouro(Logradouro logradouro) throws RetornoException, SQLException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE RC_CLI_GLB_CID_LOGRA SET CD_CID_LOGRA = ?, TIPO_END = ?, CD_EMP = ?, PONTO_REF = ?, COMPLEMENTO = ?, NUMERO = ?, DEST_CPF_CNPJ_ENTREGA = ? WHERE CD_CLI = ? AND CD_CTR = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, logradouro.getCdCidLogra());
			pstmt.setInt(2, logradouro.getTipoEndereco().getCode());
			pstmt.setInt(3, logradouro.getCdEmp());
			pstmt.setString(4, logradouro.getPontoReferencia());
			pstmt.setString(5, logradouro.getComplemento());
			pstmt.setString(6, logradouro.getNumero());
			pstmt.setString(7, logradouro.getDestCpfCnpjEntrega());
			pstmt.setInt(8, logradouro.getCdCli());
			pstmt.setInt(9, logradouro.getCdCtr());
			pstmt.executeUpdate();
			
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar"), ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	/**
	 * Batched form of upCliLogradouro with the same SQL and bindings, called from
	 * uptClienteLogradouro. Null or empty input returns success without any database call.
	 */
	private Resultado upClienteLogradouro(Collection<Logradouro> coClienteLogradouro) throws RetornoException, SQLException {

		if (coClienteLogradouro == null || coClienteLogradouro.isEmpty()) {
			Resultado r = new Resultado();
			r.setSucesso(true);
			return r;
		}

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			
			sql.append(" UPDATE RC_CLI_GLB_CID_LOGRA SET CD_CID_LOGRA = ?, TIPO_END = ?, CD_EMP = ?, PONTO_REF = ?, COMPLEMENTO = ?, NUMERO = ?, DEST_CPF_CNPJ_ENTREGA = ? WHERE CD_CLI = ? AND CD_CTR = ?");

			pstmt = connection.prepareStatement(sql.toString());

			for (Logradouro logradouro : coClienteLogradouro) {

				pstmt.setInt(1, logradouro.getCdCidLogra());
				pstmt.setInt(2, logradouro.getTipoEndereco().getCode());
				pstmt.setInt(3, logradouro.getCdEmp());
				pstmt.setString(4, logradouro.getPontoReferencia());
				pstmt.setString(5, logradouro.getComplemento());
				pstmt.setString(6, logradouro.getNumero());
				pstmt.setString(7, logradouro.getDestCpfCnpjEntrega());
				pstmt.setInt(8, logradouro.getCdCli());
				pstmt.setInt(9, logradouro.getCdCtr());
				pstmt.addBatch();
			}

			pstmt.executeBatch();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar"), ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Inserts a single address and then calls getCdCtrLogradouro, so on return the passed object
	 * holds the CD_CTR found for its client. Nothing is returned; failures arrive as
	 * RetornoException.
	 */
	public void addClienteLogradouro(Logradouro logradouro) throws RetornoException, SQLException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_GLB_CID_LOGRA(CD_CID_LOGRA, TIPO_END, CD_EMP, CD_CLI, PONTO_REF, COMPLEMENTO, NUMERO, DEST_CPF_CNPJ_ENTREGA) ");
			sql.append(" VALUES ");
			sql.append(" (?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			String complemento;
			complemento = limitaPara60Caracteres(logradouro.getComplemento());

			pstmt.setInt(1, logradouro.getCdCidLogra());
			pstmt.setInt(2, logradouro.getTipoEndereco().getCode());
			pstmt.setInt(3, logradouro.getCdEmp());
			pstmt.setInt(4, logradouro.getCdCli());
			pstmt.setString(5, logradouro.getPontoReferencia());
			pstmt.setString(6, complemento);
			pstmt.setString(7, logradouro.getNumero());
			pstmt.setString(8, logradouro.getDestCpfCnpjEntrega());
			pstmt.executeUpdate();
			// preenche o CD_CTR gerado para o logradouro inserido
			getCdCtrLogradouro(logradouro);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Reads MAX(CD_CTR) for the object's client and stores it on the object. The aggregate yields
	 * exactly one row; if the client has no addresses the value is SQL NULL, which getInt reads as
	 * 0, so CD_CTR becomes 0.
	 */
	private void getCdCtrLogradouro(Logradouro logradouro) throws RetornoException, SQLException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT MAX(CD_CTR) AS CD_CTR FROM RC_CLI_GLB_CID_LOGRA WHERE CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, logradouro.getCdCli());
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				logradouro.setCdCtr(rs.getInt("CD_CTR"));
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "n\u00e3o foi poss\u00edvel obter o CD_CTR"), ex);
            throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Deletes each listed address by client and CD_CTR in one batch. The list is iterated
	 * directly, so it must be non-null; uptClienteLogradouro checks this before calling.
	 */
	private Resultado delClienteLogradouroList(List<Logradouro> logradouros) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" DELETE FROM RC_CLI_GLB_CID_LOGRA ");
			sql.append(" WHERE ");
			sql.append(" CD_CLI = ? AND CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			for (Logradouro l : logradouros) {
				pstmt.setInt(1, l.getCdCli());
				pstmt.setInt(2, l.getCdCtr());
				pstmt.addBatch();
			}
			pstmt.executeBatch();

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

	/**
	 * Removes every address of the given client in one statement, whatever its CD_CTR.
	 */
	private Resultado delClienteLogradouro(int cdCliente) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" DELETE FROM RC_CLI_GLB_CID_LOGRA ");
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

	/**
	 * Deletes first, then updates. The delete batch runs only when delLogradouro is non-null and
	 * non-empty, and its Resultado is discarded, so the caller receives the update's result. The
	 * two steps use separate statements.
	 */
	public Resultado uptClienteLogradouro(Collection<Logradouro> coClienteLogradouro, List<Logradouro> delLogradouro)
			throws RetornoException, SQLException {

		if (delLogradouro != null && !delLogradouro.isEmpty()) {
			delClienteLogradouroList(delLogradouro);
		}

		Resultado resultado = upClienteLogradouro(coClienteLogradouro);

		return resultado;
	}

	/**
	 * Lists the client's addresses with street and city details. The inner joins leave out any
	 * address whose street or city row is missing, and the company code is fixed to 1, so rows
	 * stored under another CD_EMP are never returned.
	 */
	public Collection<Logradouro> clienteLogradouroById(int cdCliente) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(
					" SELECT CD_CTR, GLB_CID_LOGRA.CD_CID_LOGRA,GLB_CID.DS_CID, GLB_CID.UF, GLB_CID_LOGRA.DS_CID_LOGRA, ");
			sql.append(
					" GLB_CID_LOGRA.DS_TP_LOGRA, GLB_CID_LOGRA.CEP, GLB_CID_LOGRA.BAIRRO, GLB_CID_LOGRA.CD_CID, ");
			sql.append(
					" TIPO_END, CD_EMP, CD_CLI, PONTO_REF, COMPLEMENTO, NUMERO ,DEST_CPF_CNPJ_ENTREGA ");
			sql.append(" FROM RC_CLI_GLB_CID_LOGRA ");
			sql.append(
					" INNER JOIN GLB_CID_LOGRA ON GLB_CID_LOGRA.CD_CID_LOGRA = RC_CLI_GLB_CID_LOGRA.CD_CID_LOGRA ");
			sql.append(
					" INNER JOIN GLB_CID ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID ");
			sql.append(" WHERE CD_EMP = 1 AND CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCliente);
			resultSet = pstmt.executeQuery();
			return setObjetoClienteLogradouro(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
            throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds one Logradouro per row and returns an empty list when there are none. CD_CTR fills
	 * both cdLogra and cdCtr, and TIPO_END is turned back into an ETipoEndereco through fromCode.
	 */
	private Collection<Logradouro> setObjetoClienteLogradouro(ResultSet rs) throws SQLException {
		Collection<Logradouro> logradouros = new ArrayList<Logradouro>();
		while (rs.next()) {
			Logradouro logradouro = new Logradouro();
			logradouro.setCdLogra(rs.getInt("CD_CTR"));
			logradouro.setCdCtr(rs.getInt("CD_CTR"));
			logradouro.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
			logradouro.setCdCid(rs.getInt("CD_CID"));
			logradouro.setDsCid(rs.getString("DS_CID"));
			logradouro.setDsCidLogra(rs.getString("DS_CID_LOGRA"));
			logradouro.setDsTpLogra(rs.getString("DS_TP_LOGRA"));
			logradouro.setCep(rs.getString("CEP"));
			logradouro.setBairro(rs.getString("BAIRRO"));
			logradouro.setTipoEndereco(ETipoEndereco.fromCode(rs.getInt("TIPO_END")));
			logradouro.setCdEmp(rs.getInt("CD_EMP"));
			logradouro.setCdCli(rs.getInt("CD_CLI"));
			logradouro.setPontoReferencia(rs.getString("PONTO_REF"));
			logradouro.setComplemento(rs.getString("COMPLEMENTO"));
			logradouro.setNumero(rs.getString("NUMERO"));
			logradouro.setUf(rs.getString("UF"));
			logradouro.setDestCpfCnpjEntrega(rs.getString("DEST_CPF_CNPJ_ENTREGA"));
			logradouros.add(logradouro);
		}
		return logradouros;
	}

}
