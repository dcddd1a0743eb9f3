/*
 * Stand-in for the SQL Server trigger that keeps on TELE_ORC the current stage of an order (CD_ORC_ETAPA,
 * CD_ETAPAS, CD_TIPO): the DAOs read those columns and never write them; each new TELE_ORC_ETAPA row is the
 * order's current stage. Created in sqlserver-procedimentos.sql.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public class EtapaAtualDoPedido extends TriggerAdapter {

    @Override
    public void fire(Connection con, ResultSet antes, ResultSet etapa) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("UPDATE TELE_ORC SET CD_ORC_ETAPA = ?, CD_ETAPAS = ?, CD_TIPO = ? WHERE CD_ORC = ?")) {
            ps.setInt(1, etapa.getInt("CD_ORC_ETAPA"));
            ps.setInt(2, etapa.getInt("CD_ETAPAS"));
            ps.setInt(3, etapa.getInt("CD_TIPO"));
            ps.setInt(4, etapa.getInt("CD_ORC"));
            ps.executeUpdate();
        }
    }
}
