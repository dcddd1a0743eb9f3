/*
 * Stand-in for two table functions of the SQL Server database, as H2 aliases (sqlserver-procedimentos.sql) whose
 * rows come from the tables: ufd_est_prod_tbl_desc_pos_pbm, read by ConsultaDescontoPosPbmDAO, and
 * UFD_EST_PROD_TRIB, read by IntegracaoDao for the self-checkout export.
 */
package br.zenrotec.stubs.sqlserver;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcedimentosPbmSelfCheckout {

    private ProcedimentosPbmSelfCheckout() {
    }

    /** ufd_est_prod_tbl_desc_pos_pbm(emp, filial, prod): the product's discount after the PBM at the branch, in a column named after the function. */
    public static ResultSet descontoPosPbm(Connection con, Integer cdEmp, Integer cdFilial, Integer cdProd) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT PERC_DESC AS UFD_EST_PROD_TBL_DESC_POS_PBM FROM EST_PROD_TBL_DESC_POS_PBM "
                + "WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ?"), cdEmp, cdFilial, cdProd);
    }

    /**
     * UFD_EST_PROD_TRIB(emp, filial, movimento, transação, prod, valores...): the product's ICMS rule for the transaction
     * type in the fiscal region of the branch (PERC_ICMS, and its tax code as CD_TRIB_CST); the values do not change them.
     */
    public static ResultSet tributacao(Connection con, Integer cdEmp, Integer cdFilial, Integer tpMov, Integer tpTransa, Integer cdProd,
            BigDecimal... valores) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT T.PERC_ICMS, CAST(T.CD_TRIB AS VARCHAR(10)) AS CD_TRIB_CST FROM EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST T "
                + "JOIN PRC_FILIAL F ON F.CD_EMP = T.CD_EMP AND F.CD_REGIAO_FISCAL = T.CD_REGIAO_FISCAL "
                + "WHERE T.CD_EMP = ? AND F.CD_FILIAL = ? AND T.TP_TRANSA = ? AND T.CD_PROD = ? ORDER BY T.TP_MOV"), cdEmp, cdFilial, tpTransa, cdProd);
    }
}
