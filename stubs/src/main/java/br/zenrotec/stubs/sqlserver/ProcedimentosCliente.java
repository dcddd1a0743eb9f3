/*
 * Stand-in for the database functions of the customer registry and the SNGPC prescriptions, as H2 aliases
 * (sqlserver-procedimentos.sql) to these methods, which do the work from the tables: UFD_RC_CLI_MSG_CRM_RC_CLI (the
 * CRM messages to show a customer) and IDENT_CURRENT (the last identity value of a table).
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public final class ProcedimentosCliente {

    private ProcedimentosCliente() {
    }

    /** UFD_RC_CLI_MSG_CRM_RC_CLI(emp, cli): the CRM messages linked to the customer (CD_MSG, DS_MSG). */
    public static ResultSet mensagensCrm(Connection con, Integer cdEmp, Integer cdCli) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("CD_MSG", Types.INTEGER, 10, 0);
        rs.addColumn("DS_MSG", Types.VARCHAR, 255, 0);
        if (con.getMetaData().getURL().startsWith("jdbc:columnlist:"))
            return rs;
        try (PreparedStatement ps = con.prepareStatement("SELECT M.CD_MSG, M.DS_MSG FROM RC_CLI_MSG_CRM_RC_CLI C "
                + "JOIN RC_CLI_MSG_CRM M ON M.CD_EMP = C.CD_EMP AND M.CD_MSG = C.CD_MSG WHERE C.CD_EMP = ? AND C.CD_CLI = ? ORDER BY M.CD_MSG")) {
            ps.setInt(1, cdEmp);
            ps.setInt(2, cdCli);
            try (ResultSet r = ps.executeQuery()) {
                while (r.next()) rs.addRow(r.getInt(1), r.getString(2));
            }
        }
        return rs;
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
