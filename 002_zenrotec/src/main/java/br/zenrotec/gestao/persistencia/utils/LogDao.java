/*
 * Records which version of a system a user runs on a machine, in table PRC_SISTEMAS_CTR_VERSAO.
 * validaSeExistePrcSistemasCtrVersao looks for a row matching user, machine, system and version.
 * If one exists, atualizaLog refreshes its IP, user and login time; otherwise
 * inserirPrcSistemasCtrVersao adds a row. All three methods use the principal connection from the
 * inherited conexao field, and they print or log SQL and connection errors instead of passing them
 * to the caller.
 */
package br.zenrotec.gestao.persistencia.utils;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogDao extends ObjetoDAO{
    
    /**
     * Message template whose {acao} placeholder is replaced with an action text, for example "Não
     * foi possível obter dados da empresa".
     */
    String msg = "Não foi possível {acao}";
    
    public LogDao(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    public void inserirPrcSistemasCtrVersao(int cdUsu, String AdessIp, String hostname, String versaoOrc, String sistema){
        StringBuilder sql = new StringBuilder();
        PreparedStatement pstmt = null;
        
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            
            sql.append(" DECLARE @CD_CTR INT ");
            // The new key is the largest existing CD_CTR plus one, so a maximum of 7 gives 8. On
            // an empty table MAX returns NULL, and COALESCE turns that into 1.
            sql.append(" SET @CD_CTR = (SELECT COALESCE((SELECT MAX(CD_CTR) + 1 FROM PRC_SISTEMAS_CTR_VERSAO), 1)) ");
            sql.append(" INSERT INTO PRC_SISTEMAS_CTR_VERSAO (CD_CTR, CD_USU, END_IP, MAQUINA, SISTEMA, VERSAO) ");
            sql.append(" VALUES(@CD_CTR, ?, ?, ?, ?, ?) ");
            
            pstmt = connection.prepareStatement(sql.toString());          
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, AdessIp);
            pstmt.setString(3, hostname);
            // Parameters 4 and 5 follow the column order SISTEMA, VERSAO, not the method's
            // argument order, so sistema is bound before versaoOrc.
            pstmt.setString(4, sistema);
            pstmt.setString(5, versaoOrc);
            
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (RetornoException ex) {
            Logger.getLogger(LogDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void atualizaLog(int cdCtr, int cdUsu, String ip){
        // DT_HR_LOGIN is taken from the database server clock through GETDATE(); only the IP and
        // user come from the caller.
        String sql = "UPDATE PRC_SISTEMAS_CTR_VERSAO SET END_IP = ?," +
                "DT_HR_LOGIN = GETDATE(), CD_USU = ? WHERE CD_CTR = ?";
        PreparedStatement pstmt = null;
        
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, ip);
            pstmt.setInt(2, cdUsu);
            pstmt.setInt(3, cdCtr);
            
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (RetornoException ex) {
            Logger.getLogger(LogDao.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    public void validaSeExistePrcSistemasCtrVersao(int cdUsu, String AdessIp, String hostname, String versaoOrc, String sistema){
        // The IP is not part of the match. The same user, machine, system and version seen from a
        // new IP therefore updates the existing row instead of adding a new one.
        String sql = "SELECT CD_CTR FROM PRC_SISTEMAS_CTR_VERSAO WHERE CD_USU = ? AND MAQUINA = ? AND SISTEMA = ? AND VERSAO = ?";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            Connection connection = this.conexao.getConexaoPrincipal();
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdUsu);
            pstmt.setString(2, hostname);
            pstmt.setString(3, sistema);
            pstmt.setString(4, versaoOrc);
            
            rs = pstmt.executeQuery();
            

            // When several rows match, only the first row returned is updated.
            if (rs.next()) {
                int cdCtr = rs.getInt(1);
                atualizaLog(cdCtr, cdUsu, AdessIp);
            }else{
                inserirPrcSistemasCtrVersao(cdUsu, AdessIp, hostname, versaoOrc, sistema);
            }
        } catch (SQLException ex) {
            // A SQL failure is only printed, so the caller cannot tell whether the row was updated
            // or inserted.
            System.out.println(ex.getMessage());
            new RetornoException(msg.replace("{acao}", "obter dados da empresa"), ex);
        } catch (RetornoException ex) {
            Logger.getLogger(LogDao.class.getName()).log(Level.SEVERE, null, ex);
        }
                
    }
    
    
    
}
