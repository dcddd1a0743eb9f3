/*
 * Records that a deliverer has come back. It reads the deliverer's dispatch code from the
 * V_TELE_ORC_MOT_TRANSITO view and inserts it with the current time into TELE_SAIDA_RETORNO_ENT.
 * It then sets the deliverer's status to 1 through EntregadorDAO. A duplicate-key error on the
 * insert is tolerated, so a repeated call still updates the status and reports success.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Entregador;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class SaidaRetornoEntregadorDAO extends ObjetoDAO {
    String msg = "Não foi possível {acao}";
    public SaidaRetornoEntregadorDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Called by SaidaRetornoDAO after a batch of returns, and also on its own when that batch is
     * empty. The deliverer is loaded before the insert so that the same object can have its status
     * changed afterwards.
     */
    public ResultadoEM addSaidaRetornoEntregador(int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        EntregadorDAO entregadorDAO = new EntregadorDAO(conexao);
        Entregador entregador = null;
        try {
            connection = conexao.getConexaoPrincipal();
           
            entregador = entregadorDAO.EntregadorById(cdEntregador);
            
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_SAIDA_RETORNO_ENT (CD_SAIDA,DTHR_RETORNO) ");
            sql.append(" VALUES ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, getCdSaida(cdEntregador));
            // The time comes from the application clock via new Date(), while SaidaRetornoDAO
            // takes its row timestamps from getDateDBTIME.
            pstmt.setTimestamp(2, super. toTimestamp(new Date()));
            
            try {
                pstmt.execute();
            } catch (SQLException ex) {
                // 2627: duplicate key, the return was already registered
                if(ex.getErrorCode() != 2627 )
                    throw ex;
            }
            // Reached after a successful insert or a tolerated duplicate; status 1 is then written
            // back for the loaded deliverer.
            entregador.setExpStatus(1);
            entregadorDAO.setStatusEntregador(entregador);
            
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "registrar retorno entregador";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns CD_SAIDA from the first row the view gives for the deliverer, or 0 when there is
     * none. With several rows, only the first is read, and the query sets no order among them.
     */
    private int getCdSaida(int cdEntregador) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT CD_SAIDA ");
            sql.append(" FROM V_TELE_ORC_MOT_TRANSITO ");
            sql.append(" WHERE CD_ENTREGADOR = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEntregador);
            resultSet = pstmt.executeQuery();
            
            return resultSet.next() ? resultSet.getInt(1) : 0;
        } catch (SQLException ex) {
            String acao = "obter identificador da saída";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
