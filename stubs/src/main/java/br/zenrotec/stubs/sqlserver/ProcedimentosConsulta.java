/*
 * Stand-in for the table functions of the SQL Server database that the result grids and the panels read, as H2
 * aliases (sqlserver-procedimentos.sql) to these methods, which work from the tables: UFD_ESTATISTICA_CLIENTE (a
 * customer's purchases: discount %, average ticket, count), UFD_TELE_PAINEL_ETAPAS_TEMP (a branch's orders per
 * current stage) and TELE_ESTATISTICA_OPERADOR (an operator's delivered orders in a period).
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

    /**
     * TELE_ESTATISTICA_OPERADOR(usu, ini, fim): the operator's orders taken between the two days (yyyyMMdd) and delivered,
     * as pairs of key and value: orders, items, total and average ticket.
     */
    public static ResultSet estatisticaOperador(Connection con, Integer usu, String ini, String fim) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT K.CHAVE, CASE K.N WHEN 1 THEN CAST(T.PEDIDOS AS VARCHAR(30))"
                + " WHEN 2 THEN CAST(T.ITENS AS VARCHAR(30)) WHEN 3 THEN CAST(T.TOTAL AS VARCHAR(30))"
                + " ELSE CAST(CAST(ISNULL(T.TOTAL / NULLIF(T.PEDIDOS, 0), 0) AS NUMERIC(15,2)) AS VARCHAR(30)) END VALOR"
                + " FROM (SELECT COUNT(DISTINCT A.CD_ORC) PEDIDOS, ISNULL(SUM(B.QT_ITEM), 0) ITENS,"
                + " CAST(ISNULL(SUM(B.VLR_ITEM * B.QT_ITEM), 0) AS NUMERIC(15,2)) TOTAL FROM TELE_ORC A"
                + " INNER JOIN V_TELE_ORC_ULTIMA_ETAPA_FINAL C ON C.CD_ORC = A.CD_ORC AND C.CD_ETAPAS = 5 AND C.CD_TIPO = 0"
                + " INNER JOIN TELE_ORC_ITEM B ON B.CD_ORC = A.CD_ORC WHERE A.CD_USU = ? AND A.DTHR_PEDIDO >= PARSEDATETIME(?, 'yyyyMMdd')"
                + " AND A.DTHR_PEDIDO < DATEADD(DAY, 1, PARSEDATETIME(?, 'yyyyMMdd'))) T"
                + " CROSS JOIN (VALUES (1, 'Pedidos'), (2, 'Itens'), (3, 'Total'), (4, 'Ticket medio')) K(N, CHAVE) ORDER BY K.N"), usu, ini, fim);
    }
}
