/*
 * Stand-in for the table functions of the SQL Server database that the result grids and the panels read, as H2
 * aliases (sqlserver-procedimentos.sql) to these methods, which work from the tables: UFD_ESTATISTICA_CLIENTE (a
 * customer's purchases: discount %, average ticket, count) and UFD_TELE_PAINEL_ETAPAS_TEMP (a branch's orders per
 * current stage).
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcedimentosConsulta {

    private ProcedimentosConsulta() {
    }

    /** UFD_ESTATISTICA_CLIENTE: the discount %, the average ticket and the count of the customer's sales. */
    public static ResultSet estatisticaCliente(Connection con, int cli) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT CAST(ISNULL(100 * SUM(VLR_DESC) / NULLIF(SUM(VLR_TOT_PROD), 0), 0)"
                + " AS NUMERIC(15,2)) DESCONTO, CAST(ISNULL(AVG(VLR_LIQ_VD), 0) AS NUMERIC(15,2)) TICKET_MEDIO, COUNT(*) QTD_COMPRAS"
                + " FROM PDV_VD WHERE CD_CLI = ?"), cli);
    }

    /** UFD_TELE_PAINEL_ETAPAS_TEMP: how many of the branch's orders are at each stage (and type of stage). */
    public static ResultSet etapasDoPainel(Connection con, int filial) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT CD_ETAPAS, CD_TIPO TIPO, COUNT(*) QTD FROM TELE_ORC"
                + " WHERE CD_FILIAL = ? AND CD_ETAPAS IS NOT NULL GROUP BY CD_ETAPAS, CD_TIPO ORDER BY CD_ETAPAS, CD_TIPO"), filial);
    }
}
