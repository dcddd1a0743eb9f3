/*
 * Stores and reads rows of TELE_INFORMACOES_MSG, the messages attached to a parent information
 * record identified by CD_INFO. Each public method takes the main connection from the inherited
 * conexao, runs one prepared statement and closes its result set and statement in finally through
 * fecharCursores, leaving the connection itself open. Any SQLException is rethrown as
 * RetornoException built from the shared msg template. Inserts draw their key from
 * nextInformacoesMsg on the same connection, so the key lookup and the insert should run in one
 * caller transaction for its lock to cover both.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Informacoes;
import br.zenrotec.orcamento.entidade.televendas.InformacoesMsg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InformacoesMsgDAO extends ObjetoDAO {

    /**
     * Template shared by every catch block: {acao} is replaced by a verb phrase, e.g. "obter
     * informações" gives "Não foi possível obter informações".
     */
    String msg = "Não foi possível {acao}";

    public InformacoesMsgDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Filters on CD_INFO, so the argument is a parent code and the result holds every message of
     * that parent. It is empty when no row matches.
     */
    public Collection<InformacoesMsg> InformacoesMsgById(int cdInformacoesMsg) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT");
            sql.append(" CD_INFO_MSG,");
            sql.append(" CD_INFO,");
            sql.append(" DS_MSG,");
            sql.append(" DTHR_CADASTRO");
            sql.append(" FROM");
            sql.append(" TELE_INFORMACOES_MSG ");
            sql.append(" WHERE ");
            sql.append(" CD_INFO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdInformacoesMsg);
            resultSet = pstmt.executeQuery();
            return setObjetoInformacoesMsg(resultSet);
        } catch (SQLException ex) {
            String acao = "obter informações";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Copies the message id, text and date from each row. CD_INFO is selected but not set on the
     * object, and getDate yields a java.sql.Date, which keeps only the date part.
     */
    private Collection<InformacoesMsg> setObjetoInformacoesMsg(ResultSet rs) throws SQLException {
        Collection<InformacoesMsg> coInformacoesMsg = new ArrayList<>();

        while (rs.next()) {
            InformacoesMsg informacoesMsg = new InformacoesMsg();
            informacoesMsg.setCdInfoMsg(rs.getInt("CD_INFO_MSG"));
            informacoesMsg.setDsMsg(rs.getString("DS_MSG"));
            informacoesMsg.setDthrCadastro(rs.getDate("DTHR_CADASTRO"));

            coInformacoesMsg.add(informacoesMsg);
        }

        return coInformacoesMsg;
    }

    /**
     * Takes the parent Informacoes and writes its CdInfo, DsMensagem and DthrCadastro as a new
     * message row. Success comes back as a Resultado with sucesso true; failures throw instead of
     * returning false.
     */
    public ResultadoEM addInformacoesMsg(Informacoes informacoesMsg) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_INFORMACOES_MSG(CD_INFO_MSG,CD_INFO,DS_MSG,DTHR_CADASTRO)");
            sql.append(" VALUES");
            sql.append(" (?,?,?,?)");
            pstmt = connection.prepareStatement(sql.toString());
            // The key is computed by a separate query just before the insert. Its UPDLOCK/HOLDLOCK
            // hints keep another transaction from reading the same maximum until this transaction
            // ends.
            pstmt.setInt(1, nextInformacoesMsg());
            pstmt.setInt(2, informacoesMsg.getCdInfo());
            pstmt.setString(3, informacoesMsg.getDsMensagem());
            pstmt.setTimestamp(4, super.toTimestamp(informacoesMsg.getDthrCadastro()));
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "adicionar mensagem de informação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Locates the row by CD_INFO_MSG and changes only the text and timestamp, never the parent
     * link. A key that matches no row updates nothing and still reports success.
     */
    public ResultadoEM uptInformacoesMsg(InformacoesMsg informacoesMsg) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_INFORMACOES_MSG SET DS_MSG = ?, DTHR_CADASTRO = ? ");
            sql.append(" WHERE CD_INFO_MSG = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, informacoesMsg.getDsMsg());
            pstmt.setTimestamp(2, super.toTimestamp(informacoesMsg.getDthrCadastro()));
            pstmt.setInt(3, informacoesMsg.getCdInfoMsg());
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "atualizar informaçães";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns max(CD_INFO_MSG) + 1. For example, a highest key of 41 gives 42. On an empty table
     * MAX is NULL, coalesce turns it into 0, and the result is 1.
     */
    public int nextInformacoesMsg() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        int proximo;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // WITH (UPDLOCK, HOLDLOCK) is SQL Server syntax. It holds a range lock on the table
            // until the enclosing transaction finishes, so concurrent callers wait instead of
            // receiving the same number.
            sql.append(" SELECT coalesce( Max(CD_INFO_MSG), 0) + 1 as ultcod FROM TELE_INFORMACOES_MSG WITH (UPDLOCK, HOLDLOCK) ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // An aggregate without GROUP BY returns one row, so the fallback of 1 applies only if
            // the driver yields no row.
            proximo = resultSet.next() ? resultSet.getInt(1) : 1;
            return proximo;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * A lighter listing that returns only the id and text for one parent CD_INFO. It uses the same
     * filter as InformacoesMsgById.
     */
    public List<InformacoesMsg> InformacoesMsgList(int cdInfo) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_INFO_MSG, DS_MSG FROM TELE_INFORMACOES_MSG WHERE CD_INFO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdInfo);
            resultSet = pstmt.executeQuery();
            return setObjetoInfoMsg(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informações"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Only the id and text are filled; the date stays at whatever InformacoesMsg holds by default.
     */
    private List<InformacoesMsg> setObjetoInfoMsg(ResultSet rs) throws SQLException {
        List<InformacoesMsg> informacoesMsgs = new ArrayList<>();

        while (rs.next()) {
            InformacoesMsg informacoes = new InformacoesMsg();
            informacoes.setCdInfoMsg(rs.getInt("CD_INFO_MSG"));
            informacoes.setDsMsg(rs.getString("DS_MSG"));
            informacoesMsgs.add(informacoes);
        }

        return informacoesMsgs;
    }

    /**
     * Deletes every message of the given parent CD_INFO, not a single message. Success is reported
     * even when no row was removed.
     */
    public ResultadoEM excluirMsgInformacao(int cdInfo) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_INFORMACOES_MSG ");
            sql.append(" WHERE CD_INFO = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdInfo);
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "excluir informações";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // resultSet is never assigned in this method; it is passed only so the shared closer
            // can be called with the same two arguments everywhere.
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
