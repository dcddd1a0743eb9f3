/*
 * Writes donation rows for an order in TELE_ORC_DOACAO, one method inserting a row and the other
 * updating it. Each method runs one parameterized statement on the main connection, wraps SQL
 * errors in RetornoException using the msg template, and closes its statement in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.Doacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DoacaoDAO extends ObjetoDAO {

    /**
     * Message template whose {acao} placeholder each method replaces with its own action text.
     */
    String msg = "Não foi possível {acao}";

    /**
     * Construtor padrão
     *
     * @param conexao
     * @throws RetornoException
     */
    public DoacaoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Inserts order, company, entity and amount as given. A duplicate or invalid row surfaces as
     * RetornoException wrapping the SQLException.
     */
    public ResultadoEM addDoacao(Doacao doacao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_ORC_DOACAO(CD_ORC, CD_EMP,CD_ENTID,VLR_DOACAO) ");
            sql.append(" VALUES ");
            sql.append(" (?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, doacao.getCdOrc());
            pstmt.setInt(2, doacao.getCdEmp());
            pstmt.setInt(3, doacao.getCdEntid());
            pstmt.setDouble(4, doacao.getVlrDoacao());

            pstmt.execute();

            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar doação"), ex);
            throw retornoException;
        } finally {
            // No query runs here, so the result set passed in is always null; only the statement
            // needs closing.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    
    /**
     * Changes entity and amount for the row keyed by company and order. Success is reported even
     * when no row matched, because the affected-row count is never checked.
     */
    public ResultadoEM uptDoacao(Doacao doacao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = this.conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_ORC_DOACAO ");
            sql.append(" set ");
            sql.append(" CD_ENTID = ? , ");
            sql.append(" VLR_DOACAO = ?  ");
            sql.append(" where  ");
            sql.append(" CD_EMP = ? AND ");
            sql.append(" CD_ORC = ? ");            
            
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, doacao.getCdEntid());
            pstmt.setDouble(2, doacao.getVlrDoacao());
            pstmt.setInt(3, doacao.getCdEmp());
            pstmt.setInt(4, doacao.getCdOrc());
            pstmt.execute();
            
            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar doação"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
