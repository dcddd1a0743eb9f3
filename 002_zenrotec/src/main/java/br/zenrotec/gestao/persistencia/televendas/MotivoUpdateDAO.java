/*
 * Reads and writes rows of TELE_MOTIVO_UPT, mapped to MotivoUpdate objects. Every method takes the
 * main connection from the inherited conexao, builds SQL in a StringBuffer, binds parameters by
 * position and calls fecharCursores in finally. Any SQLException is rethrown as a RetornoException
 * worded from the msg template. The three reads share setObjetoOrcUpt for row mapping. Inserts
 * pick the new code in Java through getNextKeyTable before writing, rather than reading back a
 * database-generated key.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.MotivoUpdate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MotivoUpdateDAO extends ObjetoDAO {

    /**
     * Same template as in MotivoRetornoDAO; for example, "obter dados de motivos de alteração"
     * becomes "Não foi possível obter dados de motivos de alteração".
     */
    String msg = "Não foi possível {acao}";
    
    public MotivoUpdateDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    /**
     * Returns only rows with Ativo = 1, sorted by CD_MOTIVO_UPT ascending; if no row is active,
     * the result is an empty list.
     */
    public List<MotivoUpdate> OrcMotUpt() throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT CD_MOTIVO_UPT,DS_MOTIVO_UPT, ATIVO ");
            sql.append(" FROM TELE_MOTIVO_UPT ");
            sql.append(" WHERE Ativo = 1 ");
            sql.append(" ORDER BY CD_MOTIVO_UPT ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            return setObjetoOrcUpt( resultSet );
        } catch (SQLException ex) {
            
            String acao = "obter dados de motivos de alteração";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }

    /**
     * Reads every remaining row of rs into a new MotivoUpdate from CD_MOTIVO_UPT, DS_MOTIVO_UPT
     * and ATIVO. All three callers must select these columns, or the getters throw SQLException.
     */
    private List<MotivoUpdate> setObjetoOrcUpt( ResultSet rs ) throws SQLException {
        
        List<MotivoUpdate> liMotUpt = new ArrayList<MotivoUpdate>();  
        
        while(rs.next()){
            MotivoUpdate motUpt = new MotivoUpdate();
            
            motUpt.setCdMotivoUpt(rs.getInt("CD_MOTIVO_UPT"));
            motUpt.setDsMotivoUpt(rs.getString("DS_MOTIVO_UPT"));
            motUpt.setAtivo(rs.getBoolean("ATIVO"));
            
            liMotUpt.add(motUpt);
        }
        
        return liMotUpt;
    }
    /**
     * Like OrcMotUpt but with no filter and no ORDER BY, so inactive rows are included and their
     * order is left to the database.
     */
    public List<MotivoUpdate> getMotivoUpdateAll() throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT CD_MOTIVO_UPT,DS_MOTIVO_UPT, ATIVO ");
            sql.append(" FROM TELE_MOTIVO_UPT ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            return setObjetoOrcUpt( resultSet );
        } catch (SQLException ex) {
            
            String acao = "obter dados de motivos de alteração";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    }

    /**
     * Reads a single TELE_MOTIVO_UPT row by code whatever its ATIVO value. It returns null when
     * nothing matches, and the first mapped row if several do.
     */
    public MotivoUpdate getMotivoDevolucaoID(int cdMotivoUpt) throws RetornoException {
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_MOTIVO_UPT, A.DS_MOTIVO_UPT, A.ATIVO FROM TELE_MOTIVO_UPT AS A  WHERE CD_MOTIVO_UPT = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdMotivoUpt);
            
            resultSet = pstmt.executeQuery();
            
            List<MotivoUpdate> motivos = setObjetoOrcUpt( resultSet );
            return motivos.isEmpty() ? null : motivos.get(0);
        } catch (SQLException ex) {
            
            String acao = "obter motivos de alteração";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
        
    } 

    /**
     * Rewrites the description and active flag of the row selected by getCdMotivoUpt. Sucesso is
     * set to true once execute returns, without reading the update count, so an unknown code still
     * reports success.
     */
    public ResultadoEM uptMotivoUpdate(MotivoUpdate motivoUpdate) throws RetornoException {     
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();

            sql.append(" UPDATE TELE_MOTIVO_UPT ");
            sql.append(" set ");
            sql.append(" DS_MOTIVO_UPT = ? , ");
            sql.append(" ATIVO = ?  ");
            sql.append(" where CD_MOTIVO_UPT = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            

            
            // parameters order is important
            pstmt.setString(1, motivoUpdate.getDsMotivoUpt());
            pstmt.setBoolean(2, motivoUpdate.getAtivo());
            pstmt.setInt(3, motivoUpdate.getCdMotivoUpt());
            
            
            pstmt.execute();

            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            
            return resultado;
        } catch (SQLException ex) {
            
            String acao = "alterar motivos de alteração";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public int addMotivoUpdate(MotivoUpdate motivoUpdate) throws RetornoException {     
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            
            // The code comes from getNextKeyTable and is written into motivoUpdate before the
            // INSERT runs, so the caller's object holds the new code even if the insert then
            // throws. The same value is bound as parameter 1 and returned.
            motivoUpdate.setCdMotivoUpt(this.getNextKeyTable("TELE_MOTIVO_UPT").intValue());

            sql.append("insert into TELE_MOTIVO_UPT(CD_MOTIVO_UPT,DS_MOTIVO_UPT,ATIVO) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");
            
            pstmt = connection.prepareStatement(sql.toString());
            

            
            // parameters order is important
            pstmt.setInt(1, motivoUpdate.getCdMotivoUpt());
            pstmt.setString(2, motivoUpdate.getDsMotivoUpt());
            pstmt.setBoolean(3, motivoUpdate.getAtivo());            
            pstmt.execute();
            
            // Returns the code chosen above, not a value read back from the database.
            return motivoUpdate.getCdMotivoUpt();
        } catch (SQLException ex) {
            
            String acao = "adicionar motivos de alteração";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }  
    
}
