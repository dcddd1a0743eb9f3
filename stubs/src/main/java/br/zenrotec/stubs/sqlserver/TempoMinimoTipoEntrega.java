/*
 * Stand-in for the SQL Server computed column TELE_TIPO_ENTREGA.TEMPO_MINIMO: the whole deadline of a delivery
 * type, the sum of its separation, checking, dispatch and delivery times. RegistrarPrazoDAO writes those four
 * and reads the sum; ParEntregaDAO and TipoEntregaDAO read it through V_TELE_TIPO_ENTREGA_FILIAL.
 * Created in sqlserver-procedimentos.sql.
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public class TempoMinimoTipoEntrega extends TriggerAdapter {

    @Override
    public void fire(Connection con, ResultSet antes, ResultSet tipo) throws SQLException {
        int total = 0;
        for (String prazo : new String[] { "PRZ_SEPARACAO", "PRZ_CONFERENCIA", "PRZ_SAIDA", "PRZ_ENTREGA" })
            total += tipo.getInt(prazo);
        tipo.updateInt("TEMPO_MINIMO", total);
    }
}
