/*
 * Inserts a convênio sale into PDV_VD and its installments into RC_VD_CONV, and links each
 * installment to the sale with a row in PDV_VD_RC_VD_CONV. incluirVendaConvenio is the only public
 * entry point. It assigns the sale number, writes the sale, then passes the installments to either
 * the single-row helper or the batched helper. Sale numbers and installment control numbers are
 * both computed as the current maximum plus one: per company and branch for sales, and per company
 * for installments. Every SQLException is wrapped in a RetornoException whose message is built
 * from the shared msg template.
 */
package br.zenrotec.gestao.persistencia.pdv.importacao;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.pdv.importacao.PdvVd;
import br.zenrotec.orcamento.entidade.pdv.importacao.RcVdConv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * DAO that gets its connection through the conexao member it inherits. Each method prepares its
 * own statement and passes it to fecharCursores in its finally block.
 */
public class CadastraPdvImportacao extends ObjetoDAO {

	/**
	 * Message template. Each catch block replaces {acao} with the action that failed, giving for
	 * example "Não foi possível cadastrar venda convênio".
	 */
	String msg = "Não foi possível {acao}";

	public CadastraPdvImportacao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	// ---------------------------------------------------------------------------
	// VENDA CONVENIO
	// ---------------------------------------------------------------------------

