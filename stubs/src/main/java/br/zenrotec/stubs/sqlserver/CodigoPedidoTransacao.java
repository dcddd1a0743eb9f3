/*
 * Stand-in for what gives, in the SQL Server database, RC_CLI_TRANSACAO.MERCHANT_ORD_ID (the order code that the
 * Linx payment API knows the transaction by): TransacaoDao reads it and nothing here writes it. Here it is the
 * transaction's key (CD_CTR) as text, set when the row is inserted. Created in sqlserver-procedimentos.sql.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public class CodigoPedidoTransacao extends TriggerAdapter {

    @Override
    public void fire(Connection con, ResultSet antes, ResultSet transacao) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("UPDATE RC_CLI_TRANSACAO SET MERCHANT_ORD_ID = ? WHERE CD_CTR = ?")) {
            ps.setString(1, String.valueOf(transacao.getLong("CD_CTR")));
            ps.setLong(2, transacao.getLong("CD_CTR"));
            ps.executeUpdate();
        }
    }
}
