/*
 * Reads, inserts and deletes rows of TELE_SISTEMA_OPERACAO_FUNCAO, where each row pairs an
 * operation code (CD_OPERACAO) with a function code (CD_FUNCAO). Every public method uses the
 * principal connection from the inherited conexao, builds its SQL and binds its parameters by
 * position. On SQLException it throws a RetornoException whose message comes from the msg
 * template. The lookup hands its result set to setObjetoSistemaOperacaoFuncao for mapping. Each
 * finally block passes the statement and result set to the inherited fecharCursores, and the
 * connection is left to conexao.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.SistemaOperacaoFuncao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SistemaOperacaoFuncaoDAO extends ObjetoDAO {

    /**
     * Message template shared by the methods: {acao} is replaced with the failed action, so "obter
     * sistema operação função" gives "Não foi possível obter sistema operação função".
     */
    String msg = "Não foi possível {acao}";

    public SistemaOperacaoFuncaoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Filters on CD_OPERACAO only, so the argument is compared with the operation code. If that
     * operation is linked to several functions, only the first row the database returns is mapped,
     * and null is returned when there is none.
     */
    public SistemaOperacaoFuncao SistemaOperacaoFuncaoById(int cdSistemaOperacaoFuncao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" select CD_OPERACAO,CD_FUNCAO ");
            sql.append(" from TELE_SISTEMA_OPERACAO_FUNCAO ");
            sql.append(" where CD_OPERACAO = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdSistemaOperacaoFuncao);

            resultSet = pstmt.executeQuery();

            return this.setObjetoSistemaOperacaoFuncao(resultSet);

        } catch (SQLException ex) {
            String acao = "obter sistema operação função";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            // Runs on success and on failure alike, so the statement is handed over for closing
            // even when the query throws.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Advances the cursor once. It returns null on an empty result and ignores any rows after the
     * first, so the result set must be positioned before its first row.
     */
    public SistemaOperacaoFuncao setObjetoSistemaOperacaoFuncao(ResultSet rs) throws SQLException {
        SistemaOperacaoFuncao sistemaOperacaoFuncao = null;

        if (rs.next()) {
            sistemaOperacaoFuncao = new SistemaOperacaoFuncao();
            sistemaOperacaoFuncao.setCdOperacao(rs.getInt("CD_OPERACAO"));
            sistemaOperacaoFuncao.setCdFuncao(rs.getInt("CD_FUNCAO"));
        }

        return sistemaOperacaoFuncao;
    }

    public ResultadoEM addSistemaOperacaoFuncao(SistemaOperacaoFuncao sistemaOperacaoFuncao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" insert into TELE_SISTEMA_OPERACAO_FUNCAO(CD_OPERACAO,CD_FUNCAO) ");
            sql.append(" values ");
            sql.append(" (?,?) ");


            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, sistemaOperacaoFuncao.getCdOperacao());
            pstmt.setInt(2, sistemaOperacaoFuncao.getCdFuncao());

            pstmt.execute();

            // Reached only when execute did not throw; database errors leave through the catch
            // block instead.
            return new Resultado(true);

        } catch (SQLException ex) {
            String acao = "adicionar sistema operação função";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            // resultSet is never assigned in this method and is passed as null alongside the
            // statement.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public ResultadoEM delSistemaOperacaoFuncao(SistemaOperacaoFuncao sistemaOperacaoFuncao) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            sql.append(" delete from TELE_SISTEMA_OPERACAO_FUNCAO ");
            sql.append(" where  ");

            // Both codes must match, so only that one operation–function pairing is removed. The
            // affected row count is not read, so a pairing that does not exist still yields a
            // success result.
            sql.append(" CD_OPERACAO = ? AND CD_FUNCAO = ? ");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1, sistemaOperacaoFuncao.getCdOperacao());
            pstmt.setInt(2, sistemaOperacaoFuncao.getCdFuncao());

            pstmt.execute();

            return new Resultado(true);

        } catch (SQLException ex) {
            String acao = "apagar sistema operação função";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;

        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
