/*
 * Persists PBM transactions that come from telesales orders in RC_CLI_TRANSACAO_PBM, and reads and
 * updates the PBM authorization rows of issued invoices in EST_NF_SAI_NFE_AUT_PBM. addTransacao
 * inserts a CONFIRMACAO row and links it to its order. getPendenteConfirmacao and getPendente pick
 * up such rows grouped by branch. The updateTransacao methods then record send, return or error
 * state, and updateTransacaoReprocessar blanks that state so the row is picked up again. Every
 * method gets the inherited principal connection, hands its cursors to fecharCursores in finally,
 * and wraps SQLException in a RetornoException built from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.entidades.ConsultaAutorizacaoFuncionalCard;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.OrcamentoPBM;
import br.zenrotec.entidades.OrcamentoTelevendas;
import br.zenrotec.pbm.AutorizacaoPbmNotaFiscal;
import br.zenrotec.pbm.EStatusAutorizacaoPbm;
import br.zenrotec.pbm.StatusPedidoTransacao;
import br.zenrotec.pbm.StatusTransacao;
import br.zenrotec.pbm.TipoMedicamento;
import br.zenrotec.pbm.TipoPbm;
import br.zenrotec.pbm.TipoTransacao;
import br.zenrotec.pbm.TransacaoAutorizacaoPBM;
import br.zenrotec.pbm.TransacaoPbm;
import br.zenrotec.pbm.TransacaoPbmEpharma;
import br.zenrotec.pbm.TransacaoPbmFilial;
import br.zenrotec.pbm.TransacaoPbmItem;
import br.zenrotec.pbm.TransacaoPbmNotaFiscal;
import br.zenrotec.pbm.TransacaoPendenteTRN;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own beyond the inherited conexao. No method here commits, rolls back or
 * changes auto-commit, so the caller's connection setup decides whether the two inserts done by
 * addTransacao become visible together.
 */
public class TransacaoPbmDAO extends ObjetoDAO {

    /**
     * Template for every RetornoException message: each method swaps "{acao}" for its own action
     * text. For example, addTransacao yields "Não foi possível adicionar transação PBM".
     */
    private final String msg = "Não foi possível {acao}";

