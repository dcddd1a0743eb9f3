/*
 * Inserts and updates donation amounts in EST_ORC_DOACAO, where a row is located by company,
 * budget and branch codes. Each public method builds its SQL, takes the main connection, binds
 * parameters through a private helper whose order matches that statement's placeholders, and
 * executes. It reports success unless an SQLException is raised, which becomes a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.OrcDoacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcDoacaoDAO extends ObjetoDAO {
        String msg = "Não foi possível {acao}";

        public OrcDoacaoDAO(IConexao conexao) throws RetornoException {
                super(conexao);
        }

        /* INSERT */
        public ResultadoEM addDoacao(OrcDoacao doacao) throws RetornoException {
                // Adds one donation row; the caller supplies every column value, including the key
                // codes, since nothing is generated here. Any database error surfaces as a
                // RetornoException with the "adicionar doação" message.
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        sql = new StringBuffer();

                        sql.append(" INSERT INTO EST_ORC_DOACAO(cd_orc, cd_emp,cd_entid,vlr_doacao, cd_filial) ");
                        sql.append(" VALUES ");
                        sql.append(" (?,?,?,?, ?) ");

                        connection = conexao.getConexaoPrincipal();
                        pstmt = connection.prepareStatement(sql.toString());
                        setPstmtInsert(pstmt, doacao);

                        pstmt.execute();

                        ResultadoEM resultado = new ResultadoEM();
                        resultado.setSucesso(true);

                        return resultado;
                } catch (SQLException ex) {
                        String acao = "adicionar doação";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /* UPDATE */
        public ResultadoEM uptDoacao(OrcDoacao doacao) throws RetornoException {
                // Changes only the entity and the amount; the row is located by company, budget
                // and branch, so those three codes cannot be altered through this method. Success
                // is returned even when no row matches.
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        sql = new StringBuffer();
                        sql.append(" UPDATE EST_ORC_DOACAO ");
                        sql.append(" set ");
                        sql.append(" cd_entid = ? , ");
                        sql.append(" vlr_doacao = ?  ");
                        sql.append(" WHERE  ");
                        sql.append(" cd_emp = ? AND ");
                        sql.append(" cd_orc = ? AND ");
                        sql.append(" cd_filial = ? ");

                        connection = conexao.getConexaoPrincipal();

                        pstmt = connection.prepareStatement(sql.toString());
                        setPstmt(pstmt, doacao);

                        pstmt.execute();

                        ResultadoEM resultado = new ResultadoEM();
                        resultado.setSucesso(true);

                        return resultado;

                } catch (SQLException ex) {
                        String acao = "atualizar doação";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }

        }

        /**
         * Binding order follows the UPDATE text: the two SET values first, then the three WHERE
         * codes. Example: cdEntid 5, vlrDoacao 50.0, cdEmp 1, cdOrc 10, cdFilial 2 sets entity 5
         * and amount 50.0 on the row with company 1, budget 10 and branch 2.
         */
        private void setPstmt(PreparedStatement pstmt, OrcDoacao doacao) throws SQLException {
                pstmt.setInt(1, doacao.getCdEntid());
                pstmt.setDouble(2, doacao.getVlrDoacao());
                pstmt.setInt(3, doacao.getCdEmp());
                pstmt.setInt(4, doacao.getCdOrc());
                pstmt.setInt(5, doacao.getCdFilial());
        }

        /**
         * Binding order follows the INSERT column list cd_orc, cd_emp, cd_entid, vlr_doacao,
         * cd_filial, which differs from the update helper's order; changing either SQL column list
         * requires reordering its own helper.
         */
        private void setPstmtInsert(PreparedStatement pstmt, OrcDoacao doacao) throws SQLException {
                pstmt.setInt(1, doacao.getCdOrc());
                pstmt.setInt(2, doacao.getCdEmp());
                pstmt.setInt(3, doacao.getCdEntid());
                pstmt.setDouble(4, doacao.getVlrDoacao());
                pstmt.setInt(5, doacao.getCdFilial());
        }
}
