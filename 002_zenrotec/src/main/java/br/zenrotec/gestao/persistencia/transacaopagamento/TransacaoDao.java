/*
 * Records online payment transactions for sales orders in RC_CLI_TRANSACAO, along with their links
 * to quotes, their payment-link URLs and link status history, and builds a payment API client from
 * per-branch application parameters. A transaction is inserted as AGUAR_PROCESSAMENTO
 * (addTransacao). updateTransacaoRequisicao moves it to PROCESSANDO and stores the request data.
 * updateTransacaoRetorno then writes whatever status and outcome the gateway response carries.
 * pedidoPendenteGerarLink and pedidoPendenteConfirmacao find rows in the first two states, grouped
 * by branch. Every SQL method takes the main connection from the inherited conexao, closes its own
 * statement and result set in finally, wraps SQLException in RetornoException, and never commits
 * or rolls back itself.
 */
package br.zenrotec.gestao.persistencia.transacaopagamento;

import br.com.linx.api.exceptions.ApiServiceException;
import br.com.linx.api.factory.FactoryPayment;
import br.com.linx.api.interfaces.IAutorizacaoCredito;
import br.com.linx.api.model.CodigoMensagem;
import br.com.linx.api.model.ConfiguracaoApi;
import br.com.linx.api.model.enuns.EApiClient;
import br.com.linx.api.model.enuns.EOrigemPedidoVenda;
import br.com.linx.api.model.enuns.EStatusPedido;
import br.com.linx.api.model.enuns.EStatusUrl;
import br.com.linx.api.model.enuns.ETipoTransacao;
import br.com.linx.api.model.linkpagamento.LinkPagamentoTransacaoResponse;
import br.com.linx.api.model.linkpagamento.StatusLinkResponse;
import br.com.linx.api.model.transacao.TransacaoResponse;
import br.com.linx.api.model.venda.Pedido;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ParAplicacao;
import br.zenrotec.gestao.persistencia.OrcamentoToPedidoTransacao;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Data access for payment transactions; all SQL runs on the connection held by the IConexao given
 * at construction.
 */
public class TransacaoDao extends ObjetoDAO {

	/**
	 * The connection holder goes to ObjetoDAO; every method here reads it back as this.conexao.
	 */
	public TransacaoDao(IConexao iconexao) throws RetornoException {
		super(iconexao);
	}

