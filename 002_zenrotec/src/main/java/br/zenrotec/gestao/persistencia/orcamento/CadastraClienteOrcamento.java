/*
 * Loads and updates the customer data used when building a quote: a full Cliente with crediário
 * installment options, agreements, loyalty points, card, dependents, addresses and phones. It also
 * covers debts with their invoices, pending authorization values, loyalty-card checks and delivery
 * recipients. Each query method takes the main connection from the shared IConexao, binds its
 * parameters to a PreparedStatement and maps rows through a private helper. It wraps any
 * SQLException in a RetornoException and passes the result set and statement to fecharCursores in
 * a finally block. getClienteById drives most of the object graph: after mapping the RC_CLI row,
 * it runs separate queries for observations (which also bump CRM message counters), crediário,
 * loyalty, agreements, dependents, card, addresses and phones. Crediário limits are normalized in
 * calculaParcmto and expanded into installment choices by Parcelamento.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Cliente;
import br.zenrotec.entidades.ClienteCartao;
import br.zenrotec.entidades.ClienteConsignet;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteCrediario;
import br.zenrotec.entidades.ClienteFidelidade;
import br.zenrotec.entidades.ClienteObservacao;
import br.zenrotec.entidades.ClienteTelefone;
import br.zenrotec.entidades.ClienteTelevendas;
import br.zenrotec.entidades.ClienteVendaFidelidade;
import br.zenrotec.entidades.Convenio;
import br.zenrotec.entidades.Dependente;
import br.zenrotec.entidades.DestinatarioEntrega;
import br.zenrotec.entidades.Logradouro;
import br.zenrotec.entidades.ModeloVenda;
import br.zenrotec.entidades.ParEmpresa;
import br.zenrotec.entidades.VendaConvenio;
import br.zenrotec.gestao.persistencia.televendas.VendaConvenioDAO;
import br.zenrotec.orcamento.entidade.ClienteCartaoImpresso;
import br.zenrotec.orcamento.entidade.ClienteCrediarioParc;
import br.zenrotec.orcamento.entidade.ClienteDebito;
import br.zenrotec.orcamento.entidade.FaturaCliente;
import br.zenrotec.orcamento.entidade.FaturaClienteItens;
import br.zenrotec.orcamento.entidade.ResultadoCliente;
import br.zenrotec.orcamento.entidade.Telefone;
import br.zenrotec.orcamento.entidade.ValorAutorizacaoPendente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every method here reads the connection through this.conexao, which it inherits from ObjetoDAO.
 * Helper DAOs created inside methods receive the same IConexao, so their queries run on the same
 * main connection.
 */
public class CadastraClienteOrcamento extends ObjetoDAO {
	/**
	 * Message template for RetornoException. Callers replace {acao} with a verb, so "consultar"
	 * yields "Não foi possível consultar cliente orçamento". The field is not static, so each
	 * instance holds its own copy.
	 */
	String msg = "Não foi possível {acao} cliente orçamento";

