/*
 * Stores, updates and reads client prescription rows in the est_sngpc_receita table and maps them
 * to and from ClienteReceita objects. Each method takes the main connection from the inherited
 * conexao, builds the SQL, binds parameters by position and wraps any SQLException in a
 * RetornoException whose message names the action. The statement and result set are closed in
 * finally, while the connection itself is left open. A null result means nothing was inserted,
 * updated or found; getById hands its row mapping to setObjeto.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ClienteReceita;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraClienteReceita extends ObjetoDAO {
	/**
	 * Message template: {acao} is replaced with cadastrar, alterar or consultar before the
	 * exception is thrown, so one string serves all three methods.
	 */
	String msg = "Não foi possível {acao} receita do cliente";

	public CadastraClienteReceita(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Sends one SQL batch that can pick the number, inserts the row and selects back the generated
	 * values, which are copied into the same object that was passed in and then returned.
	 */
	public ClienteReceita cadastrar(ClienteReceita clienteReceita) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" declare @codigo integer; ");
			sql.append(" declare @data datetime = GETDATE(); ");
			sql.append(" declare @numero varchar(255); ");

			// Parameter 1 is the caller's number, which is kept unless the type check below
			// replaces it.
			sql.append(" set @numero = ? ");

			// receita do tipo 0 recebe o próximo número sequencial
			sql.append(" if (? = 0) ");
			// Parameters 3 and 4 limit the maximum to the same company and branch. For example, if
			// the largest type-0 number there is "41", @numero becomes 42; with no rows, coalesce
			// gives 1. Any stored nr_receita that cannot be cast to integer makes the batch fail,
			// which ends in the RetornoException below.
			sql.append(" 	set @numero = (select coalesce(max(cast(nr_receita as integer))+1, 1) from est_sngpc_receita where cd_emp = ? and cd_filial = ? and cd_tp_receita = 0); ");

			sql.append(" insert into est_sngpc_receita (cd_emp, cd_filial, dt_receita, cd_tp_receita, nr_receita, cd_ctr");
			sql.append("           , cd_cli, nr_doc_cli, cd_tp_doc, cd_org_exp, uf_doc, nm_paciente, dt_ult_alt, cd_usu) ");
			sql.append(" values (?, ?, ?, ?, @numero, ?, ?, ?, ?, ?, ?, ?, GETDATE(), ?); ");
			// scope_identity returns the identity generated by this insert in this batch. Triggers
			// inserting into other tables do not affect it.
			sql.append(" set @codigo = (select scope_identity()); ");

			sql.append(" select ");
			sql.append(" 	@data as dt_ult_alt, ");
			sql.append(" 	@codigo as cd_receita, ");
			sql.append(" 	@numero as nr_receita; ");

			pstmt = connection.prepareStatement(sql.toString());

			// The bind order must match the placeholders in the batch text: 1 is the number, 2 the
			// type check, 3 and 4 the max filter, and 5 to 16 the insert values.
			pstmt.setString(1, clienteReceita.getNrReceita());
			pstmt.setInt(2, clienteReceita.getCdTpReceita());
			pstmt.setInt(3, clienteReceita.getCdEmp());
			pstmt.setInt(4, clienteReceita.getCdFilial());
			// Company and branch are bound a second time because the insert has its own
			// placeholders, separate from the max subquery's.
			pstmt.setInt(5, clienteReceita.getCdEmp());
			pstmt.setInt(6, clienteReceita.getCdFilial());
			pstmt.setDate(7, super.toSqlDate(clienteReceita.getDtReceita()));
			pstmt.setInt(8, clienteReceita.getCdTpReceita());
			pstmt.setInt(9, clienteReceita.getCdCtr());
			pstmt.setInt(10, clienteReceita.getCdCli());
			pstmt.setString(11, clienteReceita.getNrDocCli());
			pstmt.setInt(12, clienteReceita.getCdTpDoc());
			pstmt.setInt(13, clienteReceita.getCdOrgExp());
			pstmt.setString(14, clienteReceita.getUfDoc());
			pstmt.setString(15, clienteReceita.getNmPaciente());
			pstmt.setInt(16, clienteReceita.getCdUsu());

			resultSet = pstmt.executeQuery();

			// The final select always yields one row when the batch succeeds, so the else branch
			// is reached only if no row comes back.
			if (resultSet.next()) {
				clienteReceita.setDtUltAlt(resultSet.getDate("dt_ult_alt"));
				clienteReceita.setCdReceita(resultSet.getInt("cd_receita"));
				clienteReceita.setNrReceita(resultSet.getString("nr_receita"));
			} else {
				clienteReceita = null;
			}

			return clienteReceita;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "cadastrar"), ex);
			throw retornoException;
		} finally {
			// Only the cursors are closed here; the connection belongs to conexao and is reused by
			// later calls.
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Overwrites every editable column of the row matched only by cd_receita and sets dt_ult_alt
	 * to the server time. It returns the same object, or null when no row matched.
	 */
	public ClienteReceita alterar(ClienteReceita clienteReceita) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("update est_sngpc_receita set ");
			sql.append("	dt_receita    = ?, ");
			sql.append("	cd_tp_receita = ?, ");
			sql.append("	nr_receita    = ?, ");
			sql.append("	cd_ctr        = ?, ");
			sql.append("	cd_cli        = ?, ");
			sql.append("	nr_doc_cli    = ?, ");
			sql.append("	cd_tp_doc     = ?, ");
			sql.append("	cd_org_exp    = ?, ");
			sql.append("	uf_doc        = ?, ");
			sql.append("	nm_paciente   = ?, ");
			sql.append("	dt_ult_alt    = getdate(), ");
			sql.append("	cd_usu        = ? ");
			sql.append("where ");
			sql.append("	cd_receita = ?; ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setDate(1, super.toSqlDate(clienteReceita.getDtReceita()));
			pstmt.setInt(2, clienteReceita.getCdTpReceita());
			// The number is written exactly as given; the sequential numbering in cadastrar is not
			// applied on update.
			pstmt.setString(3, clienteReceita.getNrReceita());
			pstmt.setInt(4, clienteReceita.getCdCtr());
			pstmt.setInt(5, clienteReceita.getCdCli());
			pstmt.setString(6, clienteReceita.getNrDocCli());
			pstmt.setInt(7, clienteReceita.getCdTpDoc());
			pstmt.setInt(8, clienteReceita.getCdOrgExp());
			pstmt.setString(9, clienteReceita.getUfDoc());
			pstmt.setString(10, clienteReceita.getNmPaciente());
			pstmt.setInt(11, clienteReceita.getCdUsu());
			pstmt.setInt(12, clienteReceita.getCdReceita());

			// A count of zero means no row had that cd_receita, and this is reported to the caller
			// as null.
			if (pstmt.executeUpdate() < 1) {
				clienteReceita = null;
			}

			return clienteReceita;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}


	/**
	 * Looks up one prescription by company, branch and code; all three must match, so a code from
	 * another branch returns null.
	 */
	public ClienteReceita getById(int cdEmp, int cdFilial, int cdReceita) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" select ");
			sql.append(" 	  rec.cd_emp ");
			sql.append(" 	, rec.cd_filial ");
			sql.append(" 	, rec.cd_receita ");
			sql.append(" 	, rec.dt_receita");
			sql.append(" 	, rec.cd_tp_receita ");
			sql.append(" 	, rec.nr_receita ");
			sql.append(" 	, rec.cd_ctr ");
			sql.append(" 	, rec.cd_cli ");
			sql.append(" 	, rec.nr_doc_cli ");
			sql.append(" 	, rec.cd_tp_doc ");
			sql.append(" 	, rec.cd_org_exp ");
			sql.append(" 	, rec.uf_doc ");
			sql.append(" 	, rec.nm_paciente ");
			sql.append(" 	, rec.dt_ult_alt ");
			sql.append(" 	, rec.cd_usu ");
			sql.append(" from est_sngpc_receita as rec ");
			sql.append(" where rec.cd_emp = ? ");
			sql.append(" 	and rec.cd_filial = ? ");
			sql.append(" 	and rec.cd_receita = ? ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdFilial);
			pstmt.setInt(3, cdReceita);

			resultSet = pstmt.executeQuery();

			ClienteReceita clienteReceita = setObjeto(resultSet);

			return clienteReceita;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}










	/**
	 * Advances the cursor once and maps that row only. It returns null when the result set is
	 * empty, and any further rows are ignored.
	 */
	public ClienteReceita setObjeto(ResultSet rs) throws SQLException {
		ClienteReceita clienteReceita = null;

		if (rs.next()) {
			clienteReceita = new ClienteReceita();

			clienteReceita.setCdEmp(rs.getInt("cd_emp"));
			clienteReceita.setCdFilial(rs.getInt("cd_filial"));
			clienteReceita.setCdReceita(rs.getInt("cd_receita"));
			clienteReceita.setDtReceita(rs.getDate("dt_receita"));
			clienteReceita.setCdTpReceita(rs.getInt("cd_tp_receita"));
			clienteReceita.setNrReceita(rs.getString("nr_receita"));
			clienteReceita.setCdCtr(rs.getInt("cd_ctr"));
			clienteReceita.setCdCli(rs.getInt("cd_cli"));
			clienteReceita.setNrDocCli(rs.getString("nr_doc_cli"));
			clienteReceita.setCdTpDoc(rs.getInt("cd_tp_doc"));
			clienteReceita.setCdOrgExp(rs.getInt("cd_org_exp"));
			clienteReceita.setUfDoc(rs.getString("uf_doc"));
			clienteReceita.setNmPaciente(rs.getString("nm_paciente"));
			// Read as a timestamp so the time of the last change is kept along with its date.
			clienteReceita.setDtUltAlt(rs.getTimestamp("dt_ult_alt"));
			clienteReceita.setCdUsu(rs.getInt("cd_usu"));
		}

		return clienteReceita;
	}

}
