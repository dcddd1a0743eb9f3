/*
 * Reads and writes the POS Connect tables of a branch: terminals, the branch configuration, orders
 * sent to terminals, their card payments, and the mapping from card brand to card administrator.
 * Each public method takes a JDBC connection from the inherited connection holder, builds its SQL
 * in a buffer, binds parameters, and hands the result set to a private fill method that maps
 * columns onto entity objects. Statements and result sets are released through the inherited
 * fecharCursores in every finally block. Any SQLException is wrapped in a RetornoException whose
 * text comes from the shared msg template. Loading an order also runs a second query for its
 * payments, and the listing sums paid payments into a received amount.
 */
package br.zenrotec.gestao.persistencia.posconnect;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.posconnect.configuracao.ConfiguracaoPOSConnect;
import br.zenrotec.entidades.posconnect.configuracao.TipoIntegracaoPOSConnect;
import br.zenrotec.entidades.posconnect.enums.EStatusPagamentoPOSConnect;
import br.zenrotec.entidades.posconnect.enums.EStatusPedidoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PagamentoPOSConnect;
import br.zenrotec.entidades.posconnect.pedido.PedidoPOSConnect;
import br.zenrotec.entidades.posconnect.terminal.TerminalPOS;
import br.zenrotec.orcamento.entidade.televendas.AdministradoraCartao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Relies on the ObjetoDAO base for the conexao field and for the fecharCursores, toTimestamp and
 * getDateDBTIME helpers used throughout.
 */
public class POSConnectDAO extends ObjetoDAO {

    /**
     * Shared error template; each catch block swaps {acao} for a description of the failed action,
     * so "Não foi possível {acao}" becomes, for example, "Não foi possível buscar lista Terminal
     * POS Connect".
     */
    String msg = "Não foi possível {acao}";

    public POSConnectDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Lists the terminals of one branch ordered by description; a null status returns terminals of
     * every status, otherwise only those whose STATUS equals it. codigoFilial is unboxed by
     * setInt, so it must not be null.
     */
    public List<TerminalPOS> selectListaTerminalPOS(Integer codigoFilial, Integer status) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TerminalPOS> lista = new ArrayList<>();

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    TERM.CD_FILIAL, ");
            sql.append("    TERM.NUMERO_SERIE, ");
            sql.append("    TERM.DESCRICAO, ");
            sql.append("    TERM.STATUS ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_TERMINAL TERM ");
            sql.append("WHERE ");
            sql.append("    TERM.CD_FILIAL = ? ");

            // The status filter goes into the SQL text itself rather than as a bind parameter, so
            // the only placeholder stays the branch code at index 1.
            if (status != null) {
                sql.append(String.format("    AND TERM.STATUS = %s ", status));
            }

            sql.append("ORDER BY TERM.DESCRICAO ASC; ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codigoFilial);
            resultSet = pstmt.executeQuery();

            // An empty result gives an empty list, never null; the list created at declaration is
            // replaced here.
            lista = preencherListaTerminalPOS(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar lista Terminal POS Connect"), ex);
            throw retornoException;
        } finally {
            // Runs on success and on failure, so the statement and result set are released even
            // when the wrapped exception is thrown.
            super.fecharCursores(resultSet, pstmt);
        }

        return lista;
    }

    /**
     * Walks every row with next(); getInt returns 0 for a NULL CD_FILIAL or STATUS, so a missing
     * value shows up as 0 rather than null.
     */
    private List<TerminalPOS> preencherListaTerminalPOS(ResultSet rs) throws SQLException {

        List<TerminalPOS> lista = new ArrayList<>();

        while (rs.next()) {
            TerminalPOS item = new TerminalPOS();

            item.setCodigoFilial(rs.getInt("CD_FILIAL"));
            item.setNumeroSerie(rs.getString("NUMERO_SERIE"));
            item.setDescricao(rs.getString("DESCRICAO"));
            item.setStatus(rs.getInt("STATUS"));

            lista.add(item);
        }
        return lista;
    }

