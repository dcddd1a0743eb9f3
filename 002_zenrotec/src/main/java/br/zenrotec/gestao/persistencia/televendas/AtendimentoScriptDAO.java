/*
 * Lists, fetches, inserts, updates and deletes rows of TELE_ATENDIMENTO_SCRIPT. Reads map rows
 * inside try, through setObjetoAntedimentoScript for the list or ObjetoAntedimentoScript with
 * setObjetoScript for one row, since finally closes the cursor. Writes return a ResultadoEM marked
 * successful whenever no SQLException occurs, whatever the number of rows affected. Insert and
 * update both write CD_USU as the literal 1, not the object's value. Every SQLException becomes a
 * RetornoException worded from the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.AtendimentoScript;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AtendimentoScriptDAO extends ObjetoDAO {
    String msg = "Não foi possível {acao}";
    public AtendimentoScriptDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }


    /**
     * No filter and no ORDER BY, so row order is up to the database. An empty table gives an empty
     * list.
     */
    public List<AtendimentoScript> AntedimentoScriptAll() throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" select CD_SCRIPT,DS_NOME,SCRIPT,DT_CAD,CD_USU,DT_ULT_ALT ");
            sql.append(" from TELE_ATENDIMENTO_SCRIPT ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            return setObjetoAntedimentoScript(resultSet);
        }catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "obter scripts de atendimento"), ex);
            throw retornoException;
        }finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps the same six columns as setObjetoScript, so a column change must be made in both. It
     * drains the cursor to its end.
     */
    private List<AtendimentoScript> setObjetoAntedimentoScript(ResultSet rs) throws SQLException {
        List<AtendimentoScript> liAtendimentoScript = new ArrayList<>();
        while (rs.next()){
            AtendimentoScript atendimentoScript = new AtendimentoScript();
            atendimentoScript.setCdScript(rs.getInt("CD_SCRIPT"));
            atendimentoScript.setDsNome(rs.getString("DS_NOME"));
            atendimentoScript.setScript(rs.getString("SCRIPT"));
            // One calendar in the default time zone serves both date columns; the driver uses it
            // to build each date. A NULL column yields null.
            Calendar cal = new GregorianCalendar();
            atendimentoScript.setDtCad(rs.getDate("DT_CAD", cal));
            // getInt gives 0 for a NULL CD_USU.
            atendimentoScript.setCdUsu(rs.getInt("CD_USU"));
            atendimentoScript.setDtUltAlt(rs.getDate("DT_ULT_ALT", cal));
            liAtendimentoScript.add(atendimentoScript);
        }
        return liAtendimentoScript;
    }

    /**
     * CD_SCRIPT is not in the column list, so its value comes from the table definition, and
     * DT_ULT_ALT is left unset. The fourth value is fixed at 1, so getCdUsu() is ignored.
     */
    public ResultadoEM addAntedimentoScript(AtendimentoScript atendimentoScript) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" insert into TELE_ATENDIMENTO_SCRIPT(DS_NOME,SCRIPT, DT_CAD, CD_USU) ");
            sql.append(" values ");
            sql.append(" (?,?,?,1) ");
            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setString(1, atendimentoScript.getDsNome());
            pstmt.setString(2, atendimentoScript.getScript());
            // A missing date is bound as a typed SQL NULL. Otherwise the inherited toSqlDate
            // converts it.
            if (atendimentoScript.getDtCad() == null){
                pstmt.setNull(3, Types.DATE);
            } else{
                pstmt.setDate(3, super.toSqlDate(atendimentoScript.getDtCad()));
            }

            pstmt.execute();

            ResultadoEM resultado = new ResultadoEM();
            resultado.setSucesso(true);
            return resultado;
        }catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "adicionar script de atendimento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    /**
     * Rewrites name, text, last-change date and user for the row with the given CD_SCRIPT and
     * leaves DT_CAD untouched. If no row matches, nothing changes and success is still returned.
     */
    public ResultadoEM uptAntedimentoScript(AtendimentoScript atendimentoScript) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" UPDATE TELE_ATENDIMENTO_SCRIPT ");
            sql.append(" SET ");
            sql.append(" DS_NOME = ? , ");
            sql.append(" SCRIPT = ?  ,");
            sql.append(" DT_ULT_ALT = ? ,");
            sql.append(" CD_USU = 1 ");
            sql.append(" WHERE ");
            sql.append(" CD_SCRIPT = ? ");
            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setString(1, atendimentoScript.getDsNome());
            pstmt.setString(2, atendimentoScript.getScript());
            if (atendimentoScript.getDtUltAlt() == null){
                pstmt.setNull(3, Types.DATE);
            } else{
                pstmt.setDate(3, super.toSqlDate(atendimentoScript.getDtUltAlt()));
            }
            // The key is the fourth placeholder, after the three SET values, so the binds follow
            // the SQL text order.
            pstmt.setInt(4, atendimentoScript.getCdScript());

            pstmt.execute();

            ResultadoEM resultadoEM = new ResultadoEM();
            resultadoEM.setSucesso(true);
            return resultadoEM;
        }catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "alterar script de atendimento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * The LEFT JOIN keeps the script even when no GLB_USU row matches its CD_USU. Returns null
     * when the code does not exist.
     */
    public AtendimentoScript getAntedimentoScriptId(int cdScript) throws RetornoException{
        Connection connection = null;
           PreparedStatement pstmt = null;
           ResultSet resultSet = null;

           try {
               connection = conexao.getConexaoPrincipal();
               StringBuffer sql = new StringBuffer();

               sql.append(" SELECT A.CD_SCRIPT, A.DS_NOME, A.SCRIPT, A.CD_USU, A.DT_CAD, A.DT_ULT_ALT , B.NM_USU FROM TELE_ATENDIMENTO_SCRIPT A ");
               sql.append(" LEFT JOIN GLB_USU B ON A.CD_USU = B.CD_USU  WHERE CD_SCRIPT = ? ");

               pstmt = connection.prepareStatement(sql.toString());
               pstmt.setInt(1, cdScript);
               resultSet = pstmt.executeQuery();
               return ObjetoAntedimentoScript(resultSet);
           } catch (java.sql.SQLException ex) {
               RetornoException retornoException = new RetornoException(
                       msg.replace("{acao}", "obter dados do entregador"), ex);
               throw retornoException;
           } finally {
               super.fecharCursores(resultSet, pstmt);
           }
    }

    /**
     * Advances the cursor once and maps only that row. If the query returned more than one, the
     * rest are ignored; with none it returns null.
     */
    private AtendimentoScript ObjetoAntedimentoScript(ResultSet rs) throws SQLException {
        AtendimentoScript atendimentoScript = null;
        if (rs.next()){
            atendimentoScript = setObjetoScript(rs);
        }
        return atendimentoScript;
    }

    /**
     * Reads the current row without moving the cursor, so the caller must already have called
     * next() and got true.
     */
    private AtendimentoScript setObjetoScript(ResultSet rs) throws SQLException {
        AtendimentoScript atendimentoScript = new AtendimentoScript();
            atendimentoScript.setCdScript(rs.getInt("CD_SCRIPT"));
            atendimentoScript.setDsNome(rs.getString("DS_NOME"));
            atendimentoScript.setScript(rs.getString("SCRIPT"));
            Calendar cal = new GregorianCalendar();
            atendimentoScript.setDtCad(rs.getDate("DT_CAD", cal));
            atendimentoScript.setCdUsu(rs.getInt("CD_USU"));
            atendimentoScript.setDtUltAlt(rs.getDate("DT_ULT_ALT", cal));
        return atendimentoScript;
    }
    /**
     * Deletes by key and reports success even when no row matched the code.
     */
    public ResultadoEM excluirAntedimentoScript(int cdScript) throws RetornoException{
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try{
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            sql.append(" DELETE FROM TELE_ATENDIMENTO_SCRIPT WHERE CD_SCRIPT = ? ");
            pstmt = connection.prepareStatement(sql.toString());


            pstmt.setInt(1, cdScript);


            pstmt.execute();

            ResultadoEM resultadoEM = new ResultadoEM();
            resultadoEM.setSucesso(true);
            return resultadoEM;
        }catch (java.sql.SQLException ex) {
            RetornoException retornoException = new RetornoException(
                    msg.replace("{acao}", "excluir script de atendimento"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