	/**
	 * Returns true as soon as one row matches company 1, branch, customer, origin, order id and
	 * type with status text 'PROCESSANDO', so duplicate rows still give true. That literal equals
	 * EStatusPedido.PROCESSANDO.name(), which updateTransacaoRequisicao writes. A row still in
	 * AGUAR_PROCESSAMENTO right after addTransacao therefore does not count as pending here.
	 */
	public boolean existeTransacaoPendente(int vdFilial, int vdCli, int vdId, EOrigemPedidoVenda eOrigemPedidoVenda,
			ETipoTransacao eTipoTransacao) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" SELECT 1 FROM RC_CLI_TRANSACAO WHERE CD_EMP = ? AND CD_FILIAL = ? ");
			sql.append(" AND CD_CLI = ? AND STS_PEDIDO_TRANSACAO = 'PROCESSANDO' ");
			sql.append(" AND VD_ORIGEM = ? AND  VD_ID = ? AND TIPO_TRANSACAO = ? ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			// CD_EMP is bound to the constant 1, so rows of any other company are never matched or
			// created by these statements.
			pstmt.setInt(1, 1);// CD_EMP fixo 1
			pstmt.setInt(2, vdFilial);// CD_FILIAL
			pstmt.setInt(3, vdCli);// CD_CLI
			// Origin is stored by its sigla, while type and status are stored by enum name().
			// Renaming an enum constant changes the stored text, and older rows would stop
			// matching.
			pstmt.setString(4, eOrigemPedidoVenda.getSigla()); // VD_ORIGEM
			pstmt.setInt(5, vdId); // VD_ID
			pstmt.setString(6, eTipoTransacao.name()); // TIPO_TRANSACAO

			resultSet = pstmt.executeQuery();

			return resultSet.next();

		} catch (final SQLException ex) {
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", "inserir transação"), ex); //$NON-NLS-1$
		} finally {
			// Only the result set and statement are passed to fecharCursores; the shared
			// connection is not.
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Inserts a new transaction and returns the first generated key column, which the other
	 * methods take as CD_CTR. It returns 0 if the driver yields no key. That id is what
	 * updateTransacaoRequisicao, updateTransacaoRetorno, addLinkPagamento and
	 * addTransacaoVinculoTeleOrc expect as cdCtr.
	 */
	public long addTransacao(int vdFilial, int vdCli, int vdId, float vdValor,
			EOrigemPedidoVenda eOrigemPedidoVenda, ETipoTransacao eTipoTransacao) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" INSERT INTO RC_CLI_TRANSACAO  ");
			sql.append(" (CD_EMP, CD_FILIAL, CD_CLI, VD_ORIGEM, VD_ID, VD_VALOR, TIPO_TRANSACAO, STS_PEDIDO_TRANSACAO) ");
			sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			pstmt.setInt(1, 1);// CD_EMP fixo 1
			pstmt.setInt(2, vdFilial);// CD_FILIAL
			pstmt.setInt(3, vdCli);// CD_CLI
			pstmt.setString(4, eOrigemPedidoVenda.getSigla()); // VD_ORIGEM
			pstmt.setInt(5, vdId); // VD_ID
			pstmt.setFloat(6, vdValor); // VD_VALOR
			pstmt.setString(7, eTipoTransacao.name()); // TIPO_TRANSACAO
			// New rows always start as AGUAR_PROCESSAMENTO, the status that
			// pedidoPendenteGerarLink selects.
			pstmt.setString(8, EStatusPedido.AGUAR_PROCESSAMENTO.name()); // STS_PEDIDO_TRANSACAO

			pstmt.executeUpdate();
			// Generated keys can be read only because the statement was prepared with
			// RETURN_GENERATED_KEYS.
			resultSet = pstmt.getGeneratedKeys();

			if (resultSet.next()) {
				return resultSet.getLong(1);
			}

			return 0;

		} catch (final SQLException ex) {
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", "inserir transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Stores the gateway request id, the raw request text and any send error, and moves the row to
	 * PROCESSANDO. From then on the row is seen by existeTransacaoPendente and
	 * pedidoPendenteConfirmacao. The affected row count is not checked, so an unknown cdCtr
	 * changes nothing and raises no error.
	 */
	public void updateTransacaoRequisicao(long cdCtr, TransacaoResponse transacaoResponse) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" UPDATE RC_CLI_TRANSACAO SET ");
			sql.append("     REQUEST_ID = ?, ");
			sql.append("     STS_PEDIDO_TRANSACAO = ?, ");
			sql.append("     PARAMS_ENVIO = ?, ");
			sql.append("     ERROS_ENVIO = ?, ");
			sql.append("     DT_ULT_STS = ? ");
			sql.append(" WHERE CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, transacaoResponse.getRequestId());
			pstmt.setString(2, EStatusPedido.PROCESSANDO.name());
			pstmt.setString(3, transacaoResponse.getOriginalTransactionRequest());
			pstmt.setString(4, transacaoResponse.getOriginalTransactionErro());
			// DT_ULT_STS comes from the inherited getDateDBTIME, converted by toTimestamp; this
			// method is the only place here that sets it.
			pstmt.setTimestamp(5, this.toTimestamp(this.getDateDBTIME()));
			pstmt.setLong(6, cdCtr);
			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "atualizar dados de envio da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Writes the gateway outcome to the row. The new STS_PEDIDO_TRANSACAO comes from the
	 * response's getStatusPedido rather than a fixed value, so the response decides whether the
	 * row leaves PROCESSANDO. Because getStatusPedido, getStatusTransacao and getBrand are
	 * dereferenced with name(), a null in any of them throws NullPointerException before the
	 * update runs, and it is not wrapped as RetornoException.
	 */
	public void updateTransacaoRetorno(long cdCtr, TransacaoResponse transacaoResponse) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" UPDATE RC_CLI_TRANSACAO SET ");
			sql.append("     STS_PEDIDO_TRANSACAO = ?, ");
			sql.append("     STS_TRANSACAO = ?, ");
			sql.append("     PARAMS_RETORNO = ?, ");
			sql.append("     DT_TRANSACAO = ?, ");
			sql.append("     NSU = ?, ");
			sql.append("     AUTORIZACAO = ?, ");
			sql.append("     BANDEIRA = ?, ");
			sql.append("     ADQUIRENTE = ?, ");
			sql.append("     ERROS_RETORNO = ?, ");
			sql.append("     OBSERVACAO = ? ");

			sql.append(" WHERE CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, transacaoResponse.getStatusPedido().name());
			pstmt.setString(2, transacaoResponse.getStatusTransacao().name());
			pstmt.setString(3, transacaoResponse.getOriginalTransactionResponse());
			pstmt.setTimestamp(4, this.toTimestamp(transacaoResponse.getPaymentDate()));
			pstmt.setString(5, transacaoResponse.getNsu());
			pstmt.setString(6, transacaoResponse.getAuthorizationCode());
			pstmt.setString(7, transacaoResponse.getBrand().name());
			pstmt.setString(8, transacaoResponse.getAcquirerName());
			pstmt.setString(9, transacaoResponse.getOriginalTransactionErro());
			// OBSERVACAO receives the response's non-authorization message text.
			pstmt.setString(10, transacaoResponse.getTmpMensagemErroNaoAutorizacao());
			pstmt.setLong(11, cdCtr);
			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "atualizar dados de envio da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Links a transaction to quote cdOrc. getOrcByTransacaoVinculo reads this row back, and
	 * moverTransacaoVinculoTeleOrc deletes it.
	 */
	public void addTransacaoVinculoTeleOrc(long cdCtr, int cdOrc) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" INSERT INTO RC_CLI_TRANSACAO_TELE_ORC (CD_CTR, CD_ORC) VALUES(?, ?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setLong(1, cdCtr);
			pstmt.setInt(2, cdOrc);
			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "inserir vinculo transação com televendas"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Returns CD_ORC of the first linked row, or 0 when the transaction has no link. With several
	 * rows and no ORDER BY, which one comes first is up to the database.
	 */
	public int getOrcByTransacaoVinculo(long cdCtr) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append("SELECT CD_ORC FROM RC_CLI_TRANSACAO_TELE_ORC WHERE CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setLong(1, cdCtr);

			resultSet = pstmt.executeQuery();

			return resultSet.next() ? resultSet.getInt("CD_ORC") : 0;

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "inserir vinculo transação com televendas"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Deletes every link row for cdCtr; if there is none, the statement simply affects nothing.
	 */
	public void moverTransacaoVinculoTeleOrc(long cdCtr) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append("DELETE FROM RC_CLI_TRANSACAO_TELE_ORC WHERE CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setLong(1, cdCtr);

			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "remover vinculo transação com televendas"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Stores a payment link under transaction cdCtr (CD_CTR_TRANS) with its request date, expiry
	 * date and status ATIVA, and returns the generated key or 0. That key is the CD_CTR that
	 * getLinkPagamentoPendente reports and that updateStatusLinkPagamento filters on.
	 */
	public long addLinkPagamento(long cdCtr, LinkPagamentoTransacaoResponse linkPagamento) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" INSERT INTO RC_CLI_TRANSACAO_URL_PAGAMENTO ");
			sql.append(" (CD_CTR_TRANS, DT_CAD, DT_VALIDADE, URL_TRANS, STS_URL) ");
			sql.append(" VALUES(?, ?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			pstmt.setLong(1, cdCtr);
			pstmt.setTimestamp(2, this.toTimestamp(linkPagamento.getRequestDate()));
			pstmt.setTimestamp(3, this.toTimestamp(linkPagamento.getExpiryDate()));
			pstmt.setString(4, linkPagamento.getUrl()); // URL_TRANS
			pstmt.setString(5, EStatusUrl.ATIVA.name()); // STS_URL

			pstmt.executeUpdate();
			resultSet = pstmt.getGeneratedKeys();

			if (resultSet.next()) {
				return resultSet.getLong(1);
			}

			return 0;

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "inserir link pagamento da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Appends a history row. Whatever is passed as cdCtr is written to CD_CTR_URL, with the status
	 * name and raw response from statusLink.
	 */
	public void addStatusLinkPagamento(long cdCtr, StatusLinkResponse statusLink) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" INSERT INTO RC_CLI_TRANSACAO_URL_PAGAMENTO_HISTORICO ");
			sql.append(" (CD_CTR_URL, DT_CAD, STS_URL, PARAMS_RETORNO) VALUES(?, ?, ?, ?) ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			pstmt.setLong(1, cdCtr);
			pstmt.setTimestamp(2, this.toTimestamp(statusLink.getDataHora()));
			pstmt.setString(3, statusLink.getStatusUrl().name());
			pstmt.setString(4, statusLink.getOriginalTransactionResponse()); // PARAMS_RETORNO

			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "inserir status link pagamento da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Overwrites only STS_URL on the link row whose CD_CTR equals cdCtr; no history row is added
	 * here.
	 */
	public void updateStatusLinkPagamento(long cdCtr, StatusLinkResponse statusLink) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append("UPDATE RC_CLI_TRANSACAO_URL_PAGAMENTO SET STS_URL = ? WHERE CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, statusLink.getStatusUrl().name());
			pstmt.setLong(2, cdCtr);

			pstmt.execute();

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "atualizar status de link pagamento da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Retorna o primeiro resultado (master)
	 * 
	 * @param cdCtrTrans
	 * @return
	 * @throws RetornoException
	 */
	public LinkPagamentoTransacaoResponse getLinkPagamentoPendente(long cdCtrTrans) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// Stays null when no qualifying link exists, and that null is what callers receive.
		LinkPagamentoTransacaoResponse lptr = null;
		try {

			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuffer sql = new StringBuffer();

			// Any status other than UTILIZADA qualifies, so ATIVA and INATIVA links are both
			// returned. With no ORDER BY, the row mapped when several match depends on the
			// database.
			sql.append("SELECT * FROM  RC_CLI_TRANSACAO_URL_PAGAMENTO WHERE CD_CTR_TRANS = ? AND STS_URL <> 'UTILIZADA' ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setLong(1, cdCtrTrans);

			resultSet = pstmt.executeQuery();

			if (resultSet.next()) {
				lptr = new LinkPagamentoTransacaoResponse();
				lptr.setCdCtr(resultSet.getLong("CD_CTR"));
				lptr.setExpiryDate(resultSet.getTimestamp("DT_VALIDADE"));
				lptr.setRequestDate(resultSet.getTimestamp("DT_CAD"));
				lptr.setUrl(resultSet.getString("URL_TRANS"));
			}

		} catch (final SQLException ex) {
			throw new RetornoException(
					"Não foi possível {acao}".replace("{acao}", "consultar status de link pagamento da transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		return lptr;

	}

	/**
	 * Finds a transaction by branch, origin, order id and type with exactly the given status,
	 * ignoring customer. It returns null when none matches and otherwise copies only CD_CTR and
	 * MERCHANT_ORD_ID from the first row.
	 */
	public TransacaoResponse getTrasacao(int vdFilial, int vdId, EOrigemPedidoVenda eOrigemPedidoVenda,
			ETipoTransacao eTipoTransacao, EStatusPedido eStatusPedido) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" SELECT * FROM RC_CLI_TRANSACAO WHERE CD_EMP = ? AND CD_FILIAL = ? ");
			sql.append(" AND VD_ORIGEM = ? AND  VD_ID = ? ");
			sql.append(" AND TIPO_TRANSACAO = ? AND STS_PEDIDO_TRANSACAO = ? ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			pstmt.setInt(1, 1);// CD_EMP fixo 1
			pstmt.setInt(2, vdFilial);// CD_FILIAL
			pstmt.setString(3, eOrigemPedidoVenda.getSigla()); // VD_ORIGEM
			pstmt.setInt(4, vdId); // VD_ID

			pstmt.setString(5, eTipoTransacao.name()); // TIPO_TRANSACAO
			pstmt.setString(6, eStatusPedido.name()); // STS_PEDIDO_TRANSACAO

			resultSet = pstmt.executeQuery();

			if (resultSet.next() == false) {
				return null;
			}

			final TransacaoResponse tr = new TransacaoResponse();
			tr.setCdCtr(resultSet.getLong("CD_CTR"));
			tr.setMerchantOrderId(resultSet.getString("MERCHANT_ORD_ID"));

			return tr;

		} catch (final SQLException ex) {
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", "inserir transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Same lookup as getTrasacao, but it excludes the given status. For example, passing
	 * PROCESSANDO finds a row still in AGUAR_PROCESSAMENTO or one whose status was set by
	 * updateTransacaoRetorno.
	 */
	public TransacaoResponse getTrasacaoNoPedidoTransacaoStatus(int vdFilial, int vdId,
			EOrigemPedidoVenda eOrigemPedidoVenda, ETipoTransacao eTipoTransacao, EStatusPedido eStatusPedido)
			throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" SELECT * FROM RC_CLI_TRANSACAO WHERE CD_EMP = ? AND CD_FILIAL = ? ");
			sql.append(" AND VD_ORIGEM = ? AND  VD_ID = ? ");
			sql.append(" AND TIPO_TRANSACAO = ? AND STS_PEDIDO_TRANSACAO <> ? ");

			pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
			pstmt.setInt(1, 1);// CD_EMP fixo 1
			pstmt.setInt(2, vdFilial);// CD_FILIAL
			pstmt.setString(3, eOrigemPedidoVenda.getSigla()); // VD_ORIGEM
			pstmt.setInt(4, vdId); // VD_ID

			pstmt.setString(5, eTipoTransacao.name()); // TIPO_TRANSACAO
			pstmt.setString(6, eStatusPedido.name()); // STS_PEDIDO_TRANSACAO

			resultSet = pstmt.executeQuery();

			if (resultSet.next() == false) {
				return null;
			}

			final TransacaoResponse tr = new TransacaoResponse();
			tr.setCdCtr(resultSet.getLong("CD_CTR"));
			tr.setMerchantOrderId(resultSet.getString("MERCHANT_ORD_ID"));

			return tr;

		} catch (final SQLException ex) {
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", "inserir transação"), ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * Builds the API client from the quote's branch parameters, converts the quote into a Pedido
	 * and replaces its order code with merchantOrderId before asking the gateway for a payment
	 * link. Nothing is saved here; addLinkPagamento is the method that persists such a response.
	 * An ApiServiceException becomes a RetornoException carrying the API error message.
	 */
	public LinkPagamentoTransacaoResponse doProcessaGeracaoLink(String merchantOrderId, Orcamento orc)
			throws RetornoException {

		try {

			IAutorizacaoCredito autorizacaoCredito = getInstanceApiAutorizacao(orc.getCdFilial());

			Pedido fromOrcamento = OrcamentoToPedidoTransacao.fromOrcamento(orc);
			fromOrcamento.setCodigoPedido(merchantOrderId);

			return autorizacaoCredito.criarLinkPagamento(fromOrcamento);

		} catch (ApiServiceException ex) {
			throw new RetornoException(ex.getErro().getMensagem() ,ex);
		}

	}

	/**
	 * Loads the branch's ParAplicacao through CadastraParAplicacao, which shares this DAO's
	 * connection holder, then builds the client from it.
	 */
	private IAutorizacaoCredito getInstanceApiAutorizacao(int cdFilial) throws RetornoException  {
		
		CadastraParAplicacao aplicacao = new CadastraParAplicacao(this.conexao);
		ParAplicacao p = aplicacao.consultar(cdFilial, null, 1);
		
		IAutorizacaoCredito autorizacaoCredito = getInstanceApi(p);
		
		return autorizacaoCredito;
		
	}
	
	/**
	 * Static so a client can be built from any ParAplicacao without a DAO. The API kind (mapped by
	 * EApiClient.fromCode), client id, keys, server URL and notification URL are copied into
	 * ConfiguracaoApi, and FactoryPayment chooses the implementation. Each call creates a new
	 * configuration.
	 */
	public static IAutorizacaoCredito getInstanceApi(ParAplicacao p) {
		ConfiguracaoApi configuracaoApi = new ConfiguracaoApi();
		configuracaoApi.setApiClient(EApiClient.fromCode(p.getPagamentoOnlineApi()));
		configuracaoApi.setClientId(p.getPagamentoOnlineApiClientId());
		configuracaoApi.setClientKey(p.getPagamentoOnlineApiClientKey());
		configuracaoApi.setSignatureKey(p.getPagamentoOnlineApiSignatureKey());
		configuracaoApi.setUrlServer(p.getPagamentoOnlineApiUrlServer());
		configuracaoApi.setUrlServerNotification(p.getPagamentoOnlineApiUrlNotification());
		
		IAutorizacaoCredito autorizacaoCredito = FactoryPayment.getInstance(configuracaoApi);
		return autorizacaoCredito;
	}

	/**
	 * Transactions already sent to the gateway and awaiting an outcome, grouped by branch.
	 */
	public Map<Integer, Collection<TransacaoResponse>> pedidoPendenteConfirmacao(EOrigemPedidoVenda eOrigemPedidoVenda,
			ETipoTransacao eTipoTransacao) throws RetornoException {
		return pedidoByParam(eOrigemPedidoVenda, eTipoTransacao, EStatusPedido.PROCESSANDO);
	}

	/**
	 * Transactions just inserted by addTransacao and not yet sent, grouped by branch.
	 */
	public Map<Integer, Collection<TransacaoResponse>> pedidoPendenteGerarLink(EOrigemPedidoVenda eOrigemPedidoVenda,
			ETipoTransacao eTipoTransacao) throws RetornoException {
		return pedidoByParam(eOrigemPedidoVenda, eTipoTransacao, EStatusPedido.AGUAR_PROCESSAMENTO);
	}

	/**
	 * Selects by status, origin and type across all branches, customers and companies, with no
	 * CD_EMP filter, and groups the rows by CD_FILIAL. It returns an empty map, never null, when
	 * nothing matches. For example, rows with branches 3, 5, 3 give {3=[first, third],
	 * 5=[second]}, with lists in result order.
	 */
	public Map<Integer, Collection<TransacaoResponse>> pedidoByParam(EOrigemPedidoVenda eOrigemPedidoVenda,
			ETipoTransacao eTipoTransacao, EStatusPedido eStatusPedido) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		final Map<Integer, Collection<TransacaoResponse>> m = new HashMap<>();

		try {

			final Connection connection = this.conexao.getConexaoPrincipal();
			final StringBuffer sql = new StringBuffer();

			sql.append(" SELECT * FROM RC_CLI_TRANSACAO ");
			sql.append(" WHERE STS_PEDIDO_TRANSACAO = ? ");
			sql.append(" AND VD_ORIGEM = ? AND  TIPO_TRANSACAO = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setString(1, eStatusPedido.name());
			pstmt.setString(2, eOrigemPedidoVenda.getSigla()); // VD_ORIGEM
			pstmt.setString(3, eTipoTransacao.name()); // TIPO_TRANSACAO

			resultSet = pstmt.executeQuery();

			while (resultSet.next()) {

				// Each branch's list is created on that branch's first row, so every key in the
				// map has at least one element.
				if (m.containsKey(resultSet.getInt("CD_FILIAL")) == false) {
					m.put(resultSet.getInt("CD_FILIAL"), new ArrayList<TransacaoResponse>());
				}

				final TransacaoResponse tr = new TransacaoResponse();
				tr.setCdCtr(resultSet.getLong("CD_CTR"));
				tr.setMerchantOrderId(resultSet.getString("MERCHANT_ORD_ID"));

				m.get(resultSet.getInt("CD_FILIAL")).add(tr);

			}

			return m;

		} catch (final SQLException ex) {
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", "Consultar transações pendentes"),
					ex); //$NON-NLS-1$
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * The API client is built, including the parameter lookup, before the link check. With no
	 * pending link (null, or key not above 0) it returns false without calling the gateway.
	 * Otherwise it asks the gateway to deactivate merchantOrderId and marks the local link INATIVA
	 * whatever the gateway answers. It returns true only when the gateway's code is 0. An INATIVA
	 * link is still returned later by getLinkPagamentoPendente.
	 */
	public boolean inativarLink(String merchantOrderId,int cdFilial,int cdCtrTrans) throws RetornoException {
		
		IAutorizacaoCredito autorizacaoCredito = getInstanceApiAutorizacao(cdFilial);
		LinkPagamentoTransacaoResponse linkPagamentoPendente = getLinkPagamentoPendente(cdCtrTrans);
		
		if(linkPagamentoPendente != null && linkPagamentoPendente.getCdCtr() > 0) {
			
			CodigoMensagem inativarLink = autorizacaoCredito.inativarLink(merchantOrderId);
			
			StatusLinkResponse sls = new StatusLinkResponse();
			// sls only carries the status to updateStatusLinkPagamento; its date is set but no
			// history row is written by this method.
			sls.setDataHora(getDateDBTIME());
			sls.setStatusUrl(EStatusUrl.INATIVA);
			
			updateStatusLinkPagamento(linkPagamentoPendente.getCdCtr(), sls);
			
			return inativarLink.getCodigo() == 0;
		}else {
			return false;
		}
		
	}

}
