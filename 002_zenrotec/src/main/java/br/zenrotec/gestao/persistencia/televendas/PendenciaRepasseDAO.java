/*
 * Loads one TELE_PENDENCIA_REPASSE row, selected by pending-item code, into a PendenciaRepasse
 * using a prepared statement on the principal connection of the shared IConexao. SQL failures are
 * wrapped in a RetornoException whose text comes from msg, and the inherited fecharCursores closes
 * the statement and result set.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.televendas.PendenciaRepasse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PendenciaRepasseDAO extends ObjetoDAO{

    /**
     * Template for error text; "{acao}" is replaced with the action that failed, so "obter dados
     * da pendência" yields "Não foi possível obter dados da pendência".
     */
    String msg = "Não foi possível {acao}";

    public PendenciaRepasseDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns the record for cdPendencia, or null when none exists. If several rows share the
     * code, only the first one read is used.
     */
    public PendenciaRepasse PendenciaRepasseById (int cdPendencia) throws RetornoException{

        Connection connection = null;
        StringBuffer sql = null;        
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" select CD_PENDENCIA,CD_EMP,CD_FILIAL,CD_USU,DT_HR,OBS ");
            sql.append(" from TELE_PENDENCIA_REPASSE ");
            sql.append(" where CD_PENDENCIA = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdPendencia);
            resultSet = pstmt.executeQuery();

            return setObjetoPendenciaRepasse(resultSet);

        }catch (SQLException ex){
            String acao = "obter dados da pendência";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            
            throw retornoException;
        }finally{
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Maps only the first row of the cursor and ignores any further rows. The Usuario it attaches
     * holds only its code. It returns null on an empty result, so callers must check for null.
     */
    public PendenciaRepasse setObjetoPendenciaRepasse (ResultSet rs) throws SQLException{
        PendenciaRepasse pendenciaRepasse = null;

        if (rs.next() ){
            pendenciaRepasse = new PendenciaRepasse();
            pendenciaRepasse.setCdEmp(rs.getInt("CD_EMP"));
            pendenciaRepasse.setCdFilial(rs.getInt("CD_FILIAL"));
            pendenciaRepasse.setCdPendencia(rs.getInt("CD_PENDENCIA"));
            pendenciaRepasse.setDtHr(rs.getTimestamp("DT_HR"));
            pendenciaRepasse.setObs(rs.getString("OBS"));
            Usuario usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));
            pendenciaRepasse.setUsu(usu);
        }
        return pendenciaRepasse;
    }
    
}
