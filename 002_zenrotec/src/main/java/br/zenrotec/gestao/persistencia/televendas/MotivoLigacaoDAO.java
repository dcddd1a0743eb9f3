/*
 * Reads, inserts and updates rows of TELE_MOTIVO_LIGACAO, the call reasons, as MotivoLigacao
 * objects. Each method gets the principal connection from the inherited conexao and runs one
 * prepared statement. In finally it closes the result set and statement through fecharCursores.
 * Both read methods share setObjetoMotivoLigacao for mapping, and the insert takes its new code
 * from the inherited getNextKeyTable. SQLExceptions are rethrown as RetornoException built from
 * the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.MotivoLigacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MotivoLigacaoDAO extends ObjetoDAO {

    
    /**
     * Error template; each catch replaces {acao} with the operation that failed.
     */
    String msg = "Não foi possível {acao}";
    
	public MotivoLigacaoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
        
        /**
         * Returns only reasons with ATIVO equal to 1. An empty table, or one with no active row,
         * gives an empty list.
         */
        public List<MotivoLigacao> getMotivoLigacaoAll() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" select CD_MOTIVO,DS_MOTIVO,ATIVO ");
            sql.append(" from TELE_MOTIVO_LIGACAO  ");
            sql.append(" WHERE ATIVO = 1");
            
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoMotivoLigacao(resultSet);
        } catch (SQLException ex) {
            String acao = "obter motivos de ligação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Walks the cursor to its end, one object per row in query order. ATIVO is read with
     * getBoolean, so under standard JDBC conversion 0 maps to false and 1 to true.
     */
    public List<MotivoLigacao> setObjetoMotivoLigacao(ResultSet rs) throws SQLException {
        List<MotivoLigacao> liMotivoRetorno = new ArrayList<>();
        while (rs.next()) {
            MotivoLigacao motivoretorno = new MotivoLigacao();
            motivoretorno.setCdMotivo(rs.getInt("CD_MOTIVO"));
            motivoretorno.setDsMotivo(rs.getString("DS_MOTIVO"));
            motivoretorno.setAtivo(rs.getBoolean("ATIVO"));
            liMotivoRetorno.add(motivoretorno);
        }
        return liMotivoRetorno;
    }
        /**
         * Returns the first element of the mapped list for a filter that compares ATIVO with the
         * literal 'true'. When no row matches, get(0) throws IndexOutOfBoundsException. The
         * SQLException catch does not handle it, so it reaches the caller unwrapped, though
         * finally still closes the cursors.
         */
        public MotivoLigacao getMotivoLigacao() throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" SELECT A.CD_MOTIVO, A.DS_MOTIVO, A.ATIVO FROM TELE_MOTIVO_LIGACAO AS A  WHERE ATIVO = 'true' ");
            pstmt = connection.prepareStatement(sql.toString());
           
            resultSet = pstmt.executeQuery();
            return setObjetoMotivoLigacao(resultSet).get(0);
        } catch (SQLException ex) {
            String acao = "obter motivos de ligação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
        /**
         * Sets the key on the passed object from getNextKeyTable for this table before inserting.
         * It returns that same code so callers can refer to the new row.
         */
        public int addMotivoLigacao(MotivoLigacao motivoLigacao) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            motivoLigacao.setCdMotivo(getNextKeyTable("TELE_MOTIVO_LIGACAO").intValue());
            sql.append("insert into TELE_MOTIVO_LIGACAO(CD_MOTIVO,DS_MOTIVO,ATIVO) ");
            sql.append(" values ");
            sql.append(" (?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, motivoLigacao.getCdMotivo());
            pstmt.setString(2, motivoLigacao.getDsMotivo());
            pstmt.setBoolean(3, motivoLigacao.getAtivo());
            pstmt.execute();
            return motivoLigacao.getCdMotivo();
        } catch (SQLException ex) {
            String acao = "adicionar motivos de ligação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }   public ResultadoEM uptMotivoLigacao(MotivoLigacao motivoLigacao) throws RetornoException {
            
        // Rewrites the label and active flag of the row keyed by getCdMotivo. The update count is
        // not checked, so success is reported even when no row matches.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            sql.append(" UPDATE TELE_MOTIVO_LIGACAO ");
            sql.append(" set ");
            sql.append(" DS_MOTIVO = ? , ");
            sql.append(" ATIVO = ?  ");
            sql.append(" where CD_MOTIVO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, motivoLigacao.getDsMotivo());
            pstmt.setBoolean(2, motivoLigacao.getAtivo());
            pstmt.setInt(3, motivoLigacao.getCdMotivo());
            pstmt.execute();
            // The other update method in this package returns a Resultado, but this one builds a
            // ResultadoEM directly.
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            String acao = "alterar motivos de ligação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


}
