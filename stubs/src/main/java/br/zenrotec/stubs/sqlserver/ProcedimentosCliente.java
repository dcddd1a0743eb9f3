/*
 * Stand-in for a database function of the SNGPC prescriptions, as an H2 alias (sqlserver-procedimentos.sql) to this
 * method, which does the work from the tables: IDENT_CURRENT (the last identity value of a table).
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcedimentosCliente {

    private ProcedimentosCliente() {
    }

    /** IDENT_CURRENT('tabela'): the highest value of the table's identity column. */
    public static Long identidadeAtual(Connection con, String tabela) throws SQLException {
        String coluna = null;
        try (PreparedStatement ps = con.prepareStatement(
                "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = UPPER(?) AND IS_IDENTITY = 'YES'")) {
            ps.setString(1, tabela);
            try (ResultSet r = ps.executeQuery()) {
                if (r.next()) coluna = r.getString(1);
            }
        }
        if (coluna == null) return null;
        try (PreparedStatement ps = con.prepareStatement("SELECT MAX(" + coluna + ") FROM " + tabela); ResultSet r = ps.executeQuery()) {
            r.next();
            return (Long) r.getObject(1, Long.class);
        }
    }
}