    /**
     * Only forwards the connection holder to ObjetoDAO, which keeps it as the conexao that every
     * method here reads its principal connection from.
     */
    public TransacaoPbmDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Inserts one CONFIRMACAO transaction for a telesales order, then uses the key the database
     * generated to write the order link through addTransacaoVincTelevendas. Branch and company
     * come from the order's televendas branch, and the value comes from getVlrPbm. The order must
     * carry non-null OrcamentoTelevendas, OrcamentoPBM and cliente objects, or a
     * NullPointerException escapes before any SQL runs; that exception is not wrapped in
     * RetornoException.
     */
    public void addTransacao(Orcamento orcamento) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            OrcamentoTelevendas teleOrc = orcamento.getOrcamentoTelevendas();
            OrcamentoPBM orcamentoPBM = orcamento.getOrcamentoPBM();

            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO RC_CLI_TRANSACAO_PBM (CD_EMP, CD_FILIAL, CD_CLI, ");
            sql.append(" VD_ORIGEM, VD_ID, VD_VALOR, TIPO_TRANSACAO, AUTORIZACAO, ");
            sql.append(" TIPO_PBM, PROJETO, VALIDADE) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?,?,?,?,?,?,?,?) ");
            // RETURN_GENERATED_KEYS is needed because CD_CTR is not bound here; the database
            // assigns it, and without this flag getGeneratedKeys would have nothing to link the
            // order to.
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            pstmt.setInt(1, teleOrc.getFilialTelevenda().getCdEmp());
            pstmt.setInt(2, teleOrc.getFilialTelevenda().getCdFilial());
            pstmt.setInt(3, orcamento.getCliente().getCdCli());
            // VD_ORIGEM is always the fixed "TL" marker for rows written by this method, and VD_ID
            // holds the order code.
            pstmt.setString(4, "TL");
            pstmt.setInt(5, orcamento.getCdOrc());
            pstmt.setDouble(6, orcamento.getVlrPbm());
            // The type is fixed to CONFIRMACAO, which is exactly what getPendente,
            // getPendenteConfirmacao and getTransacaoPbmByOrc filter on; a row written with any
            // other type would not be returned by them.
            pstmt.setString(7, TipoTransacao.CONFIRMACAO.name());
            // The authorization number passes through Utils.preencheCom with "0" and 12 before
            // storage. The joins in getTransacaoPbmEpharma and getAutorizacaoPbmNotaFiscal strip
            // leading zeros on both sides, so they still match an invoice authorization stored
            // without that fill.
            pstmt.setString(8, Utils.preencheCom(orcamentoPBM.getNrAutrPbm(), "0", 12, 1));
            pstmt.setInt(9, orcamentoPBM.getTipoPbm());
            pstmt.setString(10, orcamentoPBM.getCodigoProjetoPBM());
            // VALIDADE drives getPendenteConfirmacao, which only returns rows whose validity date
            // is today or later.
            pstmt.setDate(11, super.toSqlDate(orcamentoPBM.getValidade()));
            pstmt.executeUpdate();

            // The link row is written only when a key comes back. Without it, the transaction
            // never appears in getPendente, getPendenteConfirmacao, getTransacaoPbmByOrc or
            // getChaveNotaFiscalPbm, because each of them inner-joins
            // RC_CLI_TRANSACAO_PBM_TELE_ORC.
            ResultSet generatedKeys = pstmt.getGeneratedKeys();
            if (generatedKeys.next()) {
                addTransacaoVincTelevendas(generatedKeys.getInt(1), orcamento.getCdOrc());
            }

        } catch (SQLException ex) {
            // The same template pattern repeats in every catch: only the action text differs, and
            // the original SQLException is kept as the cause.
            String acao = "adicionar transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Records that a transaction was sent: it stores the order status and the serialized send
     * parameters for the row identified by CD_CTR. The transaction must already have its CD_CTR,
     * for example from getPendenteConfirmacao; an unknown key updates nothing and raises no error.
     */
    public void updateTransacaoEnvio(TransacaoPbm transacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE RC_CLI_TRANSACAO_PBM ");
            sql.append(" SET STS_PEDIDO_TRANSACAO = ?, ");
            sql.append("     PARAMS_ENVIO = ? ");
            sql.append(" WHERE CD_CTR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            // name() is called on the enum, so a null StsPedidoTransacao throws
            // NullPointerException rather than writing NULL, and that exception is not converted
            // to RetornoException.
            pstmt.setString(1, transacaoPbm.getStsPedidoTransacao().name());
            pstmt.setString(2, transacaoPbm.getParamsEnvio());
            pstmt.setLong(3, transacaoPbm.getCdCtr());
            pstmt.executeUpdate();

        } catch (SQLException ex) {
            String acao = "alterar envio da  transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Records the outcome of a send: order status, transaction status, the raw return parameters
     * and the moment of the transaction. Both status enums must be non-null for the same reason as
     * in updateTransacaoEnvio. Once both statuses reach PROCESSADO and CAPTURADA, the row leaves
     * getPendente and becomes visible to getTransacaoPbmByOrc.
     */
    public void updateTransacaoRetorno(TransacaoPbm transacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE RC_CLI_TRANSACAO_PBM ");
            sql.append(" SET STS_PEDIDO_TRANSACAO = ?, ");
            sql.append("     STS_TRANSACAO = ?, ");
            sql.append("     PARAMS_RETORNO = ?, ");
            sql.append("     DT_TRANSACAO = ? ");
            sql.append(" WHERE CD_CTR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, transacaoPbm.getStsPedidoTransacao().name());
            pstmt.setString(2, transacaoPbm.getStsTransacao().name());
            pstmt.setString(3, transacaoPbm.getParamsRetorno());
            // The transaction time comes from the inherited getDateDBTIME, converted with
            // toTimestamp, not from the JVM clock.
            pstmt.setTimestamp(4, super.toTimestamp(super.getDateDBTIME()));
            pstmt.setLong(5, transacaoPbm.getCdCtr());
            pstmt.executeUpdate();

        } catch (SQLException ex) {
            String acao = "alterar retorno da  transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


     /**
      * Puts a transaction back into the queue: it writes empty strings to both statuses, the
      * return data, the return errors and DT_TRANSACAO. An empty STS_PEDIDO_TRANSACAO is exactly
      * what getPendenteConfirmacao selects, so the row is sent again if its VALIDADE has not
      * passed. Send parameters and send errors are left as they were.
      */
     public void updateTransacaoReprocessar(TransacaoPbm transacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE RC_CLI_TRANSACAO_PBM ");
            sql.append(" SET STS_PEDIDO_TRANSACAO = '', ");
            sql.append("     STS_TRANSACAO = '', ");
            sql.append("     PARAMS_RETORNO = '', ");
            sql.append("     ERROS_RETORNO = '', ");
            sql.append("     DT_TRANSACAO = '' ");
            sql.append(" WHERE CD_CTR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, transacaoPbm.getCdCtr());
            pstmt.executeUpdate();

        } catch (SQLException ex) {
            String acao = "alterar para reprocessamento da transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


    
    /**
     * Stores the order status plus the send and return error texts for one CD_CTR. STS_TRANSACAO
     * and the return parameters are not touched, so the last transaction status survives an error
     * write. getPendente later exposes ERROS_RETORNO.
     */
    public void updateTransacaoErro(TransacaoPbm transacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE RC_CLI_TRANSACAO_PBM ");
            sql.append(" SET STS_PEDIDO_TRANSACAO = ?, ");
            sql.append("     ERROS_ENVIO = ?, ");
            sql.append("     ERROS_RETORNO = ? ");
            sql.append(" WHERE CD_CTR = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, transacaoPbm.getStsPedidoTransacao().name());
            pstmt.setString(2, transacaoPbm.getErrosEnvio());
            pstmt.setString(3, transacaoPbm.getErrosRetorno());
            pstmt.setLong(4, transacaoPbm.getCdCtr());
            pstmt.executeUpdate();

        } catch (SQLException ex) {
            String acao = "alterar erro da transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Writes the link between a transaction key and a telesales order code. No existence or
     * duplicate check is made here, so calling it twice for the same pair inserts twice unless the
     * table refuses it. In that case the SQLException is wrapped.
     */
    public void addTransacaoVincTelevendas(long cdCtr, int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO RC_CLI_TRANSACAO_PBM_TELE_ORC (CD_CTR, CD_ORC) ");
            sql.append(" VALUES ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, cdCtr);
            pstmt.setInt(2, cdOrc);
            // execute is used instead of executeUpdate; for an INSERT this only differs in that
            // the row count is not returned, and this method ignores that count in any case.
            pstmt.execute();

        } catch (SQLException ex) {
            String acao = "adicionar transação PBM vinculo Televendas";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


    
    /**
     * Writes the link between a transaction key and an issued invoice, identified by company,
     * branch and invoice code. As with the telesales link, no duplicate check is made here.
     */
    public void addTransacaoVincNotaFiscal(long cdCtr, int cdEmp, int cdFilial, int cdNf) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO RC_CLI_TRANSACAO_PBM_EST_NF_SAI (CD_CTR, CD_EMP, CD_FILIAL, CD_NF) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setLong(1, cdCtr);
            pstmt.setInt(2, cdEmp);
            pstmt.setInt(3, cdFilial);
            pstmt.setInt(4, cdNf);
            pstmt.execute();

        } catch (SQLException ex) {
            String acao = "adicionar transação PBM vinculo Nota Fiscal";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


    /**
     * Lists the CONFIRMACAO transactions that are not both PROCESSADO and CAPTURADA, grouped by
     * branch with their order items attached. Passing 0 returns every branch. The query yields one
     * row per order item, and the loop folds those rows back into one TransacaoPbmFilial per
     * branch and one TransacaoPbm per CD_CTR. An empty list comes back when nothing matches.
     */
    public List<TransacaoPbmFilial> getPendente(int cdFilial) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TransacaoPbmFilial> transacaoFilial = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            // Each output row is one order item. RECEITA is 1 when the item has a row in
            // TELE_ORC_ITEM_RECEITA and 0 otherwise, because the LEFT JOIN leaves D.CD_ORC_ITEM
            // null when no prescription row exists.
            sql.append(" SELECT A.*, C.QT_AUT_PBM, C.EAN_PRODUTO, CASE WHEN D.CD_ORC_ITEM IS NULL THEN 0 ELSE 1 END RECEITA   ");
            sql.append("   FROM RC_CLI_TRANSACAO_PBM A ");
            sql.append("        INNER JOIN RC_CLI_TRANSACAO_PBM_TELE_ORC B  ");
            sql.append(" \t           ON A.CD_CTR = B.CD_CTR ");
            sql.append("        INNER JOIN TELE_ORC_ITEM C  ");
            sql.append(" \t           ON B.CD_ORC = C.CD_ORC ");
            sql.append("        LEFT JOIN TELE_ORC_ITEM_RECEITA D  ");
            sql.append(" \t           ON C.CD_ORC_ITEM = D.CD_ORC_ITEM ");
            // In SQL, a NULL status makes the <> comparison unknown, so rows whose
            // STS_PEDIDO_TRANSACAO or STS_TRANSACAO is NULL are excluded. Rows reset to '' by
            // updateTransacaoReprocessar pass this test. Items with QT_AUT_PBM of zero or less are
            // dropped.
            sql.append(" WHERE A.TIPO_TRANSACAO = ? AND A.STS_PEDIDO_TRANSACAO <> 'PROCESSADO' AND A.STS_TRANSACAO <> 'CAPTURADA' ");
            // The same cdFilial is bound to both placeholders. With 0 the test reads 0 = 0 and
            // every branch passes; with 12 it reads A.CD_FILIAL = 12.
            sql.append(" AND CASE ? WHEN 0 THEN 0 ELSE A.CD_FILIAL END = ? AND C.QT_AUT_PBM > 0");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, TipoTransacao.CONFIRMACAO.name());
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, cdFilial);
            resultSet = pstmt.executeQuery();

            // Rows are folded by lookup rather than sorted. For example, rows (branch 5, ctr 10,
            // item A), (5, 10, B) and (7, 11, C) give two branch entries, the first holding one
            // transaction with two items. Matching relies on how TransacaoPbmFilial and
            // TransacaoPbm define equality for contains and indexOf.
            while (resultSet.next()) {
                TransacaoPbmFilial transacaoPbmFilial = new TransacaoPbmFilial(resultSet.getInt("CD_FILIAL"));
                if (!transacaoFilial.contains(transacaoPbmFilial)) {
                    transacaoFilial.add(transacaoPbmFilial);
                } else {
                    transacaoPbmFilial = transacaoFilial.get(transacaoFilial.indexOf(transacaoPbmFilial));
                }

                TransacaoPbm tp = new TransacaoPbm();
                tp.setCdCtr(resultSet.getLong("CD_CTR"));
                // When the transaction is already in the branch's list, the existing instance is
                // reused so that the item below is appended to it; the new object only served as a
                // lookup key. Header columns are read only from the first row of each CD_CTR.
                if (transacaoPbmFilial.getTransacaoPbms().contains(tp)) {
                    tp = transacaoPbmFilial.getTransacaoPbms().get(transacaoPbmFilial.getTransacaoPbms().indexOf(tp));
                } else {
                    tp.setCdEmp(resultSet.getInt("CD_EMP"));
                    tp.setCdFilial(resultSet.getInt("CD_FILIAL"));
                    tp.setCdCli(resultSet.getInt("CD_CLI"));
                    tp.setVdOrigem(resultSet.getString("VD_ORIGEM"));
                    tp.setVdId(resultSet.getInt("VD_ID"));
                    tp.setVdValor(resultSet.getBigDecimal("VD_VALOR"));
                    tp.setDtCad(resultSet.getTimestamp("DT_CAD"));
                    tp.setDtUltSts(resultSet.getTimestamp("DT_ULT_STS"));
                    tp.setDtTransacao(resultSet.getTimestamp("DT_TRANSACAO"));
                    tp.setTipoTransacao(TipoTransacao.from(resultSet.getString("TIPO_TRANSACAO")));
                    tp.setStsPedidoTransacao(StatusPedidoTransacao.from(resultSet.getString("STS_PEDIDO_TRANSACAO")));
                    tp.setStsTransacao(StatusTransacao.from(resultSet.getString("STS_TRANSACAO")));
                    tp.setAutorizacao(resultSet.getString("AUTORIZACAO"));
                    tp.setTipoPbm(TipoPbm.fromCode(resultSet.getInt("TIPO_PBM")));
                    tp.setProjeto(resultSet.getString("PROJETO"));
                    // Only this query copies ERROS_RETORNO into the result; getPendenteConfirmacao
                    // and getTransacaoPbmByOrc leave it unset.
                    tp.setErrosRetorno(resultSet.getString("ERROS_RETORNO"));
                    tp.setItems(new ArrayList<>());

                    transacaoPbmFilial.getTransacaoPbms().add(tp);
                }

                TransacaoPbmItem item = new TransacaoPbmItem();
                // The 0/1 RECEITA column is read as a boolean to pick between COM_RECEITA and
                // SEM_RECEITA for the item.
                item.setTipoMedicamento(resultSet.getBoolean("RECEITA") ? TipoMedicamento.COM_RECEITA : TipoMedicamento.SEM_RECEITA);
                item.setCodigoMedicamento(resultSet.getString("EAN_PRODUTO"));
                item.setQuantidadeSolicitada(resultSet.getInt("QT_AUT_PBM"));

                tp.getItems().add(item);
            }

        } catch (SQLException ex) {
            // This error text is shared with getPendenteConfirmacao and getPendenteConfirmacaoTRN,
            // so the message alone does not tell which of them failed; the wrapped SQLException
            // does.
            String acao = "valida emissão de notas";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return transacaoFilial;
    }

    /**
     * Lists E_PHARMA invoice authorizations for which no matching RC_CLI_TRANSACAO_PBM row exists.
     * It can be narrowed by a creation-date window given as "dd/MM/yyyy" strings, and a null or
     * blank bound is simply left out. A malformed end date raises ParseException, which is wrapped
     * like an SQL failure.
     */
    public List<TransacaoPbmEpharma> getTransacaoPbmEpharma(String filtroDtInicio, String filtroDtFim) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TransacaoPbmEpharma> lista = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.CD_EMP, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.CD_FILIAL, ");
            sql.append("    TELE_ORC_EST_PED_VD.CD_ORC, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.CD_NF, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.DT_CAD, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.NR_AUTR_PBM, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.STS_AUT_PBM, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.DADOS_ENVIO, ");
            sql.append("    EST_NF_SAI_NFE_AUT_PBM.DADOS_RETORNO ");
            sql.append("FROM EST_NF_SAI_NFE_AUT_PBM ");
            sql.append("    INNER JOIN PRC_FILIAL ");
            sql.append("        ON PRC_FILIAL.CD_EMP = EST_NF_SAI_NFE_AUT_PBM.CD_EMP ");
            sql.append("       AND PRC_FILIAL.CD_FILIAL = EST_NF_SAI_NFE_AUT_PBM.CD_FILIAL ");
            sql.append("    LEFT JOIN RC_CLI_TRANSACAO_PBM ");
            // Replacing every '0' with a space and then left-trimming drops leading zeros on both
            // sides before comparing. For example, "000000012345" and "12345" both become "12345".
            // Interior zeros turn into spaces identically on both sides, so they still compare
            // equal.
            sql.append("        ON LTRIM(REPLACE(EST_NF_SAI_NFE_AUT_PBM.NR_AUTR_PBM, '0', ' ')) = LTRIM(REPLACE(RC_CLI_TRANSACAO_PBM.AUTORIZACAO, '0', ' ')) ");
            sql.append("       AND EST_NF_SAI_NFE_AUT_PBM.CD_EMP = RC_CLI_TRANSACAO_PBM.CD_EMP ");
            sql.append("       AND EST_NF_SAI_NFE_AUT_PBM.CD_FILIAL = RC_CLI_TRANSACAO_PBM.CD_FILIAL ");
            sql.append("       AND EST_NF_SAI_NFE_AUT_PBM.TP_PBM = RC_CLI_TRANSACAO_PBM.TIPO_PBM ");
            sql.append("    INNER JOIN EST_NF_SAI ");
            sql.append("        ON EST_NF_SAI.CD_EMP = EST_NF_SAI_NFE_AUT_PBM.CD_EMP ");
            sql.append("       AND EST_NF_SAI.CD_FILIAL = EST_NF_SAI_NFE_AUT_PBM.CD_FILIAL ");
            sql.append("       AND EST_NF_SAI.CD_NF = EST_NF_SAI_NFE_AUT_PBM.CD_NF ");
            sql.append("    INNER JOIN TELE_ORC_EST_PED_VD ");
            sql.append("        ON TELE_ORC_EST_PED_VD.CD_EMP = EST_NF_SAI.CD_EMP ");
            sql.append("       AND TELE_ORC_EST_PED_VD.CD_FILIAL = EST_NF_SAI.CD_FILIAL ");
            sql.append("       AND TELE_ORC_EST_PED_VD.CD_PED = EST_NF_SAI.CD_PED ");
            sql.append("WHERE EST_NF_SAI_NFE_AUT_PBM.TP_PBM = ? ");
            // Together with the LEFT JOIN, these IS NULL tests keep only invoices whose
            // authorization found no transaction row for the same company, branch and PBM type.
            sql.append("  AND RC_CLI_TRANSACAO_PBM.AUTORIZACAO IS NULL ");
            sql.append("  AND RC_CLI_TRANSACAO_PBM.CD_EMP IS NULL ");
            sql.append("  AND RC_CLI_TRANSACAO_PBM.CD_FILIAL IS NULL ");
            sql.append("  AND RC_CLI_TRANSACAO_PBM.TIPO_PBM IS NULL ");

            // The start bound is strict (>), and SQL Server's CONVERT style 103 reads the bound
            // string as day/month/year.
            if (isFiltroStringPreenchido(filtroDtInicio)) {
                sql.append("    AND EST_NF_SAI_NFE_AUT_PBM.DT_CAD > CONVERT(DATETIME, ?, 103) ");
            }
            if (isFiltroStringPreenchido(filtroDtFim)) {
                // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls
                // over into a later date instead of failing; only text that does not fit the
                // pattern raises ParseException.
                Date dataFim = new SimpleDateFormat("dd/MM/yyyy").parse(filtroDtFim);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dataFim);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);

                // The end day is widened to its last second. A "dd/MM/yyyy" input becomes
                // "yyyy-MM-dd 23:59:59" of the same day. Since milliseconds are not formatted, a
                // DT_CAD with a fraction after 23:59:59 on that day falls outside the range.
                String dataFimFormatada = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());

                // The end bound is inlined as a literal that this code itself formatted, read with
                // CONVERT style 120 (yyyy-mm-dd hh:mi:ss). Because of that, it takes no
                // placeholder, and only the start date adds one.
                sql.append(String.format("    AND EST_NF_SAI_NFE_AUT_PBM.DT_CAD <= CONVERT(DATETIME, '%s', 120) ", dataFimFormatada));
            }
            pstmt = connection.prepareStatement(sql.toString());
            // Placeholder 1 is always the PBM type. Placeholder 2 exists only when a start date
            // was given, and the same check is repeated below so the binding matches the SQL built
            // above.
            pstmt.setInt(1, TipoPbm.E_PHARMA.getCodigo());
            if (isFiltroStringPreenchido(filtroDtInicio)) {
                pstmt.setString(2, filtroDtInicio);
            }
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                TransacaoPbmEpharma transacao = new TransacaoPbmEpharma();
                transacao.setCdFilial(resultSet.getInt("CD_FILIAL"));
                transacao.setCdOrc(resultSet.getInt("CD_ORC"));
                transacao.setCdNf(resultSet.getInt("CD_NF"));
                // DT_CAD is read with getDate, so only the date part is kept in the result even
                // though the filter above compares full date-times.
                transacao.setDtHrNfe(resultSet.getDate("DT_CAD"));
                transacao.setNumAutorizacao(resultSet.getString("NR_AUTR_PBM"));
                transacao.setStsAutorizacao(resultSet.getInt("STS_AUT_PBM"));
                transacao.setEnvio(resultSet.getString("DADOS_ENVIO"));
                transacao.setRetorno(resultSet.getString("DADOS_RETORNO"));
                lista.add(transacao);
            }

        } catch (SQLException | ParseException ex) {
            String acao = "consulta lista transação pbm epharma";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return lista;
    }


    /**
     * Finds CONFIRMACAO transactions that have never been sent (STS_PEDIDO_TRANSACAO is '') and
     * are still valid, grouped by branch with their items, using the same folding as getPendente.
     * Rows written by addTransacao qualify until sent, and updateTransacaoReprocessar makes a row
     * qualify again.
     */
    public List<TransacaoPbmFilial> getPendenteConfirmacao() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TransacaoPbmFilial> transacaoFilial = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.*, C.QT_AUT_PBM, C.EAN_PRODUTO, CASE WHEN D.CD_ORC_ITEM IS NULL THEN 0 ELSE 1 END RECEITA   ");
            sql.append("   FROM RC_CLI_TRANSACAO_PBM A ");
            sql.append("        INNER JOIN RC_CLI_TRANSACAO_PBM_TELE_ORC B  ");
            sql.append(" \t           ON A.CD_CTR = B.CD_CTR ");
            sql.append("        INNER JOIN TELE_ORC_ITEM C  ");
            sql.append(" \t           ON B.CD_ORC = C.CD_ORC ");
            sql.append("        LEFT JOIN TELE_ORC_ITEM_RECEITA D  ");
            sql.append(" \t           ON C.CD_ORC_ITEM = D.CD_ORC_ITEM ");
            // Casting GETDATE() to date compares whole days, so a row whose VALIDADE is today is
            // still returned for the rest of today and drops out from tomorrow. A NULL VALIDADE
            // never passes.
            sql.append(" WHERE A.VALIDADE >= CAST(GETDATE() as date) AND A.TIPO_TRANSACAO = ? ");
            // Only an empty-string status matches; a NULL status does not. Items with QT_AUT_PBM
            // of zero or less are dropped, as in getPendente.
            sql.append(" AND A.STS_PEDIDO_TRANSACAO = '' AND C.QT_AUT_PBM > 0");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, TipoTransacao.CONFIRMACAO.name());
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {
                TransacaoPbmFilial transacaoPbmFilial = new TransacaoPbmFilial(resultSet.getInt("CD_FILIAL"));
                if (!transacaoFilial.contains(transacaoPbmFilial)) {
                    transacaoFilial.add(transacaoPbmFilial);
                } else {
                    transacaoPbmFilial = transacaoFilial.get(transacaoFilial.indexOf(transacaoPbmFilial));
                }

                TransacaoPbm tp = new TransacaoPbm();
                tp.setCdCtr(resultSet.getLong("CD_CTR"));
                if (transacaoPbmFilial.getTransacaoPbms().contains(tp)) {
                    tp = transacaoPbmFilial.getTransacaoPbms().get(transacaoPbmFilial.getTransacaoPbms().indexOf(tp));
                } else {
                    tp.setCdEmp(resultSet.getInt("CD_EMP"));
                    tp.setCdFilial(resultSet.getInt("CD_FILIAL"));
                    tp.setCdCli(resultSet.getInt("CD_CLI"));
                    tp.setVdOrigem(resultSet.getString("VD_ORIGEM"));
                    tp.setVdId(resultSet.getInt("VD_ID"));
                    tp.setVdValor(resultSet.getBigDecimal("VD_VALOR"));
                    tp.setDtCad(resultSet.getTimestamp("DT_CAD"));
                    tp.setDtUltSts(resultSet.getTimestamp("DT_ULT_STS"));
                    tp.setDtTransacao(resultSet.getTimestamp("DT_TRANSACAO"));
                    tp.setTipoTransacao(TipoTransacao.from(resultSet.getString("TIPO_TRANSACAO")));
                    tp.setStsPedidoTransacao(StatusPedidoTransacao.from(resultSet.getString("STS_PEDIDO_TRANSACAO")));
                    tp.setStsTransacao(StatusTransacao.from(resultSet.getString("STS_TRANSACAO")));
                    tp.setAutorizacao(resultSet.getString("AUTORIZACAO"));
                    tp.setTipoPbm(TipoPbm.fromCode(resultSet.getInt("TIPO_PBM")));
                    tp.setProjeto(resultSet.getString("PROJETO"));
                    // Unlike getPendente, this mapping sets no ERROS_RETORNO, since rows selected
                    // here have not yet been through a send.
                    tp.setItems(new ArrayList<>());
                    transacaoPbmFilial.getTransacaoPbms().add(tp);
                }

                TransacaoPbmItem item = new TransacaoPbmItem();
                item.setTipoMedicamento(resultSet.getBoolean("RECEITA") ? TipoMedicamento.COM_RECEITA : TipoMedicamento.SEM_RECEITA);
                item.setCodigoMedicamento(resultSet.getString("EAN_PRODUTO"));
                item.setQuantidadeSolicitada(resultSet.getInt("QT_AUT_PBM"));

                tp.getItems().add(item);
            }

        } catch (SQLException ex) {
            String acao = "valida emissão de notas";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return transacaoFilial;
    }

    /**
     * Returns the completed transaction of one order: type CONFIRMACAO, order status PROCESSADO
     * and transaction status CAPTURADA. It returns null when the order has none. Items are not
     * loaded, but PARAMS_RETORNO is, unlike the pending queries.
     */
    public TransacaoPbm getTransacaoPbmByOrc(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.* ");
            sql.append("   FROM RC_CLI_TRANSACAO_PBM A ");
            sql.append("        INNER JOIN RC_CLI_TRANSACAO_PBM_TELE_ORC B  ");
            sql.append(" \t           ON A.CD_CTR = B.CD_CTR ");
            sql.append(" WHERE A.TIPO_TRANSACAO = ? AND  A.STS_PEDIDO_TRANSACAO = ? AND A.STS_TRANSACAO = ? ");
            sql.append(" AND  B.CD_ORC = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, TipoTransacao.CONFIRMACAO.name());
            pstmt.setString(2, StatusPedidoTransacao.PROCESSADO.name());
            pstmt.setString(3, StatusTransacao.CAPTURADA.name());
            pstmt.setInt(4, cdOrc);

            resultSet = pstmt.executeQuery();

            // A missing row returns null, and fecharCursores still runs from finally. If several
            // rows match, only the first one the database returns is mapped, with no ORDER BY to
            // fix which.
            if (!resultSet.next()) {
                return null;
            }

            TransacaoPbm tp = new TransacaoPbm();
            tp.setCdCtr(resultSet.getLong("CD_CTR"));
            tp.setCdEmp(resultSet.getInt("CD_EMP"));
            tp.setCdFilial(resultSet.getInt("CD_FILIAL"));
            tp.setCdCli(resultSet.getInt("CD_CLI"));
            tp.setVdOrigem(resultSet.getString("VD_ORIGEM"));
            tp.setVdId(resultSet.getInt("VD_ID"));
            tp.setVdValor(resultSet.getBigDecimal("VD_VALOR"));
            tp.setDtCad(resultSet.getTimestamp("DT_CAD"));
            tp.setDtUltSts(resultSet.getTimestamp("DT_ULT_STS"));
            tp.setDtTransacao(resultSet.getTimestamp("DT_TRANSACAO"));
            tp.setTipoTransacao(TipoTransacao.from(resultSet.getString("TIPO_TRANSACAO")));
            tp.setStsPedidoTransacao(StatusPedidoTransacao.from(resultSet.getString("STS_PEDIDO_TRANSACAO")));
            tp.setStsTransacao(StatusTransacao.from(resultSet.getString("STS_TRANSACAO")));
            tp.setAutorizacao(resultSet.getString("AUTORIZACAO"));
            tp.setTipoPbm(TipoPbm.fromCode(resultSet.getInt("TIPO_PBM")));
            tp.setProjeto(resultSet.getString("PROJETO"));
            tp.setParamsRetorno(resultSet.getString("PARAMS_RETORNO"));

            return tp;
        } catch (SQLException ex) {
            String acao = "consultar transação por pedido";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Finds the authorized electronic invoice of a telesales order that has a PBM transaction
     * link. It walks from the order through the sale order to the invoice, and requires a DANFE
     * file row. It returns the invoice code with NR_AUTORIZADOR exposed as CHAVENOTA, or null when
     * none qualifies.
     */
    public TransacaoPbmNotaFiscal getChaveNotaFiscalPbm(int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_NF, A.NR_AUTORIZADOR AS CHAVENOTA ");
            sql.append(" FROM   EST_NF_SAI_NFE A ");
            sql.append("        INNER JOIN EST_NF_SAI_PED_VD B ");
            sql.append("                ON A.CD_EMP = B.CD_EMP ");
            sql.append("                   AND A.CD_FILIAL = B.CD_FILIAL ");
            sql.append("                   AND A.CD_NF = B.CD_NF ");
            sql.append("        INNER JOIN TELE_ORC_EST_PED_VD C ");
            sql.append("                ON B.CD_EMP = C.CD_EMP ");
            sql.append("                   AND B.CD_FILIAL = C.CD_FILIAL ");
            sql.append("                   AND B.CD_PED = C.CD_PED ");
            sql.append("        INNER JOIN EST_NF_SAI_ARQ_DANFE D ");
            sql.append("                ON A.CD_EMP = D.CD_EMP ");
            sql.append("                   AND A.CD_FILIAL = D.CD_FILIAL ");
            sql.append("                   AND A.CD_NF = D.CD_NF ");
            sql.append("        INNER JOIN RC_CLI_TRANSACAO_PBM_TELE_ORC RCTPTO  ");
            sql.append(" \t           ON C.CD_ORC = RCTPTO.CD_ORC ");
            sql.append(" WHERE  RCTPTO.CD_ORC = ? ");
            // COALESCE turns a NULL protocol into '', so both missing and empty protocols are
            // rejected. The C_STAT_NFE test further restricts the invoice to rows with that status
            // code.
            sql.append("        AND COALESCE(A.NR_PROTOCOLO, '') <> '' ");
            sql.append("        AND A.C_STAT_NFE = 100 ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);

            resultSet = pstmt.executeQuery();

            // Only the first row is used. Several DANFE rows for the same invoice would produce
            // repeated rows, but they carry the same invoice values.
            return resultSet.next()
                    ? new TransacaoPbmNotaFiscal(resultSet.getInt("CD_NF"), resultSet.getString("CHAVENOTA"))
                    : null;
        } catch (SQLException ex) {
            String acao = "consultar chave de notas fiscal eletronica";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Lists every invoice authorization row of PBM type 4, with its invoice number, emission date
     * and time, operator and order code, newest emission first. There is no status filter, so
     * already-settled rows are returned as well. An empty list comes back when none exist.
     */
    public List<TransacaoPendenteTRN> getPendenteConfirmacaoTRN() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<TransacaoPendenteTRN> transacaoFilial = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT  ");
            sql.append(" ENS.CD_EMP,  ");
            sql.append(" ENS.CD_FILIAL,  ");
            sql.append(" ENS.CD_NF,  ");
            sql.append(" ENS.VLR_NF,  ");
            sql.append(" ENS.NF_NF,  ");
            sql.append(" ENS.DT_EMI_NF,  ");
            sql.append(" ENS.HR_EMI_NF,  ");
            sql.append(" ENSNAP.NR_AUTR_PBM,  ");
            sql.append(" ENSNAP.NOME_OPERADOR,  ");
            sql.append(" ENSNAP.TP_PBM,  ");
            sql.append(" ENSNAP.OPERADORA_SELECAO,  ");
            // When a cancellation row exists for the invoice, the status reported is 99 instead of
            // the stored STS_AUT_PBM. Callers therefore see the substituted value, not the column,
            // and updateTransacaoTRN writes back whatever status the object holds.
            sql.append(" CASE WHEN CANCEL.NR_AUTORIZADOR is null then  ");
            sql.append(" ENSNAP.STS_AUT_PBM   ");
            sql.append(" else 99 \t  ");
            sql.append(" END AS STS_AUT_PBM,  ");
            sql.append(" VINC_PED.CD_ORC,  ");
            sql.append(" ENSNAP.DS_DESCRICAO        ");
            sql.append(" FROM  ");
            sql.append(" EST_NF_SAI ENS  ");
            sql.append(" INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ON  ");
            sql.append(" ENS.CD_EMP = ENSNAP.CD_EMP  ");
            sql.append(" AND ENS.CD_FILIAL = ENSNAP.CD_FILIAL  ");
            sql.append(" AND ENS.CD_NF = ENSNAP.CD_NF  ");
            sql.append(" INNER JOIN TELE_ORC_EST_PED_VD VINC_PED ON  ");
            sql.append(" ENS.CD_EMP = VINC_PED.CD_EMP  ");
            sql.append(" AND ENS.CD_FILIAL = VINC_PED.CD_FILIAL  ");
            sql.append(" AND ENS.CD_PED = VINC_PED.CD_PED  ");
            sql.append(" INNER JOIN TELE_ORC ORC ON  ");
            sql.append(" VINC_PED.CD_EMP = ORC.CD_EMP  ");
            sql.append(" AND VINC_PED.CD_FILIAL = ORC.CD_FILIAL  ");
            sql.append(" AND VINC_PED.CD_ORC  = ORC.CD_ORC  ");
            sql.append(" LEFT JOIN EST_NF_SAI_NFE_CANCEL CANCEL ON  ");
            sql.append(" ENSNAP.CD_EMP = CANCEL.CD_EMP  ");
            sql.append(" AND ENSNAP.CD_FILIAL = CANCEL.CD_FILIAL  ");
            sql.append(" AND ENSNAP.CD_NF = CANCEL.CD_NF  ");
            // The PBM type is fixed in the SQL rather than bound. Ordering is by emission date
            // only, so rows from the same day come back in no defined order.
            sql.append(" WHERE ENSNAP.TP_PBM = 4 ORDER BY ENS.DT_EMI_NF desc   ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {
                TransacaoPendenteTRN transTRN = new TransacaoPendenteTRN();
                transTRN.setCdFilial(resultSet.getInt("CD_FILIAL"));
                transTRN.setNroCupom(resultSet.getInt("NF_NF"));
                transTRN.setDtCupom(resultSet.getDate("DT_EMI_NF"));
                transTRN.setHrCupom(resultSet.getString("HR_EMI_NF"));
                transTRN.setStsPbm(resultSet.getInt("STS_AUT_PBM"));
                transTRN.setOperadoraSelecao(resultSet.getString("OPERADORA_SELECAO"));
                transTRN.setNomeOperador(resultSet.getString("NOME_OPERADOR"));
                transTRN.setNroAutorizacao(resultSet.getString("NR_AUTR_PBM"));
                transTRN.setTpPbm(resultSet.getInt("TP_PBM"));
                transTRN.setCdNf(resultSet.getInt("CD_NF"));
                transTRN.setDsDescricao(resultSet.getString("DS_DESCRICAO"));
                transTRN.setCdOrc(resultSet.getInt("CD_ORC"));
                transacaoFilial.add(transTRN);
            }

        } catch (SQLException ex) {
            String acao = "valida emissão de notas";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return transacaoFilial;
    }

    /**
     * Writes the status held by the object to the EST_NF_SAI_NFE_AUT_PBM row of its branch and
     * invoice, and logs each value to standard output. The company is not taken from the object.
     */
    public void updateTransacaoTRN(TransacaoPendenteTRN transacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            System.out.println("---Atualizando Pendencia---");

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE EST_NF_SAI_NFE_AUT_PBM ");
            sql.append(" SET STS_AUT_PBM = ? ");
            sql.append(" WHERE CD_EMP = ? AND ");
            sql.append(" CD_FILIAL = ? AND ");
            sql.append(" CD_NF = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, transacaoPbm.getStsPbm());
            // CD_EMP is always bound to 1, whatever company the row belongs to, so only rows of
            // company 1 can be updated by this method.
            pstmt.setInt(2, 1);
            pstmt.setInt(3, transacaoPbm.getCdFilial());
            pstmt.setInt(4, transacaoPbm.getCdNf());
            
            System.out.println("STATUS: " + transacaoPbm.getStsPbm());
            System.out.println("EMP: " + 1);
            System.out.println("FILIAL: " + transacaoPbm.getCdFilial());
            System.out.println("CD_NF: " + transacaoPbm.getCdNf());
            System.out.println("UPDATE: \n" + sql.toString());
            // The update itself runs inside this print call. Removing or reordering the logging
            // line would also remove the write, so executeUpdate must be kept even if the output
            // is dropped. The printed count is 0 when no row matched.
            System.out.println("Execute Update: " + pstmt.executeUpdate());
            System.out.println("---Atualizou Pendencia---");

        } catch (SQLException ex) {
            System.out.println("Exceção: " + ex);
            String acao = "alterar erro da transação PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // This line runs on both success and failure, before the cursors are handed to
            // fecharCursores.
            System.out.println("---Finalizou---");

            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Stores a new authorization status together with the send and return payloads for one invoice
     * authorization row, identified by company, branch and invoice code. Nothing is inserted when
     * no row matches, and no error is raised in that case.
     */
    public void updateAutorizacaoPBM(TransacaoAutorizacaoPBM autorizacaoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE EST_NF_SAI_NFE_AUT_PBM ");
            sql.append(" SET    STS_AUT_PBM = ?, ");
            sql.append("        DADOS_ENVIO = ?, ");
            sql.append("        DADOS_RETORNO = ? ");
            sql.append(" WHERE  CD_EMP = ? ");
            sql.append("        AND CD_FILIAL = ? ");
            sql.append("        AND CD_NF = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, autorizacaoPbm.getStsAutPbm());
            pstmt.setString(2, autorizacaoPbm.getDadosEnvio());
            pstmt.setString(3, autorizacaoPbm.getDadosRetorno());
            pstmt.setInt(4, autorizacaoPbm.getCdEmp());
            pstmt.setInt(5, autorizacaoPbm.getCdFilial());
            pstmt.setInt(6, autorizacaoPbm.getCdNf());
            pstmt.executeUpdate();

        } catch (SQLException ex) {
            System.out.println("Exceção: " + ex);
            String acao = "alterar erro da autorização PBM";
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Lists the PBM type 6 authorization rows whose status is neither 2 nor 3. Each row carries
     * the branch's CGC and credential URL, the authorization number, the invoice numbers and the
     * order's authorization date. An empty list comes back when none qualify.
     */
    public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCard() throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<ConsultaAutorizacaoFuncionalCard> consulta = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ENS.CD_FILIAL, PRFILIAL.CGC, PC.URL, ENSNAP.NR_AUTR_PBM, ENS.NF_NF, ENS.CD_NF, TEORC.DT_AUT_PBM, ENSNAP.STS_AUT_PBM ");
            sql.append("FROM ");
            sql.append("EST_NF_SAI ENS ");
            sql.append("INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ON ");
            sql.append("ENS.CD_EMP = ENSNAP.CD_EMP AND ");
            sql.append("ENS.CD_FILIAL = ENSNAP.CD_FILIAL AND ");
            sql.append("ENS.CD_NF = ENSNAP.CD_NF ");
            // These joins match on branch and order only, without company, and pbm_credencial is
            // joined by branch alone. A branch with several credential rows therefore returns the
            // same invoice once per credential.
            sql.append("INNER join TELE_ORC_EST_PED_VD TORCPED ON ");
            sql.append("TORCPED.CD_FILIAL = ENS.CD_FILIAL AND ");
            sql.append("TORCPED.CD_PED = ENS.CD_PED ");
            sql.append("inner join TELE_ORC TEORC on ");
            sql.append("TEORC.CD_FILIAL = TORCPED.CD_FILIAL AND ");
            sql.append("TEORC.CD_ORC = TORCPED.CD_ORC ");
            sql.append("inner join PRC_FILIAL PRFILIAL on ");
            sql.append("PRFILIAL.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("inner join pbm_credencial PC on ");
            sql.append("PC.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("WHERE ");
            sql.append("ENSNAP.TP_PBM = 6 ");
            sql.append("AND ENSNAP.STS_AUT_PBM <> 2 ");
            // The trailing semicolon is part of the statement text sent to the driver.
            sql.append("AND ENSNAP.STS_AUT_PBM <> 3;");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {

                ConsultaAutorizacaoFuncionalCard consultaAutorizacao = new ConsultaAutorizacaoFuncionalCard();
                consultaAutorizacao.setCdFilial(resultSet.getInt("CD_FILIAL"));
                consultaAutorizacao.setStoreCode(resultSet.getString("CGC"));
                consultaAutorizacao.setUrl(resultSet.getString("URL"));
                consultaAutorizacao.setAuthorizationID(resultSet.getString("NR_AUTR_PBM"));
                consultaAutorizacao.setNfNf(resultSet.getInt("NF_NF"));
                consultaAutorizacao.setCdNf(resultSet.getInt("CD_NF"));
                // DT_AUT_PBM is read with getDate, so only its date part reaches createdAt.
                consultaAutorizacao.setCreatedAt(resultSet.getDate("DT_AUT_PBM"));
                consultaAutorizacao.setStsAutPbm(resultSet.getInt("STS_AUT_PBM"));
                
                consulta.add(consultaAutorizacao);

            }

        } catch (SQLException ex) {
            String acao = "validar emissão de notas";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return consulta;
        
         
    }

    /**
     * Same joins and columns as getConsultaAutorizacaoFuncionalCard, but it keeps only PBM type 6
     * rows whose status is exactly 3, the status that method leaves out. Duplicates per credential
     * row arise here in the same way.
     */
    public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCardComErro() throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<ConsultaAutorizacaoFuncionalCard> consulta = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ENS.CD_FILIAL, PRFILIAL.CGC, PC.URL, ENSNAP.NR_AUTR_PBM, ENS.NF_NF, ENS.CD_NF, TEORC.DT_AUT_PBM, ENSNAP.STS_AUT_PBM ");
            sql.append("FROM ");
            sql.append("EST_NF_SAI ENS ");
            sql.append("INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ON ");
            sql.append("ENS.CD_EMP = ENSNAP.CD_EMP AND ");
            sql.append("ENS.CD_FILIAL = ENSNAP.CD_FILIAL AND ");
            sql.append("ENS.CD_NF = ENSNAP.CD_NF ");
            sql.append("INNER join TELE_ORC_EST_PED_VD TORCPED ON ");
            sql.append("TORCPED.CD_FILIAL = ENS.CD_FILIAL AND ");
            sql.append("TORCPED.CD_PED = ENS.CD_PED ");
            sql.append("inner join TELE_ORC TEORC on ");
            sql.append("TEORC.CD_FILIAL = TORCPED.CD_FILIAL AND ");
            sql.append("TEORC.CD_ORC = TORCPED.CD_ORC ");
            sql.append("inner join PRC_FILIAL PRFILIAL on ");
            sql.append("PRFILIAL.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("inner join pbm_credencial PC on ");
            sql.append("PC.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("WHERE ");
            sql.append("ENSNAP.TP_PBM = 6 ");
            sql.append("AND ENSNAP.STS_AUT_PBM = 3;");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {

                ConsultaAutorizacaoFuncionalCard consultaAutorizacao = new ConsultaAutorizacaoFuncionalCard();
                consultaAutorizacao.setCdFilial(resultSet.getInt("CD_FILIAL"));
                consultaAutorizacao.setStoreCode(resultSet.getString("CGC"));
                consultaAutorizacao.setUrl(resultSet.getString("URL"));
                consultaAutorizacao.setAuthorizationID(resultSet.getString("NR_AUTR_PBM"));
                consultaAutorizacao.setNfNf(resultSet.getInt("NF_NF"));
                consultaAutorizacao.setCdNf(resultSet.getInt("CD_NF"));
                consultaAutorizacao.setCreatedAt(resultSet.getDate("DT_AUT_PBM"));
                consultaAutorizacao.setStsAutPbm(resultSet.getInt("STS_AUT_PBM"));
                
                consulta.add(consultaAutorizacao);

            }

        } catch (SQLException ex) {
            String acao = "validar emissao de notas com transacao com erro";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return consulta;
        
         
    }

    /**
     * Same joins as the other type 6 queries, plus the operator name and the invoice creation
     * time. It excludes only status 2, so rows returned by
     * getConsultaAutorizacaoFuncionalCardComErro appear here as well.
     */
    public List<ConsultaAutorizacaoFuncionalCard> getConsultaAutorizacaoFuncionalCardPendente() throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<ConsultaAutorizacaoFuncionalCard> consulta = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ENS.CD_FILIAL, PRFILIAL.CGC, PC.URL, ENSNAP.NR_AUTR_PBM, ENS.NF_NF, ENS.CD_NF, TEORC.DT_AUT_PBM, ENSNAP.STS_AUT_PBM, ENSNAP.NOME_OPERADOR, ENS.DT_HR_CAD ");
            sql.append("FROM ");
            sql.append("EST_NF_SAI ENS ");
            sql.append("INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ON ");
            sql.append("ENS.CD_EMP = ENSNAP.CD_EMP AND ");
            sql.append("ENS.CD_FILIAL = ENSNAP.CD_FILIAL AND ");
            sql.append("ENS.CD_NF = ENSNAP.CD_NF ");
            sql.append("INNER join TELE_ORC_EST_PED_VD TORCPED ON ");
            sql.append("TORCPED.CD_FILIAL = ENS.CD_FILIAL AND ");
            sql.append("TORCPED.CD_PED = ENS.CD_PED ");
            sql.append("inner join TELE_ORC TEORC on ");
            sql.append("TEORC.CD_FILIAL = TORCPED.CD_FILIAL AND ");
            sql.append("TEORC.CD_ORC = TORCPED.CD_ORC ");
            sql.append("inner join PRC_FILIAL PRFILIAL on ");
            sql.append("PRFILIAL.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("inner join pbm_credencial PC on ");
            sql.append("PC.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("WHERE ");
            sql.append("ENSNAP.TP_PBM = 6 ");
            sql.append("AND ENSNAP.STS_AUT_PBM <> 2;");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {

                ConsultaAutorizacaoFuncionalCard consultaAutorizacao = new ConsultaAutorizacaoFuncionalCard();
                consultaAutorizacao.setCdFilial(resultSet.getInt("CD_FILIAL"));
                consultaAutorizacao.setStoreCode(resultSet.getString("CGC"));
                consultaAutorizacao.setUrl(resultSet.getString("URL"));
                consultaAutorizacao.setAuthorizationID(resultSet.getString("NR_AUTR_PBM"));
                consultaAutorizacao.setNfNf(resultSet.getInt("NF_NF"));
                consultaAutorizacao.setCdNf(resultSet.getInt("CD_NF"));
                consultaAutorizacao.setCreatedAt(resultSet.getDate("DT_AUT_PBM"));
                consultaAutorizacao.setStsAutPbm(resultSet.getInt("STS_AUT_PBM"));
                consultaAutorizacao.setNomeOperador(resultSet.getString("NOME_OPERADOR"));
                // DT_HR_CAD is read as a timestamp here, so the time of day is kept, unlike the
                // getDate reads of the other columns.
                consultaAutorizacao.setDtNf(resultSet.getTimestamp("DT_HR_CAD"));
                
                consulta.add(consultaAutorizacao);

            }

        } catch (SQLException ex) {
            String acao = "consultar transacoes pendentes";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return consulta;
        
         
    }
    
    /**
     * Lists the invoice authorizations of the given PBM type that are in AGUARDANDO_PROCESSAMENTO
     * and have no matching RC_CLI_TRANSACAO_PBM row. These are authorizations not created through
     * addTransacao for that company, branch and type. Each result combines invoice, order, card,
     * project, branch CNPJ, NF-e key and ordering user. A null tipoPbm throws NullPointerException
     * at binding time, and that exception is not wrapped.
     */
    public List<AutorizacaoPbmNotaFiscal> getAutorizacaoPbmNotaFiscal(TipoPbm tipoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<AutorizacaoPbmNotaFiscal> lista = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ENS.CD_FILIAL, ");
            sql.append("       ENS.CD_EMP, ");
            sql.append("       PRFILIAL.CGC, ");
            sql.append("       PC.URL, ");
            sql.append("       ENSNAP.NR_AUTR_PBM, ");
            sql.append("       ENS.NF_NF, ");
            sql.append("       ENS.CD_NF, ");
            sql.append("       ENS.DT_HR_CAD, ");
            sql.append("       TEORC.DT_AUT_PBM, ");
            sql.append("       TEORC.DTHR_PEDIDO, ");
            sql.append("       TEORC.NR_CARTAO_PBM, ");
            sql.append("       TEORC.PROJETO_PBM, ");
            sql.append("       TEORC.CD_ORC, ");
            sql.append("       ENSNAP.STS_AUT_PBM, ");
            sql.append("       ENS.NF_NF, ");
            sql.append("       ENS.CD_NF_SERIE, ");
            sql.append("       ENSNE.NR_AUTORIZADOR, ");
            sql.append("       GU.NM_USU ");
            sql.append("FROM   EST_NF_SAI ENS ");
            sql.append("       INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ");
            sql.append("               ON ENS.CD_EMP = ENSNAP.CD_EMP ");
            sql.append("              AND ENS.CD_FILIAL = ENSNAP.CD_FILIAL ");
            sql.append("              AND ENS.CD_NF = ENSNAP.CD_NF ");
            sql.append("       INNER JOIN TELE_ORC_EST_PED_VD TORCPED ");
            sql.append("               ON TORCPED.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("              AND TORCPED.CD_PED = ENS.CD_PED ");
            sql.append("       INNER JOIN TELE_ORC TEORC ");
            sql.append("               ON TEORC.CD_FILIAL = TORCPED.CD_FILIAL ");
            sql.append("              AND TEORC.CD_ORC = TORCPED.CD_ORC ");
            sql.append("       INNER JOIN PRC_FILIAL PRFILIAL ");
            sql.append("               ON PRFILIAL.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("       INNER JOIN PBM_CREDENCIAL PC ");
            sql.append("               ON PC.CD_FILIAL = ENS.CD_FILIAL ");
            // Unlike the type 6 queries, the credential must also match the authorization's PBM
            // type, so a branch holding credentials for several types yields one row per invoice
            // here.
            sql.append("              AND PC.CD_TP_PBM = ENSNAP.TP_PBM ");
            sql.append("       INNER JOIN GLB_USU GU ");
            sql.append("               ON TEORC.CD_USU = GU.CD_USU ");
            // The NF-e row is matched by branch and invoice code only. The inner join drops
            // invoices with no NF-e row, and GLB_USU drops orders whose user is missing.
            sql.append("       INNER JOIN EST_NF_SAI_NFE ENSNE ");
            sql.append("               ON ENSNE.CD_FILIAL = ENSNAP.CD_FILIAL ");
            sql.append("              AND ENSNE.CD_NF = ENSNAP.CD_NF ");
            sql.append("        LEFT JOIN RC_CLI_TRANSACAO_PBM ");
            // Leading zeros are stripped the same way as in getTransacaoPbmEpharma, so an
            // authorization stored zero-filled by addTransacao still counts as a match and
            // excludes the invoice.
            sql.append("               ON LTRIM(REPLACE(ENSNAP.NR_AUTR_PBM, '0', ' ')) = LTRIM(REPLACE(RC_CLI_TRANSACAO_PBM.AUTORIZACAO, '0', ' ')) ");
            sql.append("              AND ENSNAP.CD_EMP = RC_CLI_TRANSACAO_PBM.CD_EMP ");
            sql.append("              AND ENSNAP.CD_FILIAL = RC_CLI_TRANSACAO_PBM.CD_FILIAL ");
            sql.append("              AND ENSNAP.TP_PBM = RC_CLI_TRANSACAO_PBM.TIPO_PBM ");
            sql.append("WHERE  ENSNAP.TP_PBM = ? ");
            sql.append("   AND ENSNAP.STS_AUT_PBM = ? ");
            sql.append("   AND RC_CLI_TRANSACAO_PBM.AUTORIZACAO IS NULL ");
            sql.append("   AND RC_CLI_TRANSACAO_PBM.CD_EMP IS NULL ");
            sql.append("   AND RC_CLI_TRANSACAO_PBM.CD_FILIAL IS NULL ");
            sql.append("   AND RC_CLI_TRANSACAO_PBM.TIPO_PBM IS NULL; ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, tipoPbm.getCodigo());
            pstmt.setInt(2, EStatusAutorizacaoPbm.AGUARDANDO_PROCESSAMENTO.getCodigo());

            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {

                AutorizacaoPbmNotaFiscal autorizacaoPbmNotaFiscal = new AutorizacaoPbmNotaFiscal();
                autorizacaoPbmNotaFiscal.setNumAutorizacao(resultSet.getString("NR_AUTR_PBM"));
                autorizacaoPbmNotaFiscal.setStsAutorizacao(resultSet.getInt("STS_AUT_PBM"));
                autorizacaoPbmNotaFiscal.setDtAutorizacao(resultSet.getDate("DT_AUT_PBM"));
                autorizacaoPbmNotaFiscal.setCnpjFilial(resultSet.getString("CGC"));
                autorizacaoPbmNotaFiscal.setCdFilial(resultSet.getInt("CD_FILIAL"));
                autorizacaoPbmNotaFiscal.setCdEmp(resultSet.getInt("CD_EMP"));
                autorizacaoPbmNotaFiscal.setCdNf(resultSet.getInt("CD_NF"));
                autorizacaoPbmNotaFiscal.setDtNf(resultSet.getDate("DT_HR_CAD"));
                autorizacaoPbmNotaFiscal.setNfNf(resultSet.getInt("NF_NF"));
                autorizacaoPbmNotaFiscal.setDtPedido(resultSet.getDate("DTHR_PEDIDO"));
                autorizacaoPbmNotaFiscal.setNomeOperador(resultSet.getString("NM_USU"));
                autorizacaoPbmNotaFiscal.setNumCartaoPbm(resultSet.getString("NR_CARTAO_PBM"));
                autorizacaoPbmNotaFiscal.setCdConvenio(resultSet.getString("PROJETO_PBM"));
                autorizacaoPbmNotaFiscal.setCdPedido(resultSet.getInt("CD_ORC"));
                // NF_NF is read twice, as an int for nfNf and as a string for numNota, and both
                // come from the same column.
                autorizacaoPbmNotaFiscal.setNumNota(resultSet.getString("NF_NF"));
                autorizacaoPbmNotaFiscal.setNumSerieNota(resultSet.getString("CD_NF_SERIE"));
                autorizacaoPbmNotaFiscal.setNumChaveNFe(resultSet.getString("NR_AUTORIZADOR"));

                lista.add(autorizacaoPbmNotaFiscal);
            }

        } catch (SQLException ex) {
            // The PBM type code is placed into the action text first, then that text goes into
            // msg, so the final message names the type that failed.
            String acao = "carregar autorizações pbm de notas fiscais já emitidas com tipoPbm igual a {tipoPbm}";
            acao = acao.replace("{tipoPbm}", String.valueOf(tipoPbm.getCodigo()));
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return lista;
    }

    /**
     * Same query and mapping as getAutorizacaoPbmNotaFiscal, but it selects rows in
     * FALHA_PROCESSAMENTO and keeps them only for seven days after the order's authorization time.
     * After that they drop out of the list even though their status is unchanged.
     */
    public List<AutorizacaoPbmNotaFiscal> getAutorizacaoPbmNotaFiscalComErro(TipoPbm tipoPbm) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        List<AutorizacaoPbmNotaFiscal> lista = new ArrayList<>();
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ENS.CD_FILIAL, ");
            sql.append("       ENS.CD_EMP, ");
            sql.append("       PRFILIAL.CGC, ");
            sql.append("       PC.URL, ");
            sql.append("       ENSNAP.NR_AUTR_PBM, ");
            sql.append("       ENS.NF_NF, ");
            sql.append("       ENS.CD_NF, ");
            sql.append("       ENS.DT_HR_CAD, ");
            sql.append("       TEORC.DT_AUT_PBM, ");
            sql.append("       TEORC.DTHR_PEDIDO, ");
            sql.append("       TEORC.NR_CARTAO_PBM, ");
            sql.append("       TEORC.PROJETO_PBM, ");
            sql.append("       TEORC.CD_ORC, ");
            sql.append("       ENSNAP.STS_AUT_PBM, ");
            sql.append("       ENS.NF_NF, ");
            sql.append("       ENS.CD_NF_SERIE, ");
            sql.append("       ENSNE.NR_AUTORIZADOR, ");
            sql.append("       GU.NM_USU ");
            sql.append("FROM   EST_NF_SAI ENS ");
            sql.append("       INNER JOIN EST_NF_SAI_NFE_AUT_PBM ENSNAP ");
            sql.append("              ON ENS.CD_EMP = ENSNAP.CD_EMP ");
            sql.append("              AND ENS.CD_FILIAL = ENSNAP.CD_FILIAL ");
            sql.append("              AND ENS.CD_NF = ENSNAP.CD_NF ");
            sql.append("       INNER JOIN TELE_ORC_EST_PED_VD TORCPED ");
            sql.append("              ON TORCPED.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("              AND TORCPED.CD_PED = ENS.CD_PED ");
            sql.append("       INNER JOIN TELE_ORC TEORC ");
            sql.append("              ON TEORC.CD_FILIAL = TORCPED.CD_FILIAL ");
            sql.append("              AND TEORC.CD_ORC = TORCPED.CD_ORC ");
            sql.append("       INNER JOIN PRC_FILIAL PRFILIAL ");
            sql.append("              ON PRFILIAL.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("       INNER JOIN PBM_CREDENCIAL PC ");
            sql.append("              ON PC.CD_FILIAL = ENS.CD_FILIAL ");
            sql.append("              AND PC.CD_TP_PBM = ENSNAP.TP_PBM ");
            sql.append("       INNER JOIN GLB_USU GU ");
            sql.append("              ON TEORC.CD_USU = GU.CD_USU ");
            sql.append("       INNER JOIN EST_NF_SAI_NFE ENSNE ");
            sql.append("              ON ENSNE.CD_FILIAL = ENSNAP.CD_FILIAL ");
            sql.append("              AND ENSNE.CD_NF = ENSNAP.CD_NF ");
            sql.append("       LEFT JOIN RC_CLI_TRANSACAO_PBM ");
            sql.append("              ON LTRIM(REPLACE(ENSNAP.NR_AUTR_PBM, '0', ' ')) = LTRIM(REPLACE(RC_CLI_TRANSACAO_PBM.AUTORIZACAO, '0', ' ')) ");
            sql.append("             AND ENSNAP.CD_EMP = RC_CLI_TRANSACAO_PBM.CD_EMP ");
            sql.append("             AND ENSNAP.CD_FILIAL = RC_CLI_TRANSACAO_PBM.CD_FILIAL ");
            sql.append("             AND ENSNAP.TP_PBM = RC_CLI_TRANSACAO_PBM.TIPO_PBM ");
            sql.append("WHERE  ENSNAP.TP_PBM = ? ");
            sql.append("       AND ENSNAP.STS_AUT_PBM = ? ");
            sql.append("       AND RC_CLI_TRANSACAO_PBM.AUTORIZACAO IS NULL ");
            sql.append("       AND RC_CLI_TRANSACAO_PBM.CD_EMP IS NULL ");
            sql.append("       AND RC_CLI_TRANSACAO_PBM.CD_FILIAL IS NULL ");
            sql.append("       AND RC_CLI_TRANSACAO_PBM.TIPO_PBM IS NULL ");
            // The comparison uses full date-times. An authorization at 10:00 on day N stays listed
            // until just before 10:00 on day N+7. A NULL DT_AUT_PBM makes DATEADD NULL, so that
            // row is never returned.
            sql.append("       AND (GETDATE() < DATEADD(DAY, 7, TEORC.DT_AUT_PBM)); ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, tipoPbm.getCodigo());
            pstmt.setInt(2, EStatusAutorizacaoPbm.FALHA_PROCESSAMENTO.getCodigo());

            resultSet = pstmt.executeQuery();

            while (resultSet.next()) {

                AutorizacaoPbmNotaFiscal autorizacaoPbmNotaFiscal = new AutorizacaoPbmNotaFiscal();
                autorizacaoPbmNotaFiscal.setNumAutorizacao(resultSet.getString("NR_AUTR_PBM"));
                autorizacaoPbmNotaFiscal.setStsAutorizacao(resultSet.getInt("STS_AUT_PBM"));
                autorizacaoPbmNotaFiscal.setDtAutorizacao(resultSet.getDate("DT_AUT_PBM"));
                autorizacaoPbmNotaFiscal.setCnpjFilial(resultSet.getString("CGC"));
                autorizacaoPbmNotaFiscal.setCdFilial(resultSet.getInt("CD_FILIAL"));
                autorizacaoPbmNotaFiscal.setCdEmp(resultSet.getInt("CD_EMP"));
                autorizacaoPbmNotaFiscal.setCdNf(resultSet.getInt("CD_NF"));
                autorizacaoPbmNotaFiscal.setDtNf(resultSet.getDate("DT_HR_CAD"));
                autorizacaoPbmNotaFiscal.setNfNf(resultSet.getInt("NF_NF"));
                autorizacaoPbmNotaFiscal.setDtPedido(resultSet.getDate("DTHR_PEDIDO"));
                autorizacaoPbmNotaFiscal.setNomeOperador(resultSet.getString("NM_USU"));
                autorizacaoPbmNotaFiscal.setNumCartaoPbm(resultSet.getString("NR_CARTAO_PBM"));
                autorizacaoPbmNotaFiscal.setCdConvenio(resultSet.getString("PROJETO_PBM"));
                autorizacaoPbmNotaFiscal.setCdPedido(resultSet.getInt("CD_ORC"));
                autorizacaoPbmNotaFiscal.setNumNota(resultSet.getString("NF_NF"));
                autorizacaoPbmNotaFiscal.setNumSerieNota(resultSet.getString("CD_NF_SERIE"));
                autorizacaoPbmNotaFiscal.setNumChaveNFe(resultSet.getString("NR_AUTORIZADOR"));

                lista.add(autorizacaoPbmNotaFiscal);

            }

        } catch (SQLException ex) {
            String acao = "carregar autorizações pbm que retornaram erro ao tentarem ser finalizadas, autorizações essas provenientes de notas fiscais já emitidas com tipoPbm igual a {tipoPbm}";
            acao = acao.replace("{tipoPbm}", String.valueOf(tipoPbm.getCodigo()));
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        return lista;
    }

    /**
     * Treats null, empty and whitespace-only strings as absent. getTransacaoPbmEpharma uses it
     * both to decide which date conditions to add and which placeholders to bind, so the two must
     * stay in step.
     */
    private static boolean isFiltroStringPreenchido(String filtroNumeroSerieTerminalPOS) {
        return filtroNumeroSerieTerminalPOS != null && !filtroNumeroSerieTerminalPOS.trim().isEmpty();
    }

}
