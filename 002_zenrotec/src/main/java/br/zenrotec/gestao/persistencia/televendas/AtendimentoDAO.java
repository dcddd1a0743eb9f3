/*
 * Reads and writes telesales service records in TELE_ATENDIMENTO through JDBC, using the main
 * connection of the IConexao held by ObjetoDAO. Lookups go through AtendimentoById, which hands
 * its result set to setObjetoAtendimento for mapping. addAtendimento takes a new key from
 * nextAtendimento and inserts the row. It then either saves the service reason through
 * AtendimentoMotivoDAO or links budgets through addAtendimentoOrcamento. The methods that open
 * statements turn SQLException into RetornoException using the msg template, and close their
 * cursors in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Atendimento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

public class AtendimentoDAO extends ObjetoDAO {

       /**
        * Error text template whose {acao} placeholder each method replaces with a verb, so
        * "consultar" yields "Não foi possível consultar atendimento".
        */
       String msg = "Não foi possível {acao} atendimento";

    public AtendimentoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

        /**
         * Looks up one service by key and maps it with setObjetoAtendimento, so a key with no row
         * yields an empty Atendimento rather than null.
         */
        public Atendimento AtendimentoById(int cdAtendimento) throws RetornoException {
    
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
    
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select A.CD_USU,A.CD_ATENDIMENTO,A.DTHHR_INICIO,A.DTHR_FIM,A.ID_LIGACAO ");
            sql.append(" FROM TELE_ATENDIMENTO A ");
            sql.append(" where CD_ATENDIMENTO = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1,cdAtendimento);
            resultSet = pstmt.executeQuery();
            return setObjetoAtendimento(resultSet);
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}","consultar"), ex);
            throw retornoException;
        } finally {
            // Closes the result set and statement even when mapping throws; the connection stays
            // open because it belongs to conexao.
            super.fecharCursores(resultSet, pstmt);
        }
    }
        
    /**
     * Advances the cursor once and maps only that row, so the result set must still sit before its
     * first row; with no row every field keeps its default.
     */
    public Atendimento setObjetoAtendimento(ResultSet rs) throws SQLException {
        
        Atendimento atendimento = null;
        
        atendimento = new Atendimento();
        if (rs.next()) {
            
            // Only the user code is filled in, not the other user data.
            Usuario usuario = new Usuario();
            usuario.setCdUsu(rs.getInt("CD_USU"));
            
            atendimento.setCdUsu(usuario);
            atendimento.setCdAtendimento(rs.getInt("CD_ATENDIMENTO"));
            
            // Both timestamps are read through a calendar in the JVM default time zone.
            Calendar cal = new GregorianCalendar();
            atendimento.setDthhrInicio(rs.getTimestamp("DTHHR_INICIO",cal));
            atendimento.setDthrFim(rs.getTimestamp("DTHR_FIM",cal));
            atendimento.setIdLigacao(rs.getInt("ID_LIGACAO"));
   
        }
        return atendimento;
    }
   
    
    public ResultadoEM addAtendimento(Atendimento atendimento) throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ATENDIMENTO(CD_ATENDIMENTO,CD_USU,DTHHR_INICIO,DTHR_FIM,ID_LIGACAO) "); 
            sql.append(" values ");                                                                                                                                          
            sql.append(" (?,?,?,?,?) ");  
            
            pstmt = connection.prepareStatement(sql.toString());
            
            
            // Parameters 2 to 5 are bound before the key exists; the key from nextAtendimento is
            // written back to the entity first, so parameter 1, the child inserts and the caller
            // all see the same value.
            pstmt.setInt(2, atendimento.getCdUsu().getCdUsu());
            pstmt.setTimestamp(3, super.toTimestamp(atendimento.getDthhrInicio()));
            pstmt.setTimestamp(4, super.toTimestamp(atendimento.getDthrFim()));
            pstmt.setInt(5, atendimento.getIdLigacao());

            atendimento.setCdAtendimento(nextAtendimento());	
            pstmt.setInt(1, atendimento.getCdAtendimento());

            pstmt.execute();
            
            // A null budget collection sends the record down the reason path, which needs
            // getAtendimentoMotivo to be non-null; when budgets are present the reason is not
            // saved.
            if (atendimento.getCdOrcCollection() == null) {
                AtendimentoMotivoDAO cadAtendMotivo = new AtendimentoMotivoDAO(conexao);
                atendimento.getAtendimentoMotivo().setCdAtendimento(atendimento.getCdAtendimento());
                cadAtendMotivo.addAtendimentoMotivo(atendimento.getAtendimentoMotivo());
            } else {
                this.addAtendimentoOrcamento(atendimento.getCdOrcCollection(), atendimento.getCdAtendimento());
            } 
            
            ResultadoEM resultadoEM = new ResultadoEM();
            resultadoEM.setSucesso(true);
            
            return resultadoEM;
            
        } catch (SQLException ex) {
            // Only SQLException is wrapped here; a RetornoException from nextAtendimento or the
            // child inserts passes through unchanged.
            RetornoException retornoException = new RetornoException(msg.replace("{acao}","cadastrar"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Links each budget to the service with one reused statement; an empty collection inserts
     * nothing and still reports success.
     */
    public Resultado addAtendimentoOrcamento(Collection<Orcamento> clOrc,int cdAtendimento) throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ATENDIMENTO_ORC (CD_ATENDIMENTO,CD_ORC)");  
            sql.append(" VALUES (?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            
            for (Orcamento orc : clOrc) {
               
                pstmt.setInt(1, cdAtendimento);
                pstmt.setInt(2, orc.getCdOrc());
                try {
                    pstmt.execute();
                } catch (SQLException ex) {
                    // 2627: chave primária duplicada; vínculo já existente é ignorado
                    if (ex.getErrorCode() != 2627) {
                        // Any other error ends the loop, and rows already inserted stay unless the
                        // caller's transaction is rolled back.
                        throw ex;
                    }
                }
            }
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);

            return resultado;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}","cadastrar orçamento ao"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Computes the next key as the highest existing key plus one, for example 41 gives 42.
     */
    public int nextAtendimento() throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        
        try {
            
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT MAX(CD_ATENDIMENTO)+1 ");
            // The SQL Server updlock and holdlock hints keep the range locked until the
            // surrounding transaction ends, so another caller in a transaction waits instead of
            // reading the same maximum.
            sql.append(" from Tele_Atendimento with (updlock, holdlock) ");
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();
            // Defaults to 1 in case the query returns no row.
            int proximo = 1;
            if (resultSet.next()) {
                proximo = resultSet.getInt(1);
                // tabela vazia: MAX retorna NULL
                if (resultSet.wasNull()) {
                    proximo = 1;
                }
            }
            return proximo;
            
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}","capturar código de"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
}
