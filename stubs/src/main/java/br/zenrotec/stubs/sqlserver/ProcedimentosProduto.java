/*
 * Stand-in for the product procedures and functions of the SQL Server database, as H2 aliases
 * (sqlserver-procedimentos.sql) to these methods, which work from the product, price, stock, family, tax and
 * discount tables: P_EST_PROD_DESCONTOS (a product at a branch with its best discount for the quantity),
 * P_EST_PROD_DESCONTOS_BY_PRODUTO (its discount options), P_CONSULTA_PRODUTO_PRECO_LIQ (products by description
 * with their net price), P_CONSULTA_PRODUTO_EQUIV_PRECO_LIQ (the equivalents of a product with their net price),
 * P_DESCONTO_FUNCIONARIO_LINHA (a seller's discount on the line of a product),
 * ufd_est_prod_tbl_desc_qtde_familia (the quantity discount of a family),
 * P_EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST (the product's fiscal-region tax rules applied to a branch) and
 * P_EST_PROD_CPL_ESTOQUE_TELEVENDAS (the product's stock at the other branches).
 */
package br.zenrotec.stubs.sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ProcedimentosProduto {

    /** Discount options of the products (CD_PROD) at branch ?2 of company ?1 for payment type ?4: their offer price and
     *  the rules for them or for their family. */
    private static final String OPCOES = "SELECT CD_PROD, 6 TP_DESCONTO, 0 CD_TBL_DESC, 'OFERTA' DS_DESCONTO, 0 TP_NIVEL, 1 QTDE_MIN,"
            + " 0 FLAG_DESC_FIX, 0 MULTIPLOS, 0 PERC_DESC_MAX, CAST(100 - 100 * VLR_OFERTA / VLR_TABELA AS NUMERIC(15,4)) PERC_DESC"
            + " FROM EST_PROD_PRECO WHERE CD_EMP = ?1 AND CD_FILIAL = ?2 AND VLR_OFERTA > 0 AND VLR_OFERTA < VLR_TABELA"
            + " UNION ALL SELECT ISNULL(M.CD_PROD, T.CD_PROD), T.TP_DESC, T.CD_TBL_DESC, T.DS_TBL_DESC, CASE WHEN T.CD_PROD > 0 THEN 1"
            + " ELSE 2 END, T.QTDE_MIN, T.FLAG_DESC_FIX, T.MULTIPLOS, T.PERC_DESC_MAX, T.PERC_DESC FROM EST_PROD_TBL_DESC T"
            + " LEFT JOIN EST_PROD_EST_ARV_MERCADOLOGICA M ON M.CD_EMP = T.CD_EMP AND M.CD_ARV_MERC_FAMILIA = T.CD_ARV_MERC_FAMILIA"
            + " AND T.CD_ARV_MERC_FAMILIA > 0 WHERE T.CD_EMP = ?1 AND T.CD_FILIAL IN (0, ?2) AND T.CD_FRM_PGTO IN (0, ?4)";

    /** The net price of the product P priced R at branch ?2 of company ?1 for ?3 units paid with ?4: its table price less
     *  the largest discount (D) of its options that the quantity reaches; with its cost (C, by the company's choice of cost)
     *  and its taxes at the branch. */
    private static final String LIQUIDO = "CAST(R.VLR_TABELA * (100 - ISNULL(D.PERC_DESC, 0)) / 100 AS NUMERIC(15,2))";
    private static final String DESCONTO = " LEFT JOIN (SELECT CD_PROD, MAX(PERC_DESC) PERC_DESC FROM (" + OPCOES + ") O"
            + " WHERE QTDE_MIN <= GREATEST(?3, 1) GROUP BY CD_PROD) D ON D.CD_PROD = P.CD_PROD";
    private static final String CUSTO = "CAST(ISNULL(CASE WHEN ISNULL((SELECT CAST(VALOR AS INT) FROM PRC_EMP_CONFIG WHERE CD_EMP = ?1"
            + " AND CD_CHAVE = 'CTR_CUSTO_SEMAFORO'), 0) = 0 THEN C.VLR_CUSTO ELSE C.VLR_CUSTO_MD END, 0) AS NUMERIC(15,2))";
    private static final String TRIBUTOS = " ISNULL(CASE WHEN G.PERC_ICMS_EST > 0 THEN G.PERC_ICMS_EST ELSE T.PERC_ICMS_EST END, 0)"
            + " PERC_ICMS_N_CONT_ESTA, ISNULL(T.PERC_RED, 0) PERC_RED_VD, ISNULL(T.PERC_PIS, 0) PERC_PIS, ISNULL(T.PERC_COFINS, 0) PERC_COFINS";
    private static final String PRECO_E_TRIBUTOS = " INNER JOIN EST_PROD_PRECO R ON R.CD_EMP = P.CD_EMP AND R.CD_FILIAL = ?2 AND R.CD_PROD = P.CD_PROD"
            + DESCONTO + " LEFT JOIN EST_PROD_CPL_TRIB_EST T ON T.CD_EMP = C.CD_EMP AND T.CD_FILIAL = C.CD_FILIAL AND T.CD_PROD = C.CD_PROD"
            + " AND T.TP_TRANSA = 1 LEFT JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST G ON G.CD_EMP = T.CD_EMP AND G.CD_REGIAO_FISCAL = T.CD_REGIAO_FISCAL"
            + " AND G.CD_PROD = T.CD_PROD AND G.CD_TRIB = T.CD_TRIB AND G.TP_MOV = T.TP_MOV AND G.TP_TRANSA = T.TP_TRANSA";

    private ProcedimentosProduto() {
    }

    /** P_EST_PROD_DESCONTOS: the product (by code, or by EAN when isEan = 1) at the branch, priced with the largest
     *  discount its quantity reaches; fails when the product has no stock record, price or taxes at the branch. */
    public static ResultSet descontos(Connection con, int emp, int filial, String prod, int conv, String cartao, int isEan,
            int cli, int qtde, int app, String promo, int receita, int pgto, int p13, int vend, int parceiro, int p16,
            int propz) throws SQLException {
        PreparedStatement ps = con.prepareStatement("SELECT P.CD_EMP, C.CD_FILIAL, P.CD_PROD, P.DS_PROD,"
                + " ISNULL(D.PERC_DESC, 0) MAIOR_PERC_DESC, R.VLR_TABELA,"
                + " CAST(R.VLR_TABELA * (100 - ISNULL(D.PERC_DESC, 0)) / 100 AS NUMERIC(15,2)) VLR_OFERTA,"
                + " ISNULL(D.FLAG_DESC_FIX, 0) PERC_DESC_FIX, ISNULL(D.TP_DESCONTO, 0) TP_DESCONTO,"
                + " ISNULL(D.DS_DESCONTO, 'SEM DESCONTO') DS_DESCONTO, 0 QTDE_PONTO_FIDEL, P.CTR_PMC,"
                + " ISNULL(D.PERC_DESC_MAX, 0) PERC_DESC_FIDEL_MAX, 0 PROMO_INDUSTRIA,"
                + " ISNULL(C.FLAG_VERBA_DESCON, P.FLAG_VERBA_DESCON) FLAG_VERBA_DESCON, 0 FLAG_ALTERAR_PRECO, P.PROD_USO_CONT,"
                + " P.FLAG_REQUER_RECEIT, C.TP_PROD, 0 PERC_DESC_LIMITE, 0 FLAG_DESCONTO_TICKET_BLQ, 0 LIBERA_VD_CONV, C.VLR_CUSTO,"
                + " P.FLAG_PRODUTO_CONTROLADO PRODUTO_CONTROLADO, 0 QTDE_PROD_CAMPANHA, C.QT_EST QTDE_ESTOQUE, 0 CD_GRP,"
                + " 0 QTD_PONTO_VENDA, 0 QTDE_PROD_MAX_CONV, 0 LMT_PROD_PONTO_VENDA, ISNULL(D.PERC_DESC, 0) PERC_DESC, P.APRES_QT_VD,"
                + " 0 PERC_DESC_POS_PBM, 0 VLR_PMC, ISNULL(D.CD_TBL_DESC, 0) CD_TBL_DESC, ISNULL(D.TP_NIVEL, 0) TP_TBL_DESC,"
                + " ISNULL(D.TP_NIVEL, 0) TP_NIVEL, M.CD_ARV_MERC_FAMILIA CD_FAMILIA, F.DS_ARV_MERC_FAMILIA DS_FAMILIA,"
                + " ISNULL(F.QTDE_LIMITE_VENDA, 0) QTDE_LIMITE_VENDA_FAMILIA,"
                + " CASE WHEN G.PERC_ICMS_EST > 0 THEN G.PERC_ICMS_EST ELSE T.PERC_ICMS_EST END PERC_ICMS_N_CONT_ESTA,"
                + " T.PERC_RED PERC_RED_VD, T.PERC_PIS, T.PERC_COFINS"
                + " FROM EST_PROD P"
                + " INNER JOIN EST_PROD_CPL C ON C.CD_EMP = P.CD_EMP AND C.CD_FILIAL = ?2 AND C.CD_PROD = P.CD_PROD"
                + " INNER JOIN EST_PROD_PRECO R ON R.CD_EMP = P.CD_EMP AND R.CD_FILIAL = ?2 AND R.CD_PROD = P.CD_PROD"
                + " INNER JOIN EST_PROD_CPL_TRIB_EST T ON T.CD_EMP = P.CD_EMP AND T.CD_FILIAL = ?2 AND T.CD_PROD = P.CD_PROD AND T.TP_TRANSA = 1"
                + " LEFT JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST G ON G.CD_EMP = T.CD_EMP AND G.CD_REGIAO_FISCAL = T.CD_REGIAO_FISCAL"
                + " AND G.CD_PROD = T.CD_PROD AND G.CD_TRIB = T.CD_TRIB AND G.TP_MOV = T.TP_MOV AND G.TP_TRANSA = T.TP_TRANSA"
                + " LEFT JOIN EST_PROD_EST_ARV_MERCADOLOGICA M ON M.CD_EMP = P.CD_EMP AND M.CD_PROD = P.CD_PROD"
                + " LEFT JOIN EST_ARV_MERC_FAMILIA F ON F.CD_EMP = M.CD_EMP AND F.CD_ARV_MERC_FAMILIA = M.CD_ARV_MERC_FAMILIA"
                + " LEFT JOIN (SELECT * FROM (" + OPCOES + ") O WHERE O.CD_PROD = ?3 AND O.QTDE_MIN <= GREATEST(?5, 1) ORDER BY O.PERC_DESC DESC"
                + " FETCH FIRST 1 ROW ONLY) D ON 1 = 1 WHERE P.CD_EMP = ?1 AND P.CD_PROD = ?3",
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = Procedimentos.consultar(ps, emp, filial, codigo(con, emp, prod, isEan == 1), pgto, qtde);
        if (!colunas(con) && !rs.next())
            throw new SQLException("Produto " + prod + " não cadastrado, sem preço ou sem tributação na filial " + filial);
        rs.beforeFirst();
        return rs;
    }

    /** P_EST_PROD_DESCONTOS_BY_PRODUTO: the product's discount options at the branch (prod is an EAN when ean = 1), the largest first. */
    public static ResultSet descontosDoProduto(Connection con, int emp, int filial, double prod, int ean, int cli, int pgto) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT O.TP_DESCONTO, O.CD_TBL_DESC, O.DS_DESCONTO, 0 CAMPANHA, 0 FLAG_ALTERAR_PRECO,"
                + " 0 FLAG_DESCONTO_TICKET_BLQ, P.FLAG_REQUER_RECEIT, P.FLAG_VERBA_DESCON, O.QTDE_MIN QTDE_PROD, 0 QTDE_PROD_CAMPANHA,"
                + " O.PERC_DESC MAIOR_PERC_DESC, O.PERC_DESC_MAX PERC_DESC_FIDEL_MAX, O.FLAG_DESC_FIX PERC_DESC_FIX, 0 PERC_DESC_LIMITE,"
                + " 0 QTDE_PONTO_FIDEL, CAST(R.VLR_TABELA * O.PERC_DESC / 100 AS NUMERIC(15,2)) VLR_ECONOMIA,"
                + " CAST(R.VLR_TABELA * (100 - O.PERC_DESC) / 100 AS NUMERIC(15,2)) VLR_OFERTA, R.VLR_TABELA"
                + " FROM (" + OPCOES + ") O INNER JOIN EST_PROD P ON P.CD_EMP = ?1 AND P.CD_PROD = O.CD_PROD INNER JOIN EST_PROD_PRECO R"
                + " ON R.CD_EMP = P.CD_EMP AND R.CD_FILIAL = ?2 AND R.CD_PROD = P.CD_PROD WHERE O.CD_PROD = ?3 ORDER BY O.PERC_DESC DESC"),
                emp, filial, codigo(con, emp, ean == 1 ? String.valueOf((long) prod) : String.valueOf((int) prod), ean == 1), pgto);
    }

    /** P_CONSULTA_PRODUTO_PRECO_LIQ: the active products of the branch whose description starts with the text given, in
     *  the columns of the product search (PesquisaProdutoComSemaforo) with the net price after the price, as the net-price
     *  grid reads them (UtilTableSemaforo.esquemaConfiguracaoPrecoLiquido: net price 4, cost 5, taxes 13-16, up to 17). */
    public static ResultSet precoLiquido(Connection con, String descricao, int tpConsulta, int emp, int filial, int conv,
            String cartao, int isEan, int cli, int qtde, int app, int promo, int receita, int pgto, int vend, int parceiro,
            int p16) throws SQLException {
        PreparedStatement ps = con.prepareStatement("SELECT P.CD_PROD \"Código\", P.DS_PROD \"Produto\","
                + " CAST(R.VLR_OFERTA AS NUMERIC(15,2)) \"Oferta\", CAST(R.VLR_TABELA AS NUMERIC(15,2)) \"Venda\", " + LIQUIDO + " \"Líquido\", "
                + CUSTO + " \"Custo\", (SELECT CAST(ISNULL(SUM(QT_EST), 0) AS INT) FROM EST_PROD_CPL WHERE CD_EMP = P.CD_EMP AND CD_PROD = P.CD_PROD"
                + " AND QT_EST > 0 AND CD_FILIAL IN (SELECT CD_FILIAL FROM TELE_PRC_FILIAL WHERE CD_EMP = P.CD_EMP AND FILIAL_POLO = 1)) \"Est. Polos\","
                + " SUBSTRING(F.NM_FABRIC, 1, 20) \"Fabricante\", CASE WHEN FP.CD_PROD IS NULL THEN '' ELSE 'F.POP' END \"F.Pop\","
                + " L.DS_ARV_MERC_LINHA \"Linha\", (SELECT MIN(A.DS_PRINC_ATIVOS) FROM EST_PROD_PRINC_ATIVOS_EST_PROD PA INNER JOIN EST_PROD_PRINC_ATIVOS A"
                + " ON A.CD_PRINC_ATIVOS = PA.CD_PRINC_ATIVOS WHERE PA.CD_EMP = P.CD_EMP AND PA.CD_PROD = P.CD_PROD) \"Princ.Ativo\","
                + " CASE WHEN ISNULL(C.FLAG_VERBA_DESCON, 0) > 0 THEN C.FLAG_VERBA_DESCON ELSE P.FLAG_VERBA_DESCON END \"Desc.Verba\","
                + " CASE WHEN ISNULL(P.FLAG_PRODUTO_CONTROLADO, 0) > 0 THEN ISNULL((SELECT CAST(VALOR AS INT) FROM PRC_EMP_CONFIG WHERE CD_EMP = ?1"
                + " AND CD_CHAVE = 'BLOQUEIA_VD_CONTROLADO_TELEVENDAS'), 0) ELSE 0 END \"Bloqueado\"," + TRIBUTOS + ","
                + " ISNULL(CR.DS_COR, '') \"Receita\" FROM EST_PROD P"
                + " INNER JOIN EST_PROD_CPL C ON C.CD_EMP = P.CD_EMP AND C.CD_FILIAL = ?2 AND C.CD_PROD = P.CD_PROD" + PRECO_E_TRIBUTOS
                + " LEFT JOIN EST_PROD_FABRIC F ON F.CD_FABRIC = P.CD_FABRIC LEFT JOIN GLB_COR_RECEITA CR ON CR.CD_COR = P.CD_COR_RECEITA"
                + " LEFT JOIN EST_PROD_FARMACIA_POPULAR FP ON FP.CD_EMP = C.CD_EMP AND FP.CD_FILIAL = C.CD_FILIAL AND FP.CD_PROD = C.CD_PROD"
                + " LEFT JOIN EST_PROD_EST_ARV_MERCADOLOGICA M ON M.CD_EMP = P.CD_EMP AND M.CD_PROD = P.CD_PROD"
                + " LEFT JOIN EST_ARV_MERC_LINHA L ON L.CD_EMP = M.CD_EMP AND L.CD_ARV_MERC_LINHA = M.CD_ARV_MERC_LINHA"
                + " WHERE P.CD_EMP = ?1 AND ISNULL(P.STS_PROD, 0) <> 1 AND P.DS_PROD LIKE CONCAT(?5, '%') ORDER BY P.DS_PROD");
        ps.setString(5, descricao);
        return Procedimentos.consultar(ps, emp, filial, qtde, pgto);
    }

    /** P_CONSULTA_PRODUTO_EQUIV_PRECO_LIQ: the equivalents at the branch of the product (an EAN when isEan = 1), as
     *  CadastraOrcamentoProduto.getProdutoEquivApres finds them (by active principle, or by equivalence tree when the company's
     *  FLAG_TIPO_PESQUISA_EQUIVALENCIA is set, then only of the presentation apres when given), each with its net price. */
    public static ResultSet equivalentesPrecoLiquido(Connection con, int emp, int filial, int prod, int apres, int conv,
            String cartao, int isEan, int cli, int qtde, int app, int promo, int receita, int pgto, int vend, int parceiro,
            int p16, int propz) throws SQLException {
        String modo = "ISNULL((SELECT CAST(VALOR AS INT) FROM PRC_EMP_CONFIG WHERE CD_EMP = ?1 AND CD_CHAVE = 'FLAG_TIPO_PESQUISA_EQUIVALENCIA'), 0)";
        return Procedimentos.consultar(con.prepareStatement("SELECT P.CD_PROD, P.DS_PROD, R.VLR_TABELA, E.DS_APRES, E.DS_ARV_MERC_EQUI, C.QT_EST,"
                + " F.NM_FABRIC, L.DS_SIGLA_LINHA, " + CUSTO + " VLR_CUSTO, " + LIQUIDO + " VLR_LIQUIDO," + TRIBUTOS
                + " FROM (SELECT A.CD_PROD, '' DS_APRES, PA.DS_PRINC_ATIVOS DS_ARV_MERC_EQUI FROM EST_PROD_PRINC_ATIVOS_EST_PROD A"
                + " INNER JOIN EST_PROD_PRINC_ATIVOS PA ON PA.CD_PRINC_ATIVOS = A.CD_PRINC_ATIVOS INNER JOIN EST_PROD_PRINC_ATIVOS_EST_PROD B"
                + " ON B.CD_PRINC_ATIVOS = A.CD_PRINC_ATIVOS AND B.CD_PROD <> A.CD_PROD WHERE " + modo + " = 0 AND A.CD_EMP = ?1 AND B.CD_PROD = ?5"
                + " UNION ALL SELECT A.CD_PROD, AP.DS_APRES, EQ.DS_ARV_MERC_EQUI FROM EST_PROD_EST_ARV_MERCADOLOGICA A"
                + " INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA B ON B.CD_EMP = A.CD_EMP AND B.CD_ARV_MERC_EQUI = A.CD_ARV_MERC_EQUI"
                + " AND B.CD_APRES > 0 AND B.CD_ARV_MERC_EQUI > 0 AND B.CD_PROD <> A.CD_PROD"
                + " INNER JOIN EST_ARV_MERC_EQUIVALENTE EQ ON EQ.CD_EMP = A.CD_EMP AND EQ.CD_ARV_MERC_EQUI = A.CD_ARV_MERC_EQUI"
                + " INNER JOIN EST_ARV_MERC_APRESENTACAO AP ON AP.CD_EMP = A.CD_EMP AND AP.CD_APRES = A.CD_APRES"
                + " WHERE " + modo + " <> 0 AND A.CD_EMP = ?1 AND B.CD_PROD = ?5 AND ?6 IN (0, A.CD_APRES)) E"
                + " INNER JOIN EST_PROD P ON P.CD_EMP = ?1 AND P.CD_PROD = E.CD_PROD"
                + " INNER JOIN EST_PROD_CPL C ON C.CD_EMP = P.CD_EMP AND C.CD_FILIAL = ?2 AND C.CD_PROD = P.CD_PROD" + PRECO_E_TRIBUTOS
                + " INNER JOIN EST_PROD_FABRIC F ON F.CD_FABRIC = P.CD_FABRIC"
                + " INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA M ON M.CD_EMP = P.CD_EMP AND M.CD_PROD = P.CD_PROD"
                + " INNER JOIN EST_ARV_MERC_LINHA L ON L.CD_EMP = M.CD_EMP AND L.CD_ARV_MERC_LINHA = M.CD_ARV_MERC_LINHA"
                + " ORDER BY E.DS_APRES, R.VLR_TABELA, C.QT_EST DESC"),
                emp, filial, qtde, pgto, codigo(con, emp, String.valueOf(prod), isEan == 1), apres);
    }

    /** P_DESCONTO_FUNCIONARIO_LINHA: the discount (PERC_DESC) that the seller's (user's) position has on the line of the product. */
    public static ResultSet descontoFuncionarioLinha(Connection con, int emp, int vend, int prod) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT D.PERC_DESC FROM FP_FUNC F INNER JOIN FP_CARGO_EST_ARV_MERC_LINHA_DESCONTO D"
                + " ON D.CD_EMP = F.CD_EMP AND D.CD_CARGO = F.CD_CARGO INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA M ON M.CD_EMP = D.CD_EMP"
                + " AND M.CD_ARV_MERC_LINHA = D.CD_ARV_MERC_LINHA WHERE F.CD_EMP = ? AND F.CD_FUNC_USU = ? AND M.CD_PROD = ?"), emp, vend, prod);
    }

    /** ufd_est_prod_tbl_desc_qtde_familia: the family's quantity rule with the largest quantity the order reaches. */
    public static ResultSet descontoQtdeFamilia(Connection con, int filial, int cli, int familia, int qtde, int pgto) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT CD_TBL_DESC, PERC_DESC, TP_DESC, FLAG_DESC_FIX, PERC_DESC_MAX, 2 TP_NIVEL,"
                + " DS_TBL_DESC DS_TP_DESC, MULTIPLOS FROM EST_PROD_TBL_DESC WHERE CD_ARV_MERC_FAMILIA = ?1 AND CD_FILIAL IN (0, ?2)"
                + " AND CD_FRM_PGTO IN (0, ?3) AND QTDE_MIN <= ?4 ORDER BY QTDE_MIN DESC, PERC_DESC DESC FETCH FIRST 1 ROW ONLY"),
                familia, filial, pgto, qtde);
    }

    /** P_EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST: the product's fiscal-region tax rules become its taxes at the branch. */
    public static void tributacao(Connection con, int filial, int prod) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("MERGE INTO EST_PROD_CPL_TRIB_EST (CD_EMP, CD_FILIAL, CD_PROD, CD_TRIB,"
                + " TP_MOV, TP_TRANSA, CD_REGIAO_FISCAL, PERC_ICMS_EST, PERC_RED, PERC_PIS, PERC_COFINS)"
                + " KEY (CD_EMP, CD_FILIAL, CD_PROD, CD_TRIB, TP_MOV, TP_TRANSA) SELECT CD_EMP, ?1, CD_PROD, CD_TRIB, TP_MOV,"
                + " TP_TRANSA, CD_REGIAO_FISCAL, PERC_ICMS_EST, PERC_RED, 0, 0 FROM EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST WHERE CD_PROD = ?2")) {
            ps.setInt(1, filial);
            ps.setInt(2, prod);
            ps.executeUpdate();
        }
    }

    /** P_EST_PROD_CPL_ESTOQUE_TELEVENDAS: the other branches that have the product in stock, the largest stock first. */
    public static ResultSet estoqueFiliais(Connection con, int emp, int filial, int prod) throws SQLException {
        return Procedimentos.consultar(con.prepareStatement("SELECT C.CD_FILIAL \"Filial\", F.NM_FANT \"Nome\", CAST(C.QT_EST AS INT) \"Estoque\""
                + " FROM EST_PROD_CPL C LEFT JOIN PRC_FILIAL F ON F.CD_EMP = C.CD_EMP AND F.CD_FILIAL = C.CD_FILIAL"
                + " WHERE C.CD_EMP = ?1 AND C.CD_FILIAL <> ?2 AND C.CD_PROD = ?3 AND C.QT_EST > 0 ORDER BY C.QT_EST DESC, C.CD_FILIAL"),
                emp, filial, prod);
    }

    /** The product code: the code given, or the product of the EAN given. */
    private static int codigo(Connection con, int emp, String prod, boolean ean) throws SQLException {
        if (prod == null || colunas(con))
            return 0;
        if (!ean)
            return Integer.parseInt(prod.trim());
        try (PreparedStatement ps = con.prepareStatement("SELECT CD_PROD FROM EST_PROD_CD_BARRA WHERE CD_EMP = ? AND CD_BARRA = ?")) {
            ps.setInt(1, emp);
            ps.setString(2, prod.trim());
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
    }

    /** Whether H2 is only asking for the columns of the result. */
    static boolean colunas(Connection con) throws SQLException {
        return con.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }
}
