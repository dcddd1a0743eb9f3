/*
 * Reads, inserts, updates and deletes rows of TELE_INFORMACOES through JDBC prepared statements on
 * the connection from conexao.getConexaoPrincipal(). Each public method builds its SQL, binds
 * parameters, runs it and hands any ResultSet to a private mapper. The finally block closes the
 * result set and statement through fecharCursores, but the connection is left open here. An
 * SQLException is wrapped in a RetornoException whose text comes from msg with the action filled
 * in. InformacoesList also loads each row's messages through InformacoesMsgDAO, and addInformacoes
 * takes its key from nextInformacoes before inserting.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.entidades.Usuario;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Informacoes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class InformacoesDAO extends ObjetoDAO {

    /**
     * Template for every error text in this class. Each catch builds a new string with replace, so
     * "{acao}" plus "obter informações" gives "Não foi possível obter informações", and the field
     * itself is never changed.
     */
    String msg = "Não foi possível {acao}";

    public InformacoesDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns only rows whose FLAG_DESATIVADA is 0, each with its messages attached, or an empty
     * list when none match.
     */
    public List<Informacoes> InformacoesList() throws RetornoException {
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT");
            sql.append(" CD_INFO,");
            sql.append(" CD_USU,");
            sql.append(" DT_CAD,");
            sql.append(" DS_TITULO");
            sql.append(" FROM");
            sql.append(" TELE_INFORMACOES ");
            sql.append(" WHERE ");
            sql.append(" FLAG_DESATIVADA = 0");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoInformacoes(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter informações"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Each row triggers one more query through a new InformacoesMsgDAO on the same conexao, so n
     * rows cost n+1 queries. That query runs while this ResultSet is still being read. The Usuario
     * gets only its code, not its name, because this SELECT does not join the user table.
     */
    private List<Informacoes> setObjetoInformacoes(ResultSet rs) throws SQLException, RetornoException {
        List<Informacoes> listInformacoes = new ArrayList<>();
        while (rs.next()) {
            Informacoes informacoes = new Informacoes();
            // A fresh GregorianCalendar in the default time zone and locale is made for each row,
            // and getTimestamp uses it to build DT_CAD's value.
            Calendar cal = new GregorianCalendar();
            Usuario usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));

            informacoes.setUsuario(usu);
            informacoes.setCdInfo(rs.getInt("CD_INFO"));
            // Unlike the mappers below, which call getDate, this one reads DT_CAD with
            // getTimestamp.
            informacoes.setDthrCadastro(rs.getTimestamp("DT_CAD", cal));
            informacoes.setDsTitulo(rs.getString("DS_TITULO"));
            // CD_INFO is read a second time to fetch the messages whose CD_INFO equals this row's
            // key.
            informacoes.setInformacoesMsgCollection(new InformacoesMsgDAO(conexao).InformacoesMsgById(rs.getInt("CD_INFO")));
            listInformacoes.add(informacoes);
        }
        return listInformacoes;
    }

    /**
     * Stores a new row and returns its generated key as the result code. For example, if
     * MAX(CD_INFO) is 41, the key becomes 42 and the code is "42". DT_CAD and DT_UTL_ALT are
     * converted by toTimestamp. FLAG_DESATIVADA and DS_MSG are not written by this insert.
     * getUsuario() must not be null, because the NullPointerException it would cause is not caught
     * here.
     */
    public ResultadoEM addInformacoes(Informacoes informacoes) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            // The key is written back onto the caller's object before binding, so parameter 1, the
            // returned code and the caller's object all hold the same value.
            informacoes.setCdInfo(nextInformacoes());
            sql = new StringBuffer();
            sql.append("INSERT INTO TELE_INFORMACOES( CD_INFO,CD_USU,DT_CAD,DT_UTL_ALT,DS_TITULO ) ");
            sql.append("VALUES");
            sql.append("(?,?,?,?,?)");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, informacoes.getCdInfo());
            pstmt.setInt(2, informacoes.getUsuario().getCdUsu());
            pstmt.setTimestamp(3, super.toTimestamp(informacoes.getDthrCadastro()));
            pstmt.setTimestamp(4, super.toTimestamp(informacoes.getDtUltAlt()));
            pstmt.setString(5, informacoes.getDsTitulo());
            pstmt.execute();

            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            resultado.setCode(String.valueOf(informacoes.getCdInfo()));
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar informações"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Changes only DS_TITULO and always sets DTHR_VALIDADE to SQL NULL for the row matching
     * getCdInfo(). The update count is not checked, so success is reported even when no row
     * matches.
     */
    public ResultadoEM uptInformacoes(Informacoes informacoes) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" UPDATE TELE_INFORMACOES ");
            sql.append(" SET ");
            sql.append(" DTHR_VALIDADE = ? ,");
            sql.append(" DS_TITULO = ? ");
            sql.append(" WHERE CD_INFO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setNull(1, java.sql.Types.TIMESTAMP);
            pstmt.setString(2, informacoes.getDsTitulo());
            pstmt.setInt(3, informacoes.getCdInfo());
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar informações"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Gives the next free CD_INFO as one more than the current maximum.
     */
    public int nextInformacoes() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        int proximo;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // On an empty table MAX returns NULL, so coalesce turns it into 0 and the result is 1.
            sql.append(" SELECT coalesce( Max(CD_INFO), 0) + 1 as ultcod FROM TELE_INFORMACOES ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            // An aggregate query always returns one row, and the fallback of 1 covers the case
            // where it does not.
            proximo = resultSet.next() ? resultSet.getInt(1) : 1;
            return proximo;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * The LEFT JOIN keeps the record even when CD_USU has no match in GLB_USU, and NM_USU is then
     * null. A missing CD_INFO makes the mapper throw RetornoException. That exception is not an
     * SQLException, so it passes through the catch unchanged.
     */
    public Informacoes getInfomacaoById(int cdInfo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_INFO, A.CD_USU, A.DT_CAD, A.DT_UTL_ALT, A.DS_TITULO, A.DS_MSG, A.FLAG_DESATIVADA, ");
            sql.append(" B.NM_USU FROM TELE_INFORMACOES A ");
            sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU WHERE CD_INFO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdInfo);
            resultSet = pstmt.executeQuery();

            return setObjetoInformacao(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados de informações de operadores"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps only the first row, which is enough because CD_INFO is the key used to look it up. An
     * empty result throws "Informação não encontrada!" and null is never returned.
     */
    private Informacoes setObjetoInformacao(ResultSet rs) throws SQLException, RetornoException {
        Informacoes info = null;
        if (rs.next()) {
            info = new Informacoes();
            info.setCdInfo(rs.getInt("CD_INFO"));
            info.setDsTitulo(rs.getString("DS_TITULO"));
            // DT_CAD and DT_UTL_ALT are read as java.sql.Date through getDate.
            info.setDthrCadastro(rs.getDate("DT_CAD"));
            // Only 1 counts as deactivated. Any other value counts as active, and so does NULL,
            // because getInt returns 0 for it.
            info.setDesativada(rs.getInt("FLAG_DESATIVADA") == 1);
            info.setDtUltAlt(rs.getDate("DT_UTL_ALT"));
            info.setDsMensagem(rs.getString("DS_MSG"));
            Usuario usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));
            usu.setNmUsu(rs.getString("NM_USU"));
            info.setUsuario(usu);
            return info;
        } else {
            throw new RetornoException("Informação não encontrada!");
        }
    }

    /**
     * Returns every row, deactivated ones included, with the user name joined in. Messages and
     * DS_MSG are not loaded.
     */
    public List<Informacoes> getInfomacaoAll() throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" SELECT A.CD_INFO, A.CD_USU, A.DT_CAD, A.DT_UTL_ALT, A.DS_TITULO, A.FLAG_DESATIVADA, ");
            sql.append(" B.NM_USU FROM TELE_INFORMACOES A ");
            sql.append(" LEFT JOIN GLB_USU B ON B.CD_USU = A.CD_USU");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            return setObjetoInfos(resultSet);
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter dados de informações de operadores"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Uses the same mapping as setObjetoInformacao without DS_MSG, and applies it to every row. No
     * rows gives an empty list rather than an exception.
     */
    private List<Informacoes> setObjetoInfos(ResultSet rs) throws SQLException {
        List<Informacoes> informacoeses = new ArrayList<>();
        while (rs.next()) {
            Informacoes info = new Informacoes();
            info.setCdInfo(rs.getInt("CD_INFO"));
            info.setDsTitulo(rs.getString("DS_TITULO"));
            info.setDthrCadastro(rs.getDate("DT_CAD"));
            info.setDesativada(rs.getInt("FLAG_DESATIVADA") == 1);
            info.setDtUltAlt(rs.getDate("DT_UTL_ALT"));
            Usuario usu = new Usuario();
            usu.setCdUsu(rs.getInt("CD_USU"));
            usu.setNmUsu(rs.getString("NM_USU"));
            info.setUsuario(usu);
            informacoeses.add(info);
        }
        return informacoeses;
    }

    /**
     * Deletes only the parent row. Its messages in TELE_INFORMACOES_MSG are removed separately by
     * InformacoesMsgDAO.excluirMsgInformacao using the same CD_INFO. Success is returned whether
     * or not any row was deleted.
     */
    public ResultadoEM excluirInformacao(int cdInfo) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        StringBuffer sql;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_INFORMACOES ");
            sql.append(" WHERE CD_INFO = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdInfo);
            pstmt.execute();
            Resultado resultado = new Resultado();
            resultado.setSucesso(true);
            return resultado;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", "excluir informações"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
