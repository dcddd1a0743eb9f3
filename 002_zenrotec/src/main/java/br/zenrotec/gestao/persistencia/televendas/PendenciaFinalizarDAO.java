/*
 * Reads, inserts and updates rows of Tele_Pendencia_Finalizar, which close a pendência with a
 * user, a date-time and a resolution text. The lookup maps its result through
 * setObjetoPendenciafinalizar. Inserting first runs a user check through OrcMovEtapasDAO, then
 * writes the row stamped with database time, then moves the linked orçamento through two etapa
 * steps in addEtapaPendenciaFinalizar. The public methods wrap SQLException in RetornoException
 * using the shared msg template, and close their cursors in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Orcamento;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.FilialTelevendas;
import br.zenrotec.orcamento.entidade.televendas.PendenciaFinalizar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PendenciaFinalizarDAO extends ObjetoDAO{

    String msg = "Não foi possível {acao}";
    
    public PendenciaFinalizarDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns null when no row has this pendência code, because the mapper only builds an object
     * after a successful rs.next().
     */
    public PendenciaFinalizar PendenciafinalizarById (int cdPendencia) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" select CD_PENDENCIA,CD_USU,DT_HR,DS_RESOLUCAO ");
            sql.append(" from Tele_Pendencia_Finalizar ");
            sql.append(" where CD_PENDENCIA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPendencia);
            resultSet = pstmt.executeQuery();

            return setObjetoPendenciafinalizar(resultSet);

        }catch (SQLException ex){
            String acao = "obter informações da pendência (finalização)";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Advances the cursor once, so only the first row is mapped and any further rows are ignored;
     * the user is a Usuario holding only CD_USU.
     */
    public PendenciaFinalizar setObjetoPendenciafinalizar (ResultSet rs) throws SQLException{
        PendenciaFinalizar pendenciafinalizar = null;
        //struct Usuario
        Usuario usu = null;
        if (rs.next() ){
            pendenciafinalizar = new PendenciaFinalizar();
            usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));
            pendenciafinalizar.setCdPendencia(rs.getInt("CD_PENDENCIA"));
            pendenciafinalizar.setUsuario(usu);
            pendenciafinalizar.setDtHr(rs.getDate("DT_HR"));
            pendenciafinalizar.setDsResolucao(rs.getString("DS_RESOLUCAO"));
        }
        return pendenciafinalizar;
    }

      /**
       * Expects a Usuario and a pendência code on the object; any DT_HR already set is
       * overwritten. Returns TRUE only after both the insert and the etapa moves finish.
       */
      public ResultadoEM addPendenciafinalizar (PendenciaFinalizar pendenciafinalizar) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            //ATENDE.VALIDA
            OrcMovEtapasDAO movEtapa  = new OrcMovEtapasDAO(conexao);
            // Runs before any SQL, so if the check for this user with code 15 throws, nothing is
            // inserted and no etapa moves.
            movEtapa.validaUsuarioLoginFuncao(pendenciafinalizar.getUsuario(), 15);

            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" insert into Tele_Pendencia_Finalizar(CD_PENDENCIA,CD_USU,DT_HR,DS_RESOLUCAO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?) ");
            // The time comes from getDateDBTIME, not from the caller, and is stored back into the
            // object so the caller sees the saved value.
            pendenciafinalizar.setDtHr(super.getDateDBTIME());
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pendenciafinalizar.getCdPendencia());
            pstmt.setInt(2, pendenciafinalizar.getUsuario().getCdUsu());
            pstmt.setTimestamp(3, super.toTimestamp(pendenciafinalizar.getDtHr()));
            pstmt.setString(4, pendenciafinalizar.getDsResolucao());
            pstmt.execute();

            //ATENDE. REGISTRO ETAPA x FUNÇÃO
            addEtapaPendenciaFinalizar(pendenciafinalizar);

            return new Resultado(Boolean.TRUE);


        }catch (SQLException ex){
            String acao = "inserir iformações da pendência (finalizar)";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }
        
      /**
       * Rewrites all four columns of the row keyed by the pendência code. CD_PENDENCIA is set to
       * the same value the where clause matches, so the key never changes, and DT_HR is taken as
       * held by the object. The affected row count is not checked, so an unknown code still
       * returns TRUE.
       */
      public ResultadoEM uptPendenciafinalizar (PendenciaFinalizar pendenciafinalizar) throws RetornoException{

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE Tele_Pendencia_Finalizar ");
            sql.append(" set ");
            sql.append(" CD_PENDENCIA = ? , ");
            sql.append(" CD_USU = ? , ");
            sql.append(" DT_HR = ? , ");
            sql.append(" DS_RESOLUCAO = ?  ");
           sql.append(" where CD_PENDENCIA = ? ");


            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, pendenciafinalizar.getCdPendencia());
            pstmt.setInt(2, pendenciafinalizar.getUsuario().getCdUsu());
            pstmt.setTimestamp(3, super.toTimestamp(pendenciafinalizar.getDtHr()));
            pstmt.setString(4, pendenciafinalizar.getDsResolucao());
            pstmt.setInt(5, pendenciafinalizar.getCdPendencia());
            pstmt.execute();

            return new Resultado(Boolean.TRUE);

        }catch (SQLException ex){
            String acao = "alterar informações da pendência (finalizar)";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

      /**
       * Finds the orçamento linked to the pendência, loads it, gives it the finalizing user and
       * reads its televendas branch. It then records two etapa moves for that branch and
       * orçamento, OrcEnviaPendenciaFinalizar first and OrcEnviaSeparacao second.
       */
      private ResultadoEM addEtapaPendenciaFinalizar (PendenciaFinalizar pendenciafinalizar) throws RetornoException{
    
        OrcDAO daoOrcamento = new OrcDAO(conexao);
        PendenciaDAO pendenciaDAO = new PendenciaDAO(conexao);
        int cdOrc = pendenciaDAO.OrcPendencia(pendenciafinalizar.getCdPendencia());
        Orcamento orc = daoOrcamento.OrcById(cdOrc);
        orc.setUsuario(pendenciafinalizar.getUsuario());
        FilialTelevendas filialTelevenda = orc.getOrcamentoTelevendas().getFilialTelevenda();

        OrcMovEtapasDAO cadOrcMovEtapas = new OrcMovEtapasDAO(conexao);
        cadOrcMovEtapas.OrcEnviaPendenciaFinalizar(filialTelevenda.getCdFilial(), orc.getCdOrc(),orc.getUsuario());
        cadOrcMovEtapas.OrcEnviaSeparacao(filialTelevenda.getCdFilial(), orc.getCdOrc(), orc.getUsuario());

        return new Resultado(Boolean.TRUE);

    }
}