    /**
     * Loads the configuration row of one branch together with its integration type, joined by the
     * TIPO_INTEGRACAO code.
     */
    public ConfiguracaoPOSConnect selectConfiguracaoPOSConnect(Integer codigoFilial) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        ConfiguracaoPOSConnect configuracaoPOSConnect;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    CONFIG.CD_FILIAL, ");
            sql.append("    CONFIG.CHAVE_PRIVADA, ");
            sql.append("    CONFIG.URL_COMUNICACAO, ");
            sql.append("    CONFIG.FLAG_ENVIAR_LISTA_PARA_POS_CONNECT, ");
            sql.append("    CONFIG.ID_CONTA, ");
            sql.append("    INTE.CD_TIPO_INTEGRACAO AS CD_TIPO_INTEGRACAO, ");
            sql.append("    INTE.NOME AS NM_TIPO_INTEGRACAO, ");
            sql.append("    INTE.DESCRICAO AS DS_TIPO_INTEGRACAO ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_CONFIGURACAO CONFIG ");
            // LEFT JOIN keeps the configuration even when no integration type matches; in that
            // case the three type columns come back NULL.
            sql.append("    LEFT JOIN POS_CONNECT_TIPO_INTEGRACAO INTE ");
            sql.append("        ON CONFIG.TIPO_INTEGRACAO = INTE.CD_TIPO_INTEGRACAO ");
            sql.append("WHERE ");
            sql.append("    CONFIG.CD_FILIAL = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codigoFilial);
            resultSet = pstmt.executeQuery();

            configuracaoPOSConnect = preencherConfiguracaoPOSConnect(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar Configuracao POS Connect"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        // Callers always get an object: when the branch has no configuration row it is an empty
        // ConfiguracaoPOSConnect with no integration type set.
        return configuracaoPOSConnect;
    }

    private ConfiguracaoPOSConnect preencherConfiguracaoPOSConnect(ResultSet rs) throws SQLException {

        ConfiguracaoPOSConnect config = new ConfiguracaoPOSConnect();

        // Only the first row is read; the WHERE clause on CD_FILIAL is expected to match at most
        // one configuration.
        if (rs.next()) {
            config.setCodigoFilial(rs.getInt("CD_FILIAL"));
            config.setChavePrivada(rs.getString("CHAVE_PRIVADA"));
            config.setUrlComunicacao(rs.getString("URL_COMUNICACAO"));
            config.setFlagEnviarListaParaPOSConnect(rs.getInt("FLAG_ENVIAR_LISTA_PARA_POS_CONNECT"));
            config.setIdConta(rs.getString("ID_CONTA"));

            TipoIntegracaoPOSConnect tp = new TipoIntegracaoPOSConnect();

            // With no matching integration type, getInt yields 0 and the name and description are
            // null, yet a TipoIntegracaoPOSConnect is still attached.
            tp.setCodigo(rs.getInt("CD_TIPO_INTEGRACAO"));
            tp.setNome(rs.getString("NM_TIPO_INTEGRACAO"));
            tp.setDescricao(rs.getString("DS_TIPO_INTEGRACAO"));
            config.setTipoIntegracao(tp);
        }
        return config;
    }

    /**
     * Finds an order by its POS Connect order id, skipping rows whose status code is 5 or 6; the
     * overload below searches by quote code with the same filter and the same mapping.
     */
    public PedidoPOSConnect selectPedidoPOSConnectNotInCanceladoBaixado(String idPedidoPOSConnect) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        PedidoPOSConnect pedidoPOSConnect;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    PEDIDO.TELE_ORC_CD_ORC, ");
            sql.append("    PEDIDO.CD_FILIAL, ");
            sql.append("    PEDIDO.ID_PEDIDO_POS_CONNECT, ");
            sql.append("    PEDIDO.STATUS_PEDIDO_POS_CONNECT, ");
            sql.append("    PEDIDO.DT_ENVIO_PEDIDO, ");
            sql.append("    PEDIDO.DT_ATUALIZACAO, ");
            sql.append("    PEDIDO.NUMERO_SERIE_TERMINAL_POS, ");
            sql.append("    TERMINAL.DESCRICAO AS DESCRICAO_TERMINAL_POS, ");
            sql.append("    PEDIDO.OBSERVACAO ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_PEDIDO PEDIDO ");
            sql.append("    LEFT JOIN POS_CONNECT_TERMINAL AS TERMINAL ");
            // LEFT JOIN so an order whose terminal serial has no terminal row still comes back,
            // with a null terminal description.
            sql.append("        ON PEDIDO.NUMERO_SERIE_TERMINAL_POS = TERMINAL.NUMERO_SERIE ");
            sql.append("WHERE ");
            sql.append("    PEDIDO.ID_PEDIDO_POS_CONNECT = ? ");
            sql.append("    AND PEDIDO.STATUS_PEDIDO_POS_CONNECT NOT IN (5, 6) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, idPedidoPOSConnect);
            resultSet = pstmt.executeQuery();

            // If no row passes the filter the result is an empty PedidoPOSConnect, not null, so
            // callers must check its fields to tell whether an order was found.
            pedidoPOSConnect = preencherPedidoPOSConnect(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar Pedido POS Connect por id do pedido POS da pagar.me"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return pedidoPOSConnect;
    }

    /**
     * Same query and mapping as the string overload, but keyed by TELE_ORC_CD_ORC; Java picks this
     * version when an Integer is passed.
     */
    public PedidoPOSConnect selectPedidoPOSConnectNotInCanceladoBaixado(Integer cdOrc) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        PedidoPOSConnect pedidoPOSConnect;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    PEDIDO.TELE_ORC_CD_ORC, ");
            sql.append("    PEDIDO.CD_FILIAL, ");
            sql.append("    PEDIDO.ID_PEDIDO_POS_CONNECT, ");
            sql.append("    PEDIDO.STATUS_PEDIDO_POS_CONNECT, ");
            sql.append("    PEDIDO.DT_ENVIO_PEDIDO, ");
            sql.append("    PEDIDO.DT_ATUALIZACAO, ");
            sql.append("    PEDIDO.NUMERO_SERIE_TERMINAL_POS, ");
            sql.append("    TERMINAL.DESCRICAO AS DESCRICAO_TERMINAL_POS, ");
            sql.append("    PEDIDO.OBSERVACAO ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_PEDIDO PEDIDO ");
            sql.append("    LEFT JOIN POS_CONNECT_TERMINAL AS TERMINAL ");
            sql.append("        ON PEDIDO.NUMERO_SERIE_TERMINAL_POS = TERMINAL.NUMERO_SERIE ");
            sql.append("WHERE ");
            // Only the WHERE key differs from the other overload; if several rows match, the fill
            // method keeps whichever comes first.
            sql.append("    PEDIDO.TELE_ORC_CD_ORC = ? ");
            sql.append("    AND PEDIDO.STATUS_PEDIDO_POS_CONNECT NOT IN (5, 6) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            resultSet = pstmt.executeQuery();

            pedidoPOSConnect = preencherPedidoPOSConnect(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar Pedido POS Connect por codigo do orcamento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return pedidoPOSConnect;
    }

    /**
     * Maps the first row, if any, into an order, including its terminal and its payment list;
     * returns a fresh empty order when the result set has no rows.
     */
    private PedidoPOSConnect preencherPedidoPOSConnect(ResultSet rs) throws SQLException, RetornoException {

        PedidoPOSConnect pedido = new PedidoPOSConnect();

        if (rs.next()) {
            pedido.setTeleOrcCdOrc(rs.getInt("TELE_ORC_CD_ORC"));
            pedido.setCodigoFilial(rs.getInt("CD_FILIAL"));
            pedido.setIdPedidoPOSConnect(rs.getString("ID_PEDIDO_POS_CONNECT"));

            EStatusPedidoPOSConnect status = null;
            // getInt turns a NULL status into 0, and the check below leaves the status null in
            // that case instead of passing 0 to fromCodigo.
            Integer codigoStatus = rs.getInt("STATUS_PEDIDO_POS_CONNECT");

            if (codigoStatus != 0) {
                status = EStatusPedidoPOSConnect.fromCodigo(codigoStatus);
            }

            pedido.setStatusPedidoPOSConnect(status);
            // The same calendar is reused for both timestamps, so both are read in the calendar's
            // default time zone.
            Calendar cal = new GregorianCalendar();
            pedido.setDtEnvioPedido(rs.getTimestamp("DT_ENVIO_PEDIDO", cal));
            pedido.setDtAtualizacao(rs.getTimestamp("DT_ATUALIZACAO", cal));

            // The terminal carries only serial and description here; branch and status of the
            // terminal are not filled by this query.
            TerminalPOS terminalPOS = new TerminalPOS();

            terminalPOS.setNumeroSerie(rs.getString("NUMERO_SERIE_TERMINAL_POS"));
            terminalPOS.setDescricao(rs.getString("DESCRICAO_TERMINAL_POS"));
            pedido.setTerminalPOS(terminalPOS);

            // Issues a separate payment query on the same connection for this order id while the
            // order result set is still being read; an order with no payments gets an empty list.
            List<PagamentoPOSConnect> listaPagamento = selectListaPagamentoPOSConnect(pedido.getIdPedidoPOSConnect());
            pedido.setListaPagamento(listaPagamento);

            pedido.setObservacao(rs.getString("OBSERVACAO"));
        }

        // Returned object is always non-null; its fields stay unset when nothing matched.
        return pedido;
    }

    /**
     * Counts orders on one terminal of a branch that are tied to a quote (TELE_ORC_CD_ORC not
     * null) and whose status is neither 5 nor 6.
     */
    public Integer selectQtdPedidoPOSNoTerminal(Integer codigoFilial, String numeroSerieTerminal) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        Integer qtdPedidoPOSNoTerminal;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    COUNT(*) AS QTD ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_PEDIDO ");
            sql.append("WHERE ");
            sql.append("    CD_FILIAL = ? ");
            sql.append("    AND NUMERO_SERIE_TERMINAL_POS = ? ");
            sql.append("    AND TELE_ORC_CD_ORC IS NOT NULL ");
            sql.append("    AND STATUS_PEDIDO_POS_CONNECT NOT IN (5, 6) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, codigoFilial);
            pstmt.setString(2, numeroSerieTerminal);
            resultSet = pstmt.executeQuery();
            // COUNT(*) always returns exactly one row, even when nothing matches, so next() is
            // called without checking its result and QTD is 0 in that case.
            resultSet.next();
            qtdPedidoPOSNoTerminal = resultSet.getInt("QTD");

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar quantidade de Pedidos POS Connect no Terminal"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return qtdPedidoPOSNoTerminal;
    }

    /**
     * Loads every payment stored for one POS Connect order id; no status filter is applied, so the
     * caller sees paid and unpaid payments alike.
     */
    public List<PagamentoPOSConnect> selectListaPagamentoPOSConnect(String idPedidoPOSConnect) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<PagamentoPOSConnect> listaPagamentoPOSConnect = new ArrayList<>();

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    PAGAMENTO.ID_PEDIDO_POS_CONNECT, ");
            sql.append("    PAGAMENTO.ID_PAGAMENTO_POS_CONNECT, ");
            sql.append("    PAGAMENTO.NSU, ");
            sql.append("    PAGAMENTO.NM_BANDEIRA, ");
            sql.append("    PAGAMENTO.NM_PORTADOR_CARTAO, ");
            sql.append("    PAGAMENTO.TIPO_TRANSACAO, ");
            sql.append("    PAGAMENTO.CD_AUTORIZACAO_BANDEIRA, ");
            sql.append("    PAGAMENTO.QTD_PARCELAS, ");
            sql.append("    PAGAMENTO.DT_TRANSACAO, ");
            sql.append("    PAGAMENTO.NUM_SERIE_TERMINAL_POS, ");
            sql.append("    PAGAMENTO.CD_IDENTIFICADOR_TRANSACAO_POS, ");
            sql.append("    PAGAMENTO.VALOR_PAGO, ");
            sql.append("    PAGAMENTO.STATUS_PAGAMENTO ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_PEDIDO_PAGAMENTO PAGAMENTO ");
            sql.append("WHERE ");
            sql.append("    PAGAMENTO.ID_PEDIDO_POS_CONNECT = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, idPedidoPOSConnect);
            resultSet = pstmt.executeQuery();

            listaPagamentoPOSConnect = preencherListaPagamentoPOSConnect(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar lista de Pagamento POS Connect"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return listaPagamentoPOSConnect;
    }

    /**
     * Maps each payment row in result-set order; an order with no payments yields an empty list.
     */
    private List<PagamentoPOSConnect> preencherListaPagamentoPOSConnect(ResultSet rs) throws SQLException {

        List<PagamentoPOSConnect> lista = new ArrayList<>();

        while (rs.next()) {
            PagamentoPOSConnect pagamento = new PagamentoPOSConnect();

            pagamento.setIdPedidoPOSConnect(rs.getString("ID_PEDIDO_POS_CONNECT"));
            pagamento.setIdPagamentoPOSConnect(rs.getString("ID_PAGAMENTO_POS_CONNECT"));
            pagamento.setNsu(rs.getString("NSU"));
            pagamento.setNomeBandeira(rs.getString("NM_BANDEIRA"));
            pagamento.setNomePortadorCartao(rs.getString("NM_PORTADOR_CARTAO"));
            pagamento.setTipoTransacao(rs.getString("TIPO_TRANSACAO"));
            pagamento.setCodigoAutorizacaoBandeira(rs.getString("CD_AUTORIZACAO_BANDEIRA"));
            // QTD_PARCELAS is read and stored as text, not as a number.
            pagamento.setQtdParcelas(rs.getString("QTD_PARCELAS"));
            Calendar cal = new GregorianCalendar();
            pagamento.setDtTransacao(rs.getTimestamp("DT_TRANSACAO", cal));
            pagamento.setNumeroSerieTerminalPOS(rs.getString("NUM_SERIE_TERMINAL_POS"));
            pagamento.setCodigoIdentificadorTransacaoPOS(rs.getString("CD_IDENTIFICADOR_TRANSACAO_POS"));
            // VALOR_PAGO is read as an int; calcularSomatorioValorPago later adds these integers
            // and the listing divides the total by 100.
            pagamento.setValorPago(rs.getInt("VALOR_PAGO"));
            pagamento.setStatusPagamento(rs.getString("STATUS_PAGAMENTO"));

            lista.add(pagamento);
        }

        return lista;
    }

    /**
     * Inserts a new order row stamped with the current time from getDateDBTIME as the send date
     * and a NULL update date; OBSERVACAO is not part of the insert.
     */
    public void insertPedidoPOSConnect(PedidoPOSConnect pedido) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" INSERT INTO POS_CONNECT_PEDIDO");
            sql.append("    (TELE_ORC_CD_ORC, ");
            sql.append("     CD_FILIAL, ");
            sql.append("     ID_PEDIDO_POS_CONNECT, ");
            sql.append("     STATUS_PEDIDO_POS_CONNECT, ");
            sql.append("     DT_ENVIO_PEDIDO, ");
            sql.append("     DT_ATUALIZACAO, ");
            sql.append("     NUMERO_SERIE_TERMINAL_POS)");
            sql.append(" VALUES(?, ?, ?, ?, ?, ");
            sql.append("        ?, ?)");

            pstmt = connection.prepareStatement(sql.toString());

            // setInt unboxes, so the quote code, branch code, status and terminal must all be set
            // on the order or a NullPointerException is raised before any SQL runs.
            pstmt.setInt(1, pedido.getTeleOrcCdOrc());
            pstmt.setInt(2, pedido.getCodigoFilial());
            pstmt.setString(3, pedido.getIdPedidoPOSConnect());
            // Stores the numeric code of the status enum, the same code that fromCodigo turns back
            // into the enum when reading.
            pstmt.setInt(4, pedido.getStatusPedidoPOSConnect().getCodigo());
            pstmt.setTimestamp(5, super.toTimestamp(super.getDateDBTIME()));
            // The update date starts empty; only updatePedidoPOSConnect fills DT_ATUALIZACAO.
            pstmt.setTimestamp(6, null);
            pstmt.setString(7, pedido.getTerminalPOS().getNumeroSerie());

            pstmt.executeUpdate();

        } catch (SQLException ex) {
            // Unlike the other catch blocks, this message also appends the driver's exception
            // text, so the user-facing text includes the SQL error.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir Pedido POS Connect")
                    .concat(String.format("Exception: \n%s", ex.getMessage())), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Updates an existing order by its POS Connect id, setting quote code, status, observation and
     * a fresh update time; the send date and terminal are left as they were. If no row has that
     * id, nothing changes and no error is raised.
     */
    public void updatePedidoPOSConnect(PedidoPOSConnect pedido) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append(" UPDATE POS_CONNECT_PEDIDO ");
            sql.append(" SET ");
            sql.append("    TELE_ORC_CD_ORC = ?, ");
            sql.append("    STATUS_PEDIDO_POS_CONNECT = ?, ");
            sql.append("    DT_ATUALIZACAO = ?, ");
            sql.append("    OBSERVACAO = ? ");
            sql.append(" WHERE ");
            sql.append("    ID_PEDIDO_POS_CONNECT = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            // setObject avoids unboxing, so a null quote code reaches the driver instead of
            // throwing in Java; the listing reads this column with getObject for the same reason.
            pstmt.setObject(1, pedido.getTeleOrcCdOrc());
            pstmt.setInt(2, pedido.getStatusPedidoPOSConnect().getCodigo());
            // DT_ATUALIZACAO is always overwritten with the current time, whether or not any other
            // field changed.
            pstmt.setTimestamp(3, super.toTimestamp(super.getDateDBTIME()));
            pstmt.setString(4, pedido.getObservacao());
            pstmt.setString(5, pedido.getIdPedidoPOSConnect());

            pstmt.executeUpdate();

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar Pedido POS Connect"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Upserts a batch of payments: for each one it counts rows with the same payment id and then
     * runs either the update or the insert. All three statements are prepared once and reused with
     * new parameters for every payment; an empty list prepares them and executes nothing.
     */
    public void insertOrUpdatePagamentoPOSConnect(List<PagamentoPOSConnect> pagamentos) throws RetornoException {

        PreparedStatement pstmtSelect = null;
        PreparedStatement pstmtInsert = null;
        PreparedStatement pstmtUpdate = null;
        ResultSet resultSet = null;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();

            // SQL para selecionar o pagamento
            StringBuilder selectSql = new StringBuilder();
            // The existence check looks only at ID_PAGAMENTO_POS_CONNECT, while the update below
            // also matches the order id, so a payment id stored under a different order counts as
            // existing but the update touches no row.
            selectSql.append("SELECT ");
            selectSql.append("  COUNT(*) AS count ");
            selectSql.append("FROM ");
            selectSql.append("  POS_CONNECT_PEDIDO_PAGAMENTO ");
            selectSql.append("WHERE ");
            selectSql.append("  ID_PAGAMENTO_POS_CONNECT = ? ");
            pstmtSelect = connection.prepareStatement(selectSql.toString());

            // SQL para inserir um novo pagamento
            StringBuilder insertSql = new StringBuilder();
            insertSql.append("INSERT INTO POS_CONNECT_PEDIDO_PAGAMENTO ");
            insertSql.append(" (ID_PEDIDO_POS_CONNECT, ");
            insertSql.append("  ID_PAGAMENTO_POS_CONNECT, ");
            insertSql.append("  NSU, ");
            insertSql.append("  NM_BANDEIRA, ");
            insertSql.append("  NM_PORTADOR_CARTAO, ");
            insertSql.append("  TIPO_TRANSACAO, ");
            insertSql.append("  CD_AUTORIZACAO_BANDEIRA, ");
            insertSql.append("  QTD_PARCELAS, DT_TRANSACAO, ");
            insertSql.append("  NUM_SERIE_TERMINAL_POS, ");
            insertSql.append("  CD_IDENTIFICADOR_TRANSACAO_POS, ");
            insertSql.append("  VALOR_PAGO, ");
            insertSql.append("  STATUS_PAGAMENTO) ");
            insertSql.append("VALUES ");
            insertSql.append(" (?, ?, ?, ?, ?, ");
            insertSql.append("  ?, ?, ?, ?, ?, ");
            insertSql.append("  ?, ?, ?)");
            pstmtInsert = connection.prepareStatement(insertSql.toString());

            // SQL para atualizar um pagamento existente
            StringBuilder updateSql = new StringBuilder();
            updateSql.append("UPDATE POS_CONNECT_PEDIDO_PAGAMENTO ");
            updateSql.append("SET ");
            updateSql.append("  NSU = ?, ");
            updateSql.append("  NM_BANDEIRA = ?, ");
            updateSql.append("  NM_PORTADOR_CARTAO = ?, ");
            updateSql.append("  TIPO_TRANSACAO = ?, ");
            updateSql.append("  CD_AUTORIZACAO_BANDEIRA = ?, ");
            updateSql.append("  QTD_PARCELAS = ?, ");
            updateSql.append("  DT_TRANSACAO = ?, ");
            updateSql.append("  NUM_SERIE_TERMINAL_POS = ?, ");
            updateSql.append("  CD_IDENTIFICADOR_TRANSACAO_POS = ?, ");
            updateSql.append("  VALOR_PAGO = ?, ");
            updateSql.append("  STATUS_PAGAMENTO = ? ");
            updateSql.append("WHERE ");
            // Both ids are needed to hit the row; the order id and payment id themselves are never
            // changed by the update.
            updateSql.append("  ID_PEDIDO_POS_CONNECT = ? ");
            updateSql.append("  AND ID_PAGAMENTO_POS_CONNECT = ? ");
            pstmtUpdate = connection.prepareStatement(updateSql.toString());

            // Itera sobre a lista de pagamentos
            for (PagamentoPOSConnect pagamento : pagamentos) {
                // Verifica se o pagamento já existe
                pstmtSelect.setString(1, pagamento.getIdPagamentoPOSConnect());
                // Each iteration opens a new result set on the same select statement, so the
                // previous one is closed at the end of the loop body.
                resultSet = pstmtSelect.executeQuery();
                resultSet.next();
                int rowCount = resultSet.getInt("count");

                // Any count above zero means the payment id is already stored, so duplicates in
                // the table also take the update path.
                if (rowCount > 0) {
                    // Pagamento já existe, então atualiza
                    pstmtUpdate.setString(1, pagamento.getNsu());
                    pstmtUpdate.setString(2, pagamento.getNomeBandeira());
                    pstmtUpdate.setString(3, pagamento.getNomePortadorCartao());
                    pstmtUpdate.setString(4, pagamento.getTipoTransacao());
                    pstmtUpdate.setString(5, pagamento.getCodigoAutorizacaoBandeira());
                    pstmtUpdate.setString(6, pagamento.getQtdParcelas());
                    // The transaction date goes through the base toTimestamp helper, the same
                    // conversion the insert branch uses for its ninth parameter.
                    pstmtUpdate.setTimestamp(7, super.toTimestamp(pagamento.getDtTransacao()));
                    pstmtUpdate.setString(8, pagamento.getNumeroSerieTerminalPOS());
                    pstmtUpdate.setString(9, pagamento.getCodigoIdentificadorTransacaoPOS());
                    pstmtUpdate.setInt(10, pagamento.getValorPago());
                    pstmtUpdate.setString(11, pagamento.getStatusPagamento());
                    pstmtUpdate.setString(12, pagamento.getIdPedidoPOSConnect());
                    pstmtUpdate.setString(13, pagamento.getIdPagamentoPOSConnect());
                    pstmtUpdate.executeUpdate();
                } else {
                    // Pagamento não existe, então insere
                    pstmtInsert.setString(1, pagamento.getIdPedidoPOSConnect());
                    pstmtInsert.setString(2, pagamento.getIdPagamentoPOSConnect());
                    pstmtInsert.setString(3, pagamento.getNsu());
                    pstmtInsert.setString(4, pagamento.getNomeBandeira());
                    pstmtInsert.setString(5, pagamento.getNomePortadorCartao());
                    pstmtInsert.setString(6, pagamento.getTipoTransacao());
                    pstmtInsert.setString(7, pagamento.getCodigoAutorizacaoBandeira());
                    pstmtInsert.setString(8, pagamento.getQtdParcelas());
                    pstmtInsert.setTimestamp(9, super.toTimestamp(pagamento.getDtTransacao()));
                    pstmtInsert.setString(10, pagamento.getNumeroSerieTerminalPOS());
                    pstmtInsert.setString(11, pagamento.getCodigoIdentificadorTransacaoPOS());
                    pstmtInsert.setInt(12, pagamento.getValorPago());
                    pstmtInsert.setString(13, pagamento.getStatusPagamento());
                    pstmtInsert.executeUpdate();
                }

                // Closes this iteration's result set before the next executeQuery reuses the
                // statement; the finally block closes it again if the loop ended or failed.
                resultSet.close();
            }
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "inserir/atualizar Pagamento POS Connect"), ex);
            throw retornoException;
        } finally {
            // Each statement is released separately; the result set is passed only once, with the
            // select statement that produced it.
            super.fecharCursores(resultSet, pstmtSelect);
            super.fecharCursores(null, pstmtInsert);
            super.fecharCursores(null, pstmtUpdate);
        }
    }

    /**
     * Finds the card administrators linked to a POS Connect brand name, operation type and number
     * of installments. The brand name is upper-cased before binding, so it must not be null and
     * the stored NOME is compared in upper case.
     */
    public List<AdministradoraCartao> selectAdministradoraCartaoPOSConnect(String nomeBandeira, Integer codigoTipoOperacaoPOSConnect, Integer numeroParcelas) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<AdministradoraCartao> lista = new ArrayList<>();

        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    BANDITEC.CD_ADM_CARTAO, ");
            sql.append("    BANDITEC.NM_USUAL, ");
            sql.append("    BANDITEC.TP_ADM, ");
            sql.append("    BANDITEC.PARC ");
            sql.append("FROM ");
            sql.append("    POS_CONNECT_VINCULO_BANDEIRA_ITEC VINC ");
            sql.append("    LEFT JOIN POS_CONNECT_BANDEIRA BANDPOS ");
            sql.append("        ON VINC.CD_BANDEIRA_POS_CONNECT = BANDPOS.CD_BANDEIRA ");
            sql.append("    LEFT JOIN RC_ADM_CARTAO BANDITEC ");
            sql.append("        ON VINC.CD_BANDEIRA_ITEC = BANDITEC.CD_ADM_CARTAO ");
            sql.append("WHERE ");
            // Because these conditions test columns of the LEFT JOINed tables, links with no
            // matching brand or administrator are dropped, so the joins behave like inner joins.
            sql.append("    BANDPOS.NOME = ? ");
            sql.append("    AND VINC.CD_TIPO_OPERACAO_POS_CONNECT = ? ");
            // Installments must equal PARC exactly; for example 3 installments only matches
            // administrators whose PARC is 3.
            sql.append("    AND BANDITEC.PARC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, nomeBandeira.toUpperCase());
            pstmt.setInt(2, codigoTipoOperacaoPOSConnect);
            pstmt.setInt(3, numeroParcelas);
            resultSet = pstmt.executeQuery();

            lista = preencherListaAdministradoraCartao(resultSet);

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar lista de Administradoras de Cartão"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

        return lista;
    }

    /**
     * Keeps only the administrator code and usual name from each row; an empty result gives an
     * empty list.
     */
    private List<AdministradoraCartao> preencherListaAdministradoraCartao(ResultSet rs) throws SQLException {

        List<AdministradoraCartao> lista = new ArrayList<>();

        while (rs.next()) {

            AdministradoraCartao admCartao = new AdministradoraCartao();

            admCartao.setCdAdmCartao(rs.getInt("CD_ADM_CARTAO"));
            admCartao.setDsAdmCartao(rs.getString("NM_USUAL"));

            lista.add(admCartao);
        }

        return lista;
    }

    /**
     * Lists orders for the monitoring screen, joined with terminal, quote, client and sale data,
     * optionally filtered by a set of status codes, a terminal serial and a send-date range given
     * as dd/MM/yyyy text. Dates that fail to parse raise a ParseException, which is wrapped like
     * the SQL errors.
     */
    public List<PedidoPOSConnect> selectListaPedidoPOSConnect(List<EStatusPedidoPOSConnect> filtroListaStatus, String filtroNumeroSerieTerminalPOS, String filtroDtInicio, String filtroDtFim) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<PedidoPOSConnect> lista;

        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();

            sql.append("SELECT ");
            sql.append("    PEDIDO_POS.TELE_ORC_CD_ORC, ");
            sql.append("    PEDIDO_POS.ID_PEDIDO_POS_CONNECT, ");
            sql.append("    PEDIDO_POS.STATUS_PEDIDO_POS_CONNECT    AS STATUS_PEDIDO_POS, ");
            sql.append("    TERMINAL.DESCRICAO                      AS DESCRICAO_TERMINAL_POS, ");
            sql.append("    PEDIDO_POS.NUMERO_SERIE_TERMINAL_POS, ");
            sql.append("    PEDIDO_POS.DT_ENVIO_PEDIDO, ");
            sql.append("    CLIENTE.NM_FANT                         AS NOME_CLIENTE, ");
            sql.append("    PDV_VD.NR_ECF                           AS NUM_NOTA, ");
            sql.append("    PDV_VD.HR_VD                            AS DT_EMISSAO_NOTA, ");
            sql.append("    PDV_VD.VLR_LIQ_VD                       AS VLR_NOTA, ");
            sql.append("    PEDIDO_ITEC.VLR_ORCAMENTO               AS VLR_RECEBER, ");
            sql.append("    PEDIDO_POS.OBSERVACAO ");
            sql.append("FROM  ");
            sql.append("    POS_CONNECT_PEDIDO AS PEDIDO_POS ");
            sql.append("    LEFT JOIN POS_CONNECT_TERMINAL AS TERMINAL ");
            sql.append("        ON PEDIDO_POS.NUMERO_SERIE_TERMINAL_POS = TERMINAL.NUMERO_SERIE ");
            // All joins are LEFT JOINs, so orders without a quote, client or sale still appear
            // with NULLs in those columns.
            sql.append("    LEFT JOIN TELE_ORC AS PEDIDO_ITEC ");
            sql.append("        ON PEDIDO_POS.TELE_ORC_CD_ORC = PEDIDO_ITEC.CD_ORC ");
            sql.append("    LEFT JOIN RC_CLI AS CLIENTE ");
            sql.append("        ON CLIENTE.CD_CLI = PEDIDO_ITEC.CD_CLI ");
            // The sale is matched on company, branch and the quote code stored in NR_PED_TELEVD,
            // all taken from the quote row.
            sql.append("    LEFT JOIN PDV_VD ");
            sql.append("        ON PEDIDO_ITEC.CD_EMP = PDV_VD.CD_EMP ");
            sql.append("        AND PEDIDO_ITEC.CD_FILIAL = PDV_VD.CD_FILIAL ");
            sql.append("        AND PEDIDO_ITEC.CD_ORC = PDV_VD.NR_PED_TELEVD ");

            // Adiciona cláusula WHERE apenas se houver filtros
            if (isFiltroListaStatusPreenchido(filtroListaStatus) || isFiltroStringPreenchido(filtroNumeroSerieTerminalPOS) || isFiltroStringPreenchido(filtroDtInicio) || isFiltroStringPreenchido(filtroDtFim)) {
                // The always-true 1 = 1 lets every filter below start with AND regardless of which
                // of them are present.
                sql.append("WHERE ");
                sql.append("    1 = 1 ");
            }

            // Status codes come from the enum's getCodigo, so they are appended as numbers in the
            // text; for two statuses with codes 1 and 3 the clause is IN (1, 3).
            if (isFiltroListaStatusPreenchido(filtroListaStatus)) {
                sql.append("    AND PEDIDO_POS.STATUS_PEDIDO_POS_CONNECT IN (");
                for (int i = 0; i < filtroListaStatus.size(); i++) {
                    sql.append(filtroListaStatus.get(i).getCodigo());
                    if (i < filtroListaStatus.size() - 1) {
                        sql.append(", ");
                    }
                }
                sql.append(") ");
            }
            // The terminal and start-date filters use placeholders; their order here fixes the
            // parameter indexes bound after prepareStatement.
            if (isFiltroStringPreenchido(filtroNumeroSerieTerminalPOS)) {
                sql.append("    AND PEDIDO_POS.NUMERO_SERIE_TERMINAL_POS = ?");
            }
            if (isFiltroStringPreenchido(filtroDtInicio)) {
                // Style 103 makes the database read the text as a day, so the comparison keeps
                // orders sent strictly after midnight at the start of that day.
                sql.append("    AND PEDIDO_POS.DT_ENVIO_PEDIDO > CONVERT(DATETIME, ?, 103) "); // 103 é o formato dd/MM/yyyy
            }
            if (isFiltroStringPreenchido(filtroDtFim)) {
                // Parsing with SimpleDateFormat is lenient by default, so out-of-range values such
                // as day 32 roll over into the next month instead of failing.
                Date dataFim = new SimpleDateFormat("dd/MM/yyyy").parse(filtroDtFim); // Parse a data fornecida
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dataFim);
                // Moving to 23:59:59 makes the end date inclusive: a dd/MM/yyyy input becomes
                // yyyy-MM-dd 23:59:59 of that same day.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);

                // Formato para o SQL
                String dataFimFormatada = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                // The end date is written into the SQL text, not bound, so it takes no parameter
                // index; style 120 reads the yyyy-MM-dd HH:mm:ss layout produced above.
                sql.append(String.format("    AND PEDIDO_POS.DT_ENVIO_PEDIDO <= CONVERT(DATETIME, '%s', 120) ", dataFimFormatada));
            }

