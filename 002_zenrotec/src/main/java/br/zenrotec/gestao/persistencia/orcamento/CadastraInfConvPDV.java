/*
 * Updates, for the point of sale, a client's agreement (convênio) data and credit balances, and
 * holds further routines that rewrite instalment credit (crediário), card password and branch
 * discount budget rows. AlterarInfPDV is the entry point: it hands the client to
 * atualizarDadosCliente, which runs the credit update first and then the agreement update. The
 * credit update first reads the stored credit and debit through DebCredCliente and writes them
 * back unchanged, so these two balances are kept while status and percentages are replaced. Each
 * routine takes the main connection from the inherited conexao, runs its own prepared statement
 * and wraps any SQLException in a RetornoException built from the shared msg template.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.Convenio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Classe para atualizar as informações de convênio e crediário de clientes usadas pelo PDV
 */
public class CadastraInfConvPDV extends ObjetoDAO {

	/**
	 * Template for every error message: each catch replaces {acao} with the failed action, e.g.
	 * "Não foi possível atualizar dados do convênio".
	 */
	String msg ="Não foi possível {acao}";
	/**
	 * Construtor da classe
	 * 
	 * @param conexao
	 *            - Conexão ao banco de dados
	 * @throws RetornoException
	 */
	public CadastraInfConvPDV(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns true both for a null client and after the updates; a failure is reported by
	 * RetornoException, never by returning false.
	 */
	public boolean AlterarInfPDV(Cliente clienteOrcamento) throws RetornoException {
		if (clienteOrcamento == null) {
			return true;
		}
		
		atualizarDadosCliente(clienteOrcamento);
		
		return true;
	}
	
	private void atualizarDadosCredito(Cliente clienteOrcamento) throws RetornoException {
		PreparedStatement pstmt = null; 
		ResultSet resultSet = null;
		StringBuffer sql;
		
		try {
			// Both the client-specific and the agreement-level view come from element 0 of the
			// client's convênio list; only the first agreement is written, and the list size is
			// not checked.
			ClienteConvenio clienteConvenio = ((ClienteConvenio) clienteOrcamento.getConvenios().get(0));
			Convenio convenio = ((Convenio) clienteOrcamento.getConvenios().get(0));

			Connection connection = this.conexao.getConexaoPrincipal();
			
			int idCliente = clienteOrcamento.getCdCli();
			int idEmpresa = clienteOrcamento.getCdEmp();
			int idConv = convenio.getCdConv();
			
			// Index 0 holds the stored credit and index 1 the stored debit; both are zero when no
			// row matches.
			float[] valorDebitoCredito = DebCredCliente(idEmpresa, idCliente, idConv);
			
			String senha = "";
			if (clienteOrcamento.getCartao() != null) {
				senha = clienteOrcamento.getCartao().getSenha();
			}
			
			sql = new StringBuffer();
			sql.append("UPDATE RC_CLI_CONV_RC_CLI SET sts_cred = ? , vlr_cred = ? , vlr_deb = ?, perc_rec_min_conv = ? , perc_rec_max_conv = ? WHERE cd_cli = ? AND cd_conv = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			
			// Credit status is stored inverted: true becomes 0 and false becomes 1, the same
			// encoding used for sts_cred in the other updates.
			pstmt.setInt(1, clienteConvenio.isStsCred() ? 0 : 1);
			pstmt.setFloat(2, valorDebitoCredito[0]);
			pstmt.setFloat(3, valorDebitoCredito[1]);
			pstmt.setFloat(4, clienteConvenio.getPercRecMinCliConv());
			pstmt.setFloat(5, clienteConvenio.getPercRecMaxCliConv());
			pstmt.setInt(6, idCliente);
			pstmt.setInt(7, idConv);
			
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dos de crédito de conveniado"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Writes the agreement row keyed only by cd_conv, so the new settings apply to every client
	 * linked to that agreement.
	 */
	private void atualizarDadosConvenio(Cliente clienteOrcamento) throws RetornoException {
		PreparedStatement pstmt = null; 
		ResultSet resultSet=null;
		StringBuffer sql;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();

			Convenio convenio = ((Convenio) clienteOrcamento.getConvenios().get(0));
			
			sql = new StringBuffer();
			sql.append(" UPDATE rc_cli_conv SET sts_cred = ? , flag_requer_senha = ?, flag_imp_prod = ? ");
			sql.append(",tp_conv = ?, instrucoes = ?, flag_imp_compr = ?, perc_rec_min_conv = ? , perc_rec_max_conv = ? WHERE cd_conv = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			// Enabled is stored as 0 and disabled as 1; the other three flags use the opposite
			// encoding, true as 1.
			pstmt.setInt(1, convenio.isConvHabilitado() ? 0 : 1);
			pstmt.setInt(2, convenio.isFlagRequerSenha() ? 1 : 0);
			pstmt.setInt(3, convenio.isFlagImpProd() ? 1 : 0);
			pstmt.setInt(4, convenio.getTpConv());
			pstmt.setString(5, convenio.getInstrucoes());
			pstmt.setInt(6, convenio.isFlagImpCompr() ? 1 : 0);
			pstmt.setFloat(7, convenio.getPercRecMinConv());
			pstmt.setFloat(8, convenio.getPercRecMaxConv());
			pstmt.setInt(9, convenio.getCdConv());		
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados do convênio"), ex);
			throw retornoException;
		} finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Replaces the card password on every loyalty-card row of the client; a null client leaves the
	 * table untouched.
	 */
	private void atualizarSenha(Cliente clienteOrcamento) throws RetornoException {
		if(clienteOrcamento == null ){
			return;
		}
		
		PreparedStatement pstmt = null; 
		ResultSet resultSet=null;
		StringBuffer sql;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			int idCliente = clienteOrcamento.getCdCli();
			
			sql = new StringBuffer();
			sql.append("update rc_cli_fideli_cartao set senha = ? where cd_cli = ?");
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setString(1, clienteOrcamento.getCartao().getSenha());
			pstmt.setInt(2, idCliente);
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar senha cartão fidelidade"), ex);
			throw retornoException;
		} finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método utilizado para atualizar os dados do cliente conveniado
	 * @param clienteOrcamento
	 * @throws RetornoException
	 */
	private void atualizarDadosCliente(Cliente clienteOrcamento )throws RetornoException {

		// Only clients flagged as conveniado are written; the credit update runs before the
		// agreement update, and if it throws, the agreement update does not run.
		if (clienteOrcamento.isConveniado()) {
			ClienteConvenio clienteConvenio = ((ClienteConvenio) clienteOrcamento.getConvenios().get(0));
			
			atualizarDadosCredito(clienteOrcamento);
			atualizarDadosConvenio(clienteOrcamento);
		}
	}
	
	/**
	 * Reads the client's credit and debit for one company and agreement; if several rows match,
	 * only the first is used. Example: a row with VLR_CRED 150.0 and VLR_DEB 40.0 yields {150.0,
	 * 40.0}.
	 */
	private float[] DebCredCliente(int cdEmp, int cdCliente, int cdConv) throws RetornoException{
		PreparedStatement pstmt = null; 
		ResultSet resultSet=null;
		StringBuffer sql;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" SELECT VLR_CRED,VLR_DEB ");
			sql.append(" FROM RC_CLI_CONV_RC_CLI "); 
			sql.append(" WHERE CD_EMP = ? AND CD_CLI = ? AND CD_CONV = ?");
			
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCliente);
			pstmt.setInt(3, cdConv);
			
			resultSet = pstmt.executeQuery();
			float[] debitoCredito = { 0f, 0f };
			// No matching row keeps the {0, 0} default rather than failing.
			if (!resultSet.next()) {
				return debitoCredito;
			}
			debitoCredito[0] = resultSet.getFloat(1);
			debitoCredito[1] = resultSet.getFloat(2);
			return debitoCredito;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter débito e crédito do cliente"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Método utilizado para atualizar os dados de crediário de um cliente
	 * 
	 * @param clienteOrcamento
	 * @throws RetornoException
	 */
	private void atualizarDadosCrediario(Cliente clienteOrcamento )throws RetornoException {
		PreparedStatement pstmt = null; 
		ResultSet resultSet=null;
		ResultSet resultSetCred=null;
		StringBuffer sql;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			ClienteCrediario crediario = clienteOrcamento.getCrediario();
			int idCliente = clienteOrcamento.getCdCli();
			int idEmpresa = clienteOrcamento.getCdEmp();
			
			pstmt = connection.prepareStatement("delete from rc_cli_crediario where cd_emp = ? and cd_cli = ?");
			pstmt.setInt(1, idEmpresa);
			pstmt.setInt(2, idCliente);
			pstmt.execute();
			
			resultSetCred = crediario(idEmpresa, idCliente);
			if(resultSetCred.next()){
				sql = new StringBuffer();
				
				sql.append(" insert into rc_cli_crediario ");
				sql.append(" (cd_emp, cd_cli, vlr_lim_cred, sts_cred, vlr_deb_cred, cgc_cpf, rz_cli,");
				sql.append("  vlr_lim_parc_cred, vlr_deb_parc_cred, cd_mdl_vd, qtde_max_parc_vd, vlr_lim_fat_cred, vlr_deb_fat_cred ) ");
				sql.append(" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				
				pstmt = connection.prepareStatement(sql.toString());
				
				pstmt.setInt(1, idEmpresa);
				pstmt.setInt(2, idCliente);
				pstmt.setFloat(3, crediario.getVlrLimCred());
				
				// Status is inverted as elsewhere: true is stored as 0, false as 1.
				pstmt.setInt(4, crediario.isStsCred() ? 0 : 1);
				pstmt.setFloat(5, crediario.getVlrDebCred());
				pstmt.setString(6, clienteOrcamento.getCgcCpf());
				pstmt.setString(7, clienteOrcamento.getRzCli());
				pstmt.setFloat(8, crediario.getVlrLimParcCred());
				pstmt.setFloat(9, crediario.getVlrDebParcCred());
				// Sale model code and maximum instalment count are taken from the crediário's
				// ModeloVenda; they must be set before the call.
				pstmt.setInt(10, crediario.getModeloVenda().getCdMdlVd());
				pstmt.setInt(11, crediario.getModeloVenda().getQtdeMaxParcVd());
				pstmt.setFloat(12, crediario.getVlrLimFatCred());
				pstmt.setFloat(13, crediario.getVlrDebFatCred());
				pstmt.execute();
			}
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados de crediário"), ex);
			throw retornoException;
		} finally{
			super.fecharCursores(resultSetCred, pstmt);
		}
	}
	
	/**
	 * Returns the result set still open so the caller can step through it; atualizarDadosCrediario
	 * closes it in its own finally block.
	 */
	private ResultSet crediario(int cdEmp, int cdCliente) throws RetornoException{
		PreparedStatement pstmt = null; 
		ResultSet resultSet=null;
		StringBuffer sql;
		
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" SELECT VLR_LIM_CRED,STS_CRED, VLR_DEB_CRED, CGC_CPF, RZ_CLI,");
			sql.append(" VLR_LIM_PARC_CRED, VLR_DEB_PARC_CRED, CD_MDL_VD, QTDE_MAX_PARC_VD, vlr_lim_fat_cred, vlr_deb_fat_cred ");
			sql.append(" FROM V_RC_CLI_PDV_ON_LINE ");
			// A row qualifies only when the client has a crediário link and a sale model code
			// greater than zero.
			sql.append(" WHERE CD_EMP = ? AND CD_CLI = ? AND CD_CLI_CREDIARIO IS NOT NULL AND CD_MDL_VD > 0 ");
			
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCliente);
			
			resultSet = pstmt.executeQuery();
			
			return resultSet;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter débito e crédito do cliente"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(null, null);
		}
	}
	/**
	 * Looks up the branch's discount budget row for the current year and month, using SQL Server's
	 * GETDATE and DATEPART; when none exists, nothing is written.
	 */
	private void atualizarSaldoDescVerbaFilial(int idFilial) throws RetornoException{
		Connection connection = null;
		Connection connectionInsert = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet resultSet = null;
		
		try {
			connection = this.conexao.getConexaoPrincipal();
			connectionInsert = this.conexao.getConexaoPrincipal();
			
			sql = new StringBuffer();
			sql.append(" SELECT ANO, MES, VLR_VERBA, VLR_VERBA_DESC FROM PRC_FILIAL_VERBA_DESC ");
			sql.append(" WHERE ANO = DATEPART(YEAR, GETDATE()) AND MES = DATEPART(MONTH, GETDATE()) AND CD_FILIAL = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, idFilial);
			resultSet = pstmt.executeQuery();
			
			// Only the first matching row is used; its year, month and both values are copied into
			// the insert's parameters.
			if(resultSet.next()){
				StringBuilder sql1 = new StringBuilder();
				sql1.append(" DELETE FROM prc_filial_verba_desc; ");
				sql1.append(" insert into prc_filial_verba_desc (cd_filial, ano, mes, vlr_verba, vlr_verba_desc) ");
				sql1.append(" values(?,?,?,?,?); ");
				pstmt1 = connectionInsert.prepareStatement(sql1.toString());
				pstmt1.setInt(1, idFilial);
				pstmt1.setInt(2, resultSet.getInt("ANO"));
				pstmt1.setInt(3, resultSet.getInt("MES"));
				pstmt1.setDouble(4, resultSet.getDouble("VLR_VERBA"));
				pstmt1.setDouble(5, resultSet.getDouble("VLR_VERBA_DESC"));
				pstmt1.execute();
			}
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar saldo de desconto de verba"), ex);
			throw retornoException;
		}finally{
			super.fecharCursores(null, null);
		}
	}
}
