/*
 * Reads and writes CRM, customer and phone-per-CPF records in the database. Each public method
 * takes the principal connection from the inherited conexao and builds its SQL with bound
 * parameters. It then runs the statement and closes the result set and statement through
 * fecharCursores in finally, leaving the connection itself open. Read methods map rows through the
 * private setCRM and setClientes helpers or read a single COUNT value. Write methods take their
 * timestamps from getDateDBTIME. Any SQLException is rethrown unchanged. The cd_ctr value returned
 * by buscaCDCtr is the kind of key that updateTelefoneCPFLog takes.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.CRM;
import br.zenrotec.entidades.Cliente;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraCRMDao extends ObjetoDAO {

	public CadastraCRMDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns the CRMs linked to branch cdFilial through PRC_FILIAL_GLB_CRM. setCRM drops rows
	 * whose STS_CRM is 0, so an empty list means either no link or only links with status 0.
	 */
	public List<CRM> getCRMPorFilial(int cdFilial) throws Exception {
		StringBuffer sql = null;
		CallableStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT x.CD_CRM, STS_CRM, CD_FILIAL ");
			sql.append("FROM GLB_CRM x ");
			sql.append("JOIN PRC_FILIAL_GLB_CRM y on x.CD_CRM = y.CD_CRM ");
			sql.append("WHERE y.CD_FILIAL = ?");

			pstmt = connection.prepareCall(sql.toString());
			pstmt.setInt(1, cdFilial);

			resultSet = pstmt.executeQuery();

			// The result set is consumed here, before finally closes it, so the mapping must
			// finish inside the try.
			List<CRM> crms = setCRM(resultSet);

			return crms;
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns customers whose cgc_cpf equals cpf exactly as passed and whose sts_cli is 0. Each
	 * Cliente carries only CD_CLI. No match gives an empty list, not null.
	 */
	public List<Cliente> getListaClienteCPF(String cpf) throws Exception {
		StringBuffer sql = null;
		CallableStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append("SELECT CD_CLI ");
			sql.append("FROM rc_cli ");
			sql.append("WHERE cgc_cpf = ?  and sts_cli = 0 ");

			pstmt = connection.prepareCall(sql.toString());
			pstmt.setString(1, cpf);

			resultSet = pstmt.executeQuery();

			List<Cliente> clientes = setClientes(resultSet);

			return clientes;
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns true when at least one RC_CLI_GLB_CRM row pairs cdCrm with cdCli. COUNT(*) yields
	 * one row, so the loop reads QTD once; for example, counts of 1 or 3 both return true.
	 */
	public boolean existeCRMCadastradoFilial(int cdCrm, int cdCli) throws Exception {
		StringBuffer sql = null;
		CallableStatement pstmt = null;
		ResultSet resultSet = null;
		int size = 0;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT COUNT(*) AS QTD ");
			sql.append("FROM RC_CLI_GLB_CRM ");
			sql.append("WHERE CD_CRM = ? and CD_CLI = ?");

			pstmt = connection.prepareCall(sql.toString());
			pstmt.setInt(1, cdCrm);
			pstmt.setInt(2, cdCli);

			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {
				size = resultSet.getInt("QTD");
			}
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return size > 0;
	}

	/**
	 * Builds a CRM for each row but keeps it only when STS_CRM is nonzero. For example, rows with
	 * statuses 1, 0 and 2 give a two-element list.
	 */
	private List<CRM> setCRM(ResultSet rs) throws SQLException {
		List<CRM> crms = new ArrayList<CRM>();

		while (rs.next()) {
			CRM crm = new CRM();
			crm.setCdCrm(rs.getInt("CD_CRM"));
			crm.setCdFilial(rs.getInt("CD_FILIAL"));
			crm.setStsCrm(rs.getInt("STS_CRM"));

			if (crm.getStsCrm() != 0) {
				crms.add(crm);
			}
		}

		return crms;
	}

	private List<Cliente> setClientes(ResultSet rs) throws SQLException {
		List<Cliente> clientes = new ArrayList<Cliente>();
		while (rs.next()) {
			Cliente cliente = new Cliente();
			cliente.setCdCli(rs.getInt("CD_CLI"));
			clientes.add(cliente);
		}
		return clientes;
	}

	/**
	 * Unlike existeCRMCadastradoFilial, this requires exactly one link for cdCrm. A count of 0, 2
	 * or more returns false.
	 */
	public boolean existeCRMCadastradoFilialSemCliente(int cdCrm) throws Exception {
		StringBuffer sql = null;
		CallableStatement pstmt = null;
		ResultSet resultSet = null;
		int size = 0;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT COUNT(*) as QTD ");
			sql.append("FROM RC_CLI_GLB_CRM ");
			sql.append("WHERE CD_CRM = ?");

			pstmt = connection.prepareCall(sql.toString());
			pstmt.setInt(1, cdCrm);

			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {
				size = resultSet.getInt("QTD");
			}
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return size == 1;
	}

	/**
	 * Returns true only when exactly one glb_crm_cli_sms row matches both cpf and telefone. Two
	 * duplicate rows make it return false, the same as none.
	 */
	public boolean existeTelefoneCPF(String cpf, String telefone) throws Exception {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int size = 0;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT COUNT(*) as qtd ");
			sql.append("FROM glb_crm_cli_sms ");
			sql.append("WHERE cpf = ? and telefone = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, cpf);
			pstmt.setString(2, telefone);

			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {
				size = resultSet.getInt("qtd");
			}
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return size == 1;
	}

	/**
	 * Inserts a phone record with APP_ORIGEM fixed at 2 and CD_USU_ALT fixed at 1999, while
	 * codigoUsuario goes to CD_USU_CAD. DT_CAD and DT_ULT_ALT each call getDateDBTIME separately,
	 * so the two may not be identical.
	 */
	public void insertTelefoneCPF(String cpf, String telefone, int cdCrm, int status, int codigoUsuario) throws Exception {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("insert into glb_crm_cli_sms (CD_CRM, CPF, TELEFONE, APP_ORIGEM, DT_CAD, STATUS, DT_ULT_ALT, CD_USU_CAD, CD_USU_ALT) values (?,?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCrm);
			pstmt.setString(2, cpf);
			pstmt.setString(3, telefone);
			pstmt.setInt(4, 2);
			pstmt.setTimestamp(5, super.toTimestamp(super.getDateDBTIME()));
			pstmt.setInt(6, status);
			pstmt.setTimestamp(7, super.toTimestamp(super.getDateDBTIME()));
			pstmt.setInt(8, codigoUsuario);
			pstmt.setInt(9, 1999);
			pstmt.execute();

		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Sets status 3 and refreshes DT_ULT_ALT only on rows matching cpf and telefone whose
	 * CD_USU_CAD is codigoUsuario and whose CD_USU_ALT is still 1999, the value insertTelefoneCPF
	 * writes. The affected-row count is not checked, so no match passes silently.
	 */
	public void updateTelefoneCPF(String cpf, String telefone, int codigoUsuario) throws Exception {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		int status = 3;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("update glb_crm_cli_sms set status = ?, DT_ULT_ALT = ? where cpf = ? and telefone = ? and CD_USU_CAD = ? and CD_USU_ALT = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, status);
			
			pstmt.setTimestamp(2, super.toTimestamp(super.getDateDBTIME()));
			pstmt.setString(3, cpf);
			pstmt.setString(4, telefone);
			pstmt.setInt(5, codigoUsuario);
			pstmt.setInt(6, 1999);
			pstmt.execute();

		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Inserts a log row into glb_crm_cli_sms_log keyed by cdctr, with CD_USU 0 and an observation
	 * text that embeds cdctr. For example, cdctr 42 yields "Por favor solicitar reenvio do 42".
	 */
	public void updateTelefoneCPFLog(int cdctr,  String telefone) throws Exception {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		String obs = "Por favor solicitar reenvio do "+cdctr;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("insert into glb_crm_cli_sms_log (CD_CTR_SMS, OBS, DT_CAD, CD_USU) values (?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdctr);
			pstmt.setString(2, obs);
			pstmt.setTimestamp(3, super.toTimestamp(super.getDateDBTIME()));
			pstmt.setInt(4, 0);
			pstmt.execute();

		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns cd_ctr for the cpf and telefone pair. If several rows match, the last row read wins,
	 * and 0 is returned when none match.
	 */
	public int buscaCDCtr(String cpf, String telefone) throws Exception {
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append("SELECT cd_ctr ");
			sql.append("FROM glb_crm_cli_sms ");
			sql.append("WHERE cpf = ? and telefone = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, cpf);
			pstmt.setString(2, telefone);

			resultSet = pstmt.executeQuery();
			
			int cdctr = 0;

			while (resultSet.next()) {
				cdctr = resultSet.getInt("cd_ctr");
			}
			
			return cdctr;
		} catch (SQLException ex) {
			throw ex;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
}
