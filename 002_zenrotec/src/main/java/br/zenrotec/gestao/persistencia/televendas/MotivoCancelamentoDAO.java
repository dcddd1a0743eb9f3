/*
 * Reads, inserts and updates rows of TELE_MOTIVO_CANCEL, the table of cancellation reasons, and
 * maps them to MotivoCancelamento. Each public method takes the principal connection from the
 * inherited conexao and runs one prepared statement. In finally it closes its result set and
 * statement through fecharCursores, leaving the connection open. Lists are mapped by
 * setObjetoMotcancel and single lookups by setObjetogetAcaoPendencia. addMotivCanc first calls
 * nextMotivCanc to pick the new code and then inserts, and every SQLException becomes a
 * RetornoException whose text comes from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.MotivoCancelamento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MotivoCancelamentoDAO extends ObjetoDAO{

    /**
     * Template with an {acao} placeholder that each catch block replaces with the failed
     * operation.
     */
    String msg = "Não foi possível {acao}";
    
	public MotivoCancelamentoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
    
        /**
         * Lists only reasons whose ATIVO is 1. It selects just the three columns that
         * setObjetoMotcancel reads by label.
         */
        public List<MotivoCancelamento> getMotcancel() throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_MOTIVO,DS_MOTIVO,ATIVO ");
            sql.append(" from Tele_Motivo_Cancel where ativo = 1 ");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoMotcancel(resultSet);
        } catch (SQLException ex) {
            String acao = "obter motivos de cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Public, so any caller can map a result set that has these three columns. It walks the cursor
     * to the end and yields an empty list when there are no rows. ATIVO goes through getBoolean,
     * so under standard JDBC conversion a stored 0 becomes false and 1 becomes true.
     */
    public List<MotivoCancelamento> setObjetoMotcancel(ResultSet rs) throws SQLException {
        List<MotivoCancelamento> liMotCancel = new ArrayList<>();
        while (rs.next()) {
            MotivoCancelamento motcancel = new MotivoCancelamento();
            motcancel.setCdMotivo(rs.getInt("CD_MOTIVO"));
            motcancel.setDsMotivo(rs.getString("DS_MOTIVO"));
            motcancel.setAtivo(rs.getBoolean("ATIVO"));
            liMotCancel.add(motcancel);
        }
        return liMotCancel;
    }
        /**
         * Same query and mapping as getMotcancel but without the ATIVO filter, so inactive reasons
         * are listed too.
         */
        public List<MotivoCancelamento> getMotcancelAll() throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_MOTIVO,DS_MOTIVO,ATIVO ");
            sql.append(" from Tele_Motivo_Cancel ");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoMotcancel(resultSet);
        } catch (SQLException ex) {
            String acao = "obter motivos de cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Looks up one reason by its code through a bound parameter; setObjetogetAcaoPendencia
         * decides what comes back when the code does not exist.
         */
        public MotivoCancelamento getMotcancelId(int cdMotivo) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT * FROM TELE_MOTIVO_CANCEL WHERE CD_MOTIVO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdMotivo);
            resultSet = pstmt.executeQuery();
            return setObjetogetAcaoPendencia(resultSet);
        } catch (SQLException ex) {
            String acao = "obter ação da pendência disponíveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Builds one object and overwrites its fields for every row, so it ends up holding the last
     * row read. With no row it returns the freshly constructed object with no setter called, not
     * null. ATIVO is true only when the stored value is exactly 1, so a stored 2 maps to false
     * here.
     */
    private MotivoCancelamento setObjetogetAcaoPendencia(ResultSet rs) throws SQLException {
        MotivoCancelamento t = new MotivoCancelamento();
        while (rs.next()) {
            t.setCdMotivo(rs.getInt("CD_MOTIVO"));
            t.setDsMotivo(rs.getString("DS_MOTIVO"));
            t.setAtivo(rs.getInt("ATIVO")==1);
        }
        return t;
    }
        /**
         * Rewrites the label and active flag of the row keyed by getCdMotivo. Success is reported
         * whenever the statement runs without SQLException. The update count is not checked, so a
         * code that matches no row still returns sucesso true.
         */
        public ResultadoEM uptMotivCanc(MotivoCancelamento motivoCancelamento) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_MOTIVO_CANCEL SET DS_MOTIVO = ?, ATIVO = ? WHERE CD_MOTIVO = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, motivoCancelamento.getDsMotivo());
            pstmt.setBoolean(2, motivoCancelamento.getAtivo());
            pstmt.setInt(3, motivoCancelamento.getCdMotivo());
            pstmt.execute();
            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "alterar motivo de cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Computes the next code as the highest CD_MOTIVO plus one; for example, codes 1, 2 and 5
         * give 6. On an empty table coalesce turns the NULL maximum into 0, giving 1. The fallback
         * to 1 covers a query that returns no row at all.
         */
        private int nextMotivCanc() throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT coalesce( MAX(CD_MOTIVO), 0)+1 as ultcod FROM TELE_MOTIVO_CANCEL ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            int cod = (resultSet.next()) ? resultSet.getInt("ultcod") : 1;

            return cod;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Assigns the new code on the passed object before inserting, so afterwards the caller's
         * object holds the stored CD_MOTIVO. nextMotivCanc closes its own cursors before this
         * statement is prepared.
         */
        public ResultadoEM addMotivCanc(MotivoCancelamento motivoCancelamento) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            motivoCancelamento.setCdMotivo(nextMotivCanc());
            sql.append(" INSERT INTO TELE_MOTIVO_CANCEL (CD_MOTIVO, DS_MOTIVO, ATIVO) VALUES (?, ?, ?)");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, motivoCancelamento.getCdMotivo());
            pstmt.setString(2, motivoCancelamento.getDsMotivo());
            pstmt.setBoolean(3, motivoCancelamento.getAtivo());
            pstmt.execute();
            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "adicionar motivo de cancelamento";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
