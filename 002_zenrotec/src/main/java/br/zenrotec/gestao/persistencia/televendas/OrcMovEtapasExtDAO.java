/*
 * Records the stages of an orcamento by inserting rows into the TELE_ORC_ETAPA_* link tables,
 * fills in shipping data on saida rows, and reads back a few codes tied to an orcamento. Every
 * method takes the main connection from the inherited conexao, binds its arguments to one prepared
 * statement and runs it. The inserts report success by returning Resultado(true), and any
 * SQLException is rethrown as a RetornoException whose text names the failed action.
 * addOrcEtapaSaida calls getNextSaidaOrc on the same connection to draw its key. The two update
 * methods later change saida rows that they reach through TELE_ORC_ETAPA by orcamento code.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcMovEtapasExtDAO extends ObjetoDAO {

    /**
     * Message template shared by every catch block, each of which swaps {acao} for a short action
     * phrase: "registrar pendência" yields "Não foi possível registrar pendência".
     */
    String msg = "Não foi possível {acao}";

    /**
     * conexao is not declared in this class, so every method relies on the inherited field; this
     * constructor only forwards its argument to ObjetoDAO.
     */
    public OrcMovEtapasExtDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Arguments arrive as (stage, upt) but are bound in column order, upt first, so swapping the
     * two binds would store each value in the other column. A failing insert never returns false;
     * it surfaces as RetornoException.
     */
    public ResultadoEM addOrcEtapaUpt(int cdEtapa, int cdUpt) throws RetornoException {
        PreparedStatement pstmt = null;
        // resultSet is never assigned in the insert methods and reaches fecharCursores as null.
        ResultSet resultSet = null;
        try {
            // The connection comes from conexao and is not closed here; only the statement and
            // result set are released in finally.
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_UPT (CD_ORC_UPT,CD_ORC_ETAPA) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUpt);
            pstmt.setInt(2, cdEtapa);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar alteração";
            // The SQLException is kept as the cause, so the driver's error stays available behind
            // the generic message.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Runs on success and on failure alike, so the statement is released even when execute
            // throws.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Same shape as addOrcEtapaUpt: the cancel code is bound first to CD_CANCEL, then the stage to
     * CD_ORC_ETAPA.
     */
    public ResultadoEM addOrcEtapaCancel(int cdEtapa, int cdCancel) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_CANCEL (CD_CANCEL,CD_ORC_ETAPA) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdCancel);
            pstmt.setInt(2, cdEtapa);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Overwrites label, proof of posting and charged value on every TELE_ORC_ETAPA_SAIDA row whose
     * stage belongs to orcamento cdOrc. The affected-row count is discarded, so an orcamento with
     * no saida row passes without error, and one with several saida rows has all of them changed.
     */
    public void updateOrcEtapaSaidaRastreio(int cdOrc, String etiquetaBase64, String comprovantePostagem, BigDecimal valorCobrado) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // UPDATE alias ... FROM ... INNER JOIN is SQL Server syntax, the same dialect as the
            // lock hints in getNextSaidaOrc.
            sql.append(" UPDATE A SET A.ETIQUETA_END = ?,  ");
            sql.append("        A.COMPROVANTE_POSTAGEM = ? , A.VLR_COBRADO = ? ");
            sql.append(" FROM   TELE_ORC_ETAPA_SAIDA A INNER JOIN ");
            sql.append("        TELE_ORC_ETAPA B ON A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append(" WHERE  B.CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, etiquetaBase64);
            pstmt.setString(2, comprovantePostagem);
            pstmt.setBigDecimal(3, valorCobrado);
            pstmt.setInt(4, cdOrc);
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "registrar saída";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * This overload writes only CD_RASTREIO through the same join, leaving label, proof and value
     * untouched, so the two updates can run in either order without clobbering each other.
     */
    public void updateOrcEtapaSaidaRastreio(int cdOrc, String codigoRastreio) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE A SET A.CD_RASTREIO = ?  ");
            sql.append(" FROM   TELE_ORC_ETAPA_SAIDA A INNER JOIN ");
            sql.append("        TELE_ORC_ETAPA B ON A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append(" WHERE  B.CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, codigoRastreio);
            pstmt.setInt(2, cdOrc);
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "atualizar código de ratreio transportadora";
            throw new RetornoException(msg.replace("{acao}", acao), ex);
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Creates the saida row that the update methods later fill; cdRastreio and cdServico go in as
     * given at insert time.
     */
    public ResultadoEM addOrcEtapaSaida(int cdEtapa, int cdSaida, String cdRastreio, String cdServico) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_SAIDA (CD_SAIDA_ORC,CD_SAIDA,CD_ORC_ETAPA, CD_RASTREIO, CD_SERVICO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            // getNextSaidaOrc runs its own select and closes that statement before this insert
            // executes. If the table's highest key is 41, the new row gets 42. A RetornoException
            // from that call is not a SQLException, so it skips this catch and propagates
            // unchanged, while finally still closes pstmt.
            pstmt.setInt(1, getNextSaidaOrc());
            pstmt.setInt(2, cdSaida);
            pstmt.setInt(3, cdEtapa);
            pstmt.setString(4, cdRastreio);
            pstmt.setString(5, cdServico);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar saída";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    
    }

    /**
     * Links a pendency code to a stage; as with most two-column inserts here, the non-stage code
     * is bound first.
     */
    public ResultadoEM addOrcEtapaPendencia(int cdEtapa, int cdPendencia) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_PENDENCIA (CD_PENDENCIA,CD_ORC_ETAPA) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPendencia);
            pstmt.setInt(2, cdEtapa);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar pendência";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Records a return for a stage; the return code goes to CD_SAIDA_RETORNO, bound before the
     * stage.
     */
    public ResultadoEM addOrcEtapaRetorno(int cdEtapa, int cdSaidaRetorno) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_RETORNO (CD_SAIDA_RETORNO,CD_ORC_ETAPA) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSaidaRetorno);
            pstmt.setInt(2, cdEtapa);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * The separated code is stored in CD_ORC_EST_ORC, bound before the stage.
     */
    public ResultadoEM addOrcEtapaSeparado(int cdEtapa, int cdSeparado) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_SEP (CD_ORC_EST_ORC,CD_ORC_ETAPA) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSeparado);
            pstmt.setInt(2, cdEtapa);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar separação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Unlike the other two-column inserts, the stage is the first column here and is bound first,
     * then the devolution code.
     */
    public ResultadoEM addOrcEtapaDevolvido(int cdEtapa, int cdOrcDev) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_ETAPA_DEV (CD_ORC_ETAPA,CD_ORC_DEV) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEtapa);
            pstmt.setInt(2, cdOrcDev);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar devolução";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Links a stage to an orcamento identified by company, branch and orcamento code, bound in
     * that column order after the stage.
     */
    public ResultadoEM addOrcEtapaConferido(int cdEtapa, int cdEmp, int cdFilial, int cdOrc) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_ETAPA_PDV_VD (CD_ORC_ETAPA,CD_EMP,CD_FILIAL,CD_ORC)   ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?)");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEtapa);
            pstmt.setInt(2, cdEmp);
            pstmt.setInt(3, cdFilial);
            pstmt.setInt(4, cdOrc);
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar conferido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Looks up CD_PEDIDO in the V_TELE_ORC_EST_ORC view by company, branch and orcamento.
     */
    public int getCdPedidoCdOrc(int cdEmp, int cdFilial, int cdOrc) throws RetornoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_PEDIDO FROM V_TELE_ORC_EST_ORC WHERE CD_EMP = ? AND CD_FILIAL = ?  AND CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdFilial);
            pstmt.setInt(3, cdOrc);
            resultSet = pstmt.executeQuery();
            // Only the first row is read. No row gives 0, and a NULL CD_PEDIDO also gives 0
            // because getInt maps SQL NULL to 0, so callers cannot tell either case from a stored
            // 0.
            return resultSet.next() ? resultSet.getInt(1) : 0;
        } catch (SQLException ex) {
            String acao = "obter código do pedido";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            /**
             * Fecha cursores da pesquisa
             */
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * The argument is matched against TELE_ORC.CD_ORC, and the CD_FILIAL of the first matching row
     * is returned.
     */
    public int getCdFilialCdPedido(int cdPedido) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_FILIAL FROM TELE_ORC WHERE CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPedido);
            resultSet = pstmt.executeQuery();
            // A missing row and a NULL CD_FILIAL both yield 0.
            return resultSet.next() ? resultSet.getInt(1) : 0;
        } catch (SQLException ex) {
            String acao = "coódigo entrega";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Computes the next CD_SAIDA_ORC as the current maximum plus one. This is the only key this
     * class generates itself; the other inserts take every key from the caller.
     */
    public int getNextSaidaOrc() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" select max(CD_SAIDA_ORC) + 1 ");
            // updlock and holdlock keep the read range locked until the surrounding transaction
            // ends, so two callers each running this select and the insert in one transaction are
            // serialized. Under auto-commit, the lock ends with this statement.
            sql.append(" from TELE_ORC_ETAPA_SAIDA with (updlock, holdlock) ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // An aggregate always returns one row, so on an empty table the value is max(NULL) +
            // 1, which is NULL, and getInt turns it into 0; the first key is therefore 0, not 1.
            return resultSet.next() ? resultSet.getInt(1) : 0;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
