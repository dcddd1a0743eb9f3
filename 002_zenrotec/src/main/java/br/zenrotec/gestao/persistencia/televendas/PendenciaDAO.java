/*
 * Reads and writes TELE_PENDENCIA records and links them to quotes in the televendas workflow. The
 * read queries find the quote of a pendencia, a pendencia by its code, or the newest pendencia
 * attached to a quote; the last two both pass their cursor to setObjetoPendencia, which maps one
 * row into a Pendencia with its TipoPendencia. addPendencia takes a new code from nextPendencia,
 * inserts the record, then loads the quote through OrcDAO and hands branch, quote, user and the
 * new code to OrcMovEtapasDAO.OrcEnviaPendencia, all on the same IConexao. Each method wraps
 * SQLException in a RetornoException built from the msg template and closes its cursors in
 * finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Pendencia;
import br.zenrotec.orcamento.entidade.televendas.TipoPendencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PendenciaDAO extends ObjetoDAO {


    public PendenciaDAO (IConexao conexao) throws RetornoException{
        super(conexao);
    }
    
    /*Declaração de Mensagem genérica*/   
    String msg = "Não foi possível {acao}"; 

    /**
     * @param cdPendencia
     * @return Orçamento
     */
    public int OrcPendencia(int cdPendencia) throws RetornoException{ 
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // The link table tele_orc_etapa_pendencia ties the pendencia to a step, and the step
            // row in tele_orc_etapa carries the quote code.
            sql.append(" SELECT CD_ORC ");
            sql.append(" FROM tele_orc_etapa_pendencia A ");
            sql.append(" INNER JOIN tele_orc_etapa B ON A.CD_ORC_ETAPA = B.CD_ORC_ETAPA ");
            sql.append(" WHERE CD_PENDENCIA = ?  ");
        
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdPendencia);
            
            resultSet = pstmt.executeQuery();
            
            // Returns 0 when the pendencia has no linked step; with several links, the first row
            // returned is used, since the query has no ORDER BY.
            return (resultSet.next()) ? resultSet.getInt(1) : 0;
            
        } catch (SQLException ex) {
            String acao = "obter orçamento da pendência";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * @param cdPendencia
     * @return Pendencia
     */
    public Pendencia PendenciaById(int cdPendencia) throws RetornoException{ 
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // The type description is read from TELE_TIPO_PENDENCIA.DS_PENDENCIA under the alias
            // DS_TIPO_PENDENCIA so it does not clash with the pendencia's own DS_PENDENCIA;
            // because of the inner join, a pendencia whose type has no matching row yields null.
            sql.append(" SELECT A.CD_PENDENCIA,CD_TIPO_PENDENCIA, A.DS_PENDENCIA, B.DS_PENDENCIA AS DS_TIPO_PENDENCIA ");
            sql.append(" FROM TELE_PENDENCIA A INNER JOIN ");
            sql.append("      TELE_TIPO_PENDENCIA B ON ");
            sql.append("        A.CD_TIPO_PENDENCIA = B.CD_PENDENCIA ");
            sql.append(" WHERE A.CD_PENDENCIA = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdPendencia);
            
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoPendencia(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter dados da pendência";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * @param cdOrc
     * @return Pendencia
     */
    public Pendencia PendenciaByOrcamento(int cdOrc) throws RetornoException{ 
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // Matches only when the quote's current step in TELE_ORC has CD_ETAPAS 8 and CD_TIPO
            // 1; pendencias are then taken from the same quote's step rows with CD_ETAPAS 8 and
            // CD_TIPO 0, and TOP 1 with ORDER BY D.CD_PENDENCIA DESC keeps the one with the
            // highest code.
            sql.append(" SELECT TOP 1 D.CD_PENDENCIA, D.CD_TIPO_PENDENCIA, D.DS_PENDENCIA, E.DS_PENDENCIA AS DS_TIPO_PENDENCIA ");
            sql.append("   FROM TELE_ORC A INNER JOIN ");
            sql.append(" 	   TELE_ORC_ETAPA B ON ");
            sql.append(" 	     A.CD_ORC_ETAPA = B.CD_ORC_ETAPA AND ");
            sql.append("          A.CD_ETAPAS = 8 AND ");
            sql.append("          A.CD_TIPO = 1 INNER JOIN ");
            sql.append("         (SELECT CD_ORC, CD_ORC_ETAPA FROM TELE_ORC_ETAPA SA WHERE SA.CD_ETAPAS = 8 AND SA.CD_TIPO = 0) T_OR ON ");
            sql.append("         T_OR.CD_ORC = A.CD_ORC INNER JOIN ");
            sql.append("        TELE_ORC_ETAPA_PENDENCIA C ON ");
            sql.append("          T_OR.CD_ORC_ETAPA = C.CD_ORC_ETAPA INNER JOIN ");
            sql.append("        TELE_PENDENCIA D ON ");
            sql.append("          C.CD_PENDENCIA = D.CD_PENDENCIA INNER JOIN ");
            sql.append("        TELE_TIPO_PENDENCIA E ON ");
            sql.append("          D.CD_TIPO_PENDENCIA = E.CD_PENDENCIA ");
            sql.append(" WHERE A.CD_ORC = ?  ORDER BY D.CD_PENDENCIA DESC");

            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, cdOrc);
            
            resultSet = pstmt.executeQuery();
            
            return this.setObjetoPendencia(resultSet);
            
        } catch (SQLException ex) {
            String acao = "obter dados da pendência";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Returns null when the cursor is empty and reads only the first row; the query must supply
     * the columns CD_PENDENCIA, CD_TIPO_PENDENCIA, DS_PENDENCIA and DS_TIPO_PENDENCIA.
     */
    public Pendencia setObjetoPendencia(ResultSet rs) throws SQLException {
        
        Pendencia pendencia = null;
        
        if(rs.next()) {
            
            pendencia = new Pendencia();
            TipoPendencia tipoPendencia = new TipoPendencia();
            
            tipoPendencia.setCdPendencia(rs.getInt("CD_TIPO_PENDENCIA"));
            tipoPendencia.setDsPendencia(rs.getString("DS_TIPO_PENDENCIA"));
            
            pendencia.setCdPendencia(rs.getInt("CD_PENDENCIA"));
            pendencia.setTipoPendencia(tipoPendencia);
            pendencia.setDsPendencia(rs.getString("DS_PENDENCIA"));
            
        }
        
        return pendencia;
    }

    /**
     * @param pendencia
     * @return ResultadoEM
     */
    public ResultadoEM addPendencia(Pendencia pendencia, int cdOrc, Usuario usu) throws RetornoException{ 
        
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();

            sql.append(" insert into Tele_Pendencia(CD_PENDENCIA,CD_TIPO_PENDENCIA,DS_PENDENCIA) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");

            pstmt = connection.prepareStatement(sql.toString());
            
            // The code is written into the caller's Pendencia before binding, so the caller sees
            // the new code afterwards; it comes from a separate query run before the insert.
            pendencia.setCdPendencia(this.nextPendencia());
            
            pstmt.setInt(1, pendencia.getCdPendencia());
            // getTipoPendencia must be non-null here, since its code is read directly.
            pstmt.setInt(2, pendencia.getTipoPendencia().getCdPendencia());
            pstmt.setString(3, pendencia.getDsPendencia());
            
            pstmt.execute();
            
            // The quote is loaded only to find its televendas branch, which OrcEnviaPendencia
            // needs together with the quote, the user and the new pendencia code.
            Orcamento orc = new OrcDAO(this.conexao).OrcById(cdOrc);
            
            new OrcMovEtapasDAO(this.conexao).OrcEnviaPendencia(orc.getOrcamentoTelevendas().getFilialTelevenda().getCdFilial(),cdOrc,usu, pendencia.getCdPendencia()); 
            
            // Reached only after the insert and OrcEnviaPendencia have both run; a
            // RetornoException from OrcDAO or OrcMovEtapasDAO propagates unchanged, and by then
            // the insert has already executed.
            return new Resultado(true);

        } catch (SQLException ex) {
            String acao = "adicionar pendência";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * @param pendencia
     * @return ResultadoEM
     */
    public ResultadoEM uptPendencia(Pendencia pendencia) throws RetornoException{ 
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // The type and description are replaced for the row matching getCdPendencia; the
            // number of affected rows is not checked, so the method returns Resultado(true)
            // whether or not a row matched.
            sql.append(" UPDATE Tele_Pendencia ");
            sql.append(" set ");
            sql.append(" CD_TIPO_PENDENCIA = ? , ");
            sql.append(" DS_PENDENCIA = ?  ");
            sql.append(" where CD_PENDENCIA = ? ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            pstmt.setInt(1, pendencia.getTipoPendencia().getCdPendencia());
            pstmt.setString(2, pendencia.getDsPendencia());
            pstmt.setInt(3, pendencia.getCdPendencia());
            
            pstmt.execute();
            
            return new Resultado(true);
            
        } catch (SQLException ex) {
            String acao = "alterar pendência";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    private int nextPendencia() throws RetornoException{ 
        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            Connection connection = this.conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            
            // Produces the highest existing CD_PENDENCIA plus one; addPendencia uses this value as
            // the key of the row it inserts.
            sql.append(" select max(CD_PENDENCIA) + 1 ");
            sql.append(" from Tele_Pendencia ");
            
            pstmt = connection.prepareStatement(sql.toString());
            
            resultSet = pstmt.executeQuery();

            // The fallback of 1 applies only when the cursor has no row at all.
            return (resultSet.next()) ? resultSet.getInt(1) : 1;
            
        } catch (SQLException ex) {
            String acao = "obter próximo registro";
            RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    
}