            pstmt = connection.prepareStatement(sql.toString());

            // Os filtros de texto são passados como parâmetros, na ordem em que aparecem no SQL
            int indiceParametro = 1;
            // The index starts at 1 and grows only for filters that added a placeholder; with no
            // terminal filter, the start date is bound at index 1.
            if (isFiltroStringPreenchido(filtroNumeroSerieTerminalPOS)) {
                pstmt.setString(indiceParametro++, filtroNumeroSerieTerminalPOS);
            }
            if (isFiltroStringPreenchido(filtroDtInicio)) {
                pstmt.setString(indiceParametro++, filtroDtInicio);
            }

            resultSet = pstmt.executeQuery();

            lista = preencherListaPedidoPOSConnect(resultSet);

        } catch (SQLException | ParseException ex) {
            // One message covers both a bad date string and a database failure.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "buscar Pedido POS Connect"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return lista;
    }

    /**
     * Maps each listed row into an order, loads its payments with one extra query per row, and
     * derives the received amount from the paid payments.
     */
    private List<PedidoPOSConnect> preencherListaPedidoPOSConnect(ResultSet rs) throws SQLException, RetornoException {

        List<PedidoPOSConnect> lista = new ArrayList<>();

        while (rs.next()) {

            PedidoPOSConnect pedido = new PedidoPOSConnect();

            // getObject keeps a NULL quote code as null rather than 0, since orders without a
            // quote are listed too.
            pedido.setTeleOrcCdOrc(rs.getObject("TELE_ORC_CD_ORC", Integer.class));
            pedido.setIdPedidoPOSConnect(rs.getString("ID_PEDIDO_POS_CONNECT"));
            // Unlike the single-order mapping, the status code is passed to fromCodigo without
            // first checking for 0.
            pedido.setStatusPedidoPOSConnect(EStatusPedidoPOSConnect.fromCodigo(rs.getInt("STATUS_PEDIDO_POS")));

            TerminalPOS terminalPOS = new TerminalPOS();

            terminalPOS.setDescricao(rs.getString("DESCRICAO_TERMINAL_POS"));
            terminalPOS.setNumeroSerie(rs.getString("NUMERO_SERIE_TERMINAL_POS"));
            pedido.setTerminalPOS(terminalPOS);

            Calendar cal = new GregorianCalendar();
            pedido.setDtEnvioPedido(rs.getTimestamp("DT_ENVIO_PEDIDO", cal));
            pedido.setNomeCliente(rs.getString("NOME_CLIENTE"));
            // With no joined sale, getInt returns 0 for the invoice number, while getTimestamp and
            // getBigDecimal return null for the other sale columns.
            pedido.setNumeroNota(rs.getInt("NUM_NOTA"));
            pedido.setDtEmissaoNota(rs.getTimestamp("DT_EMISSAO_NOTA", cal));
            pedido.setValorNota(rs.getBigDecimal("VLR_NOTA"));
            pedido.setValorReceber(rs.getBigDecimal("VLR_RECEBER"));

            // One payment query per order row, run while this result set is still open on the same
            // connection.
            List<PagamentoPOSConnect> listaPagamento = selectListaPagamentoPOSConnect(pedido.getIdPedidoPOSConnect());
            pedido.setListaPagamento(listaPagamento);

            Integer somatorioValorPagamentoPOSConnect = calcularSomatorioValorPago(pedido.getListaPagamento());
            // The summed integer is divided by 100 to get the received amount: paid payments of
            // 1250 and 3000 sum to 4250, giving 42.5.
            BigDecimal valorPagamentoBigDecimal = new BigDecimal(somatorioValorPagamentoPOSConnect).divide(new BigDecimal(100));
            pedido.setValorRecebido(valorPagamentoBigDecimal);

            pedido.setObservacao(rs.getString("OBSERVACAO"));

            lista.add(pedido);
        }

        return lista;
    }

    /**
     * Adds VALOR_PAGO over the payments whose status equals the PAGO status text; a null list or a
     * list with no paid payments gives 0. The sum is an int, so a very large total would overflow.
     */
    private static int calcularSomatorioValorPago(List<PagamentoPOSConnect> listaPagamento) {

        int somatorio = 0;

        if (listaPagamento != null) {

            for (PagamentoPOSConnect pagamento : listaPagamento) {

                // Payments in any other status, or with a null status, are left out of the
                // received amount.
                if (isPagamentoStatusPago(pagamento)) {
                    int valorPago = pagamento.getValorPago();
                    somatorio += valorPago;
                }
            }
        }

        return somatorio;
    }

    private static boolean isPagamentoStatusPago(PagamentoPOSConnect pagamento) {
        // Calling equals on the enum's text keeps a null payment status from throwing; it simply
        // compares as not paid.
        return EStatusPagamentoPOSConnect.PAGO.getStatusPagamento().equals(pagamento.getStatusPagamento());
    }

    /**
     * A filter counts as present only if it has non-whitespace text, so "  " is treated the same
     * as null; the same check guards the SQL text and the parameter binding, keeping them in step.
     */
    private static boolean isFiltroStringPreenchido(String filtroNumeroSerieTerminalPOS) {
        return filtroNumeroSerieTerminalPOS != null && !filtroNumeroSerieTerminalPOS.trim().isEmpty();
    }

    /**
     * A null or empty status list means no status filter, so orders of every status are listed.
     */
    private static boolean isFiltroListaStatusPreenchido(List<EStatusPedidoPOSConnect> filtroListaStatus) {
        return filtroListaStatus != null && !filtroListaStatus.isEmpty();
    }
}
