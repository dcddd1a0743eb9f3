/*
 * Reads, inserts and updates rows of TELE_TIPO_PENDENCIA_ACAO, the table of pending-action types,
 * through the principal connection of the IConexao given to the constructor. Each public method
 * builds a PreparedStatement and runs it. Query results go through a private mapper into
 * TipoPendenciaAcao objects, while writes return a Resultado flagged as successful. Any
 * SQLException becomes a RetornoException whose text comes from the shared msg template, and every
 * finally block passes the statement and cursor to fecharCursores from ObjetoDAO.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.TipoPendenciaAcao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AcaoPendeciaDAO extends ObjetoDAO {

    public AcaoPendeciaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Message template whose {acao} placeholder each catch block replaces with a verb phrase, e.g.
     * "adicionar ação da pendência" yields "Não foi possível adicionar ação da pendência".
     */
    String msg = "Não foi possível {acao}";

    public List<TipoPendenciaAcao> getAcaoPendenciaAll () throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select * from TELE_TIPO_PENDENCIA_ACAO ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // The mapper reads the whole cursor before the finally block hands it to
            // fecharCursores, so the returned list does not depend on the open result set.
            return setObjetogetAcaoPendenciaAll(resultSet);
        } catch (SQLException ex) {
            String acao = "obter rotas disponíveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Builds one TipoPendenciaAcao per row in cursor order; an empty table yields an empty list,
     * not null.
     */
    private List<TipoPendenciaAcao> setObjetogetAcaoPendenciaAll(ResultSet rs) throws SQLException {
        List<TipoPendenciaAcao> motivos = new ArrayList<TipoPendenciaAcao>();

        while (rs.next()) {
            TipoPendenciaAcao t = new TipoPendenciaAcao();
            
            t.setCdTipoAcao(rs.getInt("CD_TIPO_ACAO"));
            t.setDsTipoAcao(rs.getString("DS_TIPO_ACAO"));
            // ATIVO is read as a number: 1 maps to true, and 0 or any other value maps to false.
            // SQL NULL also ends up false, because getInt returns 0 for it.
            t.setAtivo((rs.getInt("ATIVO") == 1));
            
            motivos.add(t);
        }
        return motivos;
    }

    /**
     * Inserts only the description and the active flag, leaving CD_TIPO_ACAO to the database. The
     * generated code is not read back, and the returned Resultado carries only the success flag.
     */
    public ResultadoEM AddAcaoPendencia(TipoPendenciaAcao tipoMotivo) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        // resultSet is never assigned in this method, so fecharCursores receives null for it.
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" INSERT INTO TELE_TIPO_PENDENCIA_ACAO (DS_TIPO_ACAO, ATIVO) VALUES(?, ?) ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, tipoMotivo.getDsTipoAcao());
            // Written with setBoolean while reads compare ATIVO to 1, so true must be stored as 1
            // for getAcaoPendenciaAll and getAcaoPendenciaId to report the type as active.
            pstmt.setBoolean(2, tipoMotivo.isAtivo());
            pstmt.execute();

            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;

        } catch (SQLException ex) {
            String acao = "adicionar ação da pendência";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public TipoPendenciaAcao getAcaoPendenciaId (int id) throws RetornoException {
        StringBuffer sql;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT * FROM TELE_TIPO_PENDENCIA_ACAO WHERE CD_TIPO_ACAO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, id);
            resultSet = pstmt.executeQuery();
            return setObjetogetAcaoPendencia(resultSet);
        } catch (SQLException ex) {
            String acao = "obter ação da pendência disponiveis";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Copies the row into a single object. If no row matches the id, a new TipoPendenciaAcao with
     * unset fields is returned rather than null. If several rows match, the last one read
     * overwrites the others.
     */
    private TipoPendenciaAcao setObjetogetAcaoPendencia(ResultSet rs) throws SQLException {
        TipoPendenciaAcao t = new TipoPendenciaAcao();
        while (rs.next()) {
            
            t.setCdTipoAcao(rs.getInt("CD_TIPO_ACAO"));
            t.setDsTipoAcao(rs.getString("DS_TIPO_ACAO"));
            t.setAtivo((rs.getInt("ATIVO") == 1));

        }
        return t;
    }

    /**
     * Matches the row by getCdTipoAcao and overwrites both the description and the active flag, so
     * callers must send the full current state. An id with no row still reports success, because
     * the update count is not checked.
     */
    public ResultadoEM uptAcaoPendencia(TipoPendenciaAcao tipoMotivo) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_TIPO_PENDENCIA_ACAO SET DS_TIPO_ACAO = ?, ATIVO = ? WHERE CD_TIPO_ACAO = ?");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setString(1, tipoMotivo.getDsTipoAcao());
            pstmt.setBoolean(2, tipoMotivo.isAtivo());
            pstmt.setInt(3, tipoMotivo.getCdTipoAcao());
            pstmt.execute();

            ResultadoEM resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;

        } catch (SQLException ex) {
            String acao = "alterar ação da pendência";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
