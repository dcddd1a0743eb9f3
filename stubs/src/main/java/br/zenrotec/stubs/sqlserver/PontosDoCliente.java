/*
 * Stand-in for the SQL Server triggers that keep the loyalty balance of a customer (RC_CLI.QTDE_PONTOS): the DAOs
 * read that column and never write it; each new row of RC_CLI_FIDELI_PONTOS_CREDITO adds its points and each new
 * row of RC_CLI_FIDELI_PONTOS_DEBITO takes them off. Created in sqlserver-procedimentos.sql.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public class PontosDoCliente extends TriggerAdapter {

    @Override
    public void fire(Connection con, ResultSet antes, ResultSet pontos) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(
                "UPDATE RC_CLI SET QTDE_PONTOS = ISNULL(QTDE_PONTOS, 0) + ? WHERE CD_EMP = ? AND CD_CLI = ?")) {
            ps.setBigDecimal(1, tableName.endsWith("DEBITO") ? pontos.getBigDecimal("QTDE_PONTOS").negate() : pontos.getBigDecimal("QTDE_PONTOS"));
            ps.setInt(2, pontos.getInt("CD_EMP"));
            ps.setInt(3, pontos.getInt("CD_CLI"));
            ps.executeUpdate();
        }
    }
}
