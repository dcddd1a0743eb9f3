/*
 * Reads, inserts and updates return records in the TELE_ORC_DEV table through the connection
 * supplied by the inherited conexao. A lookup runs a keyed select and hands the cursor to
 * setObjetoOrcdev to build the object. An insert first asks nextOrcdev for the highest CD_ORC_DEV
 * plus one, writes that id into the caller's object, then binds it with the other values. Each
 * method takes the main connection, prepares one statement, turns any SQLException into a
 * RetornoException built from the msg template, and closes its statement and result set in
 * finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.MotivoDevolucao;
import br.zenrotec.orcamento.entidade.televendas.OrcDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcDevDAO extends ObjetoDAO {
        /**
         * Message template used by every method; each catch swaps {acao} for its own action, e.g.
         * "adicionar devolução" gives "Não foi possível adicionar devolução".
         */
        String msg = "Não foi possível {acao}";

        public OrcDevDAO(IConexao conexao) throws RetornoException {
                super(conexao);
        }

        /**
         * Returns the record whose CD_ORC_DEV equals cdOrcdev, or null when no row matches, since
         * setObjetoOrcdev builds an object only after a successful next().
         */
        @SuppressWarnings("finally")
        public OrcDev OrcdevById(int cdOrcdev) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append(" select CD_ORC_DEV,CD_SAIDA_RETORNO,CD_MOT_DEV,DS_OBSERVACAO ");
                        sql.append(" from TELE_ORC_DEV ");
                        sql.append(" where CD_ORC_DEV = ? ");
                        pstmt = connection.prepareStatement(sql.toString());
                        pstmt.setInt(1, cdOrcdev);

                        resultSet = pstmt.executeQuery();

                        return setObjetoOrcdev(resultSet);
                } catch (SQLException ex) {
                        String acao = "obter dados da devolução";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        // Only the result set and statement are passed for closing; this runs on
                        // success and on failure alike.
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Advances the cursor once and maps that row: the id, the observation and a new
         * MotivoDevolucao holding just CD_MOT_DEV. Any further rows are ignored and an empty
         * cursor yields null. The selected CD_SAIDA_RETORNO is not copied into the object.
         */
        public OrcDev setObjetoOrcdev(ResultSet rs) throws SQLException {
                OrcDev orcdev = null;
                if (rs.next()) {
                        orcdev = new OrcDev();

                        MotivoDevolucao motDevolucao = new MotivoDevolucao();
                        motDevolucao.setCdMotDev(rs.getInt("CD_MOT_DEV"));

                        orcdev.setCdOrcDev(rs.getInt("CD_ORC_DEV"));
                        orcdev.setMotivoDevolucao(motDevolucao);
                        orcdev.setDsObservacao(rs.getString("DS_OBSERVACAO"));
                }

                return orcdev;
        }

        /**
         * Inserts a new record and returns its generated id. orcdev must carry a non-null saidaOrc
         * with a non-null cdSaida and a non-null motivoDevolucao; otherwise the getter chain
         * throws NullPointerException, which the SQLException handler does not catch.
         */
        @SuppressWarnings("finally")
        public int addOrcdev(OrcDev orcdev) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {

                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();

                        sql.append(" insert into TELE_ORC_DEV(CD_ORC_DEV,CD_SAIDA_RETORNO,CD_MOT_DEV,DS_OBSERVACAO) ");
                        sql.append(" values ");
                        sql.append(" (?,?,?,?) ");

                        pstmt = connection.prepareStatement(sql.toString());

                        // The id is fetched before binding and stored on the caller's object, so
                        // after the call orcdev.getCdOrcDev() matches the inserted row. With a
                        // highest existing id of 7, the row gets 8 and the method returns 8.
                        // nextOrcdev runs its own query in a separate statement.
                        orcdev.setCdOrcDev(nextOrcdev());

                        pstmt.setInt(1, orcdev.getCdOrcDev());
                        // CD_SAIDA_RETORNO comes from the nested saida code, two getters deep.
                        pstmt.setInt(2, orcdev.getSaidaOrc().getCdSaida().getCdSaida());
                        pstmt.setInt(3, orcdev.getMotivoDevolucao().getCdMotDev());
                        pstmt.setString(4, orcdev.getDsObservacao());

                        pstmt.execute();

                        Resultado resultado = new Resultado();
                        resultado.setSucesso(true);

                        return orcdev.getCdOrcDev();

                } catch (SQLException ex) {
                        String acao = "adicionar devolução";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }

        }

        /**
         * Rewrites every column of the row keyed by the object's id; CD_ORC_DEV is set to the same
         * value it is matched on, so the key itself does not change here. Success is reported
         * whenever no SQLException occurs, including when no row has that id.
         */
        @SuppressWarnings("finally")
        public ResultadoEM uptOrcdev(OrcDev orcdev) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();

                        sql.append(" UPDATE TELE_ORC_DEV ");
                        sql.append(" set ");
                        sql.append(" CD_ORC_DEV = ? , ");
                        sql.append(" CD_SAIDA_RETORNO = ? , ");
                        sql.append(" CD_MOT_DEV = ? , ");
                        sql.append(" DS_OBSERVACAO = ?  ");
                        sql.append(" where CD_ORC_DEV = ? ");
                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, orcdev.getCdOrcDev());
                        pstmt.setInt(2, orcdev.getSaidaOrc().getCdSaida().getCdSaida());
                        pstmt.setInt(3, orcdev.getMotivoDevolucao().getCdMotDev());
                        pstmt.setString(4, orcdev.getDsObservacao());
                        pstmt.setInt(5, orcdev.getCdOrcDev());

                        pstmt.execute();

                        Resultado resultado = new Resultado();
                        resultado.setSucesso(true);

                        return resultado;
                } catch (SQLException ex) {
                        String acao = "alterar dados da devolução";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Computes the next id as the table's highest CD_ORC_DEV plus one, e.g. highest 7 gives 8.
         * The result is read by column index, so the quoted alias in the SQL does not affect it;
         * the fallback 1 applies only when the query yields no row.
         */
        @SuppressWarnings("finally")
        public int nextOrcdev() throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append(" select MAX(CD_ORC_DEV) + 1 'CD_ORC_DEV' from TELE_ORC_DEV ");
                        pstmt = connection.prepareStatement(sql.toString());

                        resultSet = pstmt.executeQuery();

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
