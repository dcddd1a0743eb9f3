/*
 * Stores and reads key/message pairs in the PRC_REGUA_MSG_INI table over the main connection
 * supplied by IConexao. Writing runs one SQL Server batch per item that updates the message when
 * the key exists and inserts it otherwise. Reading loads every row and maps each one to a
 * MensagemIni through a private helper. Both public methods turn SQLException into
 * RetornoException and close their statement through the base class's fecharCursores.
 */
package br.zenrotec.gestao.persistencia.license;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.license.MensagemIni;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrcReguaMsgIniDAO extends ObjetoDAO {

    public PrcReguaMsgIniDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Upserts each item in list order. An empty list prepares the statement but runs nothing, and
     * a null list fails with NullPointerException at the loop.
     */
    public void insertOrUpdatePrcReguaMsgIni(List<MensagemIni> listaMensagemIni) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();
            // Atualiza a mensagem se a chave já existir, senão insere
            StringBuilder sql = new StringBuilder();
            sql.append("IF EXISTS ( ");
            sql.append("            SELECT TOP 1 * ");
            sql.append("            FROM PRC_REGUA_MSG_INI ");
            sql.append("            WHERE CHAVE = ? ");
            sql.append("          ) ");
            sql.append("    BEGIN ");
            sql.append("        UPDATE PRC_REGUA_MSG_INI ");
            sql.append("        SET MENSAGEM = ?, ");
            sql.append("            DT_ATUALIZACAO = ? ");
            sql.append("        WHERE CHAVE = ? ");
            sql.append("    END ");
            sql.append("ELSE ");
            sql.append("    BEGIN ");
            sql.append("        INSERT INTO PRC_REGUA_MSG_INI ");
            sql.append("        (CHAVE, MENSAGEM, DT_ATUALIZACAO) ");
            sql.append("        VALUES (?, ?, ?) ");
            sql.append("    END ");

            // The statement is prepared once and rebound for each item. Its seven placeholders
            // are: 1 for the EXISTS key, 2 to 4 for the UPDATE, and 5 to 7 for the INSERT.
            pstmt = connection.prepareStatement(sql.toString());
            for(MensagemIni item : listaMensagemIni) {
                pstmt.setString(1, item.getChave());
                pstmt.setString(2, item.getValor());
                // The key and message are bound twice, once for each branch, because only one
                // branch runs and each branch has its own placeholders.
                pstmt.setTimestamp(3, super.toTimestamp(super.getDateDBTIME()));
                pstmt.setString(4, item.getChave());
                pstmt.setString(5, item.getChave());
                pstmt.setString(6, item.getValor());
                pstmt.setTimestamp(7, super.toTimestamp(super.getDateDBTIME()));

                // A count of zero means the branch that ran changed no row. The RetornoException
                // thrown here is not a SQLException, so it skips the catch below and keeps the
                // item's text.
                if(pstmt.executeUpdate() == 0) {
                    throw new RetornoException( "Não foi possível cadastrar MensagemIni para o item: " + item.toString());
                }
            }
        } catch (SQLException ex) {
            // Other database errors are wrapped with the {acao} placeholder filled in.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "cadastrar MensagemIni"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads the whole table with no filter or ordering.
     */
    public List<MensagemIni> getListaMensagemIni() throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append("    CHAVE ");
            sql.append("    ,MENSAGEM ");
            sql.append("FROM PRC_REGUA_MSG_INI ");

            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();

            List<MensagemIni> lista = setObjetoListaMensagemIni(resultSet);
            return lista;

        } catch (SQLException ex) {

            String acao = "buscar PrcLicenca por CNPJ";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Moves the cursor forward until it is exhausted and maps CHAVE to chave and MENSAGEM to
     * valor, so NULL columns become null fields. An empty result gives an empty list, never null,
     * and the caller closes the cursor.
     */
    private List<MensagemIni> setObjetoListaMensagemIni(ResultSet resultSet) throws SQLException {
        List<MensagemIni> lista = new ArrayList<>();

        while(resultSet.next()) {

            MensagemIni item = new MensagemIni();

            item.setChave(resultSet.getString("CHAVE"));
            item.setValor(resultSet.getString("MENSAGEM"));

            lista.add(item);
        }

        return lista;
    }

}
