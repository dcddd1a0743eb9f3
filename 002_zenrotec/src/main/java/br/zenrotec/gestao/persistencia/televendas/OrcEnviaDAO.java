/*
 * Marks a budget code for sending a note or a loyalty card by keeping a row for that code in
 * TELE_ORC_ENVIA_NOTA or TELE_ORC_ENVIA_CARTAO_FIDELIDADE. Each add method first calls the
 * matching delete for the same code and then inserts a single row, so repeated adds replace rather
 * than duplicate. Every method uses the main connection from conexao and converts SQLException
 * into RetornoException through the msg template. It also closes its own statement in finally and
 * returns a successful Resultado.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcEnviaDAO extends ObjetoDAO {
        String msg = "Não foi possível {acao}";

        public OrcEnviaDAO(IConexao conexao) throws RetornoException {
                super(conexao);
        }

        /**
         * Registers cdOrc for note sending. The delete and the insert run as two separate
         * statements. If the delete fails, its RetornoException, already carrying the "apagar
         * envio de nota" message, passes straight through because this catch only handles
         * SQLException, and no insert is attempted.
         */
        public ResultadoEM addOrcEnviaNota(int cdOrc) throws RetornoException {

                // Primeiro deletar se exite
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;

                try {

                        // Clearing first leaves a single row for the code after the call: calling
                        // twice with cdOrc 15 deletes the first row, then inserts a fresh one.
                        delOrcEnviaNota(cdOrc);

                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append(" insert into TELE_ORC_ENVIA_NOTA (CD_ORC) ");
                        sql.append(" values (?) ");

                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, cdOrc);

                        pstmt.execute();

                        Resultado resultado = new Resultado(true);

                        return resultado;

                } catch (SQLException ex) {
                        String acao = "adicionar envio de nota";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }

        }

        /**
         * Same delete-then-insert sequence as the note variant, applied to the loyalty-card table
         * and clearing it through the private delOrcEnviaCartao.
         */
        public ResultadoEM addOrcEnviaCartao(int cdOrc) throws RetornoException {

                // Primeiro deletar se exite
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;

                try {

                        delOrcEnviaCartao(cdOrc);

                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append(" insert into TELE_ORC_ENVIA_CARTAO_FIDELIDADE (CD_ORC) ");
                        sql.append(" values (?) ");

                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, cdOrc);

                        pstmt.execute();

                        Resultado resultado = new Resultado(true);

                        return resultado;

                } catch (SQLException ex) {
                        String acao = "adicionar envio de cartão";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Removes every row for cdOrc from the note table; it is public and is also the first step
         * of addOrcEnviaNota. Deleting a code that has no row still reports success.
         */
        public ResultadoEM delOrcEnviaNota(int cdOrc) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append(" DELETE FROM TELE_ORC_ENVIA_NOTA WHERE CD_ORC = ? ");

                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, cdOrc);

                        pstmt.execute();

                        Resultado resultado = new Resultado(true);

                        return resultado;

                } catch (SQLException ex) {
                        String acao = "apagar envio de nota";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }

        /**
         * Card counterpart of delOrcEnviaNota; it is private and within this class is reached only
         * through addOrcEnviaCartao.
         */
        private ResultadoEM delOrcEnviaCartao(int cdOrc) throws RetornoException {
                Connection connection = null;
                StringBuffer sql = null;
                PreparedStatement pstmt = null;
                ResultSet resultSet = null;
                try {
                        connection = conexao.getConexaoPrincipal();

                        sql = new StringBuffer();
                        sql.append("DELETE FROM TELE_ORC_ENVIA_CARTAO_FIDELIDADE WHERE CD_ORC = ? ");

                        pstmt = connection.prepareStatement(sql.toString());

                        pstmt.setInt(1, cdOrc);

                        pstmt.execute();

                        Resultado resultado = new Resultado(true);

                        return resultado;

                } catch (SQLException ex) {
                        String acao = "apagar envio de cartão";
                        RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
                        throw retornoException;
                } finally {
                        super.fecharCursores(resultSet, pstmt);
                }
        }
}
