/*
 * Reads, inserts and updates rows of Tele_Saida_Retorno over the main connection of the IConexao
 * passed in at construction. Each method builds its SQL in a StringBuffer, binds parameters, turns
 * any SQLException into a RetornoException worded from the msg template, and closes its result set
 * and statement in finally. The two insert methods give each row a new key from
 * getNextSaidaRetorno, stamp every row with one database time, move each budget's stage through
 * OrcMovEtapasDAO, then record the deliverer's return through SaidaRetornoEntregadorDAO. An empty
 * or null list skips the inserts and only records the deliverer's return. addSaidaRetornoOrcOs
 * first moves service orders through OsDAO.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.MotivoRetorno;
import br.zenrotec.orcamento.entidade.televendas.Os;
import br.zenrotec.orcamento.entidade.televendas.SaidaOrc;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class SaidaRetornoDAO extends ObjetoDAO {
    /**
     * Error text template shared by every method; each catch block swaps {acao} for its own action
     * phrase, so "obter retorno" gives "Não foi possível obter retorno". replace returns a new
     * string, so the field itself keeps its placeholder.
     */
    String msg = "Não foi possível {acao}";
    
    public SaidaRetornoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    /**
     * Looks up one record by its key and returns null when no row matches, because
     * setObjetoSaidaretorno only builds an object after a successful next().
     */
    public SaidaRetorno SaidaretornoById(int cdSaidaretorno) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_SAIDA_RETORNO,CD_SAIDA_ORC,CD_RETORNO,DS_RETORNO ");
            sql.append(" from Tele_Saida_Retorno ");
            sql.append(" where CD_SAIDA_RETORNO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSaidaretorno);
            resultSet = pstmt.executeQuery();
            return setObjetoSaidaretorno(resultSet);
        } catch (SQLException ex) {
            String acao = "obter retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Only the result set and the statement are closed here; the connection taken from
            // conexao is not closed by this method.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Advances the cursor once and maps only that row, so the caller must pass a result set that
     * has not been advanced yet. The nested SaidaOrc and MotivoRetorno get only their key columns;
     * their other fields stay at defaults.
     */
    public SaidaRetorno setObjetoSaidaretorno(ResultSet rs) throws SQLException {
        SaidaRetorno saidaretorno = null;
        if(rs.next()) {
            saidaretorno = new SaidaRetorno();
            MotivoRetorno motivoRetorno = new MotivoRetorno();
            SaidaOrc saidaOrc = new SaidaOrc();
            motivoRetorno.setCdRetorno(rs.getInt("CD_RETORNO"));
            saidaOrc.setCdSaidaOrc(rs.getInt("CD_SAIDA_ORC"));
            saidaretorno.setCdSaidaRetorno(rs.getInt("CD_SAIDA_RETORNO"));
            saidaretorno.setSaidaOrc(saidaOrc);
            saidaretorno.setMotivoRetorno(motivoRetorno);
            saidaretorno.setDsRetorno(rs.getString("DS_RETORNO"));
        }
        return saidaretorno;
    }
    /**
     * Each list item must have a non-null SaidaOrc and MotivoRetorno, or the bindings throw
     * NullPointerException, which is not wrapped in RetornoException. getCdOrc supplies the budget
     * whose stage is moved.
     */
    public ResultadoEM addSaidaRetorno(int cdFilial,List<SaidaRetorno> liSaidaretorno, Usuario usu, int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // With nothing to insert, no rows are written and no stages move; the deliverer's
            // return is still recorded and its result is returned as is.
            if(liSaidaretorno == null || liSaidaretorno.isEmpty()){
                SaidaRetornoEntregadorDAO saidaRetornoEntregadorDAO = new SaidaRetornoEntregadorDAO(conexao);
                return saidaRetornoEntregadorDAO.addSaidaRetornoEntregador(cdEntregador);
            }
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into Tele_Saida_Retorno(CD_SAIDA_RETORNO,CD_SAIDA_ORC,CD_RETORNO,DS_RETORNO,DTHR_RETORNO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");
            // Read once before the loop, so every row in one call shares the same DTHR_RETORNO.
            Date dthrRetorno = super.getDateDBTIME();
            pstmt = connection.prepareStatement(sql.toString());
            for (SaidaRetorno saidaRetorno : liSaidaretorno) {
                // The new key is written back into the object because the later OrcEnviaRetorno
                // loop passes it along with the budget code.
                saidaRetorno.setCdSaidaRetorno(getNextSaidaRetorno());
                pstmt.setInt(1, saidaRetorno.getCdSaidaRetorno());
                pstmt.setInt(2, saidaRetorno.getSaidaOrc().getCdSaidaOrc());
                pstmt.setInt(3, saidaRetorno.getMotivoRetorno().getCdRetorno());
                pstmt.setString(4, saidaRetorno.getDsRetorno());
                pstmt.setTimestamp(5, super.toTimestamp(dthrRetorno));
                pstmt.execute();
                // Clears the bindings so no value from one row carries into the next execute.
                pstmt.clearParameters();
            }
            OrcMovEtapasDAO cadOrcMovEtapas = new OrcMovEtapasDAO(conexao);
            OsMovEtapaDAO cadOsMovEtapas = new OsMovEtapaDAO(conexao);
            // Runs only after all inserts, so every item already holds the key it was given in the
            // first loop.
            for (SaidaRetorno saidaRetorno : liSaidaretorno) {
                cadOrcMovEtapas.OrcEnviaRetorno(cdFilial, saidaRetorno.getCdOrc(), usu,saidaRetorno.getCdSaidaRetorno() );
            }
            // Runs last, after the stage moves; its own result is discarded and success is
            // returned.
            SaidaRetornoEntregadorDAO saidaRetornoEntregadorDAO = new SaidaRetornoEntregadorDAO(conexao);
            saidaRetornoEntregadorDAO.addSaidaRetornoEntregador(cdEntregador);
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    public ResultadoEM addSaidaRetornoOrcOs(int cdFilial,List<SaidaRetorno> saidaretorno,List<Os> osRetorno, Usuario usu, int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            // A null service-order list is skipped. For each Os, the stage code returned by
            // retornoOsEtapa is passed to retornoOsEtapaUltima, so the two calls must keep this
            // order. This part runs even when the SaidaRetorno list is empty.
            if (osRetorno!= null) {
                OsDAO osDao = new OsDAO(conexao);
                for (Os os : osRetorno) {
                    int cdOsEtapa = osDao.retornoOsEtapa(os, usu);
                    osDao.retornoOsEtapaUltima(os.getCdOs(), cdOsEtapa);
                }
            }
            if(saidaretorno == null || saidaretorno.isEmpty()){
                SaidaRetornoEntregadorDAO saidaRetornoEntregadorDAO = new SaidaRetornoEntregadorDAO(conexao);
                return saidaRetornoEntregadorDAO.addSaidaRetornoEntregador(cdEntregador);
            }
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into Tele_Saida_Retorno(CD_SAIDA_RETORNO,CD_SAIDA_ORC,CD_RETORNO,DS_RETORNO,DTHR_RETORNO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?,?) ");
            Date dthrRetorno = super.getDateDBTIME();
            pstmt = connection.prepareStatement(sql.toString());
            for (SaidaRetorno saidaRetorno : saidaretorno) {
                saidaRetorno.setCdSaidaRetorno(getNextSaidaRetorno());
                pstmt.setInt(1, saidaRetorno.getCdSaidaRetorno());
                pstmt.setInt(2, saidaRetorno.getSaidaOrc().getCdSaidaOrc());
                pstmt.setInt(3, saidaRetorno.getMotivoRetorno().getCdRetorno());
                pstmt.setString(4, saidaRetorno.getDsRetorno());
                pstmt.setTimestamp(5, super.toTimestamp(dthrRetorno));
                pstmt.execute();
                pstmt.clearParameters();
            }
            OrcMovEtapasDAO cadOrcMovEtapas = new OrcMovEtapasDAO(conexao);
            OsMovEtapaDAO cadOsMovEtapas = new OsMovEtapaDAO(conexao);
            for (SaidaRetorno saidaRetorno : saidaretorno) {
                cadOrcMovEtapas.OrcEnviaRetorno(cdFilial, saidaRetorno.getCdOrc(), usu,saidaRetorno.getCdSaidaRetorno() );
            }
            SaidaRetornoEntregadorDAO saidaRetornoEntregadorDAO = new SaidaRetornoEntregadorDAO(conexao);
            saidaRetornoEntregadorDAO.addSaidaRetornoEntregador(cdEntregador);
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
     * The key is bound both as a new value (parameter 1) and in the where clause (parameter 5), so
     * CD_SAIDA_RETORNO is rewritten with its own value. DTHR_RETORNO is not part of the update, so
     * the original return time is kept.
     */
    public ResultadoEM uptSaidaretorno(SaidaRetorno saidaretorno) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE Tele_Saida_Retorno ");
            sql.append(" set ");
            sql.append(" CD_SAIDA_RETORNO = ? , ");
            sql.append(" CD_SAIDA_ORC = ? , ");
            sql.append(" CD_RETORNO = ? , ");
            sql.append(" DS_RETORNO = ?  ");
            sql.append(" where CD_SAIDA_RETORNO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, saidaretorno.getCdSaidaRetorno());
            pstmt.setInt(2,saidaretorno.getSaidaOrc().getCdSaidaOrc());
            pstmt.setInt(3,saidaretorno.getMotivoRetorno().getCdRetorno());
            pstmt.setString(4,saidaretorno.getDsRetorno());
            pstmt.setInt(5, saidaretorno.getCdSaidaRetorno());
            // The affected row count is not checked, so Resultado(true) is returned whether or not
            // a row matched the key.
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "alterar informações do retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Computes the next key as the current maximum plus one, with a separate query on each call.
     */
    public int getNextSaidaRetorno() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // coalesce turns the null max of an empty table into 0, so the first key is 1; when
            // the highest existing key is 41, the result is 42.
            sql.append(" select coalesce(max(CD_SAIDA_RETORNO), 0) + 1 ");
            sql.append(" from Tele_Saida_Retorno ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // An aggregate query without group by yields one row, so the fallback of 1 applies
            // only if no row comes back at all.
            return resultSet.next() ? resultSet.getInt(1) : 1;
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
