/*
 * Stand-in for the SQL Server trigger that keeps on TELE_OS the current stage of a service order (CD_OS_ETAPA): the
 * DAOs join that column and never write it; each new TELE_OS_ETAPA row is the order's current stage. Created in
 * sqlserver-procedimentos.sql.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public class EtapaAtualDaOs extends TriggerAdapter {

    @Override
    public void fire(Connection con, ResultSet antes, ResultSet etapa) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("UPDATE TELE_OS SET CD_OS_ETAPA = ? WHERE CD_OS = ?")) {
            ps.setInt(1, etapa.getInt("CD_OS_ETAPA"));
            ps.setInt(2, etapa.getInt("CD_OS"));
            ps.executeUpdate();
        }
    }
}
