/*
 * Stand-in for the table functions of the SQL Server database that the customer-credit DAOs read, as H2 aliases
 * (sqlserver-procedimentos.sql) to these methods, which compute them from the tables: UFD_RC_DEB_CLI (the open
 * debts of a customer), UFD_PDV_VD_AUTR_VLR_PEND (what the PDV was authorised to sell on credit and has not sold
 * yet) and UFD_RC_CLI_MSG_CRM_RC_CLI (the CRM messages of a customer).
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcedimentosCredito {

    private ProcedimentosCredito() {
    }

    /** UFD_RC_DEB_CLI: the customer's debts (RC_DEB) that still have a balance, the oldest due date first. */
    public static ResultSet debitosDoCliente(Connection con, Integer cdEmp, Integer cdCli) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT CD_EMP, NR_FATURA, CD_CLI, DT_DP AS DT_LANCTO, DT_DP AS DT_FECHA, DT_VENCTO, "
                + "CAST(PARC AS VARCHAR(10)) AS PARCELA, SLD_DP AS VLR_LIQUIDO, 0 AS VLR_ENCARGOS, "
                + "SLD_DP - COALESCE(VLR_DESC, 0) AS VLR_TOTAL, HIST AS DS_TP_LANC, CD_FILIAL, 0 AS NR_ECF, 0 AS CD_CX, "
                + "1 AS TP_REG, COALESCE(VLR_DESC, 0) AS VLR_DESC, CD_RC_DEB FROM RC_DEB "
                + "WHERE CD_EMP = ? AND CD_CLI = ? AND SLD_DP > 0 ORDER BY DT_VENCTO"), cdEmp, cdCli);
    }

    /**
     * UFD_PDV_VD_AUTR_VLR_PEND: per customer, the convênio and crediário amounts (and instalment values) of the
     * approved authorisations (CD_RETORNO 0) whose sale is not in PDV_VD yet.
     */
    public static ResultSet autorizacoesPendentes(Connection con) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT A.CD_CLI, SUM(CASE WHEN C.CD_CONV > 0 THEN C.VLR_PARC ELSE 0 END) AS CONVENIO, "
                + "SUM(CASE WHEN C.CD_CONV > 0 THEN 0 ELSE C.VLR_PARC END) AS CREDIARIO, "
                + "SUM(CASE WHEN C.CD_CONV > 0 THEN C.VLR_PARC / NULLIF(C.QTDE_PARC, 0) ELSE 0 END) AS VLR_PARCELA_CONVENIO, "
                + "SUM(CASE WHEN C.CD_CONV > 0 THEN 0 ELSE C.VLR_PARC / NULLIF(C.QTDE_PARC, 0) END) AS VLR_PARCELA_CREDIARIO "
                + "FROM PDV_VD_AUTR A JOIN PDV_VD_AUTR_CPL C ON C.CD_CTR = A.CD_CTR WHERE A.CD_RETORNO = 0 AND NOT EXISTS "
                + "(SELECT 1 FROM PDV_VD V WHERE V.CD_FILIAL = A.CD_FILIAL AND V.CD_CX = A.CD_CX AND V.NR_ECF = A.NR_ECF) "
                + "GROUP BY A.CD_CLI"));
    }

    /** UFD_RC_CLI_MSG_CRM_RC_CLI: the CRM messages linked to the customer. */
    public static ResultSet mensagensCrm(Connection con, Integer cdEmp, Integer cdCli) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT M.CD_MSG, M.DS_MSG FROM RC_CLI_MSG_CRM_RC_CLI A JOIN RC_CLI_MSG_CRM M "
                + "ON M.CD_EMP = A.CD_EMP AND M.CD_MSG = A.CD_MSG WHERE A.CD_EMP = ? AND A.CD_CLI = ? ORDER BY M.CD_MSG"), cdEmp, cdCli);
    }
}
