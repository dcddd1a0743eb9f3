/*
 * Reads, inserts and updates rows of TELE_SISTEMA_OPERACAO, each pairing a code (CD_OPERACAO) with
 * a description (DS_OPERACAO). Every method takes the main connection from the inherited conexao
 * and runs one prepared statement. Any SQLException is turned into a RetornoException whose text
 * comes from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SistemaOperacaoDAO extends ObjetoDAO {
    /**
     * Message template; each catch replaces {acao}, e.g. "adicionar sistema de operação" yields
     * "Não foi possível adicionar sistema de operação".
     */
    String msg = "Não foi possível {acao}";
    
    public SistemaOperacaoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    /**
     * Returns all rows of TELE_SISTEMA_OPERACAO, in the order the database yields them, as a list
     * built by setObjetoSistemaOperacao.
     */
    public List<SistemaOperacao> SistemaOperacaoById(int cdSistemaOperacao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_OPERACAO,DS_OPERACAO ");
            sql.append(" from TELE_SISTEMA_OPERACAO ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoSistemaOperacao(resultSet);
        } catch (SQLException ex) {
            String acao = "obter sistema de separação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Only the result set and statement are passed for closing; the connection from
            // conexao is not closed here.
            super.fecharCursores(resultSet, pstmt);
        }
    }
    
    /**
     * Always returns a list, never null: empty when there are no rows, otherwise one
     * SistemaOperacao per row.
     */
    private List<SistemaOperacao> setObjetoSistemaOperacao(ResultSet rs) throws SQLException {
        List<SistemaOperacao> liSistemaOperacao = new ArrayList<SistemaOperacao>();
        while(rs.next()) {
            SistemaOperacao sistemaOperacao = new SistemaOperacao();
           
            
            sistemaOperacao.setCdOperacao(rs.getInt("CD_OPERACAO"));
            sistemaOperacao.setDsOperacao(rs.getString("DS_OPERACAO"));
            liSistemaOperacao.add(sistemaOperacao);
        }
        return liSistemaOperacao;
    }
    /**
     * No key is generated here; CD_OPERACAO is inserted exactly as the caller set it on the
     * object.
     */
    public ResultadoEM addSistemaOperacao(SistemaOperacao sistemaOperacao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into TELE_SISTEMA_OPERACAO(CD_OPERACAO,DS_OPERACAO) ");
            sql.append(" values ");
            sql.append(" (?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, sistemaOperacao.getCdOperacao());
            pstmt.setString(2, sistemaOperacao.getDsOperacao());
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "adicionar sistema de operação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
    /**
     * Changes only the description of the row matched by CD_OPERACAO, so the code itself cannot be
     * changed through this method. A code with no row updates nothing and still returns
     * Resultado(true).
     */
    public ResultadoEM uptSistemaOperacao(SistemaOperacao sistemaOperacao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_SISTEMA_OPERACAO ");
            sql.append(" set ");
            sql.append(" DS_OPERACAO = ?  ");
            sql.append(" where CD_OPERACAO = ?");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1,sistemaOperacao.getDsOperacao());
            pstmt.setInt(2,sistemaOperacao.getCdOperacao());
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "alterar sistema de operação";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
