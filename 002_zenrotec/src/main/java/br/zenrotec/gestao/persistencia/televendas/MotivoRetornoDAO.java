/*
 * Reads and writes return reasons stored in TELE_MOTIVO_RETORNO, and finds the reason linked to a
 * given cdOrc through a chain of joins. Every data-access method follows the same steps: it takes
 * the main connection from the inherited conexao, builds the SQL in a StringBuffer, binds
 * parameters by position, runs the statement, maps the rows, and calls fecharCursores in finally.
 * The list and ID queries share setObjetoMotivoretorno to turn each row into a MotivoRetorno. The
 * cdOrc lookup uses setObjetoRetorno, which reads only the first row. Each SQLException is wrapped
 * in a RetornoException whose text comes from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.MotivoRetorno;
import br.zenrotec.orcamento.entidade.televendas.SaidaRetorno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MotivoRetornoDAO extends ObjetoDAO {
    
    /**
     * Message template shared by every catch block, where {acao} is replaced with the failed
     * action; for example, "obter motivos de retorno" yields "Não foi possível obter motivos de
     * retorno".
     */
    String msg = "Não foi possível {acao}";

    /**
     *
     * @param conexao Conexão previamente instanciada
     * @throws RetornoException
     */    
    public MotivoRetornoDAO(IConexao conexao) throws RetornoException {
        // The connection object is passed straight to ObjetoDAO, and the inherited conexao field
        // supplies the connection in every method below.
        super(conexao);
    }
    
    /**
     * Returns only rows whose ativo column is 1, in whatever order the database yields, since
     * there is no ORDER BY; if no row is active, the result is an empty list rather than null.
     */
    public List<MotivoRetorno> getMotivoretorno() throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_RETORNO,DS_RETORNO,ATIVO ");
            sql.append(" from Tele_Motivo_Retorno where ativo = 1 ");
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            return setObjetoMotivoretorno( resultSet );
        } catch (SQLException ex) {
            
            String acao = "obter motivos de retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Runs on both the return path and the rethrow path, so the cursor and statement reach
            // fecharCursores even when the query fails.
            super.fecharCursores(resultSet, pstmt);
        }
      
    }
     /**
      * Advances the cursor from its current position to the end and maps each row's three columns
      * into a new MotivoRetorno. The query must select CD_RETORNO, DS_RETORNO and ATIVO, or the
      * getters throw SQLException. rs is left open for the caller to release.
      */
     public List<MotivoRetorno> setObjetoMotivoretorno( ResultSet rs ) throws SQLException {
       
        List<MotivoRetorno> liMotivoRetorno = new ArrayList<MotivoRetorno>();  
       
        while(rs.next()){
            MotivoRetorno motivoretorno = new MotivoRetorno();
            
            motivoretorno.setCdRetorno(rs.getInt("CD_RETORNO"));
            motivoretorno.setDsRetorno(rs.getString("DS_RETORNO"));
            motivoretorno.setAtivo(rs.getBoolean("ATIVO"));
            
            liMotivoRetorno.add(motivoretorno);
        }

        return liMotivoRetorno;
    }
     
    /**
     * Same mapping as getMotivoretorno but without the ativo filter, so inactive reasons are
     * included too.
     */
    public List<MotivoRetorno> getMotivoRetornoAll() throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_RETORNO,DS_RETORNO,ATIVO ");
            sql.append(" from TELE_MOTIVO_RETORNO ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            return setObjetoMotivoretorno( resultSet );
        } catch (SQLException ex) {
            
            String acao = "obter motivos de retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
      
    } 

    /**
     * Looks up one reason by code whatever its ativo value. It returns null when no row matches,
     * and the first mapped row if more than one comes back.
     */
    public MotivoRetorno getMotivoRetornoID(int cdRetorno) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_RETORNO, A.DS_RETORNO, A.ATIVO FROM TELE_MOTIVO_RETORNO AS A  WHERE CD_RETORNO = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdRetorno);
            
            resultSet = pstmt.executeQuery();
            
            List<MotivoRetorno> motivos = setObjetoMotivoretorno( resultSet );
            return motivos.isEmpty() ? null : motivos.get(0);
        } catch (SQLException ex) {
            
            String acao = "obter motivos de retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
      
    } 

    /**
     * Overwrites the description and active flag of the row whose CD_RETORNO equals the argument's
     * code; the code itself is only used to select the row.
     */
    public ResultadoEM uptMotivoRetorno(MotivoRetorno motivoRetorno) throws RetornoException {     
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
            
        try {
                
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();

            sql.append(" UPDATE TELE_MOTIVO_RETORNO ");
            sql.append(" set ");
            sql.append(" DS_RETORNO = ? , ");
            sql.append(" ATIVO = ?  ");
            sql.append(" where CD_RETORNO = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            

            
            // parameters order is important
            pstmt.setString(1, motivoRetorno.getDsRetorno());
            pstmt.setBoolean(2, motivoRetorno.isAtivo());
            pstmt.setInt(3, motivoRetorno.getCdRetorno());
            
            
            // Sucesso is set to true whenever execute returns without an exception; the update
            // count is not read, so a code that matches no row also reports success.
            pstmt.execute();

            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            
            String acao = "alterar motivos de retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Inserts only DS_RETORNO and ATIVO, leaving CD_RETORNO to the database, and asks the driver
     * for the generated key so the new code can be returned.
     */
    public int addMotivoRetorno(MotivoRetorno motivoRetorno) throws RetornoException {     
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
            
        try {
                
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();

            sql.append("insert into TELE_MOTIVO_RETORNO(DS_RETORNO,ATIVO) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS);
            

            
            // parameters order is important
            pstmt.setString(1, motivoRetorno.getDsRetorno());
            pstmt.setBoolean(2, motivoRetorno.isAtivo());            
            pstmt.execute();
            
            resultSet = pstmt.getGeneratedKeys();
            // When the driver returns a key row, its first column is the new code. Otherwise the
            // method falls back to the cdRetorno already on the argument, which this insert did
            // not set. The argument object is not updated with the generated key in either case.
            if (resultSet.next()) {
                return resultSet.getInt(1);
            }
            return motivoRetorno.getCdRetorno();
        } catch (SQLException ex) {
            
            String acao = "adicionar motivos de retorno";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }  

    /**
     * Walks TELE_ORC to TELE_ORC_ETAPA, then TELE_ORC_ETAPA_RETORNO and TELE_SAIDA_RETORNO, and
     * finally TELE_MOTIVO_RETORNO, to find the return reason recorded for the stage of cdOrc.
     * Because of the inner joins, a missing link at any step yields no row.
     */
    public MotivoRetorno getMotivoOrcRetorno(int cdOrc) throws RetornoException {
        
        PreparedStatement pstmt = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT SAI.CD_SAIDA_RETORNO, ");
            sql.append("       SAI.CD_RETORNO, ");
            // DS_RETORNO is taken from the SAI alias, so the description mapped later comes from
            // TELE_SAIDA_RETORNO rather than TELE_MOTIVO_RETORNO.
            sql.append("       SAI.DS_RETORNO ");
            sql.append("FROM   TELE_MOTIVO_RETORNO AS RET ");
            sql.append("       INNER JOIN TELE_SAIDA_RETORNO AS SAI ");
            sql.append("               ON RET.CD_RETORNO = SAI.CD_RETORNO ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA_RETORNO AS ETP ");
            sql.append("               ON SAI.CD_SAIDA_RETORNO = ETP.CD_SAIDA_RETORNO ");
            sql.append("       INNER JOIN TELE_ORC_ETAPA AS EOR ");
            sql.append("               ON ETP.CD_ORC_ETAPA = EOR.CD_ORC_ETAPA ");
            sql.append("       INNER JOIN TELE_ORC AS ORC ");
            sql.append("               ON EOR.CD_ORC_ETAPA = ORC.CD_ORC_ETAPA ");
            sql.append("WHERE  ORC.CD_ORC = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdOrc);
            
            ResultSet resultSet = pstmt.executeQuery();
            
            // Only the first joined row is used; the result is null when cdOrc has no linked
            // return.
            return setObjetoRetorno( resultSet );
        } catch (SQLException ex) {
            
            String acao = "consultar retorno de saída";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }
    
    /**
     * Maps at most one row, the next one on the cursor, into a MotivoRetorno holding the code and
     * description; it returns null if the cursor is already exhausted.
     */
    private MotivoRetorno setObjetoRetorno( ResultSet rs ) throws SQLException {
        
        MotivoRetorno mr = null;
        
        if(rs.next()){
            
            // A SQLException while reading the columns is logged at SEVERE and not propagated, so
            // the caller receives whatever mr holds at that point instead of a RetornoException.
            try {
                mr = new MotivoRetorno();
                
                mr.setCdRetorno(rs.getInt("CD_RETORNO"));
                mr.setDsRetorno(rs.getString("DS_RETORNO"));
                
                SaidaRetorno sr = new SaidaRetorno();
                sr.setCdSaidaRetorno(rs.getInt("CD_SAIDA_RETORNO"));
                sr.setDsRetorno(rs.getString("DS_RETORNO"));
                
                // Links the SaidaRetorno, built from CD_SAIDA_RETORNO and the same DS_RETORNO,
                // back to mr; only mr is returned.
                sr.setMotivoRetorno(mr);
            } catch (SQLException ex) {
                Logger.getLogger(MotivoRetornoDAO.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        return mr;
    }

  
    
}
