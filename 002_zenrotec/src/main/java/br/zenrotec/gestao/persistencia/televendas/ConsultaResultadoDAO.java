/*
 * Builds SQL text for the televendas lookups, covering card payments, payment conditions, stock by
 * branch, product suggestions, operator agendas, alerts and gift products. Most methods append
 * their int or date arguments straight into the SQL string and pass the finished text to the
 * inherited formConsulta, returning its ResultadoConsulta unchanged. getParEstCliente goes one
 * step further and copies the first result row into a ClienteEstatisticaCompra. The class keeps no
 * fields of its own, so the connection handed to the superclass is the only shared state, and the
 * methods can be called in any order.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.entidades.ClienteEstatisticaCompra;
import br.zenrotec.entidades.ResultadoConsulta;
import br.zenrotec.orcamento.entidade.ResultadoLinha;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Query methods inherit formConsulta from ConsultaDAO, so the SQL each one builds must be
 * something that helper can execute and turn into a ResultadoConsulta.
 */
public class ConsultaResultadoDAO extends ConsultaDAO {

    /**
     * The connection goes to ConsultaDAO and is not kept here; any RetornoException raised by the
     * superclass constructor reaches the caller.
     */
    public ConsultaResultadoDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Lists the card details recorded for the payments of one order. The inner joins drop any
     * payment that has no card row, and any card whose type code has no match in TELE_TIPO_CARTAO.
     */
    public ResultadoConsulta getParPagCartao(int cdOrc) throws RetornoException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT C.DS_TIPO_CARTAO 'Tipo', ");
        sql.append("       B.NR_CARTAO      'Numero', ");
        sql.append("       B.CD_SEGURANCA   'Codigo', ");
        sql.append("       B.VALIDADE       'Validade' ");
        sql.append("FROM   TELE_ORC_PAG A ");
        sql.append("       INNER JOIN TELE_ORC_PAG_CARTAO B ");
        sql.append("               ON A.CD_ORC_PAG = B.CD_ORC_PAG ");
        sql.append("       INNER JOIN TELE_TIPO_CARTAO C ");
        sql.append("               ON B.CD_TIPO_CARTAO = C.CD_TIPO_CARTAO ");
        // The order code is the only filter, so an order paid with two cards returns two rows.
        sql.append("WHERE  A.CD_ORC = ").append(cdOrc);
        return formConsulta(sql.toString());
    }

    public ResultadoConsulta getParMotAtendimento() throws RetornoException {
        StringBuilder sb = new StringBuilder();
        // The active flag is compared with the text 'true', not with a number, so the column's
        // stored form decides which rows match.
        sb.append("SELECT  CD_MOTIVO, DS_MOTIVO  FROM  TELE_MOTIVO_LIGACAO  WHERE ativo = 'true'");
        return formConsulta(sb.toString());
    }

    /**
     * Returns the payment types that are active and not blocked for the given company and branch.
     */
    public ResultadoConsulta getParCondPagto(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.CD_TIPO_PAG, ");
        sql.append("       A.DS_TIPO_PAG, ");
        sql.append("       A.TIPO, ");
        sql.append("       A.MAQUINETA, ");
        sql.append("       A.AVISTA ");
        sql.append("FROM   TELE_TIPO_PAG AS A ");
        // The NOT EXISTS subquery removes a type as soon as one block row matches its code,
        // company and branch. Types blocked only for other branches still appear.
        sql.append("WHERE  NOT EXISTS(SELECT * ");
        sql.append("                  FROM   TELE_TIPO_PAG_BLOQ_FILIAL AS B ");
        sql.append("                  WHERE  A.CD_TIPO_PAG = B.CD_TIPO_PAG ");
        sql.append("                         AND B.CD_EMP = ").append(cdEmp);
        // The appended ")" closes the NOT EXISTS, so the ATIVO filter that follows applies to the
        // outer TELE_TIPO_PAG rows.
        sql.append("                         AND B.CD_FILIAL = ").append(cdFilial).append(")");
        sql.append("       AND A.ATIVO = 1 ");
        sql.append("ORDER  BY A.DS_TIPO_PAG ");
        return formConsulta(sql.toString());
    }

    public ResultadoConsulta getParEstoqueFiliais(int cdEmp, int cdFilial, int cdProd) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        // Uses the JDBC escape syntax {call ...} to run a stored procedure with the three codes as
        // positional arguments. Its result set is read by formConsulta like any SELECT.
        sql.append("{call P_EST_PROD_CPL_ESTOQUE_TELEVENDAS(").append(cdEmp).append(", ").append(cdFilial).append(", ").append(cdProd).append(")};");
        return formConsulta(sql.toString());
    }

    /**
     * Reads the purchase statistics of one client from a table-valued function and maps the first
     * row, by column position, onto a ClienteEstatisticaCompra.
     */
    public ClienteEstatisticaCompra getParEstCliente(int cdCli) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT DESCONTO AS '% Desconto' , ");
        sb.append(" TICKET_MEDIO AS 'Ticket Medio',");
        sb.append(" QTD_COMPRAS As 'Qtd Compras' ");
        sb.append(" FROM UFD_ESTATISTICA_CLIENTE(").append(cdCli).append(") ");
        ResultadoConsulta formConsulta = formConsulta(sb.toString());

        ClienteEstatisticaCompra cec = new ClienteEstatisticaCompra();
        // Only row 0 is read, so any further rows are ignored. The function must return at least
        // one row, or this line fails before an object is built.
        ResultadoLinha rl = formConsulta.getDados().get(0);
        // Each cell is turned into text and then parsed, so a null cell fails at toString. A value
        // such as "12.5" becomes 12.5f, while QTD_COMPRAS must parse as an integer, so "3.0" would
        // throw NumberFormatException.
        cec.setDesconto(Float.valueOf(rl.get(0).toString()));
        cec.setTicketMedio(Float.valueOf(rl.get(1).toString()));
        cec.setQtdCompras(Integer.valueOf(rl.get(2).toString()));
        return cec;
    }

    /**
     * Lists the client's recent purchases from a view. The filter uses company and client only.
     */
    public ResultadoConsulta getParDezProd(int cdEmp, int cdFilial, int cdCli) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT        CODIGO                 'Código', ");
        sql.append("              PRODUTO                'Produto', ");
        sql.append("              QTD                    'Qtd', ");
        sql.append("              PRECO                  'Preço' ");
        sql.append("FROM   V_PDV_VD_IT_CLIENTE_ULTIMAS_VENDAS ");
        sql.append("WHERE  CD_EMP =  ").append(cdEmp);
        sql.append("       AND CD_CLI =  ").append(cdCli);
        return formConsulta(sql.toString());
    }

    /**
     * Finds paired-sale products in both directions. The first SELECT returns products linked from
     * cdProd, and the second returns products that link to cdProd. Both read prices for the given
     * company and branch.
     */
    public ResultadoConsulta getVendaCasada(int cdEmp, int cdFilial, int cdProd) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT B.CD_PROD                 'Código', ");
        // Product names are cut to their first 22 characters. For example, a 30-character name
        // shows only its first 22.
        sb.append("       SUBSTRING(DS_PROD, 1, 22) 'Produto', ");
        sb.append("       VLR_TABELA                'Valor' ");
        sb.append("FROM   EST_PROD_VENDA_CASADA A ");
        sb.append("       INNER JOIN EST_PROD B ");
        sb.append("               ON B.CD_PROD = A.CD_PROD_REL ");
        sb.append("       INNER JOIN EST_PROD_PRECO C ");
        sb.append("               ON C.CD_PROD = B.CD_PROD ");
        sb.append("WHERE  C.CD_EMP = ").append(cdEmp);
        sb.append("       AND C.CD_FILIAL = ").append(cdFilial);
        sb.append("       AND A.CD_PROD = ").append(cdProd);
        // UNION, not UNION ALL, so a product linked in both directions with the same price appears
        // only once.
        sb.append("UNION ");
        sb.append("SELECT B.CD_PROD, ");
        sb.append("       SUBSTRING(DS_PROD, 1, 22), ");
        sb.append("       VLR_TABELA ");
        sb.append("FROM   EST_PROD_VENDA_CASADA A ");
        sb.append("       INNER JOIN EST_PROD B ");
        sb.append("               ON B.CD_PROD = A.CD_PROD ");
        sb.append("       INNER JOIN EST_PROD_PRECO C ");
        sb.append("               ON C.CD_PROD = B.CD_PROD ");
        sb.append("WHERE  C.CD_EMP = ").append(cdEmp);
        sb.append("       AND C.CD_FILIAL = ").append(cdFilial);
        sb.append("       AND A.CD_PROD_REL = ").append(cdProd);
        // Sorts by the first column, the product code, from highest to lowest.
        sb.append("ORDER  BY 1 DESC ");
        return formConsulta(sb.toString());
    }

    /**
     * Lists products from current flyers (tabloides) offered at the given branch, with a missing
     * group price shown as 0 through ISNULL.
     */
    public ResultadoConsulta getParProdTabloide(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT B.CD_PROD                   'Código', ");
        sql.append("       SUBSTRING(D.DS_PROD, 1, 20) 'Descrição', ");
        sql.append("       ISNULL(VLR_GRP_PROD, 0)     'Valor' ");
        sql.append("FROM   EST_PROD_TABLOIDE A ");
        sql.append("       INNER JOIN EST_PROD_TABLOIDE_CPL B ");
        sql.append("               ON A.CD_EMP = B.CD_EMP ");
        sql.append("                  AND A.CD_TABLOIDE = B.CD_TABLOIDE ");
        sql.append("       INNER JOIN EST_PROD D ");
        sql.append("               ON B.CD_EMP = D.CD_EMP ");
        sql.append("                  AND B.CD_PROD = D.CD_PROD ");
        sql.append("       INNER JOIN EST_PROD_TABLOIDE_FILIAL E ");
        sql.append("               ON A.CD_EMP = E.CD_EMP ");
        sql.append("                  AND A.CD_TABLOIDE = E.CD_TABLOIDE ");
        sql.append("WHERE  A.CD_EMP = ").append(cdEmp);
        // GETDATE() is checked against the flyer's start and end dates, so results change with the
        // database server's clock. Only flyers with FLAG_VIGENCIA = 1 count.
        sql.append("       AND GETDATE() BETWEEN DT_INICIO AND DT_FIM ");
        sql.append("       AND A.FLAG_VIGENCIA = 1 ");
        sql.append("       AND E.CD_FILIAL = ").append(cdFilial);
        // Grouping on code, name and value merges rows that differ only by flyer or branch link. A
        // product listed at two different prices still gives two rows.
        sql.append(" GROUP BY B.CD_PROD, ");
        sql.append("          D.DS_PROD, ");
        sql.append("          VLR_GRP_PROD ");
        sql.append("ORDER BY D.DS_PROD ASC ");
        return formConsulta(sql.toString());
    }

    /**
     * Summarises one operator's orders per calendar day: distinct order count, net value and item
     * quantity.
     */
    public ResultadoConsulta getParTotOperador(int cdUsu, Date dtIni, Date dtFim) throws RetornoException {
        // Dates are sent as yyyy/MM/dd text and read by the database in that form. A new formatter
        // is created on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy/MM/dd");
        StringBuilder sb = new StringBuilder();

        // The Data column rebuilds a DateTime from the year, month and day numbers, because the
        // grouping drops the time of day. Total is the sum of (unit value × quantity − discount).
        // For example, value 10.00 × quantity 3 − 2.00 gives 28.00, rounded to two decimals.
        sb.append(" SELECT Convert(DateTime,  Convert(VarChar(4),year(A.DTHR_PEDIDO))+'-'+  Convert(VarChar(2),month(A.DTHR_PEDIDO))+'-'+  Convert(VarChar(2),day(A.DTHR_PEDIDO))) 'Data',  Count(DISTINCT A.CD_ORC) 'Pedido', Convert(Decimal(12,2),SUM((B.VLR_ITEM*B.QT_ITEM)-B.VLR_DESCONTO)) 'Total', SUM(B.QT_ITEM) 'Itens'  FROM  TELE_ORC A  ");
        sb.append("INNER JOIN V_TELE_ORC_ULTIMA_ETAPA_FINAL C    ");
        // Only orders whose row in V_TELE_ORC_ULTIMA_ETAPA_FINAL has CD_ETAPAS 5 and CD_TIPO 0 are
        // counted.
        sb.append("ON C.CD_ORC=A.CD_ORC AND C.CD_ETAPAS = 5 AND C.CD_TIPO = 0 ");
        sb.append("INNER JOIN TELE_ORC_ITEM B ");
        // " 23:59:59" is added to the end date so that orders placed at any time on the last day
        // fall inside BETWEEN. Without it, the bound would be that day's midnight.
        sb.append("ON A.CD_ORC = B.CD_ORC  WHERE A.DTHR_PEDIDO BETWEEN '").append(formato.format(dtIni)).append("' AND '").append(formato.format(dtFim)).append(" 23:59:59' ");

        // Grouping and ordering use the same year, month and day parts, so the output runs from
        // the earliest day to the latest.
        sb.append(" AND A.CD_USU = ").append(cdUsu).append(" GROUP BY year(A.DTHR_PEDIDO),month(A.DTHR_PEDIDO),day(A.DTHR_PEDIDO)  ORDER BY year(A.DTHR_PEDIDO),month(A.DTHR_PEDIDO),day(A.DTHR_PEDIDO) ");
        return formConsulta(sb.toString());
    }

    /**
     * Lists an operator's agenda entries within a date range, filtered on whether they are still
     * pending.
     */
    public ResultadoConsulta getParOperadorAgenda(int cdUsu, Date dtIni, Date dtFim, boolean ativa) throws RetornoException {
        // This formatter keeps hours and minutes, so both range limits are exact to the minute and
        // the end time is not widened to the end of the day.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        StringBuilder sb = new StringBuilder();

        sb.append(" SELECT A.CD_AGENDA 'Código', A.ATIVA 'Pendente', A.CD_CLI 'Cód. Cliente', RZ_CLI 'Nome Cliente', DT_AGENDA 'Data agenda', SUBSTRING(A.OBS, 1, 200) AS 'Obs'   FROM TELE_OPERADOR_AGENDA A INNER JOIN ");
        // The boolean becomes '1' or '0' inside quotes. The client join uses both company and
        // client codes, so an entry whose client is not in RC_CLI is dropped.
        sb.append("        RC_CLI C ON           A.CD_EMP = C.CD_EMP AND           A.CD_CLI = C.CD_CLI  WHERE A.ATIVA = '").append((ativa ? 1 : 0)).append("' AND A.DT_AGENDA BETWEEN '").append(formato.format(dtIni)).append("' AND '").append(formato.format(dtFim)).append("' AND A.CD_USU = ").append(cdUsu).append(" ORDER BY A.DT_AGENDA ");
        return formConsulta(sb.toString());
    }

    /**
     * Lists the pending agenda entries (ATIVA = 1) of one client, with the operator's name.
     * Entries whose user is missing from TELE_GLB_USU or GLB_USU are dropped by the inner joins.
     */
    public ResultadoConsulta getParClienteAgenda(int cdCli) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.CD_AGENDA              'Código', ");
        sql.append("       A.ATIVA                  'Pendente', ");
        sql.append("       A.CD_USU                 'Cód. usuário', ");
        sql.append("       U.NM_USU                 'Nome Operador', ");
        sql.append("       DT_AGENDA                'Data agenda', ");
        sql.append("       SUBSTRING(A.OBS, 1, 200) AS 'Obs' ");
        sql.append("FROM   TELE_OPERADOR_AGENDA A ");
        sql.append("       INNER JOIN TELE_GLB_USU C ");
        sql.append("               ON A.CD_USU = C.CD_USU ");
        sql.append("       INNER JOIN GLB_USU U ");
        sql.append("               ON C.CD_USU = U.CD_USU ");
        sql.append("WHERE  A.ATIVA = 1 ");
        sql.append("       AND A.CD_CLI = ").append(cdCli);
        sql.append("ORDER  BY A.DT_AGENDA ");
        return formConsulta(sql.toString());
    }

    /**
     * Suggests other active products (STS_PROD = 0) that share the given active ingredient, with
     * stock, manufacturer, line and list price for the branch.
     */
    public ResultadoConsulta getParProdPrincAtivo(int cd_princ_ativo, int cd_pro, int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT A.CD_PROD                         'Código', ");
        sql.append("       D.NM_FABRIC                       'Fabricante', ");
        sql.append("       B.DS_PROD                         'Produto', ");
        sql.append("       CONVERT(DECIMAL(12, 2), C.QT_EST) 'Estoque', ");
        sql.append("       DS_ARV_MERC_LINHA                 'Linha', ");
        sql.append("       VLR_TABELA                        'Preco' ");
        sql.append("FROM   EST_PROD_PRINC_ATIVOS_EST_PROD A ");
        sql.append("       INNER JOIN EST_PROD B ");
        sql.append("               ON A.CD_EMP = B.CD_EMP ");
        sql.append("                  AND A.CD_PROD = B.CD_PROD ");
        sql.append("       INNER JOIN EST_PROD_CPL C ");
        sql.append("               ON B.CD_EMP = C.CD_EMP ");
        sql.append("                  AND B.CD_PROD = C.CD_PROD ");
        sql.append("       INNER JOIN EST_PROD_FABRIC D ");
        sql.append("               ON D.CD_FABRIC = B.CD_FABRIC ");
        // The price join matches the product's own CD_FILIAL, while the stock filter uses the
        // cdFilial argument. Price and stock can therefore come from different branches.
        sql.append("       INNER JOIN EST_PROD_PRECO E ");
        sql.append("               ON E.CD_EMP = B.CD_EMP ");
        sql.append("                  AND E.CD_FILIAL = B.CD_FILIAL ");
        sql.append("                  AND E.CD_PROD = B.CD_PROD ");
        // The merchandising-tree joins are LEFT joins, so products without a category or line are
        // still listed, with Linha left null.
        sql.append("       LEFT JOIN EST_PROD_EST_ARV_MERCADOLOGICA F ");
        sql.append("              ON F.CD_EMP = B.CD_EMP ");
        sql.append("                 AND F.CD_PROD = B.CD_PROD ");
        sql.append("       LEFT JOIN EST_ARV_MERC_CATEGORIA G ");
        sql.append("              ON F.CD_EMP = G.CD_EMP ");
        sql.append("                 AND F.CD_ARV_MERC_CATEG = G.CD_ARV_MERC_CATEG ");
        sql.append("       LEFT JOIN EST_ARV_MERC_LINHA H ");
        sql.append("              ON F.CD_ARV_MERC_LINHA = H.CD_ARV_MERC_LINHA ");
        sql.append("WHERE  A.CD_EMP = ").append(cdEmp);
        sql.append("       AND C.CD_FILIAL = ").append(cdFilial);
        // Leaves out the product being viewed, so only alternatives are returned.
        sql.append("       AND A.CD_PROD <> ").append(cd_pro);
        sql.append("       AND B.STS_PROD = 0 ");
        sql.append("       AND CD_PRINC_ATIVOS = ").append(cd_princ_ativo);
        // Products with the most stock come first, with ties sorted by description.
        sql.append("ORDER  BY C.QT_EST DESC, ");
        sql.append("          B.DS_PROD ");
        return formConsulta(sql.toString());
    }

    /**
     * Shows, for one product, each branch that holds stock, with its curve code, whole-unit stock
     * and economic group. Company 1 is fixed and branch 99 is excluded.
     */
    public ResultadoConsulta getParCurvaEstoque(int cdProd) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        // Pads the branch code to four characters. For example, 7 gives '0007', 42 gives '0042'
        // and 123 gives '0123'. A code of four or more digits matches no WHEN, and Filial comes
        // back NULL.
        sb.append(" SELECT  CASE LEN(EST_PROD_CPL.CD_FILIAL) ");
        sb.append(" WHEN 1 THEN '000'+Convert(VarChar(4),EST_PROD_CPL.CD_FILIAL) ");
        sb.append(" WHEN 2 THEN '00'+Convert(VarChar(4),EST_PROD_CPL.CD_FILIAL) ");
        sb.append(" WHEN 3 THEN '0'+Convert(VarChar(4),EST_PROD_CPL.CD_FILIAL) END 'Filial', ");
        sb.append(" \t\t EST_PROD_CURVA_SIGLA.DS_SIGLA 'Curva', ");
        // Converting stock to int drops the fractional part, so 2.75 is shown as 2.
        sb.append(" Convert(int,EST_PROD_CPL.QT_EST) 'Estoque', ");
        sb.append(" PRC_GRP_ECON.NM_GRP_ECON 'Grupo' ");
        sb.append(" FROM ");
        sb.append(" \tEST_PROD_CPL ");
        sb.append("LEFT JOIN ");
        sb.append(" \t\t\tEST_PROD_CURVA_SIGLA ON ");
        sb.append(" \t\t\t   EST_PROD_CPL.CD_EMP = EST_PROD_CURVA_SIGLA.CD_EMP ");
        sb.append("AND        EST_PROD_CPL.CD_SIGLA = EST_PROD_CURVA_SIGLA.CD_SIGLA ");
        sb.append("LEFT JOIN ");
        sb.append(" \tPRC_FILIAL ");
        sb.append("ON        EST_PROD_CPL.CD_EMP = PRC_FILIAL.CD_EMP ");
        sb.append("AND        EST_PROD_CPL.CD_FILIAL = PRC_FILIAL.CD_FILIAL ");
        sb.append("LEFT JOIN ");
        sb.append("    PRC_GRP_ECON_PRC_FILIAL ");
        sb.append("ON        PRC_FILIAL.CD_EMP = PRC_GRP_ECON_PRC_FILIAL.CD_EMP ");
        sb.append("AND        PRC_FILIAL.CD_FILIAL = PRC_GRP_ECON_PRC_FILIAL.CD_FILIAL ");
        sb.append("LEFT JOIN ");
        sb.append("    PRC_GRP_ECON ");
        sb.append("ON        PRC_GRP_ECON_PRC_FILIAL.CD_GRP_ECON = PRC_GRP_ECON.CD_GRP_ECON ");
        sb.append(" WHERE EST_PROD_CPL.CD_EMP =  1 ");
        sb.append(" AND EST_PROD_CPL.CD_PROD = ").append(cdProd);
        sb.append(" AND EST_PROD_CPL.QT_EST > 0 ");
        // Rows are ordered by the POLO_DISTR column of PRC_FILIAL in descending order, then by
        // branch code in ascending order.
        sb.append("AND  EST_PROD_CPL.CD_FILIAL <> 99 ORDER BY PRC_FILIAL.POLO_DISTR DESC, EST_PROD_CPL.CD_FILIAL ASC ");
        return formConsulta(sb.toString());
    }

    /**
     * Fetches one product's stock line at a branch, restricted by product type according to
     * cdTipo.
     */
    public ResultadoConsulta getParTransferencia(int cdEmp, int cdFilial, int cdProd, int cdTipo) throws RetornoException {

        String condicao = null;
        // cdTipo 0 allows TP_PROD 0, 8 or 9. Any other value gives "7, 7, 7", which works the same
        // as TP_PROD = 7.
        if (cdTipo == 0) {
            condicao = " 0 , 8 , 9 ";
        } else {
            condicao = " 7 , 7 , 7 ";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT EST_PROD_CPL.CD_PROD, EST_PROD.DS_PROD, EST_PROD_CPL.QT_EST, EST_PROD_UN_MED.DS_UN, EST_PROD_CURVA_SIGLA.DS_SIGLA, EST_PROD.FLAG_PRODUTO_CONTROLADO  ");
        sb.append("FROM EST_PROD  ");
        sb.append("INNER JOIN EST_PROD_CPL ON EST_PROD.CD_EMP = EST_PROD_CPL.CD_EMP AND EST_PROD.CD_PROD = EST_PROD_CPL.CD_PROD  ");
        sb.append("INNER JOIN EST_PROD_UN_MED ON  ");
        sb.append("EST_PROD.CD_EMP = EST_PROD_UN_MED.CD_EMP AND  ");
        sb.append("EST_PROD.CD_UN_VD = EST_PROD_UN_MED.CD_CTR_UN  ");
        // All joins are inner joins, so a product with no sale-unit row or no curve row returns
        // nothing.
        sb.append("INNER JOIN EST_PROD_CURVA_SIGLA ON EST_PROD_CPL.CD_EMP = EST_PROD_CURVA_SIGLA.CD_EMP AND EST_PROD_CPL.CD_SIGLA = EST_PROD_CURVA_SIGLA.CD_SIGLA  ");
        sb.append("WHERE EST_PROD_CPL.CD_EMP = ").append(cdEmp).append(" AND EST_PROD_CPL.CD_FILIAL = ").append(cdFilial);
        sb.append(" AND EST_PROD_CPL.CD_PROD = ").append(cdProd);
        sb.append(" AND EST_PROD_CPL.TP_PROD IN (").append(condicao).append(") AND EST_PROD.STS_PROD = 0 ");
        return formConsulta(sb.toString());
    }

    /**
     * For each item of an order, shows branch stock minus the quantity ordered.
     */
    public ResultadoConsulta getParEstoquePedido(int cdFilial, int cdOrc) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        // QT can be negative. For example, stock 10 with an item quantity of 12 gives −2. If the
        // order lists the same product twice, it appears in two rows, each subtracted on its own.
        sb.append(" SELECT  A.CD_PROD , A.DS_PROD, (A.QT_EST - B.QT_ITEM) 'QT'  FROM ");
        sb.append("   V_TELE_ORC_ESTOQUE A INNER JOIN TELE_ORC_ITEM B ON ");
        // Company 1 is fixed here and in the WHERE clause, and the branch filter appears in both
        // places.
        sb.append("   A.CD_EMP = 1 AND A.CD_FILIAL = ").append(cdFilial).append(" AND A.CD_PROD = B.CD_PROD  ");
        sb.append(" WHERE A.CD_EMP = 1 ");
        sb.append(" AND\tA.CD_FILIAL = ").append(cdFilial).append(" AND B.CD_ORC = ").append(cdOrc);
        return formConsulta(sb.toString());
    }

    /**
     * Lists alerts for an operator's orders from the V_TELE_ORC_ALERTA view, the earliest delivery
     * time first.
     */
    public ResultadoConsulta getParAlertas(int cdUsu) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT CD_ORC as 'Cód. Orçamento', ");
        sb.append("        CD_FILIAL Filial, ");
        sb.append("        CD_CLI as 'Cód. Cliente', ");
        sb.append("       RZ_CLI as 'Nome Cliente', ");
        sb.append("       ENT_DTHR as 'Data e hora entrega', ");
        sb.append("       DS_ETAPA_VALIDACAO as 'Descrição' ");
        sb.append("FROM V_TELE_ORC_ALERTA ");
        sb.append(" WHERE CD_USU = ").append(cdUsu).append(" ORDER BY ENT_DTHR ");
        return formConsulta(sb.toString());
    }

    /**
     * Lists the donation entities of a company with STS_ENTID = 0, sorted by name.
     */
    public ResultadoConsulta getParEntidadeDoacao(int cdEmp) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT CD_ENTID as 'Cód. endtidade', NM_ENTID Entidade ");
        sb.append(" FROM EST_ENTID_DOACAO ");
        sb.append(" WHERE STS_ENTID = 0 AND CD_EMP = ").append(cdEmp);
        sb.append(" ORDER BY NM_ENTID ASC ");
        return formConsulta(sb.toString());
    }

    /**
     * Lists the gift products set for a company and branch, with their gift value. Both joins need
     * a matching stock row and product row, so a gift without them is not listed.
     */
    public ResultadoConsulta getParProdutoBrinde(int cdEmp, int cdFilial) throws RetornoException {
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT A.CD_PROD as 'Cód. Produto', C.DS_PROD as 'Descrição', A.VLR_BRINDE as 'Vlr brinde' ");
        sb.append("   FROM EST_PROD_CPL_CAMP_BRINDE A ");
        sb.append("        INNER JOIN EST_PROD_CPL B ON B.CD_EMP = A.CD_EMP AND B.CD_FILIAL = A.CD_FILIAL AND B.CD_PROD = A.CD_PROD ");
        sb.append("        INNER JOIN EST_PROD C ON C.CD_EMP = A.CD_EMP AND C.CD_PROD = A.CD_PROD ");
        sb.append(" WHERE A.CD_EMP = ").append(cdEmp).append(" AND A.CD_FILIAL = ").append(cdFilial);
        sb.append(" ORDER BY C.DS_PROD ASC ");

        return formConsulta(sb.toString());
    }

    public List<ResultadoConsulta> getTipoCaptacaoReceita() throws RetornoException {
        List<ResultadoConsulta> lista = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append(" SELECT 'M' AS TP_CAP_RECEITA, 'Medicamento prescrito' AS DS_TP_CAP_RECEITA ");
        sb.append(" UNION ALL ");
        sb.append(" SELECT 'S', 'Subsr. do medicamento prescrito' ");
        sb.append(" UNION ALL ");
        sb.append(" SELECT 'G', 'Foi prescrito o princípio ativo' ");
        sb.append(" UNION ALL ");
        sb.append(" SELECT 'R', 'A Receita é recompra (Delivery)' ");
        sb.append(" ");
        sb.append(sb);

        return lista;
    }
}
