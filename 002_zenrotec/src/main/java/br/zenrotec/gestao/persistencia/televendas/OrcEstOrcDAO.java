/*
 * Reads, inserts and updates rows of the Tele_Orc_Est_Orc table, each of which links a budget code
 * to a company and branch under its own numeric code. Every public method takes the main
 * connection from the inherited conexao, runs one prepared statement, closes the result set and
 * statement in finally, and leaves the connection itself open. SQLExceptions are rethrown as
 * RetornoException, with a message built from the shared msg template. Inserting first asks
 * getNextOrcEstOrc for a new code, then stores that code on the passed object before binding it.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.OrcEstOrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcEstOrcDAO extends ObjetoDAO {

        /**
         * Message template shared by all methods; each catch block replaces the {acao} placeholder
         * with its own action text, e.g. "Não foi possível obter próximo registro".
         */
        String msg = "Não foi possível {acao}";

        public OrcEstOrcDAO(IConexao conexao) throws RetornoException {
                super(conexao);
        }

        /**
         * Looks up one link by its code and returns it mapped by setObjetoOrcestorc, or null when
         * no row has that code.
         */
        @SuppressWarnings("finally")
        public OrcEstOrc OrcestorcById(int cdOrcEstOrc) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();

                        sql.append(" select CD_ORC_EST_ORC,CD_ORC,CD_EMP,CD_FILIAL ");
                        sql.append(" from Tele_Orc_Est_Orc ");
                        sql.append(" where CD_ORC_EST_ORC = ? ");
                        pstmt = connection.prepareStatement(sql.toString());
                        pstmt.setInt(1, cdOrcEstOrc);

                        resultSet = pstmt.executeQuery();

                        // The mapping reads the open result set, so it must run before the finally
                        // block closes it.
                        return setObjetoOrcestorc(resultSet);
                } catch (SQLException ex) {
                        String acao = "obter vínculo televendas e orcamento";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Maps only the first row of the cursor and expects the cursor to sit before that row;
         * further rows are ignored. Returns null when there is no row.
         */
        public OrcEstOrc setObjetoOrcestorc(ResultSet rs) throws SQLException {
                OrcEstOrc orcestorc = null;
                if (rs.next()) {
                        orcestorc = new OrcEstOrc();

                        // Each column is read with getInt, so a SQL NULL in any column arrives in
                        // the object as 0.
                        orcestorc.setCdOrcEstOrc(rs.getInt("CD_ORC_EST_ORC"));
                        orcestorc.setCdOrc(rs.getInt("CD_ORC"));
                        orcestorc.setCdEmp(rs.getInt("CD_EMP"));
                        orcestorc.setCdFilial(rs.getInt("CD_FILIAL"));
                }

                return orcestorc;
        }

        /**
         * Inserts a new link under a freshly computed code and returns that code. The passed
         * object is changed: its CdOrcEstOrc is overwritten, so any code the caller had set is
         * discarded.
         */
        @SuppressWarnings("finally")
        public int addOrcestorc(OrcEstOrc orcestorc) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {

                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();

                        sql.append(" insert into Tele_Orc_Est_Orc(CD_ORC_EST_ORC,CD_ORC,CD_EMP,CD_FILIAL) ");
                        sql.append(" values ");
                        sql.append(" (?,?,?,?) ");

                        pstmt = connection.prepareStatement(sql.toString());

                        // Atribui um next
                        orcestorc.setCdOrcEstOrc(getNextOrcEstOrc());

                        // The code bound here is the one just obtained from getNextOrcEstOrc, not
                        // a value supplied by the caller.
                        pstmt.setInt(1, orcestorc.getCdOrcEstOrc());
                        pstmt.setInt(2, orcestorc.getCdOrc());
                        pstmt.setInt(3, orcestorc.getCdEmp());
                        pstmt.setInt(4, orcestorc.getCdFilial());

                        pstmt.execute();

                        // The returned value equals the code now stored on the passed object, so
                        // callers can use either.
                        return orcestorc.getCdOrcEstOrc();

                } catch (SQLException ex) {
                        String acao = "adicionar vínculo de orçamento com teleorc";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }

        }

        /**
         * Rewrites all four columns of the row whose code matches the object's CdOrcEstOrc.
         * Database errors surface as RetornoException rather than as a false result.
         */
        @SuppressWarnings("finally")
        public ResultadoEM uptOrcestorc(OrcEstOrc orcestorc) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();

                        sql.append(" UPDATE Tele_Orc_Est_Orc ");
                        sql.append(" set ");
                        // The key column is set to the same value used in the where clause, so the
                        // row keeps its code; parameters 1 and 5 both come from getCdOrcEstOrc.
                        sql.append(" CD_ORC_EST_ORC = ? , ");
                        sql.append(" CD_ORC = ? , ");
                        sql.append(" CD_EMP = ? , ");
                        sql.append(" CD_FILIAL = ?  ");
                        sql.append(" where CD_ORC_EST_ORC = ? ");
                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, orcestorc.getCdOrcEstOrc());
                        pstmt.setInt(2, orcestorc.getCdOrc());
                        pstmt.setInt(3, orcestorc.getCdEmp());
                        pstmt.setInt(4, orcestorc.getCdFilial());
                        pstmt.setInt(5, orcestorc.getCdOrcEstOrc());

                        pstmt.execute();

                        // se não acontecer erro, força um sucess
                        return new Resultado(true);

                } catch (SQLException ex) {
                        String acao = "alterar vínculo televendas e orçamento";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Computes the next link code as the current highest CD_ORC_EST_ORC plus one, for use by
         * addOrcestorc. It uses the same main connection as the insert.
         */
        @SuppressWarnings("finally")
        private int getNextOrcEstOrc() throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        // With a highest stored code of 41, this query yields 42.
                        sql.append(" SELECT MAX(CD_ORC_EST_ORC)+1 FROM TELE_ORC_EST_ORC ");
                        pstmt = connection.prepareStatement(sql.toString());

                        resultSet = pstmt.executeQuery();

                        // The single value of the aggregate row is returned. The literal 1 is used
                        // only when the query yields no row at all.
                        return resultSet.next() ? resultSet.getInt(1) : 1;
                } catch (SQLException ex) {
                        String acao = "obter próximo registro";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

}
