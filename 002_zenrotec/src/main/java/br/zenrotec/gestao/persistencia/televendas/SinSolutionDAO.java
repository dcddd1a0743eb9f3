/*
 * Stores and reads externally received sales orders, their items, rejected invoices and rejected
 * deliveries, and moves each order through its status values, mostly by ending a write with
 * alterarStatus. The accept, refuse, delivery and invoice-XML operations insert a history row and
 * then rewrite the order's status (and sometimes branch and user) by order code. doSaveOrcamento
 * first requires an accept link for the order, then turns the order into a quote (Orcamento) saved
 * through OrcDAO and writes the new quote code back into that link. Every query runs on the
 * inherited principal connection, and statements and result sets are released through
 * fecharCursores in finally blocks.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.enums.EMoeda;
import br.zenrotec.core.enums.ETipoTaxaEntrega;
import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.Lote;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.TipoPagamentoMoeda;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.entidades.estoque.PedidoVendaItem;
import br.zenrotec.entidades.integracaosinsolution.EStatusPedido;
import br.zenrotec.entidades.integracaosinsolution.Pedido;
import br.zenrotec.entidades.integracaosinsolution.PedidoDocumento;
import br.zenrotec.entidades.integracaosinsolution.PedidoMotivoRejeitado;
import br.zenrotec.entidades.integracaosinsolution.PedidoProduto;
import br.zenrotec.gestao.persistencia.TipoPagamentoMoedaDao;
import br.zenrotec.gestao.persistencia.orcamento.CadastraOrcamentoProduto;
import br.zenrotec.gestao.persistencia.orcamento.TipoEntregaDAO;
import br.zenrotec.orcamento.entidade.TipoEntrega;
import br.zenrotec.orcamento.entidade.televendas.OrcPag;
import br.zenrotec.orcamento.entidade.televendas.ProdutoCdBarra;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SinSolutionDAO extends ObjetoDAO {

    /**
     * Error message template shared by every method; each catch block swaps the "{acao}"
     * placeholder for its own action text before wrapping the SQLException in a RetornoException.
     */
    String msg = "Não foi possível {acao}";

    public SinSolutionDAO(IConexao conexao) throws RetornoException {
	super(conexao);
    }

    /**
     * Rewrites the order's status column, keyed by the order code; when isHasFilial is true it
     * also writes the order's branch and user codes. Callers must set the wanted status on the
     * Pedido before calling, since only getCodigoStatus is read for the new value.
     */
    private void alterarStatus(Pedido pedido, boolean isHasFilial) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	try {
	    // Position of the WHERE parameter: it is 2 when only the status is bound and becomes 4
	    // when branch and user occupy positions 2 and 3, so the placeholder count and this index
	    // must change together.
	    int id = 2;
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" UPDATE PEDIDO_GALDERMA SET STATUS_PEDIDO_GALDERMA = ? ");
	    if (isHasFilial) {
		sql.append("    ,CD_FILIAL = ? ");
		sql.append("    ,CD_USU = ? ");
	    }
	    sql.append("            WHERE CODIGO_PEDIDO = ?");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, pedido.getCodigoStatus());
	    if (isHasFilial) {
		pstmt.setInt(2, pedido.getCdFilial());
		pstmt.setInt(3, pedido.getCodUsu());
		id += 2;
	    }
	    pstmt.setInt(id, pedido.getCodPedido());
	    pstmt.executeUpdate();

	} catch (SQLException ex) {
	    String acao = "alterar status do pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}

    }

    /**
     * Looks up the link between an external order and its quote code; returns null when the order
     * has no accept row, which callers treat as "not accepted yet". Only the first matching row is
     * read.
     */
    private Pedido getPedidoAceito(int codigoPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT CODIGO_PEDIDO_GALDERMA, CODIGO_PEDIDO_TELE_VENDAS FROM PEDIDO_ACEITO_GALDERMA WHERE CODIGO_PEDIDO_GALDERMA = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codigoPedido);
	    rs = pstmt.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    return new Pedido(rs.getInt("CODIGO_PEDIDO_GALDERMA"), rs.getInt("CODIGO_PEDIDO_TELE_VENDAS"));
	} catch (SQLException ex) {
	    String acao = "obter código pedido aceito";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Writes the quote code into the order's accept row and then sets the order to
     * AGUARDANDO_FATURAMENTO without touching branch or user. The Pedido must already carry both
     * the order code and getCodigoTelevendas.
     */
    private void doConfirmaOrcTelevendas(Pedido pedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" UPDATE PEDIDO_ACEITO_GALDERMA SET CODIGO_PEDIDO_TELE_VENDAS = ? WHERE CODIGO_PEDIDO_GALDERMA = ? ");

	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, pedido.getCodigoTelevendas());
	    pstmt.setInt(2, pedido.getCodPedido());

	    pstmt.executeUpdate();

	    // The status update happens only after the link update succeeded; a failed UPDATE throws
	    // before the status changes.
	    pedido.setCodigoStatus(EStatusPedido.AGUARDANDO_FATURAMENTO.getCdStatus());
	    alterarStatus(pedido, false);
	} catch (SQLException ex) {
	    String acao = "erro ao salvar pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Marks the order with status 14 instead of removing rows, and because isHasFilial is true it
     * also overwrites branch and user with the values currently on the Pedido.
     */
    public void doDeletePedidoGalderma(Pedido pedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    pedido.setCodigoStatus(14);
	    alterarStatus(pedido, true);

	} catch (Exception ex) {
	    String acao = "erro ao exclui pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Maps every remaining row of an item query into PedidoProduto objects in cursor order; an
     * empty result gives an empty list, never null.
     */
    private List<PedidoProduto> setProdutos(ResultSet rs) throws SQLException {
	List<PedidoProduto> produtos = new ArrayList<>();
	while (rs.next()) {
	    PedidoProduto item = new PedidoProduto();
	    item.setDescProduto(rs.getString("DESCRICAO"));
	    item.setQtdeProduto(rs.getInt("QUANTIDADE"));
	    item.setVlrProduto(rs.getBigDecimal("VALOR_UNITARIO"));
	    item.setVlrTotal(rs.getBigDecimal("VALOR_TOTAL"));
	    item.setEanProduto(rs.getString("EAN"));
	    produtos.add(item);
	}
	return produtos;
    }

    /**
     * Returns the items of one order from the items table, in whatever order the database yields
     * them; ID_PRODUTO is selected but setProdutos does not read it.
     */
    public List<PedidoProduto> getAllProdutos(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT ID_PRODUTO, EAN, DESCRICAO, QUANTIDADE, VALOR_UNITARIO, VALOR_TOTAL FROM PEDIDO_GALDERMA_ITENS WHERE CODIGO_PEDIDO = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codPedido);
	    rs = pstmt.executeQuery();
	    return setProdutos(rs);
	} catch (SQLException ex) {
	    String acao = "obter produtos";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Builds rejected-invoice documents from the cursor, carrying the XML text, the rejection
     * reason, the protocol and the order code.
     */
    private List<PedidoDocumento> setNotaRejeitada(ResultSet rs) throws SQLException {
	List<PedidoDocumento> notasRejeitadas = new ArrayList<>();
	while (rs.next()) {
	    PedidoDocumento nota = new PedidoDocumento();
	    nota.setNotaXmlStr(rs.getString("XML_NOTA"));
	    nota.setMotivoRejeicao(rs.getString("MOTIVO_REJEICAO"));
	    nota.setProtocoloGalderma(rs.getInt("PROTOCOLO"));
	    nota.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
	    notasRejeitadas.add(nota);
	}
	return notasRejeitadas;
    }

    /**
     * Returns all rejected invoices of an order; the nested CONVERT turns the stored XML column
     * into XML text so that getString can read it as a string.
     */
    public List<PedidoDocumento> getAllNotaRejeitada(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT  CONVERT(xml,(CONVERT(varbinary(max),XML_NOTA))) AS XML_NOTA, MOTIVO_REJEICAO, PROTOCOLO, CODIGO_PEDIDO FROM NOTA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codPedido);
	    rs = pstmt.executeQuery();
	    return setNotaRejeitada(rs);
	} catch (SQLException ex) {
	    String acao = "obter dados";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(rs, pstmt);
	}

    }

    /**
     * Maps rejected-delivery rows; unlike setNotaRejeitada it sets no XML because the delivery
     * query selects none.
     */
    private List<PedidoDocumento> setEntregaRejeitadaGalderma(ResultSet rs) throws SQLException {
	List<PedidoDocumento> rejeitados = new ArrayList<>();
	while (rs.next()) {
	    PedidoDocumento pd = new PedidoDocumento();
	    pd.setMotivoRejeicao(rs.getString("MOTIVO_REJEICAO"));
	    pd.setProtocoloGalderma(rs.getInt("PROTOCOLO"));
	    pd.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
	    rejeitados.add(pd);
	}
	return rejeitados;
    }

    /**
     * Returns the item value of the quote linked to the given external order id and product code,
     * or null when no row matches; with several matches only the first row is used. Binding skuId
     * as a string against CD_PROD relies on the database converting the type.
     */
    public Double PrecoByOrcSku(int cdEmp, String orderId, String skuId) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	Double preco = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append("select VLR_ITEM from TELE_ORC_ITEM item\n" + 
		    "INNER JOIN EST_PROD P on P.cd_PROD = ITEM.CD_PROD \n" + 
		    "INNER JOIN V_TELE_ORC_INTEGRACAO_EXTERNO orc ON orc.CD_ORC = item.CD_ORC \n" + 
		    "where orc.ORDER_ID = ?\n" + 
		    "and item.CD_PROD = ?");
	    
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setString(1, orderId);
	    pstmt.setString(2, skuId);
	    
	    resultSet = pstmt.executeQuery();
	    if (resultSet.next()) {
		// JDBC getDouble returns 0 for a SQL NULL, so a row with an empty VLR_ITEM yields 0.0
		// rather than null.
		preco = resultSet.getDouble("VLR_ITEM");
	    }
	    
	} catch (SQLException ex) {
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter preco"), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
	return preco;
    }

    /**
     * Returns the rejected-delivery records of one order through setEntregaRejeitadaGalderma; an
     * order with none gives an empty list.
     */
    public List<PedidoDocumento> getEntregaRejeitada(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT PROTOCOLO, MOTIVO_REJEICAO, CODIGO_PEDIDO FROM ENTREGA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codPedido);
	    rs = pstmt.executeQuery();
	    return setEntregaRejeitadaGalderma(rs);
	} catch (SQLException ex) {
	    String acao = "obter dados Entrega Rejeitada";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Deletes rejected invoices in one batch with one DELETE per document, each keyed by that
     * document's order code, so several documents of the same order repeat the same delete
     * harmlessly. An empty list executes an empty batch.
     */
    private void deleteNotaRejeitada(List<PedidoDocumento> notasRejeitas) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" DELETE  FROM NOTA_REJEITADA_GALDERMA WHERE CODIGO_PEDIDO = ? ");
	    pstmt = connection.prepareStatement(sql.toString());

	    for (PedidoDocumento nRejeitada : notasRejeitas) {
		pstmt.setInt(1, nRejeitada.getCodPedido());
		pstmt.addBatch();
	    }
	    pstmt.executeBatch();
	} catch (SQLException ex) {
	    String acao = "deletar notas rejeitada";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Clears only the pending invoice rows of the order that still have no protocol; rows that
     * already received a protocol are kept.
     */
    private void deleteNotaRejeitadaAguardValidacao(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" DELETE  FROM AGUARDANDO_VALIDACAO_NOTA_GALDERMA WHERE CODIGO_PEDIDO = ? AND PROTOCOLO IS NULL ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codPedido);
	    pstmt.executeUpdate();
	} catch (SQLException ex) {
	    String acao = "deletar notas rejeitada aguadando validação";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}

    }

    /**
     * Finds which order already holds an invoice key in the pending-validation table; returns null
     * if the key is unused, otherwise the first matching key and order code.
     */
    private PedidoDocumento getConsultaChaveNota(String chaveNota) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT CODIGO_PEDIDO, CHAVE_NOTA FROM AGUARDANDO_VALIDACAO_NOTA_GALDERMA WHERE CHAVE_NOTA = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setString(1, chaveNota);
	    rs = pstmt.executeQuery();
	    if (!rs.next()) {
		return null;
	    }
	    return new PedidoDocumento(rs.getString("CHAVE_NOTA"), rs.getInt("CODIGO_PEDIDO"));
	} catch (SQLException ex) {
	    String acao = "pesquisar chave da nota";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Replaces the invoices sent for an order and sets it to AGUARDANDO_VALIDACAO_NOTA. The order
     * of steps matters: old rejected invoices are deleted, then the order's protocol-less pending
     * invoices, and only then is each new key checked, so a key that this same order resubmits is
     * not reported as a conflict.
     */
    public ResultadoEM doSaveNotaXml(Pedido pedido, List<PedidoDocumento> novasNotas, List<PedidoDocumento> notasRejeitadas) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	Date dateDataBaseTime;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();

	    // The registration time comes from the database clock for the order's branch, and all
	    // inserted notes share this single timestamp.
	    dateDataBaseTime = super.getDateDBTIME(pedido.getCdFilial());
	    sql.append(" INSERT INTO AGUARDANDO_VALIDACAO_NOTA_GALDERMA ( CODIGO_PEDIDO, DATA_CADASTRO, CHAVE_NOTA, XML_NOTA ) VALUES ( ?, ?, ?, ? ) ");
	    pstmt = connection.prepareStatement(sql.toString());
	    
	    if (notasRejeitadas != null) {
		deleteNotaRejeitada(notasRejeitadas);
	    }

	    deleteNotaRejeitadaAguardValidacao(pedido.getCodPedido());

	    for (PedidoDocumento xml : novasNotas) {
		PedidoDocumento chavePedido = getConsultaChaveNota(xml.getChaveNota());

		if (chavePedido != null) {

		    // A key already stored under a different order code stops the whole save; the
		    // RetornoException escapes the SQLException catch unchanged, but the deletes that ran
		    // above are not undone here.
		    if (chavePedido.getChaveNota().equals(xml.getChaveNota()) && !Objects.equals(pedido.getCodPedido(), chavePedido.getCodPedido())) {
			String acao = String.format("Nota já utilizada:\nCódigo do pedido: %d\nChave da nota: %s", chavePedido.getCodPedido(), chavePedido.getChaveNota());
			RetornoException retornoException = new RetornoException(acao);
			throw retornoException;
		    }
		}

		pstmt.setInt(1, pedido.getCodPedido());
		pstmt.setTimestamp(2, super.toTimestamp(dateDataBaseTime));
		pstmt.setString(3, xml.getChaveNota());
		pstmt.setBytes(4, xml.getXmlNota());
		pstmt.addBatch();
	    }
	    // Rows are only queued inside the loop; nothing is inserted until this batch runs, so a
	    // duplicate key found midway means none of the new notes were written.
	    pstmt.executeBatch();

	    pedido.setCodigoStatus(EStatusPedido.AGUARDANDO_VALIDACAO_NOTA.getCdStatus());
	    alterarStatus(pedido, false);

	    return new ResultadoEM(true);
	} catch (SQLException ex) {
	    String acao = "salvar pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Records the delivery of an accepted order in the delivered table and sets the order to
     * PROCESSANDO_ENTREGA. It fails with a RetornoException when getPedidoAceito finds no accept
     * link, since the quote code comes from that link.
     */
    public ResultadoEM doConfirmaEntrega(Pedido pedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	Date dateDataBaseTime;
	try {
	    dateDataBaseTime = super.getDateDBTIME(pedido.getCdFilial());
	    Pedido aceitoGalderma = getPedidoAceito(pedido.getCodPedido());
	    if (aceitoGalderma == null) {
		throw new RetornoException("Não tem pedido televendas vinculado ao pedido galderma");
	    }
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" INSERT INTO PEDIDO_ENTREGUE_GALDERMA ( CODIGO_PEDIDO_GALDERMA, CODIGO_PEDIDO_TELE_VENDAS, DATA_CADASTRO, DATA_RECEBIMENTO ) VALUES ( ?, ?, ?, ?) ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setLong(1, pedido.getCodPedido());
	    pstmt.setInt(2, aceitoGalderma.getCodigoTelevendas());
	    // DATA_CADASTRO takes the order's own creation timestamp, while DATA_RECEBIMENTO gets the
	    // database time read at the start.
	    pstmt.setTimestamp(3, super.toTimestamp(pedido.getDataHoraGalderma()));
	    pstmt.setTimestamp(4, super.toTimestamp(dateDataBaseTime));
	    pstmt.executeUpdate();
	    pedido.setCodigoStatus(EStatusPedido.PROCESSANDO_ENTREGA_GALDERMA.getCdStatus());
	    alterarStatus(pedido, false);
	    return new ResultadoEM(true);
	} catch (SQLException ex) {
	    String acao = "erro ao confirma entrega do pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Stores the rejection reason and operator, then sets the order to REJEITADO_LOJA with its
     * branch forced to 0. The inserted row takes its order code from the rejection object, while
     * the status update uses the Pedido's code, so both must describe the same order.
     */
    public ResultadoEM doRecusaPedido(Pedido pedido, PedidoMotivoRejeitado rejeitado) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	Date dateDataBaseTime;
	try {
	    pedido.setCodigoStatus(EStatusPedido.REJEITADO_LOJA.getCdStatus());
	    // Zeroing the branch comes before getDateDBTIME and before alterarStatus(true), so the
	    // database time is read for branch 0 and CD_FILIAL is written as 0.
	    pedido.setCdFilial(0);
	    dateDataBaseTime = super.getDateDBTIME(pedido.getCdFilial());
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" INSERT INTO PEDIDO_REJEITADO_CLIENTE_GALDERMA ( CODIGO_PEDIDO, DATA_CADASTRO, ID_MOTIVO, CODIGO_OPERADOR ) VALUES ( ?, ?, ?, ? ) ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, rejeitado.getCodPedido());
	    pstmt.setTimestamp(2, super.toTimestamp(dateDataBaseTime));
	    pstmt.setInt(3, rejeitado.getIdMotivo());
	    pstmt.setInt(4, rejeitado.getCdUsu());
	    pstmt.executeUpdate();
	    alterarStatus(pedido, true);
	    return new ResultadoEM(true);
	} catch (SQLException ex) {
	    String acao = "erro ao recusar pedido";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Records the customer's acceptance with branch, operator and database time, then sets status
     * AGUARDANDO_ACEITE and writes branch and user through alterarStatus(true).
     */
    public ResultadoEM doSavePedido(Pedido pedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet resultSet = null;
	Date dateDataBaseTime;
	try {
	    dateDataBaseTime = super.getDateDBTIME(pedido.getCdFilial());
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();

	    pedido.setCodigoStatus(EStatusPedido.AGUARDANDO_ACEITE_DO_GALDERMA.getCdStatus());

	    sql.append(" INSERT INTO PEDIDO_ACEITO_CLIENTE_GALDERMA ");

	    sql.append("    ( CODIGO_PEDIDO, CD_FILIAL, CODIGO_OPERADOR, DATA_CADASTRO, DATA_PREVISAO_ENTREGA ) ");

	    sql.append(" VALUES ( ?, ?, ?, ?, ? ) ");

	    pstmt = connection.prepareStatement(sql.toString());

	    pstmt.setInt(1, pedido.getCodPedido());
	    pstmt.setInt(2, pedido.getCdFilial());
	    pstmt.setInt(3, pedido.getCodUsu());
	    pstmt.setTimestamp(4, super.toTimestamp(dateDataBaseTime));
	    // The delivery-forecast column receives the same database date, formatted as text through
	    // Utils.formatoDataSimples rather than bound as a timestamp.
	    pstmt.setString(5, Utils.formatoDataSimples.format(dateDataBaseTime));

	    pstmt.executeUpdate();

	    alterarStatus(pedido, true);

	    return new ResultadoEM(true);

	} catch (SQLException ex) {
	    // Unlike the other methods, this message also appends the driver's error text.
	    String acao = "salvar pedido" + "\nErro: " + ex.getMessage();
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(resultSet, pstmt);
	}
    }

    /**
     * Returns the order's current status code, or -1 when no order has that code; a NULL status
     * column reads as 0 through getInt.
     */
    public int getStatusAtualPedido(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	int status = -1;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT STATUS_PEDIDO_GALDERMA FROM PEDIDO_GALDERMA WHERE CODIGO_PEDIDO = ? ");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setLong(1, codPedido);
	    rs = pstmt.executeQuery();
	    if (rs.next()) {
		status = rs.getInt("STATUS_PEDIDO_GALDERMA");
	    }
	    return status;
	} catch (SQLException ex) {
	    String acao = "obter Status";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Builds only the SELECT column list; callers append the FROM and WHERE. Each column that
     * setObjetoGaldermaFiltro reads must appear here, or reading the row fails with an
     * SQLException.
     */
    private StringBuffer getSqlPedidosByFiltro() {
	StringBuffer sql = new StringBuffer();
	sql.append(" SELECT FORNECEDOR, CD_FILIAL, STATUS_PEDIDO_GALDERMA, CODIGO_PEDIDO, NOME, CPF_CNPJ, DESCRICAO_CONDICAO_PAGAMENTO, CIDADE, BAIRRO, COMPLEMENTO, UF, NUMERO, DATA_HORA_CRIACAO, VALOR_TOTAL, DS_STATUS_PEDIDO_GALDERMA, ");
	sql.append("    NOME_MEDICO, CRM_MEDICO, UF_MEDICO, CPF_MEDICO, CATEGORIA_MEDICO, ESPECIALIDADE_MEDICO, RUA, CEP, EMAIL, CONSULTOR, DATA_HORA_CRIACAO_SISTEMA, DATA_FATURAMENTO, ");
	sql.append("    RAZAO_SOCIAL_CLINICA, CNPJ_CLINICA, OBSERVACOES ");
	return sql;
    }

    /**
     * Fetches one order from the orders view with all its mapped fields; an unknown code raises a
     * RetornoException instead of returning null, and with duplicates only the first row is kept.
     */
    public Pedido getPedidoByCodigo(int codPedido) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = getSqlPedidosByFiltro();
	    sql.append("        FROM V_PEDIDOS_GALDERMA WHERE CODIGO_PEDIDO = ?");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, codPedido);
	    rs = pstmt.executeQuery();
	    List<Pedido> pedido = setObjetoGaldermaFiltro(rs);
	    if (pedido.isEmpty()) {
		throw new RetornoException("Não foi localizado o pedido para o codigo " + codPedido);
	    }
	    return pedido.get(0);

	} catch (SQLException ex) {
	    String acao = "pesquisar pedido por código";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Lists orders of one status and supplier, optionally restricted to a date range. When
     * isFiltro is true, cdTipoData 1 filters on the invoicing date and any other value filters on
     * the creation date, with both dates bound as strings.
     */
    public List<Pedido> getPedidosByFiltros(int tipoStatus, String dataInicio, String dataFim, boolean isFiltro, int cdTipoData, String fornecedor) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    int idStatus = 1;
	    int idForcenedor = 2;

	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = getSqlPedidosByFiltro();
	    sql.append("        FROM V_PEDIDOS_GALDERMA WHERE ");

	    if (isFiltro) {
		if (cdTipoData == 1) {
		    sql.append(" DATA_FATURAMENTO between ? AND ? AND ");
		} else {
		    sql.append(" DATA_CRIACAO_SISTEMA between ? AND ? AND ");
		}

		// The two date placeholders shift status and supplier from positions 1 and 2 to 3 and 4;
		// for example isFiltro=true with status 3 binds dataInicio, dataFim, 3 and the supplier in
		// that order.
		idStatus = 3;
		idForcenedor = 4;
	    }
	    sql.append(" STATUS_PEDIDO_GALDERMA = ? AND ");
	    sql.append(" FORNECEDOR = ? ");
	    pstmt = connection.prepareStatement(sql.toString());

	    if (isFiltro) {
		pstmt.setString(1, dataInicio);
		pstmt.setString(2, dataFim);
	    }
	    pstmt.setInt(idStatus, tipoStatus);
	    pstmt.setString(idForcenedor, fornecedor);
	    rs = pstmt.executeQuery();
	    List<Pedido> listaPedidos = setObjetoGaldermaFiltro(rs);
	    return listaPedidos;

	} catch (SQLException ex) {
	    String acao = "obter dados";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Converts each row of the orders view into a Pedido, filling the order fields and also the
     * address, doctor and clinic objects obtained through its getters.
     */
    private List<Pedido> setObjetoGaldermaFiltro(ResultSet rs) throws SQLException {
	List<Pedido> pedidos = new ArrayList<>();
	while (rs.next()) {
	    Pedido pedido = new Pedido();
	    pedido.setCdFilial(rs.getInt("CD_FILIAL"));
	    pedido.setFornecedor(rs.getString("FORNECEDOR"));
	    pedido.setCodigoStatus(rs.getInt("STATUS_PEDIDO_GALDERMA"));
	    pedido.setCodPedido(rs.getInt("CODIGO_PEDIDO"));
	    pedido.setNmCliente(rs.getString("NOME"));
	    pedido.setDescPagamento(rs.getString("DESCRICAO_CONDICAO_PAGAMENTO"));
	    pedido.setVlrPedido(rs.getBigDecimal("VALOR_TOTAL"));
	    pedido.setDataHoraGalderma(rs.getTimestamp("DATA_HORA_CRIACAO"));
	    pedido.setDataHoraCriacaoSistema(rs.getTimestamp("DATA_HORA_CRIACAO_SISTEMA"));
	    pedido.setDsStatusPedidoGalderma(rs.getString("DS_STATUS_PEDIDO_GALDERMA"));
	    pedido.setDataFaturamento(rs.getTimestamp("DATA_FATURAMENTO"));
	    pedido.setCpfCnpj(rs.getString("CPF_CNPJ"));
	    pedido.setEmail(rs.getString("EMAIL"));
	    pedido.setObservacoes(rs.getString("OBSERVACOES"));
	    pedido.getEndereco().setComplemento(rs.getString("COMPLEMENTO"));
	    pedido.getEndereco().setBairro(rs.getString("BAIRRO"));
	    pedido.getEndereco().setUf(rs.getString("UF"));
	    pedido.getEndereco().setMunicipio(rs.getString("CIDADE"));
	    pedido.getEndereco().setNumero(rs.getString("NUMERO"));
	    pedido.getEndereco().setCep(rs.getString("CEP"));
	    pedido.getEndereco().setRua(rs.getString("RUA"));
	    pedido.getMedico().setNmMedico(rs.getString("NOME_MEDICO"));
	    pedido.getMedico().setCrmMedico(rs.getString("CRM_MEDICO"));
	    pedido.getMedico().setUfMedico(rs.getString("UF_MEDICO"));
	    pedido.getMedico().setCpfMedico(rs.getString("CPF_MEDICO"));
	    pedido.getMedico().setCategMedico(rs.getString("CATEGORIA_MEDICO"));
	    pedido.getMedico().setEspMedico(rs.getString("ESPECIALIDADE_MEDICO"));
	    pedido.getMedico().setConsultorMedico(rs.getString("CONSULTOR"));
	    pedido.getClinica().setRazaoSocialClinica(rs.getString("RAZAO_SOCIAL_CLINICA"));
	    pedido.getClinica().setCnpjClinica(rs.getString("CNPJ_CLINICA"));

	    pedidos.add(pedido);
	}
	return pedidos;
    }

    /**
     * Returns every rejection reason with its id and description, in whatever order the table
     * yields them.
     */
    public List<PedidoMotivoRejeitado> getAllMotivoRejeicao() throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT ID, DESCRICAO FROM MOTIVOS_REJEICAO_GALDERMA ");
	    pstmt = connection.prepareStatement(sql.toString());
	    rs = pstmt.executeQuery();
	    List<PedidoMotivoRejeitado> lista = setMotivoRejeicao(rs);
	    return lista;
	} catch (SQLException ex) {
	    String acao = "obter lista motivos de rejeição";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    private List<PedidoMotivoRejeitado> setMotivoRejeicao(ResultSet rs) throws SQLException {
	List<PedidoMotivoRejeitado> rejeicao = new ArrayList<>();
	while (rs.next()) {
	    PedidoMotivoRejeitado pmr = new PedidoMotivoRejeitado();
	    pmr.setIdMotivo(rs.getInt("ID"));
	    pmr.setDescricao(rs.getString("DESCRICAO"));
	    rejeicao.add(pmr);
	}
	return rejeicao;
    }

    /**
     * Returns the distinct non-null supplier names, sorted ascending, as the choices for
     * getPedidosByFiltros.
     */
    public List<String> getFornecedores() throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	List<String> lista = new ArrayList<>();
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT DISTINCT FORNECEDOR FROM PEDIDO_GALDERMA WHERE FORNECEDOR IS NOT NULL ORDER BY FORNECEDOR ASC ");
	    pstmt = connection.prepareStatement(sql.toString());
	    rs = pstmt.executeQuery();

	    while (rs.next()) {
		lista.add(rs.getString("FORNECEDOR"));
	    }
	    return lista;
	} catch (SQLException ex) {
	    String acao = "obter lista de fornecedores";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }

    /**
     * Turns order items into quote items: each product is looked up by its EAN for the given
     * branch, takes the order's unit price as its table price, and receives the lots of that
     * product. Item numbers run 1, 2, 3... in list order, and each item carries the EAN as its
     * barcode.
     */
    public List<OrcamentoItem> getProdutos(List<PedidoProduto> produtos, int cdFilial) throws RetornoException, Exception {
	List<OrcamentoItem> itens = new ArrayList<>();
	try {
	    int cdIt = 0;
	    for (PedidoProduto prodGalderma : produtos) {
		ProdutoConsulta pc = produtoConsulta(prodGalderma, cdFilial);
		
		OrcamentoItem item = new OrcamentoItem();
		OrcamentoProduto op = new CadastraOrcamentoProduto(conexao).getProdutoById(pc);
		op.setVlrTabela(prodGalderma.getVlrProduto().floatValue());
		// A zero price becomes a full discount, with table price 0 and percentage 100, so for
		// example a free item keeps a 0 value instead of being priced from the catalogue.
		if (prodGalderma.getVlrProduto().compareTo(BigDecimal.ZERO) == 0) {
		    float cemPorCento = 100F;
		    float vlrTabela = 0F;
		    op.setVlrTabela(vlrTabela);
		    op.setPercDesc(cemPorCento);
		}   
		List<Lote> lotes = new LoteDAO(conexao).getLotePorProduto(op.getCdProd(), pc.getCdFilial());
		cdIt++;
		item.setCdItem(cdIt);
		item.setVlrDesc(0F);
		// The quantity is cast to int, so any fractional part is dropped.
		item.setQtdeItem((int) prodGalderma.getQtdeProduto());
		item.setDsDesconto("SIN SOLUTION");
		item.setLotes(lotes);
		item.setOrcamentoProduto(op);
		item.setProdutoCdBarra(Arrays.asList(new ProdutoCdBarra(op.getCdProd(), prodGalderma.getEanProduto())));
		
		itens.add(item);
	    }
	    return  itens;
	} catch (SQLException ex) {
	    String acao = "consultar produtos ";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	}
    }

    /**
     * Builds the product lookup: the product code field holds the EAN, with the barcode flag set
     * to 1, company 1, and no customer, agreement, payment method, promotion, prescription or
     * loyalty card.
     */
    private ProdutoConsulta produtoConsulta(PedidoProduto produto, int cdFilial) {
	ProdutoConsulta consulta = new ProdutoConsulta();
	consulta.setApplication(1);
	consulta.setCdCli(0);
	consulta.setCdConv(0);
	consulta.setCdEmp(1);
	consulta.setCdFilial(cdFilial);
	consulta.setCdFrmPgto(0);
	consulta.setCdProd(produto.getEanProduto());
	consulta.setIdPromocao("");
	consulta.setIsCdProdBarra(1);
	consulta.setIsReceita(0);
	consulta.setNrCartaoFidelizacao("");
	consulta.setQtdeProd((int) produto.getQtdeProduto());
	consulta.setValidaStsCred(0);
	return consulta;
    }

    /**
     * Creates a quote for an accepted order and returns its code. The steps must stay in order:
     * the accept link is checked first, then the quote is saved, and only then is its new code
     * written into the link, which sets the order to AGUARDANDO_FATURAMENTO.
     */
    public int doSaveOrcamento(Pedido pedido, Orcamento orc) throws Exception {

	// validar se o pedido foi aceito
	Pedido pedidoAceitoGalderma = getPedidoAceito(pedido.getCodPedido());
	if (pedidoAceitoGalderma == null) {
	    throw new Exception(String.format("O pedido: %d não foi confirmado o aceite ", pedido.getCodPedido()));
	}

	gravaOrc(orc);

	pedido.setCodigoTelevendas(orc.getCdOrc());
	doConfirmaOrcTelevendas(pedido);

	return orc.getCdOrc();
    }

    /**
     * Prepares and saves the quote: it assigns an attendance protocol, switches the first payment
     * to the duplicata currency, picks the standard delivery type, inserts through OrcDAO and
     * stores the returned code, parsed as an Integer, on the quote.
     */
    private void gravaOrc(Orcamento orcamento) throws RetornoException {
	orcamento.getOrcamentoTelevendas().setProtAtend(getProtocoloAtendimento(orcamento.getUsuario().getCdUsu()));

	pgtoMoedaDuplicata(orcamento);
	tipoDeEntregaPadrao(orcamento);

	ResultadoEM result = new OrcDAO(conexao).addOrc(orcamento);
	orcamento.setCdOrc(Integer.valueOf(result.getCode()));
    }

    /**
     * Moves the saved quote through separation and then checkout for its branch, in that order and
     * for the given user.
     */
    private void processaEtapas(Orcamento orcamento, Usuario usuario) throws RetornoException {
	OrcMovEtapasDAO orcMovEtapasDAO = new OrcMovEtapasDAO(conexao);

	orcMovEtapasDAO.OrcEnviaSeparacao(orcamento.getCdFilial(), orcamento.getCdOrc(), usuario);
	orcMovEtapasDAO.OrcEnviaCheckOut(orcamento.getCdFilial(), orcamento.getCdOrc(), usuario);
    }

    /**
     * Recomputes item and quote totals with two decimals and half-even rounding. For example, a
     * table price of 10.00 with a 15% discount and quantity 3 gives a discount of 1.50, a unit
     * value of 8.50 and an item total of 25.50, adding 25.50 to the quote value and 4.50 to its
     * discount.
     */
    private void totalizaItens(Orcamento orc) throws RetornoException {
	BigDecimal vlrOrcamento = BigDecimal.ZERO;
	BigDecimal vlrDesconto = BigDecimal.ZERO;

	for (OrcamentoItem oi : orc.getOrcamentoItems()) {
	    BigDecimal vlrDescItem = new BigDecimal((oi.getOrcamentoProduto().getVlrTabela() * oi.getPercDesc()) / 100f).setScale(2, RoundingMode.HALF_EVEN);
	    BigDecimal vlrItem = new BigDecimal(oi.getOrcamentoProduto().getVlrTabela()).subtract(vlrDescItem).setScale(2, RoundingMode.HALF_EVEN);
	    BigDecimal vlrTotItem = vlrItem.multiply(new BigDecimal(oi.getQtdeItem())).setScale(2, RoundingMode.HALF_EVEN);

	    oi.setVlrDesc(vlrDescItem.floatValue());
	    oi.setVlrIt(vlrItem.floatValue());
	    oi.setVlrTotIt(vlrTotItem.doubleValue());

	    vlrOrcamento = vlrOrcamento.add(vlrTotItem);
	    vlrDesconto = vlrDesconto.add(vlrDescItem.multiply(new BigDecimal(oi.getQtdeItem())));
	}

	orc.setVlrDesc(vlrDesconto.floatValue());
	orc.setVlrOrcamento(vlrOrcamento.doubleValue());
    }

    /**
     * Sets the quote's delivery type to the branch's standard one; if several are standard the
     * last one wins, and if none is, the current type is left as it was.
     */
    private void tipoDeEntregaPadrao(Orcamento orc) throws RetornoException {
	List<TipoEntrega> tipoEntragas = new TipoEntregaDAO(conexao).getTipoEntregaByFilial(orc.getCdEmp(), orc.getCdFilial());

	for (TipoEntrega tipoEntrega : tipoEntragas) {
	    if (tipoEntrega.getTipoTaxaEntrega().equals(ETipoTaxaEntrega.PADRAO)) {
		orc.getOrcamentoTelevendas().setTipoEntrega(tipoEntrega);
	    }
	}
    }

    /**
     * Only the first payment in the collection is changed; an empty collection makes
     * iterator().next() throw NoSuchElementException, and a payment that is not an OrcPag fails
     * the cast.
     */
    private void pgtoMoedaDuplicata(Orcamento orc) throws RetornoException {
	TipoPagamentoMoeda moeda = new TipoPagamentoMoedaDao(conexao).findByMoeda(EMoeda.DUPLICATA);

	((OrcPag) orc.getOrcPagamentos().iterator().next()).setTipoPag(moeda);
    }

    /**
     * The protocol is the current time formatted with Utils.formatoDataHoraChave, followed by the
     * first seven characters of Utils.padLeft(7, cdUsuario), parsed as a long; text that is not
     * numeric or too large for a long raises NumberFormatException.
     */
    private long getProtocoloAtendimento(int cdUsuario) throws NumberFormatException {
	return Long.parseLong(Utils.formatoDataHoraChave.format(Calendar.getInstance().getTime().getTime()) + "" + Utils.padLeft(7, cdUsuario).substring(0, 7));
    }
    
    /**
     * Prices bonus items at cost: for each item the product's cost for the branch, rounded to two
     * decimals, becomes both the adjustment cost and the unit value, and the total is unit value
     * times quantity. The input items are modified in place, and the returned list holds those
     * same objects.
     */
    public List<PedidoVendaItem> addValorDeCustoOnProdutoBonificacao(List<PedidoVendaItem> produtos, int cdFilial) throws RetornoException, Exception {
	List<PedidoVendaItem> pvi =  new ArrayList<>();
	try {
	    for (PedidoVendaItem item: produtos) {
		OrcamentoProduto op = new CadastraOrcamentoProduto(conexao).getProdutoById(new ProdutoConsulta(1, cdFilial, String.valueOf(item.getCdProd())));
		item.setVlrCustoAcerto(new BigDecimal(op.getVlrCusto()).setScale(2, RoundingMode.HALF_EVEN));
		item.setVlrIt(new BigDecimal(op.getVlrCusto()).setScale(2, RoundingMode.HALF_EVEN));
		item.setVlrProdPed(item.getVlrIt());
		item.setVlrTotIt(item.getVlrIt().multiply(item.getQtIt()));
		pvi.add(item);
	    }
	    return  pvi;
	} catch (SQLException ex) {
	    String acao = "consultar valor de custo ";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;
	}
    }
    
    /**
     * Finds the order linked to the given quote code and sets it to status 5 without changing
     * branch or user; when no link exists nothing is updated.
     */
    public void updateStatusPedidoSinSolution(int cdOrc) throws RetornoException {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
	    Connection connection = this.conexao.getConexaoPrincipal();
	    StringBuffer sql = new StringBuffer();
	    sql.append(" SELECT A.CODIGO_PEDIDO_GALDERMA FROM PEDIDO_ACEITO_GALDERMA AS A ");
	    sql.append("        INNER JOIN PEDIDO_GALDERMA AS B ");
	    sql.append("            ON A.CODIGO_PEDIDO_GALDERMA = B.CODIGO_PEDIDO ");
	    sql.append("        WHERE A.CODIGO_PEDIDO_TELE_VENDAS = ?");
	    pstmt = connection.prepareStatement(sql.toString());
	    pstmt.setInt(1, cdOrc);
	    rs = pstmt.executeQuery();
	    if (rs.next()) {
		Pedido pedido = new Pedido(rs.getInt("CODIGO_PEDIDO_GALDERMA"));
		pedido.setCodigoStatus(5);
		alterarStatus(pedido, false);
	    }
	} catch (SQLException ex) {
	    String acao = "obter Status";
	    RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    throw retornoException;

	} finally {
	    super.fecharCursores(rs, pstmt);
	}
    }
    
    /**
     * Sets the order back to ACEITO and, through alterarStatus(true), also rewrites its branch and
     * user with the values on the Pedido.
     */
    public ResultadoEM returnStatusAceito(Pedido pedido) throws RetornoException {
	pedido.setCodigoStatus(EStatusPedido.ACEITO_GALDERMA.getCdStatus());
	alterarStatus(pedido, true);
	return new ResultadoEM(true);
    }
}
