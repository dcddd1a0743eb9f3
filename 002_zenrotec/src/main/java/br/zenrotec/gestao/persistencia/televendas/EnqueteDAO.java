/*
 * Reads, creates, updates and deletes surveys (Enquete) in TELE_ENQUETE, including which branches
 * they apply to and which are still open for a given client. Both query methods hand their cursor
 * to setObjetoEnquete, which builds one Enquete per row and loads its answer options through an
 * EnqueteRespostaDAO that shares this DAO's connection. addEnquete takes its new key from
 * nextEnquete before inserting. Every method wraps SQLException in a RetornoException built from
 * the msg template and closes its cursors in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Enquete;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class EnqueteDAO extends ObjetoDAO {

    /**
     * Error-message template; {acao} is replaced with the action that failed in each catch block.
     */
    String msg = "Não foi possóvel {acao}";

    public EnqueteDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    
    /**
     * Loads one survey by code. Because of the branch join it can yield several rows, one per
     * linked branch, and only the first mapped Enquete is returned.
     */
    public Enquete EnqueteById(int cdEnq) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_ENQUETE, A.CD_USU, A.DT_CAD, A.DT_ULT_ALT, A.DS_ENQUETE, A.DT_INI_ENQUETE , A.DT_FIM_ENQUETE, ");
            sql.append(" A.FLAG_VALIDADE , A.FLAG_FINALIZADA , A.PERGUNTA , A.MULT_ESCOLHA, B.CD_FILIAL, C.NM_USU ");
            sql.append(" FROM TELE_ENQUETE A ");
            // LEFT JOIN keeps surveys with no branch link; CD_FILIAL is then null and is mapped as
            // 0 by getInt.
            sql.append(" LEFT JOIN TELE_ENQUETE_FILIAL B ON A.CD_ENQUETE = B.CD_ENQUETE ");
            sql.append(" LEFT JOIN GLB_USU C ON A.CD_USU = C.CD_USU ");
            sql.append(" WHERE A.CD_ENQUETE = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEnq);
            resultSet = pstmt.executeQuery();
            List<Enquete> enquetes = setObjetoEnquete(resultSet);
            // An unknown code returns an empty new Enquete rather than null, so callers must
            // inspect its fields to detect absence.
            return enquetes.size() > 0 ? enquetes.get(0) : new Enquete();
        } catch (SQLException ex) {
            RetornoException retornoException =
                new RetornoException(msg.replace("{acao}", "obter dados da enquete"), ex);
               throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
          }
        
    }
    
    /**
     * Lists the surveys that are open today for the given company and branch and that the client
     * has not yet answered.
     */
    public List<Enquete> getEnqueteValidas(int cdEmp, int cdFilial, int cdCli) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append("SELECT A.CD_ENQUETE, ");
            sql.append("       CD_USU, ");
            sql.append("       DT_CAD, ");
            sql.append("       DT_ULT_ALT, ");
            sql.append("       DS_ENQUETE, ");
            sql.append("       DT_INI_ENQUETE, ");
            sql.append("       DT_FIM_ENQUETE, ");
            sql.append("       FLAG_VALIDADE, ");
            sql.append("       FLAG_FINALIZADA, ");
            sql.append("       PERGUNTA, ");
            sql.append("       MULT_ESCOLHA, B.CD_FILIAL, (SELECT NM_USU FROM GLB_USU U WHERE U.CD_USU = A.CD_USU) AS NM_USU ");
            sql.append("FROM   TELE_ENQUETE AS A ");
            sql.append("       INNER JOIN TELE_ENQUETE_FILIAL AS B ");
            sql.append("         ON A.CD_ENQUETE = B.CD_ENQUETE ");
            // Anti-join: the client filter sits in the ON clause so surveys without an answer from
            // this client keep a null C.CD_CLI, which the last WHERE condition selects.
            sql.append("       LEFT JOIN TELE_ORC_ENQUETE_RESPOSTA AS C ");
            sql.append("         ON A.CD_ENQUETE = C.CD_ENQUETE ");
            sql.append("            AND C.CD_CLI = ? ");
            // Style 112 turns both values into yyyymmdd text, so the start date is compared by day
            // only; a survey starting later today already qualifies.
            sql.append("WHERE  CONVERT(VARCHAR, DT_INI_ENQUETE, 112) <= CONVERT(VARCHAR, Getdate(), 112) ");
            // Only surveys with FLAG_VALIDADE = 1 are bounded by their end date; for the rest the
            // CASE yields tomorrow's timestamp, which is always after now, so they never expire
            // here.
            sql.append("       AND CASE ");
            sql.append("             WHEN FLAG_VALIDADE = 1 THEN DT_FIM_ENQUETE ");
            sql.append("             ELSE Dateadd (DAY, 1, Getdate()) ");
            sql.append("           END >= Getdate() ");
            sql.append("       AND FLAG_FINALIZADA = 0 ");
            sql.append("       AND B.CD_EMP = ? ");
            sql.append("       AND B.CD_FILIAL = ? ");
            sql.append("       AND C.CD_CLI IS NULL ");
            pstmt = connection.prepareStatement(sql.toString());
            
            // The client placeholder comes first because it appears in the JOIN text ahead of the
            // company and branch placeholders in WHERE.
            pstmt.setInt(1, cdCli);
            pstmt.setInt(2, cdEmp);
            pstmt.setInt(3, cdFilial);
            resultSet = pstmt.executeQuery();
            List<Enquete> enquetes = setObjetoEnquete(resultSet);
            return enquetes;
        }catch (SQLException ex) {
            RetornoException retornoException =
                new RetornoException(msg.replace("{acao}", "obter enquetes validas"), ex);
               throw retornoException;
        }finally {
            super.fecharCursores(resultSet, pstmt);
          }
        
    }
    
    /**
     * Maps every remaining row into an Enquete, keeping the query's row order; an empty result
     * gives an empty list, not null.
     */
    private List<Enquete> setObjetoEnquete(ResultSet rs) throws SQLException, RetornoException {
        List<Enquete> enquetes = new ArrayList<>();
        // Created once per call and reused for every row; it receives this DAO's IConexao, so its
        // queries run on the same connection.
        EnqueteRespostaDAO enqueteRespostaDAO = new EnqueteRespostaDAO(this.conexao);
            while(rs.next()){
                Enquete enquete       = new Enquete();
                // A fresh default-zone calendar per row is passed to getTimestamp to interpret the
                // stored date-times.
                Calendar cal = new GregorianCalendar();
                
                 Usuario usu = new Usuario();
                 usu.setCdUsu(rs.getInt("CD_USU"));
                 // NM_USU is null when the survey's user has no GLB_USU row, so the name may be
                 // null.
                 usu.setUsuUltAlt(rs.getString("NM_USU"));
                 enquete.setUsuario(usu);
                
                enquete.setDtCad(rs.getTimestamp("DT_CAD",cal));
             
                enquete.setDtUtlAlt(rs.getTimestamp("DT_ULT_ALT",cal));
    
                enquete.setCdEnquete(rs.getInt("CD_ENQUETE"));  
          
                enquete.setDsEnquete(rs.getString("DS_ENQUETE"));  
          
                enquete.setDtIniEnquete(rs.getTimestamp("DT_INI_ENQUETE",cal));           
   
                enquete.setDtFimEnquete(rs.getTimestamp("DT_FIM_ENQUETE",cal));         
    
                enquete.setPergunta(rs.getString("PERGUNTA"));   
                
                // The integer flags are treated as true only when exactly 1; any other value,
                // including 0 or NULL read as 0, becomes false.
                enquete.setMultEscolha(rs.getInt("MULT_ESCOLHA") == 1);  
              
                enquete.setFlagValidade(rs.getInt("FLAG_VALIDADE") == 1);
           
                enquete.setFlagFinalizada(rs.getInt("FLAG_FINALIZADA") == 1); 
            
                // Stores the single branch of this row; a survey linked to several branches
                // appears as several Enquete objects.
                enquete.setFiliaisSelecao(rs.getInt("CD_FILIAL"));
      
                // Runs one extra query per mapped row to attach the survey's answer options, while
                // this cursor is still open.
                enquete.setEnqueteRespostaCollection(enqueteRespostaDAO.EnqueteRespostaById(enquete.getCdEnquete())); 
                
                enquetes.add(enquete);
            }
            return enquetes;    
        }
    
    /**
     * Inserts a new survey and returns a success result whose code is the generated survey key.
     * The enquete's user must be set, since its code is read for the CD_USU column.
     */
    public ResultadoEM addEnquete(Enquete enquete) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try{
            // The key is assigned to the passed object before the insert, so the caller's Enquete
            // carries the new code even if the insert later fails.
            enquete.setCdEnquete(nextEnquete());
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO TELE_ENQUETE( CD_ENQUETE, CD_USU, DT_CAD, DT_ULT_ALT, DS_ENQUETE, DT_INI_ENQUETE ,");
            sql.append("DT_FIM_ENQUETE , PERGUNTA , MULT_ESCOLHA, FLAG_VALIDADE, FLAG_FINALIZADA ) ");
            sql.append(" VALUES ");
            sql.append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, enquete.getCdEnquete());
            pstmt.setInt(2, enquete.getUsuario().getCdUsu());
            
            // Each optional date is sent as a typed SQL NULL when absent, otherwise converted by
            // the inherited toSqlDate.
            if(enquete.getDtCad() == null){
                pstmt.setNull(3,java.sql.Types.DATE);
            }else{
                pstmt.setDate(3, super.toSqlDate(enquete.getDtCad()));
            }
            
            if(enquete.getDtUtlAlt() == null){
                pstmt.setNull(4,java.sql.Types.DATE);
            }else{
                pstmt.setDate(4, super.toSqlDate(enquete.getDtUtlAlt()));
            }
            
            pstmt.setString(5, enquete.getDsEnquete());
            
            if(enquete.getDtIniEnquete() == null){
                pstmt.setNull(6,java.sql.Types.DATE);
            }else{
                pstmt.setDate(6, super.toSqlDate( enquete.getDtIniEnquete()));
            }
            
            if(enquete.getDtFimEnquete() == null){
                pstmt.setNull(7,java.sql.Types.DATE);
            }else{
                pstmt.setDate(7, super.toSqlDate( enquete.getDtFimEnquete()));
            }        
            pstmt.setString(8,enquete.getPergunta());
            pstmt.setInt(9, enquete.isMultEscolha() ? 1 : 0);
            pstmt.setInt(10, enquete.isFlagValidade() ? 1 : 0);
            pstmt.setInt(11,enquete.isFlagFinalizada() ? 1 : 0);
    
            pstmt.execute();
            ResultadoEM resultado = new ResultadoEM();
                        resultado.setSucesso(true);
                        // The key is returned as text, for example "8" when nextEnquete produced
                        // 8.
                        resultado.setCode(String.valueOf(enquete.getCdEnquete()));
            return resultado;
        } catch (SQLException ex) {
                RetornoException retornoException =
                        new RetornoException(msg.replace("{acao}", "adicionar enquete"), ex);
                throw retornoException;
        } finally {
           super.fecharCursores(resultSet, pstmt);
        }
       
    }
    
    /**
     * Overwrites every editable column of the survey identified by its code; DT_CAD is left
     * untouched. The dates are converted without null checks, unlike addEnquete.
     */
    public ResultadoEM uptEnquete(Enquete enquete) throws RetornoException{
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE TELE_ENQUETE "); 
            sql.append(" SET ");
            sql.append(" CD_USU           = ? ,");
            sql.append(" DT_ULT_ALT       = ? ,");
            sql.append(" DS_ENQUETE       = ? ,");
            sql.append(" DT_INI_ENQUETE   = ? ,");
            sql.append(" DT_FIM_ENQUETE   = ? ,");
            sql.append(" PERGUNTA         = ? ,");
            sql.append(" MULT_ESCOLHA     = ? ,");
            sql.append(" FLAG_VALIDADE    = ? ,");
            sql.append(" FLAG_FINALIZADA  = ? ");
            sql.append(" WHERE CD_ENQUETE = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, enquete.getUsuario().getCdUsu());
            pstmt.setDate(2,super.toSqlDate(enquete.getDtUtlAlt()));   
            pstmt.setString(3, enquete.getDsEnquete());   
            pstmt.setDate(4,super.toSqlDate(enquete.getDtIniEnquete()));   
            pstmt.setDate(5, super.toSqlDate(enquete.getDtFimEnquete())); 
            pstmt.setString(6, enquete.getPergunta());
            pstmt.setInt(7, enquete.isMultEscolha() ? 1 : 0);
            pstmt.setInt(8, enquete.isFlagValidade() ? 1 : 0);
            pstmt.setInt(9, enquete.isFlagFinalizada() ? 1 : 0);
            pstmt.setInt(10, enquete.getCdEnquete());
            // The affected row count is not read; success is set as soon as execute returns
            // without an SQLException.
            pstmt.execute();
            
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);          
            return resultado;    
            
        }catch(SQLException ex){
            RetornoException retornoException =
            new RetornoException(msg.replace("{acao}", "alterar dados da enquete"), ex);
               throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
          }
        
    }
    
    /**
     * Returns the next survey key as the current maximum plus one.
     */
    public int nextEnquete() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try {
        Connection connection = conexao.getConexaoPrincipal();
        StringBuffer sql = new StringBuffer();
        sql.append(" SELECT");
        // ISNULL turns the MAX of an empty table into 0, giving 1; with a highest existing code of
        // 7 it gives 8.
        sql.append(" ISNULL(MAX(CD_ENQUETE),0) + 1 ");
        sql.append(" FROM");
        sql.append(" TELE_ENQUETE ");

        pstmt = connection.prepareStatement(sql.toString());

        resultSet = pstmt.executeQuery();

        // Starts at 1 so a missing result row still yields a usable first key.
        int proximo = 1;
        if (resultSet.next()) {
            proximo = resultSet.getInt(1);
        }
        return proximo;
        } catch (SQLException ex) {
            RetornoException retornoException =
                new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
               throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
          }
    }
    
    /**
     * Deletes the survey row with the given code; no other table is touched by this statement.
     */
    public ResultadoEM delEnquete(int cdEnq) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet  resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_ENQUETE ");
            sql.append(" WHERE ");
            sql.append(" CD_ENQUETE = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEnq);
            pstmt.execute();
            // A Resultado instance is returned where ResultadoEM is declared, so Resultado must be
            // assignable to ResultadoEM for this to compile.
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;    
        } catch (SQLException ex) {
            RetornoException retornoException =
                new RetornoException(msg.replace("{acao}", "apagar dados da enquete"), ex);
               throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
          }
    }
    
}