	/**
	 * Only forwards the connection holder to ObjetoDAO; no query runs at construction time.
	 */
	public CadastraClienteOrcamento(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Reads the pending authorization totals and installment values for one client from the table
	 * function UFD_PDV_VD_AUTR_VLR_PEND. If the function returns no row for cdCli, the
	 * ValorAutorizacaoPendente comes back exactly as its constructor left it, never null.
	 */
	public ValorAutorizacaoPendente getValorArtorizacaoPendente(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		ValorAutorizacaoPendente vap = new ValorAutorizacaoPendente();
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					" SELECT CONVENIO, CREDIARIO, VLR_PARCELA_CONVENIO, VLR_PARCELA_CREDIARIO FROM UFD_PDV_VD_AUTR_VLR_PEND() WHERE CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			// Only the first row is mapped; any further rows for the same client are ignored.
			if (resultSet.next()) {
				vap.setVlrConvenio(resultSet.getDouble("CONVENIO"));
				vap.setVlrCrediario(resultSet.getDouble("CREDIARIO"));
				vap.setVlrParcelaConvenio(resultSet.getDouble("VLR_PARCELA_CONVENIO"));
				vap.setVlrParcelaCrediario(resultSet.getDouble("VLR_PARCELA_CREDIARIO"));
			}
		} catch (SQLException ex) {
			// This message does not use the msg template, so the exception text is just this
			// phrase with its trailing space.
			String acao = "obter valor pendente de autorização ";
			RetornoException retornoException = new RetornoException(acao, ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return vap;
	}

	/**
	 * Delegates with an empty key and a null field name. Because campo is null, no card-number
	 * translation happens and the empty string is bound as the CD_CLI value.
	 */
	public Cliente getClienteById(int cdEmp) throws RetornoException {
		return getClienteById(cdEmp, "", null);
	}

	/**
	 * Finds one client of company cdEmp either by client code or by loyalty card number, then
	 * builds the full Cliente through setObjetoClienteOrcamento. Returns null when no RC_CLI row
	 * matches.
	 */
	public Cliente getClienteById(int cdEmp, String cdcliOrCartaoFidelidade, String campo) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			// Only the exact field name "NR_CARTAO", ignoring surrounding spaces, switches the key
			// to a card number. CadastraClienteCartao.getCodigo turns the card into a client code,
			// and String.valueOf makes it the string bound below.
			if (campo != null && campo.trim().equals("NR_CARTAO")) {
				CadastraClienteCartao ccc = new CadastraClienteCartao(this.conexao);
				cdcliOrCartaoFidelidade = String.valueOf(ccc.getCodigo(cdcliOrCartaoFidelidade));
			}
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT C.CD_CLI, ");
			sql.append("       C.RZ_CLI, ");
			sql.append("       C.CD_EMP, ");
			sql.append("       C.CONS_FINAL, ");
			sql.append("       C.CGC_CPF, ");
			sql.append("       C.NM_FANT, ");
			sql.append("       C.PESSOA, ");
			sql.append("       C.ESP_CLI, ");
			sql.append("       C.RG, ");
			sql.append("       C.RG_ORG_EXP, ");
			sql.append("       C.INSC_EST, ");
			sql.append("       C.INSC_MUNI, ");
			sql.append("       C.SEXO_CLI, ");
			sql.append("       C.DATA_NASC, ");
			sql.append("       C.EMAIL, ");
			sql.append("       C.DT_CAD, ");
			sql.append("       C.CD_TP_CLI, ");
			sql.append("       C.CONTRIBUINTE, ");
			sql.append("       C.EXIGE_SENHA_COMPRA, ");
			sql.append("       C.NM_PAI, ");
			sql.append("       C.NM_MAE, ");
			sql.append("       C.FLAG_CLIENTE_CREDIARIO, ");
			sql.append("       C.FLAG_CLI_FIDEL, ");
			sql.append("       C.SENHA_CONSIGNET, ");
			sql.append("       C.ID_CONSIGNET, ");
			// The ISNULL defaults mean the mapper never sees SQL NULL for these address, delivery
			// and preference columns. A missing NUMERO becomes 'S/N', a missing MELHOR_DIA becomes
			// -1 and a missing MELHOR_HORA becomes '00:00'.
			sql.append("       ISNULL(C.END_CLI,'') AS END_CLI, ");
			sql.append("       ISNULL(C.CEP,'') AS CEP, ");
			sql.append("       ISNULL(C.COMPLEMENTO_RESIDENCIAL,'') AS COMPLEMENTO_RESIDENCIAL, ");
			sql.append("       ISNULL(C.PONTO_REF,'') AS PONTO_REF, ");
			sql.append("       ISNULL(C.BAIRRO,'') BAIRRO, ");
			sql.append("       ISNULL(C.NUMERO,'S/N') AS NUMERO, ");
			sql.append("       ISNULL(C.CD_CID_LOGRA,0) AS CD_CID_LOGRA, ");
			sql.append("       ISNULL(C.FLAG_NAO_COBRAR_TAXA_ENTREGA,0) AS FLAG_NAO_COBRAR_TAXA_ENTREGA, ");
			sql.append("       ISNULL(C.ACEITA_SERVICO_ATIVO,0) AS ACEITA_SERVICO_ATIVO, ");
			sql.append("       ISNULL(C.NOT_CALL,0) AS NOT_CALL, ");
			sql.append("       ISNULL(C.MELHOR_DIA, -1) AS MELHOR_DIA, ");
			sql.append("       ISNULL(C.MELHOR_HORA, '00:00') AS MELHOR_HORA, ");
			// A NULL STS_CRED defaults to 1. The mapper treats only 0 as true, so a client with no
			// status recorded gets statusDuplicata false.
			sql.append("       ISNULL(C.STS_CRED, 1) AS STATUS_DUPLICATA, ");
			sql.append("       ISNULL(C.CD_COND_PGTO, 0) AS CD_COND_PGTO, ");
			// LEFT JOIN on GLB_CID means a client without a city still returns. UF_NFE is then ''
			// and CD_CID_NFE is 0.
			sql.append("       ISNULL(GC.UF, '') AS UF_NFE, ");
			sql.append("       ISNULL(GC.CD_CID, 0) AS CD_CID_NFE,  ");
			sql.append("       ISNULL(C.MARKETPLACE_ID, '') AS MARKETPLACE_ID,  ");
			sql.append("       ISNULL(C.CLI_MARKETPLACE, 0) AS CLI_MARKETPLACE,  ");
			sql.append("       C.CD_PRECO_CLAS_CLIENTE,  ");
			sql.append("       C.CD_PLANO_VENDA,  ");
			// TELEFONE joins the last two characters of DDD_TEL with TEL. For example, DDD_TEL
			// '041' and TEL '33334444' give '4133334444'. A NULL DDD_TEL gives the prefix '00',
			// and a NULL TEL gives the suffix 'NO NUMBER'.
			sql.append(
					"       CASE WHEN C.DDD_TEL IS NULL THEN '00' ELSE RIGHT(C.DDD_TEL, 2) END + CASE WHEN C.TEL IS NULL THEN 'NO NUMBER' ELSE C.TEL END AS TELEFONE ,");
			sql.append("       DDD_TEL, ");
			sql.append("       TEL ");
			sql.append("FROM   RC_CLI C ");
			sql.append("       LEFT JOIN GLB_CID AS GC ");
			sql.append("               ON C.CD_CID = GC.CD_CID ");
			// Parameter 2 is bound with setString even though CD_CLI is compared as a client code.
			// Any numeric conversion is left to the database.
			sql.append("WHERE  CD_EMP = ? AND CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, cdcliOrCartaoFidelidade);

			resultSet = pstmt.executeQuery();
			// The mapper advances the cursor itself and runs further queries per client before
			// this method returns, so the whole object graph is built while this result set is
			// still open.
			Cliente cliente = setObjetoClienteOrcamento(resultSet);
			return cliente;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Builds the compact summary used to show a client's agreement, crediário and loyalty
	 * standing. Only clients with STS_CLI other than 1 and ESP_CLI in 0, 2 or 6 qualify; otherwise
	 * the method returns null.
	 */
	public ResultadoCliente getResultadoCliente(int cdemp, int cdcli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT RC_CLI.CD_CLI ");
			sql.append("      , RC_CLI_CONV_RC_CLI.MATRICULA ");
			sql.append("      , RC_CLI_FIDELI_CARTAO.NR_CARTAO ");
			sql.append("      , RC_CLI.RZ_CLI ");
			sql.append("      , RC_CLI.TEL ");
			sql.append("      , RC_CLI.CGC_CPF ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CONV_RC_CLI.VLR_CRED) VLR_CRED_CONVENIO ");
			// Each SALDO column is the limit minus the debit, cast to Decimal(12,2). For example,
			// VLR_CRED 500 and VLR_DEB 120.5 give SALDO_CONVENIO 379.50.
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CONV_RC_CLI.VLR_CRED-RC_CLI_CONV_RC_CLI.VLR_DEB) SALDO_CONVENIO ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_CRED) VLR_CRED_CREDIARIO ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_CRED-RC_CLI_CREDIARIO.VLR_DEB_CRED) SALDO_CREDIARIO ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_FAT_CRED) VLR_LIM_FAT_CRED ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_FAT_CRED-RC_CLI_CREDIARIO.VLR_DEB_FAT_CRED) SALDO_CREDIARIO_FATURA ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_PARC_CRED) VLR_LIM_PARC_CRED ");
			sql.append(
					"      , Convert(Decimal(12,2),RC_CLI_CREDIARIO.VLR_LIM_PARC_CRED-RC_CLI_CREDIARIO.VLR_DEB_PARC_CRED) SALDO_CREDIARIO_PARCELA ");
			// When there is no block reason, CD_MOT_BLOQ_CLI comes back as '' and DS_MOT_BLOQ_CLI
			// as ''. The mapper joins them with a dash, so an unblocked client shows just "-".
			sql.append(
					"      , CASE WHEN ISNULL (RC_MOT_BLOQ_CLI.CD_MOT_BLOQ_CLI, 0) = 0 THEN '' ELSE CAST(RC_MOT_BLOQ_CLI.CD_MOT_BLOQ_CLI AS VARCHAR) END AS  CD_MOT_BLOQ_CLI, COALESCE(RC_MOT_BLOQ_CLI.DS_MOT_BLOQ_CLI, '') DS_MOT_BLOQ_CLI");
			sql.append(
					"      , RC_CLI.END_CLI + ', Nr ' + CAST(RC_CLI.NUMERO AS VARCHAR) + ' - ' + RC_CLI.COMPLEMENTO + ' - ' + RC_CLI.BAIRRO + ' - ' + GLB_CID.DS_CID + ' - ' + GLB_CID.UF ENDERECO ");
			// FIDELIDADE and CONVENIO are 1 when the loyalty flag is set or an agreement row was
			// joined, and 0 otherwise.
			sql.append(
					"      , CASE WHEN ISNULL (RC_CLI.FLAG_CLI_FIDEL, 0) = 0 THEN 0 ELSE 1 END AS FIDELIDADE ");
			sql.append(
					"      , CASE WHEN ISNULL (RC_CLI_CONV_RC_CLI.CD_CLI, 0) = 0 THEN 0 ELSE 1 END AS CONVENIO ");
			// CREDIARIO is 1 when no crediário row was joined (CD_CLI NULL or 0) and 0 when one
			// exists. setObjetoResultadoCliente reads this value unchanged.
			sql.append(
					"      , CASE WHEN ISNULL (RC_CLI_CREDIARIO.CD_CLI, 0) = 0 THEN 1 ELSE 0 END AS CREDIARIO ");
			sql.append("      , RC_MDL_VENDA.DS_MDL_VD, RC_CLI_CONV.DS_CONV ");
			sql.append(" FROM   RC_CLI ");
			sql.append("        LEFT  JOIN GLB_CID ");
			sql.append("          ON  GLB_CID.CD_CID = RC_CLI.CD_CID ");
			// The agreement, card and crediário joins are all LEFT JOINs. A client with several
			// agreements or cards yields several rows, and only the first row is mapped.
			sql.append("        LEFT  JOIN RC_CLI_CONV_RC_CLI ");
			sql.append("          ON  RC_CLI.CD_EMP = RC_CLI_CONV_RC_CLI.CD_EMP ");
			sql.append("          AND RC_CLI.CD_CLI = RC_CLI_CONV_RC_CLI.CD_CLI ");
			sql.append("        LEFT  JOIN RC_CLI_CONV ");
			sql.append("          ON  RC_CLI_CONV_RC_CLI.CD_EMP = RC_CLI_CONV.CD_EMP ");
			sql.append("          AND RC_CLI_CONV_RC_CLI.CD_CONV = RC_CLI_CONV.CD_CONV ");
			sql.append("        LEFT  JOIN RC_CLI_FIDELI_CARTAO ");
			sql.append("          ON  RC_CLI_FIDELI_CARTAO.CD_EMP = RC_CLI.CD_EMP ");
			sql.append("          AND RC_CLI_FIDELI_CARTAO.CD_CLI = RC_CLI.CD_CLI ");
			sql.append("        LEFT  JOIN RC_CLI_CREDIARIO ");
			sql.append("          ON  RC_CLI_CREDIARIO.CD_EMP = RC_CLI.CD_EMP ");
			sql.append("          AND RC_CLI_CREDIARIO.CD_CLI = RC_CLI.CD_CLI ");
			sql.append("        LEFT  JOIN RC_MDL_VENDA ");
			sql.append("          ON  RC_MDL_VENDA.CD_EMP = RC_CLI_CREDIARIO.CD_EMP ");
			sql.append("          AND RC_CLI_CREDIARIO.CD_MDL_VD = RC_MDL_VENDA.CD_MDL_VD ");
			sql.append("        LEFT  JOIN RC_MOT_BLOQ_CLI ");
			sql.append(
					"          ON  RC_CLI_CREDIARIO.CD_MOT_BLOQ_CLI = RC_MOT_BLOQ_CLI.CD_MOT_BLOQ_CLI ");
			// These filters exclude clients with STS_CLI = 1 and any ESP_CLI outside 0, 2 and 6.
			// Such a client gets null even if the code exists.
			sql.append(" WHERE  RC_CLI.STS_CLI <> 1 ");
			sql.append("        AND RC_CLI.ESP_CLI IN (0,2,6) ");
			sql.append("        AND RC_CLI.CD_EMP = ? ");
			sql.append("        AND RC_CLI.CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdemp);
			pstmt.setInt(2, cdcli);
			resultSet = pstmt.executeQuery();
			ResultadoCliente cliente = setObjetoResultadoCliente(resultSet);
			return cliente;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the CRM message texts for a client. As it reads each one, it increments that
	 * message's QT_EXIB_CLI, so every call counts as a display. getObservacoes calls this, so
	 * loading a client through getClienteById also bumps these counters.
	 */
	public List<String> getMsgCrm(int cdemp, int cdcli) throws RetornoException {
		PreparedStatement pstmt = null;
		PreparedStatement pstmtConsulta = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append("SELECT CD_MSG, DS_MSG FROM UFD_RC_CLI_MSG_CRM_RC_CLI (?, ?)");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdemp);
			pstmt.setInt(2, cdcli);
			resultSet = pstmt.executeQuery();
			List<String> mensagens = new ArrayList<String>();

			// The UPDATE is prepared once with company and client bound. Only CD_MSG changes per
			// row, so each message costs a single execute.
			sql = new StringBuffer();
			sql.append(" UPDATE RC_CLI_MSG_CRM_RC_CLI SET QT_EXIB_CLI = QT_EXIB_CLI + 1 ");
			sql.append(" WHERE CD_EMP = ? ");
			sql.append(" AND CD_CLI = ? ");
			sql.append(" AND CD_MSG = ? ");

			// The SELECT statement is parked in pstmtConsulta before pstmt is reused for the
			// UPDATE. Its result set must stay open while the loop iterates, and it still has to
			// be closed in finally.
			pstmtConsulta = pstmt;
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdemp);
			pstmt.setInt(2, cdcli);

			// Each message read also has its display counter incremented
			while (resultSet.next()) {
				mensagens.add(resultSet.getString("DS_MSG"));

				// CD_MSG from the current row selects which counter to increment. If two rows
				// share a CD_MSG, that counter rises once per row.
				pstmt.setInt(3, resultSet.getInt("CD_MSG"));
				pstmt.execute();
			}

			// Messages are returned in the order the table function yields them. If there are
			// none, the result is an empty list, not null.
			return mensagens;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter mensagens crm"),
					ex);
			throw retornoException;
		} finally {
			// Two release calls are needed because two statements exist. The first releases the
			// cursor and the UPDATE statement, the second the original SELECT statement.
			super.fecharCursores(resultSet, pstmt);
			super.fecharCursores(null, pstmtConsulta);
		}
	}

	/**
	 * Loads one agreement of company cdEmp with address and contact fields taken from its linked
	 * RC_CLI row. The INNER JOIN means an agreement without that client row is not found.
	 */
	public Convenio getConvenioById(int cdEmp, int cdConv) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"SELECT B.BAIRRO, B.CD_CID, A.CD_CONV, A.CD_EMP, A.CD_FILIAL, B.CEP, A.DS_CONV, B.END_CLI AS ENDE, ");
			sql.append(
					"B.FAX, B.TELEFONE1 AS FONE, A.PERC_DESC, A.CD_CLI, A.DIA_FAT, A.LIM_CRE, A.CD_CONV_ID, A.TP_CONV, ");
			sql.append("B.STS_CRED, A.INSTRUCOES, A.INSTRUCOES_FORMAT, A.FLAG_IMP_PROD, A.FLAG_REQUER_SENHA, ");
			sql.append(
					"A.FLAG_IMP_COMPR, A.PERC_REC_MIN_CONV, A.CONV_HABILITADO, A.FLAG_BLQ_DESC_VLR, ");
			sql.append(
					"A.PERC_REC_MAX_CONV, A.QT_MAX_PARC, A.VLR_MIN_PARC, A.FLAG_RECBTO_VLR_SUBSIDIO ");
			sql.append("FROM RC_CLI_CONV A INNER JOIN RC_CLI B ON A.CD_EMP = B.CD_EMP AND A.CD_CLI = B.CD_CLI ");
			sql.append("WHERE A.CD_EMP = ? AND A.CD_CONV = ?;");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdConv);
			resultSet = pstmt.executeQuery();

			// Mapping is delegated to ConsultaPbmProdutoDao.setObjetoConvenio, so the columns
			// selected here must match what that mapper reads.
			return new ConsultaPbmProdutoDao(conexao).setObjetoConvenio(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar convênio",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps the first row of the getClienteById query into a Cliente, or returns null when there is
	 * no row. Many fields are filled by extra lookups keyed by the client code, each running its
	 * own query on the same connection.
	 */
	public Cliente setObjetoClienteOrcamento(ResultSet rs) throws RetornoException, SQLException {
		Cliente c = null;
		if (rs.next()) {
			c = new Cliente();

			c.setCdEmp(rs.getInt("CD_EMP"));
			c.setCdCli(rs.getInt("CD_CLI"));
			c.setRzCli(rs.getString("RZ_CLI"));
			c.setCgcCpf(rs.getString("CGC_CPF"));
			c.setNmFant(rs.getString("NM_FANT"));
			c.setTipoPessoa(rs.getInt("PESSOA"));
			c.setEspCli(rs.getInt("ESP_CLI"));
			c.setContribuinte(rs.getInt("CONTRIBUINTE"));
			c.setRg(rs.getString("RG"));
			c.setOrgaoExpedidorRg(rs.getString("RG_ORG_EXP"));
			c.setInscEstadual(rs.getString("INSC_EST"));
			c.setInscMunicipal(rs.getString("INSC_MUNI"));
			c.setSexoCli(rs.getInt("SEXO_CLI"));
			c.setDtNasc(rs.getDate("DATA_NASC"));
			c.setEmail(rs.getString("EMAIL"));
			c.setDtCad(rs.getDate("DT_CAD"));
			c.setCdTpCli(rs.getInt("CD_TP_CLI"));
			c.setExigeSenhaCompra(rs.getBoolean("EXIGE_SENHA_COMPRA"));
			c.setNmPai(rs.getString("NM_PAI"));
			c.setNmMae(rs.getString("NM_MAE"));
			// getObservacoes re-reads RC_CLI by client code and then calls getMsgCrm, so this line
			// also increments the client's CRM message counters.
			c.setObservacao(getObservacoes(c.getCdCli()));
			// statusDuplicata is true only when STS_CRED was stored as 0. A NULL arrives here as 1
			// and becomes false.
			c.setStatusDuplicata((rs.getInt("STATUS_DUPLICATA") == 0));
			c.setCdCondPgto(rs.getInt("CD_COND_PGTO"));
			c.setUfNfe(rs.getString("UF_NFE"));
			c.setCdCidNfe(rs.getInt("CD_CID_NFE"));
			c.getEnderecoPadrao().setCep(rs.getString("CEP"));
			c.getEnderecoPadrao().setComplemento(rs.getString("COMPLEMENTO_RESIDENCIAL"));
			c.getEnderecoPadrao().setPontoReferencia(rs.getString("PONTO_REF"));
			c.getEnderecoPadrao().setBairro(rs.getString("BAIRRO"));
			c.getEnderecoPadrao().setNumero(rs.getString("NUMERO"));
			c.getEnderecoPadrao().setCdCidLogra(rs.getInt("CD_CID_LOGRA"));

			// The crediário is loaded only when FLAG_CLIENTE_CREDIARIO is 0; any other value
			// leaves the crediário unset. When loaded, its installment list is already computed by
			// calculaParcmto.
			if (rs.getInt("FLAG_CLIENTE_CREDIARIO") == 0) {
				c.setCrediario(getCliCrediarioParc(c.getCdCli()));
			}
			// Loyalty data is loaded only for a positive FLAG_CLI_FIDEL. A NULL flag reads as 0
			// through getInt, so it is skipped.
			if (rs.getInt("FLAG_CLI_FIDEL") > 0) {
				c.setFidelidade(getFidelidade(c.getCdCli()));
			}
			// Unlike the two conditional lookups above, agreements, dependents, card, addresses
			// and phones are queried for every client. Each agreement row adds one more sales
			// query inside setObjectConvenios.
			c.setConvenios(getConvenios(c.getCdCli()));
			c.setDependentesConvenio(getDependentesConvenio(c.getCdCli()));
			c.setDependentesCrediario(getDependentesCrediario(c.getCdCli()));
			c.setCartao(getCartao(c.getCdCli()));
			c.setLogradouros(getLogradouros(c.getCdCli()));
			c.setTelefones(getTelefones(c.getCdCli()));
			c.setConsFinal(rs.getBoolean("CONS_FINAL"));
			c.setMarketplaceId(rs.getString("MARKETPLACE_ID"));
			c.setCliMarketplace(rs.getInt("CLI_MARKETPLACE"));

			// The delivery and contact preferences come from ISNULL-defaulted columns. A client
			// with none stored gets false flags, MELHOR_DIA -1 and MELHOR_HORA '00:00'.
			ClienteTelevendas ct = new ClienteTelevendas();
			ct.setAceitaServicoAtivo(rs.getBoolean("ACEITA_SERVICO_ATIVO"));
			ct.setNaoCobrarEntrega(rs.getBoolean("FLAG_NAO_COBRAR_TAXA_ENTREGA"));
			ct.setNotCall(rs.getBoolean("NOT_CALL"));
			ct.setMelhorDia(rs.getInt("MELHOR_DIA"));
			ct.setMelhorHora(rs.getString("MELHOR_HORA"));
			c.setTelevendas(ct);
			c.setIdConsignet(rs.getInt("ID_CONSIGNET"));
			c.setSenhaConsignet(rs.getString("SENHA_CONSIGNET"));
			c.setCdPlanoVenda(rs.getInt("CD_PLANO_VENDA"));
			c.setCdPrecoClasCliente(rs.getInt("CD_PRECO_CLAS_CLIENTE"));

			// TELEFONE is the combined DDD and number built in SQL, while TEL and DDD_TEL keep the
			// raw columns, which can be null.
			c.setTelefone(rs.getString("TELEFONE"));
			c.setTel(rs.getString("TEL"));
			c.setDddTel(rs.getString("DDD_TEL"));
		}

		return c;
	}

	/**
	 * Appends one installment option per count, from inicioQtdeParc + 1 up to the model's
	 * QtdeMaxParcVd. Each value is the credit balance divided by the count, capped by the
	 * per-installment balance. For example, with getSaldoLimCred 300, getSaldoLimParcCred 80,
	 * start 0 and a maximum of 4, the options are 1 X 80, 2 X 80, 3 X 80 and 4 X 75.
	 */
	private void Parcelamento(ClienteCrediario cc, List<ClienteCrediarioParc> ccps, int inicioQtdeParc) {
		float vlrSaldo = cc.getSaldoLimParcCred();
		float vlrParc = 0.0F;

		int qtdeParc = 0;
		// If QtdeMaxParcVd is not greater than inicioQtdeParc, the loop does not run and no
		// options are added.
		for (int i = inicioQtdeParc; i < cc.getModeloVenda().getQtdeMaxParcVd(); i++) {
			ClienteCrediarioParc ccp = new ClienteCrediarioParc();

			qtdeParc = i + 1;
			ccp.setCdParc(qtdeParc);
			vlrParc = cc.getSaldoLimCred() / qtdeParc;
			// The cap keeps any single installment within the per-installment balance. With a
			// balance of 300 split into 2 and a cap of 80, the 150 per installment becomes 80.
			if (vlrParc > vlrSaldo) {
				vlrParc = vlrSaldo;
			}
			ccp.setVlrParc(vlrParc);
			// The description shows count, installment value and their product, both formatted
			// with Utils.formatoNR. Because the value may be capped, the product can be lower than
			// the credit balance: 2 X 80 = 160 against 300.
			ccp.setDsParc(qtdeParc + " X " + Utils.formatoNR.format(vlrParc) + " = " + Utils
					.formatoNR.format(qtdeParc * vlrParc));

			ccps.add(ccp);
		}
	}

	/**
	 * Looks up a printed loyalty card by number within a company and reports whether it exists and
	 * whether it counts as free. If the number is not in RC_FIDELI_CARTAO, the returned object is
	 * only freshly constructed.
	 */
	public ClienteCartaoImpresso getCartaoFidelidade(int cdemp, String nrCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ClienteCartaoImpresso cartaoImp = new ClienteCartaoImpresso();
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"SELECT RC_FIDELI_CARTAO.NR_CARTAO ");
			// A card not yet linked to any client in RC_CLI_FIDELI_CARTAO reports status 0
			// whatever its own STS_CARTAO holds. A linked card reports its stored status.
			sql.append(
					", CASE  WHEN RC_CLI_FIDELI_CARTAO.NR_CARTAO IS NULL  THEN 0 ELSE RC_FIDELI_CARTAO.STS_CARTAO END STS_CARTAO ");
			sql.append("FROM RC_FIDELI_CARTAO ");
			sql.append("LEFT JOIN RC_CLI_FIDELI_CARTAO ON ");
			sql.append("RC_FIDELI_CARTAO.CD_EMP = RC_CLI_FIDELI_CARTAO.CD_EMP ");
			sql.append("AND RC_FIDELI_CARTAO.NR_CARTAO = RC_CLI_FIDELI_CARTAO.NR_CARTAO ");
			sql.append("WHERE RC_FIDELI_CARTAO.CD_EMP = ? AND RC_FIDELI_CARTAO.NR_CARTAO = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdemp);
			pstmt.setString(2, nrCartao);

			resultSet = pstmt.executeQuery();

			if (resultSet.next()) {
				cartaoImp.setExisteCartao(true);
				cartaoImp.setNrCartao(nrCartao);
				// stsCartao is true exactly when the status text is "0". With the join above, that
				// includes every unlinked card.
				cartaoImp.setStsCartao(resultSet.getString("STS_CARTAO").equals("0"));
			}
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível obter informações do cartão " + nrCartao, ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return cartaoImp;
	}

	/**
	 * Same existence check as getCartaoFidelidade, but it reads STS_CARTAO straight from
	 * RC_FIDELI_CARTAO with no client link involved. So a card marked by selecionaCartaoFidelidade
	 * reports false here.
	 */
	public ClienteCartaoImpresso getCartaoFidelidadeVenda(int cdemp, String nrCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ClienteCartaoImpresso cartaoImp = new ClienteCartaoImpresso();
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"SELECT NR_CARTAO, STS_CARTAO FROM RC_FIDELI_CARTAO WHERE CD_EMP = ? AND NR_CARTAO = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdemp);
			pstmt.setString(2, nrCartao);

			resultSet = pstmt.executeQuery();

			if (resultSet.next()) {
				cartaoImp.setExisteCartao(true);
				cartaoImp.setNrCartao(nrCartao);
				cartaoImp.setStsCartao(resultSet.getString("STS_CARTAO").equals("0"));
			}
		} catch (SQLException ex) {
			String acao = "validar cartão fidelidade";
			RetornoException retornoException = new RetornoException(
					"Não foi possível obter informações do cartão " + nrCartao + " para vendas", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return cartaoImp;
	}

	/**
	 * Marks a card as used. It sets STS_CARTAO to 1 and DT_INI_UTIL to the server date in style
	 * 112, which is the yyyymmdd text. It returns true whenever no SQLException occurs, even if no
	 * row matched.
	 */
	public boolean selecionaCartaoFidelidade(int cdEmp, String nrCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"UPDATE RC_FIDELI_CARTAO SET STS_CARTAO =1, DT_INI_UTIL = CONVERT( VARCHAR(10), GETDATE(),112 ) WHERE CD_EMP = ? AND NR_CARTAO = ?");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, nrCartao);

			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível marcar cartão fideldiade como já utilizado", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return true;
	}

	/**
	 * Links a card to a client by inserting into RC_CLI_FIDELI_CARTAO. The insert copies the
	 * card's NR_CONTROLE_CARTAO and stores the application date as DT_CAD. It does not check
	 * whether the link already exists; existeCartaoFidelidade can be called first for that.
	 */
	public boolean addCartaoFideliConvenio(int cdEmp, int cdCli, String nrCartao) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append("SELECT NR_CONTROLE_CARTAO FROM RC_FIDELI_CARTAO WHERE CD_EMP = ? AND NR_CARTAO = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, nrCartao);

			resultSet = pstmt.executeQuery();
			// If the card number is absent from RC_FIDELI_CARTAO, the control number stays 0.0 and
			// the insert still runs.
			float nrControle = 0.0F;
			if (resultSet.next()) {
				nrControle = resultSet.getFloat("NR_CONTROLE_CARTAO");
			}

			sql = new StringBuffer();
			sql.append(
					" INSERT INTO  RC_CLI_FIDELI_CARTAO ( CD_EMP, CD_CLI, DT_CAD, CD_USU, NR_CARTAO, SENHA, NR_CONTROLE_CARTAO, STS_CARTAO) ");
			sql.append(" VALUES (?,?,?,?,?,?,?,?);");

			// This fixed string is written as SENHA for every link created by this method.
			String senhaPadrao = "81dc9bdb52d04dc20036dbd8313ed055";
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);
			pstmt.setDate(3, toSqlDate(new Date()));
			// CD_USU is always stored as 1 here, whichever user is active.
			pstmt.setInt(4, 1);
			pstmt.setString(5, nrCartao);
			pstmt.setString(6, senhaPadrao);
			pstmt.setFloat(7, nrControle);
			// The link starts with STS_CARTAO 0.
			pstmt.setFloat(8, 0.0F);
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "cadastrar cartão fidelidade"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return true;
	}

	/**
	 * Variant of addCartaoFideliConvenio that also records the loyalty date. One execute sends
	 * both the insert and an UPDATE of RC_CLI, and both dates come from GETDATE() on the server.
	 * STS_CARTAO is not among the inserted columns.
	 */
	public boolean addCartaoFideliConvenioDataFidelidade(int cdEmp, int cdCli, String nrCartao)
			throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append("SELECT NR_CONTROLE_CARTAO FROM RC_FIDELI_CARTAO WHERE CD_EMP = ? AND NR_CARTAO = ?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setString(2, nrCartao);

			resultSet = pstmt.executeQuery();
			float nrControle = 0.0F;
			if (resultSet.next()) {
				nrControle = resultSet.getFloat("NR_CONTROLE_CARTAO");
			}

			sql = new StringBuffer();
			sql.append(
					" INSERT INTO  RC_CLI_FIDELI_CARTAO ( CD_EMP, CD_CLI, DT_CAD, CD_USU, NR_CARTAO, SENHA, NR_CONTROLE_CARTAO, DT_FIDELIZACAO) ");
			sql.append(" VALUES (?,?,?,?,?,?,?,CONVERT( VARCHAR(10), GETDATE(),112 ));");
			// The second statement updates RC_CLI.DT_FIDELIZACAO filtered by CD_CLI alone. It only
			// works because its placeholder is the eighth parameter of the combined text.
			sql.append(" UPDATE RC_CLI SET DT_FIDELIZACAO = CONVERT( VARCHAR(10), GETDATE(),112 ) WHERE CD_CLI = ?");

			String senhaPadrao = "81dc9bdb52d04dc20036dbd8313ed055";
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);
			pstmt.setDate(3, toSqlDate(new Date()));
			pstmt.setInt(4, 1);
			pstmt.setString(5, nrCartao);
			pstmt.setString(6, senhaPadrao);
			pstmt.setFloat(7, nrControle);
			// Parameter 8 belongs to the UPDATE; parameters 1 to 7 fill the VALUES list, whose
			// last item is the server date rather than a placeholder.
			pstmt.setInt(8, cdCli);
			pstmt.execute();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "cadastrar cartão fidelidade ao"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return true;
	}

	/**
	 * True when at least one link of this card to this client exists in the company. Any number of
	 * duplicate links still gives true.
	 */
	public boolean existeCartaoFidelidade(String numeroCartao, int cdEmp, int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(" select NR_CARTAO ");
			sql.append(" from RC_CLI_FIDELI_CARTAO ");
			sql.append(" where  NR_CARTAO = ? AND CD_EMP = ? AND CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, numeroCartao);
			pstmt.setInt(2, cdEmp);
			pstmt.setInt(3, cdCli);

			resultSet = pstmt.executeQuery();
			return resultSet.next();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível verificar existência do cartão fidelidade", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Same shape as existeCartaoFidelidade but against RC_CLI_FIDELI_CARTAO_CANCEL. True means a
	 * cancellation record exists for the card and client.
	 */
	public boolean isCancelado(String numeroCartao, int cdEmp, int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(" select NR_CARTAO ");
			sql.append(" from RC_CLI_FIDELI_CARTAO_CANCEL ");
			sql.append(" where  NR_CARTAO = ? AND CD_EMP = ? AND CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, numeroCartao);
			pstmt.setInt(2, cdEmp);
			pstmt.setInt(3, cdCli);

			resultSet = pstmt.executeQuery();
			return resultSet.next();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível verificar o cancelamento do cartão fidelidade", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Loads the client's crediário for company 1 and, through validaCrediario, fills its
	 * installment options. It returns null when there is no crediário row or its sales model is
	 * missing, because of the INNER JOIN on RC_MDL_VENDA.
	 */
	public ClienteCrediario getCliCrediarioParc(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.CD_CLI, ");
			sql.append("       A.CD_MDL_VD, ");
			sql.append("       A.CD_MOT_BLOQ_CLI, ");
			sql.append("       VLR_LIM_CRED, ");
			sql.append("       VLR_LIM_PARC_CRED, ");
			sql.append("       VLR_DEB_CRED, ");
			sql.append("       VLR_DEB_PARC_CRED, ");
			sql.append("       STS_CRED, ");
			sql.append("       DS_MDL_VD, ");
			sql.append("       DIA_FECHA, ");
			sql.append("       DIA_VENCTO, ");
			sql.append("       MES_VENCTO, ");
			sql.append("       TP_FECHA, ");
			sql.append("       TP_VENCTO, ");
			sql.append("       QTDE_MAX_PARC_VD, ");
			sql.append("       PERC_JUROS_MULTA, ");
			sql.append("       PERC_JUROS_ATRASO, ");
			sql.append("       PERC_JUROS_FIN, ");
			sql.append("       PERC_JUROS_REFIN, ");
			sql.append("       PERC_MIN_RECB_FAT, ");
			sql.append("       DIAS_BLOQ_ATRASO, ");
			sql.append("       B.DIAS_CAREN_ATRASO, ");
			sql.append("       B.VLR_MIN_PARC, ");
			sql.append("       A.DT_PROX_FECHA, ");
			sql.append("       A.DT_ULT_FECHA, ");
			sql.append("       A.VLR_DEB_FAT_CRED, ");
			sql.append("       A.VLR_LIM_FAT_CRED, ");
			sql.append("       C.DS_MOT_BLOQ_CLI ");
			sql.append("FROM   RC_CLI_CREDIARIO A ");
			sql.append("       INNER JOIN RC_MDL_VENDA B ");
			sql.append("               ON A.CD_EMP = B.CD_EMP ");
			sql.append("                  AND A.CD_MDL_VD = B.CD_MDL_VD ");
			// The block reason is LEFT JOINed, so an unblocked crediário still returns, with a
			// null DS_MOT_BLOQ_CLI.
			sql.append("       LEFT JOIN RC_MOT_BLOQ_CLI C ");
			sql.append("               ON A.CD_MOT_BLOQ_CLI = C.CD_MOT_BLOQ_CLI ");
			sql.append("WHERE  A.CD_EMP = 1 AND A.CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			return validaCrediario(setObjetcClienteCrediario(resultSet));
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar cliente crediário",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Runs calculaParcmto only for a non-null crediário and returns the same object, now carrying
	 * its adjusted limits and installment list.
	 */
	private ClienteCrediario validaCrediario(ClienteCrediario cc) throws SQLException, RetornoException {
		double slc = 0.0D;
		double slp = 0.0D;
		double slf = 0.0D;
		if (cc != null) {
			calculaParcmto(cc);
		}
		return cc;
	}

	/**
	 * Maps the first crediário row, together with its sales model, into a ClienteCrediario.
	 * Returns null when the cursor is empty.
	 */
	private ClienteCrediario setObjetcClienteCrediario(ResultSet rs) throws SQLException {
		ClienteCrediario cc = null;
		if (rs.next()) {
			cc = new ClienteCrediario();
			cc.setCdMotBloqCli(rs.getInt("CD_MOT_BLOQ_CLI"));
			cc.setDescMotivoBloqueioCrediario(rs.getString("DS_MOT_BLOQ_CLI"));
			// stsCred is true only for a stored 0; any other value, including a NULL read as 0 by
			// getInt, is handled by that same comparison.
			cc.setStsCred((rs.getInt("STS_CRED") == 0));
			cc.setVlrDebCred(rs.getFloat("VLR_DEB_CRED"));
			cc.setVlrDebFatCred(rs.getFloat("VLR_DEB_FAT_CRED"));
			cc.setVlrDebParcCred(rs.getFloat("VLR_DEB_PARC_CRED"));
			cc.setVlrLimCred(rs.getFloat("VLR_LIM_CRED"));
			cc.setVlrLimFatCred(rs.getFloat("VLR_LIM_FAT_CRED"));
			cc.setVlrLimParcCred(rs.getFloat("VLR_LIM_PARC_CRED"));
			ModeloVenda mv = new ModeloVenda();
			mv.setCdMdlVd(rs.getInt("CD_MDL_VD"));
			mv.setDiaFecha(rs.getInt("DIA_FECHA"));
			mv.setDiaVencto(rs.getInt("DIA_VENCTO"));
			mv.setDsMdlVd(rs.getString("DS_MDL_VD"));
			mv.setMesVencto(rs.getInt("MES_VENCTO"));
			mv.setPercJurosAtraso(rs.getFloat("PERC_JUROS_ATRASO"));
			mv.setPercJurosFin(rs.getFloat("PERC_JUROS_FIN"));
			mv.setPercJurosMulta(rs.getFloat("PERC_JUROS_MULTA"));
			mv.setPercJurosRefin(rs.getFloat("PERC_JUROS_REFIN"));
			mv.setPercMinRecbFat(rs.getFloat("PERC_MIN_RECB_FAT"));
			mv.setQtdeMaxParcVd(rs.getInt("QTDE_MAX_PARC_VD"));
			mv.setVlrMinParc(rs.getFloat("VLR_MIN_PARC"));
			cc.setModeloVenda(mv);
		}
		return cc;
	}

	/**
	 * Fills in whichever of the three crediário limits (total, invoice, installment) are zero and
	 * caps each at the balance above it. It then builds the installment list. The order of the
	 * branches matters because each case uses the limits set just before Parcelamento reads the
	 * saldo getters.
	 */
	private void calculaParcmto(ClienteCrediario cc) {
		List<ClienteCrediarioParc> ccps = new ArrayList<>();
		int inicioQtdeParc = 0;

		try {
			// The starting count comes from the company parameters of company 1. Any failure
			// loading them is swallowed, and the list then starts at one installment.
			ParEmpresa parEmpresa = (new CadastraEmpresa(this.conexao)).getEmpresa(1).getParEmpresa();
			inicioQtdeParc = parEmpresa.getTpDemonstrativo();
		} catch (Exception exception) {
		}

		// A zero limit means the limit is not set; missing limits are derived from the others
		if (cc.getVlrLimCred() == 0.0F && cc.getVlrLimFatCred() == 0.0F && cc.getVlrLimParcCred() == 0.0F) {
			// With all three limits zero, every option is listed as unlimited with value 0, from
			// inicioQtdeParc + 1 up to the model maximum.
			int qtdeParc = 0;
			for (int i = inicioQtdeParc; i < cc.getModeloVenda().getQtdeMaxParcVd(); i++) {
				ClienteCrediarioParc ccp = new ClienteCrediarioParc();
				qtdeParc = i + 1;
				ccp.setCdParc(qtdeParc);
				ccp.setVlrParc(0.0F);
				ccp.setDsParc(qtdeParc + " X NAO LIMITADO = NAO LIMITADO");

				ccps.add(ccp);
			}
		} else if (
				cc.getVlrLimCred() > 0.0F && cc.getVlrLimFatCred() > 0.0F && cc.getVlrLimParcCred() > 0.0F) {
			// All three limits set: only the installment limit is lowered, to the invoice balance,
			// when its balance exceeds it.
			if (cc.getSaldoLimParcCred() > cc.getSaldoLimFatCred())
				cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else if (
				cc.getVlrLimCred() > 0.0F && cc.getVlrLimFatCred() > 0.0F && cc.getVlrLimParcCred() == 0.0F) {
			// Total and invoice set, no installment limit: the invoice limit is capped by the
			// total balance, and the installment limit becomes the invoice balance.
			if (cc.getSaldoLimFatCred() > cc.getSaldoLimCred())
				cc.setVlrLimFatCred(cc.getSaldoLimCred());
			cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else if (
				cc.getVlrLimCred() > 0.0F && cc.getVlrLimFatCred() == 0.0F && cc.getVlrLimParcCred() > 0.0F) {
			// Total and installment set, no invoice limit: the invoice limit takes the total
			// limit, then the installment limit is capped by the invoice balance.
			cc.setVlrLimFatCred(cc.getVlrLimCred());
			if (cc.getSaldoLimParcCred() > cc.getSaldoLimFatCred())
				cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else if (
				cc.getVlrLimCred() > 0.0F && cc.getVlrLimFatCred() == 0.0F && cc.getVlrLimParcCred() == 0.0F) {
			// Only the total limit set: the invoice limit copies it, and the installment limit is
			// the resulting invoice balance.
			cc.setVlrLimFatCred(cc.getVlrLimCred());
			cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else if (
				cc.getVlrLimCred() == 0.0F && cc.getVlrLimFatCred() > 0.0F && cc.getVlrLimParcCred() > 0.0F) {
			// Invoice and installment set, no total: after the installment cap, the total is
			// rebuilt as the installment balance times the model maximum. For example, a balance
			// of 50 with a maximum of 6 gives 300.
			if (cc.getSaldoLimParcCred() > cc.getSaldoLimFatCred())
				cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			cc.setVlrLimCred(cc.getSaldoLimParcCred() * cc.getModeloVenda().getQtdeMaxParcVd());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else if (
				cc.getVlrLimCred() == 0.0F && cc.getVlrLimFatCred() > 0.0F && cc.getVlrLimParcCred() == 0.0F) {
			// Only the invoice limit set: the installment limit becomes the invoice balance, and
			// the total is that balance times the model maximum.
			cc.setVlrLimParcCred(cc.getSaldoLimFatCred());
			cc.setVlrLimCred(cc.getSaldoLimParcCred() * cc.getModeloVenda().getQtdeMaxParcVd());
			Parcelamento(cc, ccps, inicioQtdeParc);
		} else {
			// Reached for every combination not tested above, such as only an installment limit or
			// any negative limit. The invoice limit copies the current total, and the total is
			// rebuilt from the installment balance times the model maximum.
			cc.setVlrLimFatCred(cc.getVlrLimCred());
			cc.setVlrLimCred(cc.getSaldoLimParcCred() * cc.getModeloVenda().getQtdeMaxParcVd());
			Parcelamento(cc, ccps, inicioQtdeParc);
		}

		// The list is always replaced, possibly with an empty list when the model maximum is not
		// above the starting count.
		cc.setCrediarioParcs(ccps);
	}

	/**
	 * Lists a client's debts from the table function UFD_RC_DEB_CLI and attaches an invoice to
	 * each one. Each debt with a positive CD_RC_DEB costs one invoice query plus one item query.
	 */
	public List<ClienteDebito> getDebitosCliente(int cdEmp, int cdCli) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select * from DBO.UFD_RC_DEB_CLI(?,?)");
			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);

			resultSet = pstmt.executeQuery();
			List<ClienteDebito> clienteDebito = null;
			FaturaCliente faturaCliente = new FaturaCliente();

			clienteDebito = setObjetcDebitos(resultSet);

			for (ClienteDebito debito : clienteDebito) {
				faturaCliente = new FaturaCliente();
				// Debts without a receivable code keep an empty FaturaCliente. For those with one,
				// getFaturaCliente can return null when its join finds no row.
				if (debito.getCdRcDebito() > 0) {
					faturaCliente = getFaturaCliente(debito.getCdEmp(), debito
							.getCdFilial(), debito.getCdRcDebito());
				}

				debito.setFaturaCliente(faturaCliente);
			}
			return clienteDebito;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar debitos do cliente",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps every row of the debt function. An empty result gives an empty list, so the loop in
	 * getDebitosCliente simply does nothing.
	 */
	private List<ClienteDebito> setObjetcDebitos(ResultSet rs) throws SQLException {
		List<ClienteDebito> cds = new ArrayList<>();
		while (rs.next()) {
			ClienteDebito cd = new ClienteDebito();
			cd.setCdEmp(rs.getInt("CD_EMP"));
			cd.setNrFatura(rs.getString("NR_FATURA"));
			cd.setCdCli(rs.getInt("CD_CLI"));
			cd.setDtLancto(rs.getDate("DT_LANCTO"));
			cd.setDtfecha(rs.getDate("DT_FECHA"));
			cd.setDtVencto(rs.getDate("DT_VENCTO"));
			cd.setParcela(rs.getString("PARCELA"));
			cd.setVlrLiquido(rs.getDouble("VLR_LIQUIDO"));
			cd.setVlrEncargos(rs.getDouble("VLR_ENCARGOS"));
			cd.setVlrTotal(rs.getDouble("VLR_TOTAL"));
			cd.setDsTpLanc(rs.getString("DS_TP_LANC"));
			cd.setCdFilial(rs.getInt("CD_FILIAL"));
			cd.setNrEcf(rs.getInt("NR_ECF"));
			cd.setCdCx(rs.getInt("CD_CX"));
			cd.setTpReg(rs.getInt("TP_REG"));
			cd.setVlrDesconto(rs.getDouble("VLR_DESC"));
			cd.setCdRcDebito(rs.getInt("CD_RC_DEB"));
			cds.add(cd);
		}
		return cds;
	}

	/**
	 * Reads the client's phones from RC_TELEFONE through the RC_CLIENTE_TELEFONE link table, fixed
	 * to company 1. Returns an empty list when there are none.
	 */
	private List<Telefone> getTelefoneCliente(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT A.DDDTEL, A.DS_TELEFONE ");
			sql.append(" FROM RC_TELEFONE A INNER JOIN ");
			sql.append(" RC_CLIENTE_TELEFONE B ON A.CD_TELEFONE = B.CD_TELEFONE ");
			sql.append(" WHERE B.CD_EMP = 1 AND CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			return getObjectTelefones(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar telefones do cliente",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps each row to a Telefone with just the DDD and the number text.
	 */
	private List<Telefone> getObjectTelefones(ResultSet rs) throws SQLException {
		List<Telefone> telefones = new ArrayList<>();
		while (rs.next()) {
			Telefone telefone = new Telefone();
			telefone.setDddTelefone(rs.getString("DDDTEL"));
			telefone.setDsTelefone(rs.getString("DS_TELEFONE"));
			telefones.add(telefone);
		}
		return telefones;
	}

	/**
	 * Maps dependent rows whose client column is named CD_CLI. The dependent queries in this class
	 * alias theirs as CD_CLI_DEPEND and are read by setObjectDependete instead.
	 */
	private List<Dependente> setObjectDependentes(ResultSet rs) throws SQLException {
		List<Dependente> dependentes = new ArrayList<>();
		while (rs.next()) {
			Dependente dependente = new Dependente();
			dependente.setCdCli(rs.getInt("CD_CLI"));
			dependente.setCpf(rs.getString("CGC_CPF"));
			dependente.setNmCli(rs.getString("RZ_CLI"));
			dependente.setNrCartao(rs.getString("NR_CARTAO"));
			dependentes.add(dependente);
		}
		return dependentes;
	}

	/**
	 * Maps only the first summary row. Returns null when the filters in getResultadoCliente
	 * removed the client.
	 */
	private ResultadoCliente setObjetoResultadoCliente(ResultSet rs) throws SQLException {
		if (rs.next()) {
			ResultadoCliente rc = new ResultadoCliente();
			rc.setCdCli(rs.getInt("CD_CLI"));
			rc.setMatricula(rs.getString("MATRICULA"));
			rc.setNmCli(rs.getString("RZ_CLI"));
			rc.setTelefone(rs.getString("TEL"));
			rc.setCpfCnpj(rs.getString("CGC_CPF"));
			rc.setVlrCredConvenio(rs.getDouble("VLR_CRED_CONVENIO"));
			rc.setVlrSaldoConvenio(rs.getDouble("SALDO_CONVENIO"));
			rc.setVlrCredCrediario(rs.getDouble("VLR_CRED_CREDIARIO"));
			rc.setVlrSaldoCredirario(rs.getDouble("SALDO_CREDIARIO"));
			rc.setEndereco(rs.getString("ENDERECO"));
			rc.setFidelidade(rs.getBoolean("FIDELIDADE"));
			rc.setConvenio(rs.getBoolean("CONVENIO"));
			rc.setCrediario(rs.getBoolean("CREDIARIO"));
			rc.setMdlVenda(rs.getString("DS_MDL_VD"));
			rc.setDsConv(rs.getString("DS_CONV"));
			rc.setNrCartao(rs.getString("NR_CARTAO"));
			rc.setVlrCredCrediarioFatura(rs.getDouble("VLR_LIM_FAT_CRED"));
			rc.setVlrSaldoCredirarioFatura(rs.getDouble("SALDO_CREDIARIO_FATURA"));
			rc.setVlrCredCrediarioParcela(rs.getDouble("VLR_LIM_PARC_CRED"));
			rc.setVlrSaldoCredirarioParcela(rs.getDouble("SALDO_CREDIARIO_PARCELA"));
			// The code and description are joined with a dash. Code 3 with description "ATRASO"
			// gives "3-ATRASO", and an unblocked client gives "-".
			rc.setMotivoBloqueio(rs.getString("CD_MOT_BLOQ_CLI") + "-" + rs.getString("DS_MOT_BLOQ_CLI"));
			return rc;
		}
		return null;
	}

	/**
	 * Builds one ClienteConvenio per active agreement row, including its sales model and a
	 * closing-based best date. For each agreement it queries the agreement sales of company 1 and
	 * uses their sum as the debit.
	 */
	private List<ClienteConvenio> setObjectConvenios(ResultSet rs) throws SQLException, RetornoException {
		List<ClienteConvenio> convenios = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();

		float pmx = 0.0F;
		float pmi = 0.0F;
		float pmxc = 0.0F;
		float pmic = 0.0F;

		while (rs.next()) {
			pmi = rs.getFloat("PERC_REC_MIN_CONV");
			pmx = rs.getFloat("PERC_REC_MAX_CONV");
			pmic = rs.getFloat("PERC_REC_MIN_CLI");
			pmxc = rs.getFloat("PERC_REC_MAX_CLI");
			ClienteConvenio cc = new ClienteConvenio();
			cc.setCdCli(rs.getInt("CD_CLI"));
			cc.setMatricula(rs.getString("MATRICULA"));
			// These flags are stored inverted: a column value of 0 (false) becomes true. The same
			// holds for STS_ATIVO and STS_CRED_CONV.
			cc.setStsCred(!rs.getBoolean("STS_CRED"));
			cc.setStsAtivo(!rs.getBoolean("STS_ATIVO"));
			cc.setVlrCred(rs.getFloat("VLR_CRED"));
			cc.setVlrDeb(rs.getFloat("VLR_DEB"));
			cc.setPercRecMaxCliConv(pmxc);
			cc.setPercRecMinCliConv(pmic);
			cc.setPercRecConvMinimo(false);
			// The agreement maximum is the default percentage. It is replaced, first match wins,
			// by the client minimum, the client maximum or the agreement minimum, and the minimum
			// flag marks which kind was chosen. For example, client values 0 and 0 with agreement
			// values 5 and 20 give 5 with the minimum flag set.
			cc.setPercRecConv(pmx);
			// Client-level percentages take precedence over the agreement's own
			if (pmic > 0.0F) {
				cc.setPercRecConvMinimo(true);
				cc.setPercRecConv(pmic);
			} else if (pmxc > 0.0F) {
				cc.setPercRecConv(pmxc);
			} else if (pmi > 0.0F) {
				cc.setPercRecConvMinimo(true);
				cc.setPercRecConv(pmi);
			}

			cc.setCdConv(rs.getInt("CD_CONV"));
			cc.setCdCliConv(rs.getInt("CD_CLI_CONV"));
			// The agreement counts as enabled only when CONV_HABILITADO is 0.
			cc.setConvHabilitado((rs.getInt("CONV_HABILITADO") == 0));
			cc.setStsCredConv(!rs.getBoolean("STS_CRED_CONV"));
			cc.setDsConv(rs.getString("DS_CONV"));
			cc.setFlagBlqDescVlr(rs.getBoolean("FLAG_BLQ_DESC_VLR"));
			cc.setFlagImpCompr(rs.getBoolean("FLAG_IMP_COMPR"));
			cc.setFlagImpProd(rs.getBoolean("FLAG_IMP_PROD"));
			cc.setFlagRecbtoVlrSubsidio(rs.getBoolean("FLAG_RECBTO_VLR_SUBSIDIO"));
			cc.setFlagRequerSenha(rs.getBoolean("FLAG_REQUER_SENHA"));
			cc.setInstrucoes(rs.getString("INSTRUCOES"));
			cc.setVlrMinParc(rs.getFloat("VLR_MIN_PARC_CONV"));
			cc.setQtdeMaxParcVd(rs.getInt("QTDE_MAX_PARC_VD_CONV"));
			cc.setTpConv(rs.getInt("TP_CONV"));
			cc.setPercRecMaxConv(pmx);
			cc.setPercRecMinConv(pmi);
			cc.setVlrTaxaConvenio(rs.getFloat("VLR_TX_ENTREGA"));
			cc.setIdConsignet(rs.getInt("ID_CONSIGNET"));

			ModeloVenda mv = new ModeloVenda();
			mv.setCdMdlVd(rs.getInt("CD_MDL_VD"));
			mv.setDiaFecha(rs.getInt("DIA_FECHA"));
			mv.setDiaVencto(rs.getInt("DIA_VENCTO"));
			mv.setDsMdlVd(rs.getString("DS_MDL_VD"));
			mv.setMesVencto(rs.getInt("MES_VENCTO"));
			mv.setPercJurosAtraso(rs.getFloat("PERC_JUROS_ATRASO"));
			mv.setPercJurosFin(rs.getFloat("PERC_JUROS_FIN"));
			mv.setPercJurosMulta(rs.getFloat("PERC_JUROS_MULTA"));
			mv.setPercJurosRefin(rs.getFloat("PERC_JUROS_REFIN"));
			mv.setPercMinRecbFat(rs.getFloat("PERC_MIN_RECB_FAT"));
			mv.setQtdeMaxParcVd(rs.getInt("QTDE_MAX_PARC_VD_MDL"));
			mv.setVlrMinParc(rs.getFloat("VLR_MIN_PARC_MDL"));
			// The best day is derived from the database's current date: the day of month (Calendar
			// field 5) is set to DIA_FECHA, then one day is added. A closing day of 10 gives the
			// 11th of the current month. With the default lenient Calendar, a day beyond the
			// month's length rolls into the next month.
			calendar.setTime(getDateDB());
			calendar.set(5, mv.getDiaFecha());
			calendar.add(5, 1);
			mv.setMelhorDia(calendar.getTime());
			cc.setModeloVenda(mv);

			VendaConvenioDAO vendaConvenioDAO = new VendaConvenioDAO(this.conexao);
			// The sales are fetched for company 1 with the status list "0,5,7", once per agreement
			// row.
			List<VendaConvenio> vendas = vendaConvenioDAO.getVendasConvenio(1, cc.getCdConv(), cc.getCdCli(),
					"0,5,7");
			Double vrVendaTot = 0.0;
			for (VendaConvenio venda : vendas) {
				vrVendaTot = vrVendaTot + venda.getVlrConv();
			}
			// This overwrites the VLR_DEB read from the row a few lines above. The stored value is
			// discarded in favour of the summed getVlrConv of those sales, or 0 when there are
			// none.
			cc.setVlrDeb(vrVendaTot.floatValue());

			convenios.add(cc);
		}
		return convenios;
	}

	/**
	 * Loads one receivable with its balance, payment, discount and crediário closing, then
	 * attaches its crediário items when any exist. Returns null when the receivable is not found.
	 */
	public FaturaCliente getFaturaCliente(int cdEmp, int cdFilial, int cdRcDeb) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT ");
			sql.append("RC_DEB.CD_RC_DEB, ");
			sql.append("RC_DEB.ANO, ");
			sql.append("RC_DEB.NR_DP, ");
			sql.append("RC_DEB.PARC, ");
			sql.append("RC_DEB.CD_CLI, ");
			sql.append("RC_CLI.NM_FANT, ");
			sql.append("RC_DEB.VLR_DP, ");
			sql.append("RC_DEB.DT_VENCTO, ");
			sql.append("V_RC_DEB_VLR_SLD.VLR_SLD, ");
			sql.append("RC_DEB.STS_DP, ");
			sql.append("RC_DEB.DT_DP, ");
			sql.append("RC_DEB.COB, ");
			sql.append("RC_DEB.NR_BOLETA, ");
			sql.append("RC_DEB.CD_HIST, ");
			sql.append("RC_DEB.ORIG_LANC, ");
			sql.append("RC_DEB.CD_BARRAS_BOLETA, ");
			sql.append("RC_DEB.STS_NF, ");
			sql.append("RC_DEB.CD_FILIAL, ");
			sql.append("RC_DEB.NR_DOC, ");
			sql.append("RC_DEB.HIST, ");
			sql.append("RC_DEB.CD_BC, ");
			sql.append("RC_DEB.TP_DUPL, ");
			sql.append("RC_DEB.CD_NF, ");
			sql.append("RC_DEB.CD_RC_DEB, ");
			sql.append("RC_DEB.IMP_BOL, ");
			sql.append("RC_DEB.VLR_COMIS_CARTAO, ");
			sql.append("RC_DEB.DT_ULT_ALT, ");
			sql.append("RC_DEB.CD_USU, ");
			sql.append("RC_ARQ_REM_RET_LOTE.CART_COB, ");
			sql.append("V_RC_DEB_NR_PARC.QT_PARC, ");
			sql.append("ISNULL(NOSSO_NR, '') ");
			sql.append("NOSSO_NR, ");
			sql.append("ISNULL(RC_DEB.VLR_DESC, 0)                                             VLR_DESC, ");
			sql.append("ISNULL(V_RC_DEB_VLR_SLD.VLR_PGTO, 0)                                   VLR_PGTO, ");
			sql.append("ISNULL(RC_CREDIARIO_FECHA_RC_DEB.CD_CTR_FECHA, 0) ");
			sql.append("CD_CTR_FECHA, ");
			sql.append("RC_DEB.NR_FATURA, ");
			// CD_FECHA_CONV takes the CD_CTR of one arbitrary matching agreement-sale link via TOP
			// 1, or 0 when there is none.
			sql.append("ISNULL((SELECT TOP 1 CD_CTR ");
			sql.append("        FROM   RC_VD_CONV_RC_DEB ");
			sql.append("        WHERE  RC_VD_CONV_RC_DEB.CD_EMP = RC_DEB.CD_EMP ");
			sql.append("               AND RC_VD_CONV_RC_DEB.CD_FILIAL = RC_DEB.CD_FILIAL ");
			sql.append("               AND RC_VD_CONV_RC_DEB.CD_RC_DEB = RC_DEB.CD_RC_DEB), 0) AS ");
			sql.append("CD_FECHA_CONV ");
			// The remittance tables sit on the outer side of the RIGHT joins, so a receivable
			// never sent to a bank still returns, with null CART_COB. The INNER JOIN on
			// V_RC_DEB_NR_PARC drops receivables missing from that view.
			sql.append("FROM   RC_ARQ_REM_RET_LOTE ");
			sql.append("       RIGHT OUTER JOIN RC_ARQ_REM_RET_CONTROLE ");
			sql.append("         ON RC_ARQ_REM_RET_LOTE.CD_EMP = RC_ARQ_REM_RET_CONTROLE.CD_EMP ");
			sql.append("            AND RC_ARQ_REM_RET_LOTE.CD_BC = RC_ARQ_REM_RET_CONTROLE.CD_BC ");
			sql.append("            AND RC_ARQ_REM_RET_LOTE.NR_ARQUIVO = ");
			sql.append("                RC_ARQ_REM_RET_CONTROLE.NR_ARQUIVO ");
			sql.append("       RIGHT OUTER JOIN RC_DEB ");
			sql.append("                        INNER JOIN RC_CLI ");
			sql.append("                          ON RC_DEB.CD_EMP = RC_CLI.CD_EMP ");
			sql.append("                             AND RC_DEB.CD_CLI = RC_CLI.CD_CLI ");
			sql.append("         ON RC_ARQ_REM_RET_CONTROLE.CD_EMP = RC_DEB.CD_EMP ");
			sql.append("            AND RC_ARQ_REM_RET_CONTROLE.CD_RC_DEB = RC_DEB.CD_RC_DEB ");
			sql.append("            AND RC_ARQ_REM_RET_CONTROLE.CD_FILIAL_DP = RC_DEB.CD_FILIAL ");
			sql.append("       RIGHT OUTER JOIN V_RC_DEB_VLR_SLD ");
			sql.append("         ON RC_DEB.CD_EMP = V_RC_DEB_VLR_SLD.CD_EMP ");
			sql.append("            AND RC_DEB.CD_FILIAL = V_RC_DEB_VLR_SLD.CD_FILIAL ");
			sql.append("            AND RC_DEB.CD_RC_DEB = V_RC_DEB_VLR_SLD.CD_RC_DEB ");
			sql.append("       LEFT JOIN RC_CREDIARIO_FECHA_RC_DEB ");
			sql.append("         ON RC_CREDIARIO_FECHA_RC_DEB.CD_EMP = RC_DEB.CD_EMP ");
			sql.append("            AND RC_CREDIARIO_FECHA_RC_DEB.CD_FILIAL = RC_DEB.CD_FILIAL ");
			sql.append("            AND RC_CREDIARIO_FECHA_RC_DEB.CD_RC_DEB = RC_DEB.CD_RC_DEB ");
			sql.append("       INNER JOIN V_RC_DEB_NR_PARC ");
			sql.append("         ON RC_DEB.CD_EMP = V_RC_DEB_NR_PARC.CD_EMP ");
			sql.append("            AND RC_DEB.CD_FILIAL = V_RC_DEB_NR_PARC.CD_FILIAL ");
			sql.append("            AND RC_DEB.NR_DP = V_RC_DEB_NR_PARC.NR_DP ");
			sql.append("            AND RC_DEB.ANO = V_RC_DEB_NR_PARC.ANO ");
			sql.append(" WHERE  RC_DEB.CD_EMP = ? ");
			sql.append(" AND RC_DEB.CD_FILIAL = ? ");
			sql.append(" AND RC_DEB.CD_RC_DEB = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdFilial);
			pstmt.setInt(3, cdRcDeb);

			resultSet = pstmt.executeQuery();
			FaturaCliente faturaCliente = setObjectFaturaCliente(resultSet);
			List<FaturaClienteItens> faturaClienteItens = new ArrayList<>();

			// Item lookup failures are swallowed, so the invoice is still returned with whatever
			// items list FaturaCliente had by default.
			try {
				faturaClienteItens = getFaturaClienteByCdRecDeb(cdEmp, cdFilial, cdRcDeb);
			} catch (Exception exception) {
			}

			// Items are attached only when at least one exists. An empty result leaves the
			// invoice's items untouched.
			if (faturaClienteItens.size() > 0)
				faturaCliente.setFaturaClienteItens(faturaClienteItens);

			return faturaCliente;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar fatura do cliente",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps a subset of the selected columns from the first row. Null means no row matched.
	 */
	private FaturaCliente setObjectFaturaCliente(ResultSet rs) throws SQLException {
		FaturaCliente fatura = new FaturaCliente();

		if (rs.next()) {
			fatura.setCdRcDeb(rs.getInt("CD_RC_DEB"));
			fatura.setAno(rs.getInt("ANO"));
			fatura.setNrDp(rs.getInt("NR_DP"));
			fatura.setParc(rs.getInt("PARC"));
			fatura.setCdCli(rs.getInt("CD_CLI"));
			fatura.setNmFant(rs.getString("NM_FANT"));
			fatura.setVlrDp(rs.getFloat("VLR_DP"));
			fatura.setDtVencto(rs.getDate("DT_VENCTO"));
			fatura.setVlrSld(rs.getFloat("VLR_SLD"));
			fatura.setStsDp(rs.getInt("STS_DP"));
			fatura.setDtDp(rs.getDate("DT_DP"));
			fatura.setCob(rs.getInt("COB"));
			fatura.setCdCtrFecha(rs.getInt("CD_CTR_FECHA"));
			fatura.setNrFatura(rs.getString("NR_FATURA"));
			fatura.setVlrDesconto(rs.getFloat("VLR_DESC"));
			fatura.setVlrPagamento(rs.getFloat("VLR_PGTO"));
			return fatura;
		}
		return null;
	}

	/**
	 * Lists the crediário installments grouped into the closing that the given receivable belongs
	 * to, each with its sale data when available. Returns an empty list when the receivable has no
	 * closing.
	 */
	public List<FaturaClienteItens> getFaturaClienteByCdRecDeb(int cdEmp, int cdFilial, int cdRcDeb) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT PDV_VD.CD_FILIAL, ");
			sql.append("       PDV_VD.NR_ECF, ");
			sql.append("       PDV_VD.CD_CX, ");
			sql.append("       PDV_VD.DT_VD, ");
			// PARCELA is built as installment number, slash, installment count, for example '2/5'.
			sql.append(
					"       CONVERT(VARCHAR(3), RC_CREDIARIO_PARC.PARC_CRED) + '/' + ");
			sql.append(
					"       CONVERT(VARCHAR(3), RC_CREDIARIO_PARC.QT_PARC_VD_CRED) AS PARCELA, ");
			sql.append("       RC_CREDIARIO_PARC.SLD_PARC_CRED, ");
			sql.append(
					"       ISNULL(RC_CREDIARIO_FECHA.CD_CTR_FECHA_ANT, 0)         AS ");
			sql.append("       CD_CTR_FECHA_ANT, ");
			sql.append("       RC_CREDIARIO_FECHA.VLR_MINIMO, ");
			sql.append("       RC_CREDIARIO_FECHA.VLR_FECHA, ");
			sql.append("       RC_CREDIARIO_FECHA.DT_VENCTO ");
			sql.append("FROM   RC_CREDIARIO_FECHA_RC_DEB ");
			sql.append("       INNER JOIN RC_CREDIARIO_FECHA ");
			sql.append(
					"         ON RC_CREDIARIO_FECHA_RC_DEB.CD_EMP = RC_CREDIARIO_FECHA.CD_EMP ");
			sql.append(
					"            AND RC_CREDIARIO_FECHA_RC_DEB.CD_CTR_FECHA = ");
			sql.append("                RC_CREDIARIO_FECHA.CD_CTR_FECHA ");
			sql.append("       INNER JOIN RC_CREDIARIO_PARC_RC_CREDIARIO_FECHA ");
			sql.append(
					"         ON RC_CREDIARIO_FECHA.CD_CTR_FECHA = ");
			sql.append(
					"            RC_CREDIARIO_PARC_RC_CREDIARIO_FECHA.CD_CTR_FECHA ");
			sql.append("       INNER JOIN RC_CREDIARIO_PARC ");
			sql.append(
					"         ON RC_CREDIARIO_PARC.CD_CTR = ");
			sql.append(
					"            RC_CREDIARIO_PARC_RC_CREDIARIO_FECHA.CD_CTR ");
			// The sale tables are LEFT OUTER JOINed, so an installment without a linked sale still
			// appears, with null filial, ECF, till and sale date.
			sql.append("       LEFT OUTER JOIN RC_CREDIARIO_PARC_PDV_VD ");
			sql.append(
					"         ON RC_CREDIARIO_PARC.CD_CTR = RC_CREDIARIO_PARC_PDV_VD.CD_CTR ");
			sql.append("       LEFT OUTER JOIN PDV_VD ");
			sql.append(
					"         ON PDV_VD.CD_EMP = RC_CREDIARIO_PARC_PDV_VD.CD_EMP ");
			sql.append(
					"            AND PDV_VD.CD_FILIAL = RC_CREDIARIO_PARC_PDV_VD.CD_FILIAL ");
			sql.append(
					"            AND PDV_VD.CD_VD = RC_CREDIARIO_PARC_PDV_VD.CD_VD ");
			sql.append(" WHERE  RC_CREDIARIO_FECHA_RC_DEB.CD_EMP = ? ");
			sql.append("       AND RC_CREDIARIO_FECHA_RC_DEB.CD_FILIAL = ? ");
			sql.append("       AND RC_CREDIARIO_FECHA_RC_DEB.CD_RC_DEB = ? ");
			// Rows are ordered by sale date, so installments are listed in the order of the sales
			// that created them.
			sql.append(" ORDER  BY PDV_VD.DT_VD ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdFilial);
			pstmt.setInt(3, cdRcDeb);

			resultSet = pstmt.executeQuery();
			List<FaturaClienteItens> faturaClienteItens = setObjectFaturaClienteItens(resultSet);
			return faturaClienteItens;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível consultar os itens da fatura do cliente", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps every item row. The three numeric sale columns read 0 through getInt when the sale was
	 * not joined.
	 */
	private List<FaturaClienteItens> setObjectFaturaClienteItens(ResultSet rs) throws SQLException {
		List<FaturaClienteItens> faturaItens = new ArrayList<>();

		while (rs.next()) {
			FaturaClienteItens itemFatura = new FaturaClienteItens();
			itemFatura.setCdFilial(rs.getInt("CD_FILIAL"));
			itemFatura.setNrEcf(rs.getInt("NR_ECF"));
			itemFatura.setCdCx(rs.getInt("CD_CX"));
			itemFatura.setDtVd(rs.getDate("DT_VD"));
			itemFatura.setParcela(rs.getString("PARCELA"));
			itemFatura.setSldParcCred(rs.getFloat("SLD_PARC_CRED"));
			itemFatura.setCdCtrFechaAnt(rs.getInt("CD_CTR_FECHA_ANT"));
			itemFatura.setVlrMinimo(rs.getFloat("VLR_MINIMO"));
			itemFatura.setVlrFecha(rs.getFloat("VLR_FECHA"));
			itemFatura.setDtVencto(rs.getDate("DT_VENCTO"));
			faturaItens.add(itemFatura);
		}

		return faturaItens;
	}

	/**
	 * Reads the client's point balance and sale counts for today and for the current month, fixed
	 * to company 1. Returns null when the client row is missing.
	 */
	private ClienteFidelidade getFidelidade(int cdCli) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ClienteFidelidade cf = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT RC_CLI.QTDE_PONTOS, ");
			sql.append("       RC_CLI.FLAG_N_TROCA_PONTOS, ");
			// VD_DIA is QT_VD of the single RC_CLI_FIDELI_VD row dated today, or 0 through ISNULL
			// when there is none. Extra rows for the same day would produce extra result rows, and
			// only the first is read.
			sql.append("       ISNULL(RC_CLI_FIDELI_VD.QT_VD, 0) AS VD_DIA ");
			sql.append(
					"       ,(SELECT ISNULL(SUM(QT_VD),0) ");
			sql.append(
					" \t  FROM RC_CLI_FIDELI_VD ");
			sql.append(
					" \t WHERE CD_EMP = RC_CLI.CD_EMP ");
			sql.append(
					" \t   AND CD_CLI = RC_CLI.CD_CLI ");
			// Style 120 formats dates as yyyy-mm-dd. Taking 8 characters and appending '01' gives
			// the first day of the current month, so VD_MES sums sales from then up to now.
			sql.append(
					"      AND DT_VD BETWEEN CONVERT(VARCHAR(8), GETDATE(), 120) + '01' AND GETDATE() ");
			sql.append("   ) AS VD_MES ");
			sql.append("FROM   RC_CLI ");
			sql.append(
					" LEFT JOIN RC_CLI_FIDELI_VD ON RC_CLI_FIDELI_VD.CD_EMP = RC_CLI.CD_EMP ");
			sql.append(
					" AND RC_CLI_FIDELI_VD.CD_CLI = RC_CLI.CD_CLI ");
			sql.append(
					" AND RC_CLI_FIDELI_VD.DT_VD = CONVERT(VARCHAR(10), GETDATE(), 120)");
			sql.append(
					"WHERE RC_CLI.CD_EMP = 1 AND RC_CLI.CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				cf = new ClienteFidelidade();
				cf.setQtdePontos(rs.getFloat("QTDE_PONTOS"));
				cf.setTrocaPontosPremioAtivado(rs.getInt("FLAG_N_TROCA_PONTOS"));
				ClienteVendaFidelidade cvf = new ClienteVendaFidelidade();
				cvf.setQtVdDia(rs.getInt("VD_DIA"));
				cvf.setQtVdMes(rs.getInt("VD_MES"));
				cf.setVendaFidelidade(cvf);
			}
			return cf;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar fidelidade",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(rs, pstmt);
		}
	}

	/**
	 * Lists the client's active agreements (STS_ATIVO = 0) in company 1, joined with each
	 * agreement and its sales model. Agreements without a matching model are left out by the INNER
	 * JOIN.
	 */
	public List<ClienteConvenio> getConvenios(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append(
					"SELECT       A.CD_CLI, ");
			sql.append(
					"             A.VLR_DEB, ");
			// For rotating-limit agreements, VLR_CRED is multiplied by the agreement's maximum
			// installments. For example, 100 with a maximum of 3 gives 300, and a NULL maximum
			// counts as 1.
			sql.append(
					"             case when b.tp_limite_rotativo=1 then coalesce (A.VLR_CRED,0) * coalesce (b.qt_max_parc,1) ");
			sql.append(
					"             else coalesce (A.VLR_CRED,0) end VLR_CRED, ");
			sql.append(
					"             ISNULL(A.STS_CRED, 0) STS_CRED, ");
			sql.append(
					"             ISNULL(B.STS_CRED, 0) STS_CRED_CONV, ");
			sql.append(
					"             A.MATRICULA, ");
			sql.append(
					"             A.PERC_REC_MIN_CONV AS PERC_REC_MIN_CLI, ");
			sql.append(
					"             A.PERC_REC_MAX_CONV AS PERC_REC_MAX_CLI, ");
			sql.append(
					"             ISNULL(A.STS_ATIVO, 0) STS_ATIVO, ");
			sql.append(
					"             B.CD_CONV, ");
			sql.append(
					"             B.DS_CONV, ");
			sql.append(
					"             B.CD_CLI              AS CD_CLI_CONV, ");
			sql.append(
					"             B.INSTRUCOES, ");
			sql.append(
					"             B.FLAG_IMP_PROD, ");
			sql.append(
					"             B.FLAG_REQUER_SENHA, ");
			sql.append(
					"             B.FLAG_IMP_COMPR, ");
			sql.append(
					"             B.CONV_HABILITADO, ");
			sql.append(
					"             B.FLAG_BLQ_DESC_VLR, ");
			sql.append(
					"             B.PERC_REC_MIN_CONV, ");
			sql.append(
					"             B.PERC_REC_MAX_CONV, ");
			sql.append(
					"             B.TP_CONV, ");
			sql.append(
					"             B.FLAG_RECBTO_VLR_SUBSIDIO, ");
			sql.append(
					"             B.QT_MAX_PARC QTDE_MAX_PARC_VD_CONV, ");
			sql.append(
					"             B.VLR_MIN_PARC VLR_MIN_PARC_CONV, ");
			sql.append(
					"             C.CD_MDL_VD, ");
			sql.append(
					"             C.DS_MDL_VD, ");
			sql.append(
					"             C.DIA_FECHA, ");
			sql.append(
					"             C.DIA_VENCTO, ");
			sql.append(
					"             C.MES_VENCTO, ");
			sql.append(
					"             C.PERC_JUROS_MULTA, ");
			sql.append(
					"             C.PERC_JUROS_ATRASO, ");
			sql.append(
					"             C.PERC_JUROS_FIN, ");
			sql.append(
					"             C.PERC_JUROS_REFIN, ");
			sql.append(
					"             C.PERC_MIN_RECB_FAT, ");
			sql.append(
					"             C.QTDE_MAX_PARC_VD QTDE_MAX_PARC_VD_MDL, ");
			sql.append(
					"             C.VLR_MIN_PARC VLR_MIN_PARC_MDL, ");
			sql.append(
					"             B.VLR_TX_ENTREGA, ");

			sql.append(
					"             B.ID_CONSIGNET ");
			sql.append(
					"FROM   RC_CLI_CONV_RC_CLI A ");
			sql.append(
					"       INNER JOIN RC_CLI_CONV B ");
			sql.append(
					"               ON A.CD_EMP = B.CD_EMP ");
			sql.append(
					"               AND A.CD_CONV = B.CD_CONV ");
			sql.append(
					"       INNER JOIN RC_MDL_VENDA C ");
			sql.append(
					"               ON B.CD_EMP = C.CD_EMP ");
			sql.append(
					"               AND B.CD_MDL_VD = C.CD_MDL_VD ");
			sql.append(
					"WHERE A.CD_EMP = 1 AND A.CD_CLI = ? AND A.STS_ATIVO = 0");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			// setObjectConvenios runs one more query per row, so the cost of this call grows with
			// the number of agreements.
			return setObjectConvenios(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					"Não foi possível consultar dados do convênio", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the client's loyalty card in company 1, or null when none is linked. With several
	 * links, only the first row is used.
	 */
	private ClienteCartao getCartao(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		ClienteCartao cc = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT NR_CARTAO, ");
			sql.append("       NR_CONTROLE_CARTAO, ");
			sql.append("       SENHA, ");
			sql.append("       FLAG_FIDELIDADE_LINX_PROMO ");
			sql.append("FROM   RC_CLI_FIDELI_CARTAO ");
			sql.append("WHERE CD_EMP = 1 AND CD_CLI = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				cc = new ClienteCartao();
				cc.setCdCli(cdCli);
				cc.setNrCartao(resultSet.getString("NR_CARTAO"));
				cc.setNrControleCartao(resultSet.getLong("NR_CONTROLE_CARTAO"));
				cc.setSenha(resultSet.getString("SENHA"));
				cc.setFlagFidelidadeLinxPromo(resultSet.getInt("FLAG_FIDELIDADE_LINX_PROMO"));
			}
			return cc;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar os dependentes",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Delegates to CadastraClienteLogradouro on the same connection. The raw cast passes its
	 * result through as a List of Logradouro without checking the element type.
	 */
	private List<Logradouro> getLogradouros(int cdCli) throws RetornoException {
		CadastraClienteLogradouro ccl = new CadastraClienteLogradouro(this.conexao);
		return (List) ccl.clienteLogradouroById(cdCli);
	}

	/**
	 * Delegates to CadastraClienteTelefone in the same way, casting its result to the expected
	 * list type.
	 */
	private List<ClienteTelefone> getTelefones(int cdCli) throws RetornoException {
		CadastraClienteTelefone cct = new CadastraClienteTelefone(this.conexao);
		return (List) cct.ClienteTelefoneById(cdCli);
	}

	/**
	 * Lists the dependents registered under this client as agreement holder, with each dependent's
	 * card number if any. A dependent with several cards appears once per card.
	 */
	private List<Dependente> getDependentesConvenio(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.CD_CLI_DEPEND, ");
			sql.append("       B.RZ_CLI, ");
			sql.append("       B.CGC_CPF, ");
			sql.append("       C.NR_CARTAO ");
			sql.append("FROM   RC_CLI_CONV_DEPENDENTE A ");
			sql.append("       INNER JOIN RC_CLI B ");
			sql.append("               ON A.CD_EMP = B.CD_EMP ");
			sql.append("               AND A.CD_CLI_DEPEND = B.CD_CLI ");
			sql.append("       LEFT JOIN RC_CLI_FIDELI_CARTAO C ");
			sql.append("               ON A.CD_EMP = C.CD_EMP ");
			sql.append("               AND A.CD_CLI_DEPEND = C.CD_CLI ");
			sql.append("WHERE A.CD_EMP = 1 AND A.CD_CLI_TITULAR = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			return setObjectDependete(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar os dependentes",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Same as getDependentesConvenio but reads the crediário dependent table, so a person can
	 * appear in both lists.
	 */
	private List<Dependente> getDependentesCrediario(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.CD_CLI_DEPEND, ");
			sql.append("       B.RZ_CLI, ");
			sql.append("       B.CGC_CPF, ");
			sql.append("       C.NR_CARTAO ");
			sql.append("FROM   RC_CLI_CREDIARIO_DEPENDENTE A ");
			sql.append("       INNER JOIN RC_CLI B ");
			sql.append("               ON A.CD_EMP = B.CD_EMP ");
			sql.append("               AND A.CD_CLI_DEPEND = B.CD_CLI ");
			sql.append("       LEFT JOIN RC_CLI_FIDELI_CARTAO C ");
			sql.append("               ON A.CD_EMP = C.CD_EMP ");
			sql.append("               AND A.CD_CLI_DEPEND = C.CD_CLI ");
			sql.append("WHERE A.CD_EMP = 1 AND A.CD_CLI_TITULAR = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			return setObjectDependete(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar os dependentes",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Maps each dependent row; NR_CARTAO is null for dependents without a card because of the LEFT
	 * JOIN.
	 */
	private List<Dependente> setObjectDependete(ResultSet rs) throws SQLException {
		List<Dependente> dependentes = new ArrayList<>();

		while (rs.next()) {
			Dependente d = new Dependente();
			d.setCdCli(rs.getInt("CD_CLI_DEPEND"));
			d.setCpf(rs.getString("CGC_CPF"));
			d.setNmCli(rs.getString("RZ_CLI"));
			d.setNrCartao(rs.getString("NR_CARTAO"));
			dependentes.add(d);
		}

		return dependentes;
	}

	/**
	 * Given a dependent's client code, finds the holder's agreement link. It returns the holder's
	 * CPF, the matricula, and two identifiers: ORIGEM from the holder's client row and CONVENIO
	 * from the agreement. Returns null when cdCli is not an agreement dependent in cdEmp.
	 */
	public ClienteConsignet getTitularConsignet(int cdEmp, int cdCli) throws RetornoException {
		ClienteConsignet cliente = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			sql.append("SELECT A.CD_CLI_TITULAR, ");
			sql.append("       A.CD_CONV, ");
			sql.append("       B.MATRICULA, ");
			sql.append("       C.CGC_CPF, ");
			sql.append("       C.ID_CONSIGNET as ORIGEM, ");
			sql.append("       D.ID_CONSIGNET as CONVENIO ");
			sql.append("FROM   RC_CLI_CONV_DEPENDENTE A ");
			sql.append("       INNER JOIN RC_CLI_CONV_RC_CLI B ");
			sql.append("               ON A.CD_EMP = B.CD_EMP ");
			sql.append("               AND A.CD_CONV = B.CD_CONV ");
			sql.append("               AND A.CD_CLI_TITULAR = B.CD_CLI ");
			sql.append("       INNER JOIN RC_CLI C  ");
			sql.append("               ON A.CD_EMP = C.CD_EMP ");
			sql.append("               AND A.CD_CLI_TITULAR = C.CD_CLI ");
			sql.append("       INNER JOIN RC_CLI_CONV D ");
			sql.append("               ON A.CD_EMP = D.CD_EMP ");
			sql.append("               AND A.CD_CONV = D.CD_CONV ");
			sql.append("WHERE A.CD_EMP = ? AND A.CD_CLI_DEPEND = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdCli);

			resultSet = pstmt.executeQuery();
			// Only the first match is used when the dependent belongs to more than one agreement.
			if (resultSet.next()) {
				cliente = new ClienteConsignet();
				cliente.setCpf(resultSet.getString("CGC_CPF"));
				cliente.setMatricula(resultSet.getString("MATRICULA"));
				cliente.setConvenio(resultSet.getInt("CONVENIO"));
				cliente.setOrigem(resultSet.getInt("ORIGEM"));
			}
			return cliente;
		}
		catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar os dependentes",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Reads the notes fields of a client and its CRM messages. Returns null when no RC_CLI row has
	 * this code.
	 */
	public ClienteObservacao getObservacoes(int cdCli) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.CD_EMP, ");
			sql.append("       A.CD_CLI, ");
			sql.append("       A.OBS, ");
			sql.append("       A.ADICIONAL1, ");
			sql.append("       A.ADICIONAL2 ");
			sql.append("FROM   RC_CLI A  ");
			// The filter uses CD_CLI only, with no company condition. If several companies share
			// the code, the first returned row decides which CD_EMP the CRM lookup uses.
			sql.append("WHERE  A.CD_CLI = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdCli);

			resultSet = pstmt.executeQuery();
			return setObjectObservacoes(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível consultar as observações",
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	private ClienteObservacao setObjectObservacoes(ResultSet rs) throws SQLException, RetornoException {
		ClienteObservacao co = null;

		if (rs.next()) {
			co = new ClienteObservacao();
			co.setObservacao(rs.getString("OBS"));
			co.setAdicional1(rs.getString("ADICIONAL1"));
			co.setAdicional2(rs.getString("ADICIONAL2"));

			// Calling getMsgCrm here increments the display counter of every message returned, as
			// a side effect of merely reading the observations.
			co.setListMsgCrm(getMsgCrm(rs.getInt("CD_EMP"), rs.getInt("CD_CLI")));
		}

		return co;
	}

	/**
	 * Looks up the delivery recipient for a televendas order code in two integration order tables.
	 * Returns null if the code is in neither.
	 */
	public DestinatarioEntrega getDestinatarioEntrega(int cdOrc) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();
			sql.append("select iv.nome_cliente, iv.cpf from INTEGRADOR_VTEX_CONTROLE_PEDIDO as iv where iv.codigo_televendas = ? ");

			sql.append(" union ");

			// The second branch supplies only null name and CPF. An order found only there yields
			// a recipient object whose fields are both null, which is distinct from the null
			// returned for an unknown order.
			sql.append("select null as nome_cliente, null as cpf from INTEGRADOR_LINX_ECOMMERCE_PEDIDO as il where il.codigo_televendas = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrc);
			// The same order code fills both placeholders, one per UNION branch.
			pstmt.setInt(2, cdOrc);

			resultSet = pstmt.executeQuery();
			DestinatarioEntrega destinatarioEntrega = setObjetoDestinatarioEntrega(resultSet);
			return destinatarioEntrega;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "consultar"),
					ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps only the first row. When both tables match, the UNION returns two distinct rows in
	 * unspecified order, so either one may be used.
	 */
	public DestinatarioEntrega setObjetoDestinatarioEntrega(ResultSet rs) throws RetornoException, SQLException {
		DestinatarioEntrega destinatarioEnterga = null;

		if (rs.next()) {
			destinatarioEnterga = new DestinatarioEntrega();
			destinatarioEnterga.setNome(rs.getString("nome_cliente"));
			destinatarioEnterga.setCpfCnpj(rs.getString("cpf"));
		}

		return destinatarioEnterga;
	}
}
