/*
 * Provides read, insert, update and delete for TELE_ORC_PENDENCIA rows, each addressed by CD_ORC.
 * Every method takes a connection from the shared conexao and runs one prepared statement. It then
 * passes the statement and any result set to the inherited fecharCursores, and rewraps
 * SQLException as RetornoException using the msg template with its own action text. Writes return
 * a new Resultado(true) typed as ResultadoEM, so callers see success whenever the statement runs
 * without error, even if no row changed. DT_REGISTRO is the only value checked for null before
 * binding.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcPendencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcPendenciaDAO extends ObjetoDAO {

    String msg = "Não foi possível {acao}";

    public OrcPendenciaDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * The parameter is matched against CD_ORC; when no row matches, setObjetoOrcpendencia returns
     * null.
     */
    public OrcPendencia OrcpendenciaById(int cdOrcpendencia) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" select CD_ORC,CD_EMP,CD_FILIAL,DT_REGISTRO ");
            sql.append(" from TELE_ORC_PENDENCIA ");
            sql.append(" where CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrcpendencia);

            resultSet = pstmt.executeQuery();

            return this.setObjetoOrcpendencia(resultSet);

        } catch (SQLException ex) {
            String acao = "obter dados da pendência";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Public, so other callers can reuse the mapping. It calls next() once, so the result set must
     * be positioned before its first row, and later rows are ignored. Under JDBC getInt, a NULL in
     * CD_EMP or CD_FILIAL comes back as 0.
     */
    public OrcPendencia setObjetoOrcpendencia(ResultSet rs) throws SQLException {

        OrcPendencia orcpendencia = null;
        if (rs.next()) {
            orcpendencia = new OrcPendencia();
            orcpendencia.setCdOrc(rs.getInt("CD_ORC"));
            orcpendencia.setCdEmp(rs.getInt("CD_EMP"));
            orcpendencia.setCdFilial(rs.getInt("CD_FILIAL"));
            orcpendencia.setDtRegistro(rs.getDate("DT_REGISTRO"));
        }
        return orcpendencia;
    }

    public ResultadoEM addOrcpendencia(OrcPendencia orcpendencia) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" insert into TELE_ORC_PENDENCIA(CD_ORC,CD_EMP,CD_FILIAL,DT_REGISTRO) ");
            sql.append(" values ");
            sql.append(" (?,?,?,?) ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcpendencia.getCdOrc());
            pstmt.setInt(2, orcpendencia.getCdEmp());
            pstmt.setInt(3, orcpendencia.getCdFilial());
            // A missing registration date is bound as a typed SQL NULL instead of going through
            // toSqlDate; otherwise the inherited toSqlDate converts it for setDate.
            if (orcpendencia.getDtRegistro() == null) {
                pstmt.setNull(4, java.sql.Types.DATE);
            } else {
                pstmt.setDate(4, super.toSqlDate(orcpendencia.getDtRegistro()));
            }
            pstmt.execute();

            return new Resultado(true);

        } catch (SQLException ex) {
            String acao = "adicionar pendência";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    public ResultadoEM uptOrcpendencia(OrcPendencia orcpendencia) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" UPDATE TELE_ORC_PENDENCIA ");
            sql.append(" set ");
            // CD_ORC is both written and used as the key, and both values come from getCdOrc(), so
            // this method rewrites a row in place and cannot move it to another CD_ORC.
            sql.append(" CD_ORC = ? , ");
            sql.append(" CD_EMP = ? , ");
            sql.append(" CD_FILIAL = ? , ");
            sql.append(" DT_REGISTRO = ?  ");
            sql.append(" where CD_ORC = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, orcpendencia.getCdOrc());
            pstmt.setInt(2, orcpendencia.getCdEmp());
            pstmt.setInt(3, orcpendencia.getCdFilial());
            if (orcpendencia.getDtRegistro() == null) {
                pstmt.setNull(4, java.sql.Types.DATE);
            } else {
                pstmt.setDate(4, super.toSqlDate(orcpendencia.getDtRegistro()));
            }
            // Fifth parameter is the WHERE key; if no row has this CD_ORC, nothing changes and
            // success is still returned.
            pstmt.setInt(5, orcpendencia.getCdOrc());

            pstmt.execute();

            return new Resultado(true);

        } catch (SQLException ex) {
            String acao = "alterar informações da pendência";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }

    public ResultadoEM delOrcpendencia(int cdOrc) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append(" DELETE TELE_ORC_PENDENCIA ");
            sql.append(" WHERE ");
            sql.append(" CD_ORC = ? ");
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdOrc);
            // Removes every row with this CD_ORC; zero matches still reports success.
            pstmt.execute();
            return new Resultado(true);
        } catch (SQLException ex) {
            String acao = "apagar pendência";
            RetornoException retornoException
                    = new RetornoException(msg.replace("{acao}", acao), ex);

            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