	public boolean incluirVendaConvenio(PdvVd vd, List<RcVdConv> rcVdConvs) throws RetornoException {

		// Returns true once the sale and its installments are written. It never returns false:
		// every failure reaches the caller as a RetornoException.
		Connection connection = null;
		StringBuffer sql = null;

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			// An empty installment list is rejected before anything is written. This
			// RetornoException is thrown directly, so the SQLException catch below does not handle
			// it. A null list fails here with a NullPointerException.
			if (rcVdConvs.isEmpty()) {
				throw new RetornoException("Lista parcelas de convênio não informado.");
			}

			// montagem sql inclusão Venda
			sql = new StringBuffer();
			// The column list must stay in step with the placeholders and the setX calls below.
			// The 29 + 29 + 1 question marks map, in column order, to parameters 1 to 59.
			sql.append("INSERT INTO PDV_VD ");
			sql.append("            (CD_EMP, CD_FILIAL, CD_CX, CD_VD, CD_CLI, CD_ADM_CARTAO, VLR_VD, VLR_LIQ_VD, ");
			sql.append("             VLR_TOT_PROD, VLR_DESC, VLR_DESC_ITENS, VLR_DINH, VLR_CHQS, VLR_CARTAO, ");
			sql.append("             VLR_TICKETS, VLR_DUP, VLR_CONV, NR_ECF, DT_VD, HR_VD, ST_VD, CD_USU, CD_LANC_CHQ, ");
			sql.append("             NR_ORC, VS_PDV, NSU_CONV_EXT, VL_CHQS_A_VISTA, VL_CHQS_A_PRZ, ORIG_ORC, ");
			sql.append("             NR_AUTORIZACAO, DT_VD_ADM, NR_CARTAO_MARKA, TIPO, COD_BANDEIRA, COD_REDE, ");
			sql.append("             COD_MODALIDADE, NR_ECF_ADM, CD_CX_ADM, VLR_SAQUE_CARTAO, VD_TROCA_FIDEL, ");
			sql.append("             CD_USU_OPE, NR_PED_TELEVD, VS_CONSOLIDADOR, CD_USU_CANCEL, CGC_CPF, END_CLI, ");
			sql.append("             RESP_IMP_DADOS_CONSUMIDOR, STS_ORC_PEND_TELEVD, NM_COMPRADOR, QT_PARC_CONV, ");
			sql.append("             ST_CANC_PAF, VLR_NCC, PERC_REC_CONV, TP_PERC_REC_CONV, DADOS_ADICIONAIS, ");
			sql.append("             CD_MOV, VLR_RECARGA_CEL, NR_CEL_RECARGA, NR_OPER_CEL) ");
			sql.append("VALUES      (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
			sql.append("             ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
			sql.append("             ?) ");

			pstmt = connection.prepareStatement(sql.toString());
			// The sale number is computed and stored on vd before parameter 4 is bound. As a
			// result the caller's object carries the new CD_VD afterwards, and the installment
			// helpers reuse it. Example: if the highest CD_VD for this company and branch is 41,
			// the sale is written as 42.
			vd.setCdVd(getNextVenda(vd.getCdEmp(), vd.getCdFilial()));
			pstmt.setInt(1, vd.getCdEmp());
			pstmt.setInt(2, vd.getCdFilial());
			pstmt.setInt(3, vd.getCdCx());
			pstmt.setInt(4, vd.getCdVd());
			pstmt.setInt(5, vd.getCdCli());
			pstmt.setInt(6, vd.getCdAdmCartao());
			pstmt.setFloat(7, vd.getVlrVd());
			pstmt.setFloat(8, vd.getVlrLiqVd());
			pstmt.setFloat(9, vd.getVlrTotProd());
			pstmt.setFloat(10, vd.getVlrDesc());
			pstmt.setFloat(11, vd.getVlrDescItens());
			pstmt.setFloat(12, vd.getVlrDinh());
			pstmt.setFloat(13, vd.getVlrChqs());
			pstmt.setFloat(14, vd.getVlrCartao());
			pstmt.setFloat(15, vd.getVlrTickets());
			pstmt.setFloat(16, vd.getVlrDup());
			pstmt.setFloat(17, vd.getVlrConv());
			pstmt.setInt(18, vd.getNrEcf());
			// DT_VD is bound as a date and HR_VD as a timestamp, each converted by the inherited
			// helpers.
			pstmt.setDate(19, super.toSqlDate(vd.getDtVd()));
			pstmt.setTimestamp(20, super.toTimestamp(vd.getHrVd()));
			pstmt.setInt(21, vd.getStVd());
			pstmt.setInt(22, vd.getCdUsu());
			pstmt.setInt(23, vd.getCdLancChq());
			pstmt.setInt(24, vd.getNrOrc());
			pstmt.setInt(25, vd.getVsPdv());
			pstmt.setInt(26, vd.getNsuConvExt());
			pstmt.setFloat(27, vd.getVlChqsAVista());
			pstmt.setFloat(28, vd.getVlChqsAPrz());
			pstmt.setFloat(29, vd.getOrigOrc());
			pstmt.setString(30, vd.getNrAutorizacao());
			pstmt.setInt(31, vd.getDtVdAdm());
			pstmt.setString(32, vd.getNrCartaoMarka());
			pstmt.setInt(33, vd.getTipo());
			pstmt.setInt(34, vd.getCodBandeira());
			pstmt.setInt(35, vd.getCodRede());
			pstmt.setString(36, vd.getCodModalidade());
			pstmt.setInt(37, vd.getNrEcfAdm());
			pstmt.setInt(38, vd.getCdCxAdm());
			pstmt.setFloat(39, vd.getVlrSaqueCartao());
			pstmt.setInt(40, vd.getVdTrocaFidel());
			pstmt.setInt(41, vd.getCdUsuOpe());
			pstmt.setInt(42, vd.getNrPedTelevd());
			pstmt.setString(43, vd.getVsConsolidador());
			pstmt.setInt(44, vd.getCdUsuCancel());
			pstmt.setString(45, vd.getCgcCpf());
			pstmt.setString(46, vd.getEndCli());
			pstmt.setInt(47, vd.getRespImpDadosConsumidor());
			pstmt.setInt(48, vd.getStsOrcPendTelevd());
			pstmt.setString(49, vd.getNmComprador());
			pstmt.setInt(50, vd.getQtParcConv());
			pstmt.setInt(51, vd.getStCancPaf());
			pstmt.setFloat(52, vd.getVlrNcc());
			pstmt.setFloat(53, vd.getPercRecConv());
			pstmt.setFloat(54, vd.getTpPercRecConv());
			pstmt.setString(55, vd.getDadosAdicionais());
			pstmt.setInt(56, vd.getCdMov());
			pstmt.setFloat(57, vd.getVlrRecargaCel());
			pstmt.setString(58, vd.getNrCelRecarga());
			pstmt.setString(59, vd.getNrOperCel());

			pstmt.execute();

			// Two or more installments go through the batched helper, and exactly one goes through
			// the single-statement helper. The size was already checked to be at least one, so
			// get(0) always has an element.
			if (rcVdConvs.size() > 1) {
				// possui mais de 1 parcela da venda
				incluirParcelasConvenio(vd.getCdVd(), rcVdConvs);
			} else {
				// 1 parcela da venda
				incluirParcelaConvenio(vd.getCdVd(), rcVdConvs.get(0));
			}

			return true;

		} catch (SQLException ex) {
			// The driver error is kept as the cause, so callers only ever catch RetornoException.
			final RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "cadastrar venda convênio"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns MAX(CD_VD) + 1 for the given company and branch. ISNULL (SQL Server) turns the
	 * empty-set NULL into 0, so a branch's first sale gets 1. The aggregate returns one row even
	 * when nothing matches, so the 0 fallback after next() only applies if no row comes back.
	 */
	private int getNextVenda(int codEmpresa, int codFilial) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();

			// acessar banco para obter o próximo código da tabela vendas
			sql = new StringBuffer();
			sql.append("SELECT (ISNULL(MAX(CD_VD),0) + 1) AS PROX FROM PDV_VD WHERE CD_EMP=? AND CD_FILIAL=?");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codEmpresa);
			pstmt.setInt(2, codFilial);

			resultSet = pstmt.executeQuery();

			return resultSet.next() ? resultSet.getInt("PROX") : 0;

		} catch (SQLException ex) {
			final RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "obter próximo código venda sql"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	private void incluirParcelaConvenio(int cdVd, RcVdConv rcVdConv) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("DECLARE @CD_CTR INT; ");
			sql.append("SET @CD_CTR = (SELECT ISNULL(MAX(CD_CTR),0) + 1 FROM RC_VD_CONV WHERE CD_EMP=? ); ");
			sql.append("INSERT INTO RC_VD_CONV ");
			sql.append("            (CD_EMP, CD_CTR, CD_FILIAL, CD_CX, NR_ECF, CD_CLI, DT_VD, DT_FECHA, ");
			sql.append("             VLR_CONV, ST_FECHVD_CONV, CD_USU, DT_CAD, DT_ATUAL, TP_LANC, ");
			sql.append("             NR_AUTORIZACAO, PARC, CD_CONV, FLAG_CONV_AFASTADO) ");
			sql.append("VALUES      (?, @CD_CTR, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
			sql.append("             ?, ?, ?, ?, ?, ?, ?) ;");
			
			sql.append("INSERT INTO PDV_VD_RC_VD_CONV ");
			sql.append("            (CD_EMP, CD_FILIAL, CD_VD, CD_CTR) ");
			sql.append("VALUES      (?, ?, ?, @CD_CTR); ");

			// Parameter 1 feeds the CD_EMP filter of the SET. Parameters 2 to 18 fill the 17
			// placeholder columns of RC_VD_CONV, since CD_CTR comes from the variable. Parameters
			// 19 to 21 fill the link row. Example: if the highest CD_CTR for company 3 is 10, both
			// the installment and its link get 11.
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, rcVdConv.getCdEmp());
			pstmt.setInt(2, rcVdConv.getCdEmp());
			pstmt.setInt(3, rcVdConv.getCdFilial());
			pstmt.setInt(4, rcVdConv.getCdCx());
			pstmt.setInt(5, rcVdConv.getNrEcf());
			pstmt.setInt(6, rcVdConv.getCdCli());
			pstmt.setTimestamp(7, super.toTimestamp(rcVdConv.getDtVd()));
			pstmt.setTimestamp(8, super.toTimestamp(rcVdConv.getDtFecha()));
			pstmt.setFloat(9, rcVdConv.getVlrConv());
			pstmt.setInt(10, rcVdConv.getStFechvdConv());
			pstmt.setInt(11, rcVdConv.getCdUsu());
			pstmt.setTimestamp(12, super.toTimestamp(rcVdConv.getDtCad()));
			pstmt.setTimestamp(13, super.toTimestamp(rcVdConv.getDtAtual()));
			pstmt.setInt(14, rcVdConv.getTpLanc());
			pstmt.setString(15, rcVdConv.getNrAutorizacao());
			pstmt.setInt(16, rcVdConv.getParc());
			pstmt.setInt(17, rcVdConv.getCdConv());
			pstmt.setInt(18, rcVdConv.getFlagConvAfastado());

			// The link row takes its company and branch from the installment, not from the sale,
			// and takes its sale number from cdVd.
			pstmt.setInt(19, rcVdConv.getCdEmp());
			pstmt.setInt(20, rcVdConv.getCdFilial());
			pstmt.setInt(21, cdVd);

			pstmt.execute();

		} catch (SQLException ex) {
			final RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "cadastrar venda convênio"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Uses the same SQL and bindings as incluirParcelaConvenio. Here each installment is added as
	 * a batch entry, and all entries are sent in one executeBatch call.
	 */
	private void incluirParcelasConvenio(int cdVd, List<RcVdConv> rcVdConvs) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("DECLARE @CD_CTR INT; ");
			sql.append("SET @CD_CTR = (SELECT ISNULL(MAX(CD_CTR),0) + 1 FROM RC_VD_CONV WHERE CD_EMP=? ); ");
			sql.append("INSERT INTO RC_VD_CONV ");
			sql.append("            (CD_EMP, CD_CTR, CD_FILIAL, CD_CX, NR_ECF, CD_CLI, DT_VD, DT_FECHA, ");
			sql.append("             VLR_CONV, ST_FECHVD_CONV, CD_USU, DT_CAD, DT_ATUAL, TP_LANC, ");
			sql.append("             NR_AUTORIZACAO, PARC, CD_CONV, FLAG_CONV_AFASTADO) ");
			sql.append("VALUES      (?, @CD_CTR, ?, ?, ?, ?, ?, ?, ?, ?, ?, ");
			sql.append("             ?, ?, ?, ?, ?, ?, ?) ;");
			
			sql.append("INSERT INTO PDV_VD_RC_VD_CONV ");
			sql.append("            (CD_EMP, CD_FILIAL, CD_VD, CD_CTR) ");
			sql.append("VALUES      (?, ?, ?, @CD_CTR); ");
			// SQL no bloco acima é o mesmo do método incluirParcelaConvenio
			pstmt = connection.prepareStatement(sql.toString());
			// Each batch entry carries its own DECLARE and SET, so @CD_CTR is recomputed per
			// entry. Entries run in the order they were added, so each one sees the rows inserted
			// before it. Example: with a previous highest of 10, three installments receive 11, 12
			// and 13.
			for (RcVdConv rcVdConv : rcVdConvs) {
				
				pstmt.setInt(1, rcVdConv.getCdEmp());
				pstmt.setInt(2, rcVdConv.getCdEmp());
				pstmt.setInt(3, rcVdConv.getCdFilial());
				pstmt.setInt(4, rcVdConv.getCdCx());
				pstmt.setInt(5, rcVdConv.getNrEcf());
				pstmt.setInt(6, rcVdConv.getCdCli());
				pstmt.setTimestamp(7, super.toTimestamp(rcVdConv.getDtVd()));
				pstmt.setTimestamp(8, super.toTimestamp(rcVdConv.getDtFecha()));
				pstmt.setFloat(9, rcVdConv.getVlrConv());
				pstmt.setInt(10, rcVdConv.getStFechvdConv());
				pstmt.setInt(11, rcVdConv.getCdUsu());
				pstmt.setTimestamp(12, super.toTimestamp(rcVdConv.getDtCad()));
				pstmt.setTimestamp(13, super.toTimestamp(rcVdConv.getDtAtual()));
				pstmt.setInt(14, rcVdConv.getTpLanc());
				pstmt.setString(15, rcVdConv.getNrAutorizacao());
				pstmt.setInt(16, rcVdConv.getParc());
				pstmt.setInt(17, rcVdConv.getCdConv());
				pstmt.setInt(18, rcVdConv.getFlagConvAfastado());
				
				pstmt.setInt(19, rcVdConv.getCdEmp());
				pstmt.setInt(20, rcVdConv.getCdFilial());
				pstmt.setInt(21, cdVd);
				
				pstmt.addBatch();
			}			
			// The returned update counts are not inspected. A failing entry raises a
			// BatchUpdateException, which is a SQLException, so it is wrapped below with the
			// "cadastrar parcela venda convênio" message.
			pstmt.executeBatch();
		} catch (SQLException ex) {
			final RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "cadastrar parcela venda convênio"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
