/*
 * Looks up product data for a budget (orçamento) by calling stored procedures and running SQL over
 * the inherited conexao's main connection, then maps the rows into entity objects. Each public
 * query method follows the same sequence: get the connection, build and bind a statement, execute
 * it, pass the ResultSet to a matching set* mapper, and release the result set and statement
 * through fecharCursores in a finally block. Database failures are rethrown as RetornoException,
 * using the shared msg template with the {acao} placeholder filled in. The connection is never
 * closed here; only the cursors are handed back.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.OrcamentoProduto;
import br.zenrotec.entidades.ProdutoConsulta;
import br.zenrotec.orcamento.entidade.ProdutoDesconto;
import br.zenrotec.orcamento.entidade.ProdutoDescontoDados;
import br.zenrotec.orcamento.entidade.ProdutoEquivApres;
import br.zenrotec.orcamento.entidade.ProdutoPbm;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraOrcamentoProduto extends ObjetoDAO {

    /**
     * Message template shared by every catch block. Each catch replaces {acao} with its own action
     * text, so verifying PBM status yields "Não foi possível verificar se produto é um produto
     * PBM".
     */
    String msg = "Não foi possível {acao}";

    /**
     * The connection holder is passed straight to ObjetoDAO, and every method below reads it as
     * the inherited conexao field.
     */
    public CadastraOrcamentoProduto(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Returns a single product with its prices, discount flags and tax rates, as computed by
     * P_EST_PROD_DESCONTOS for the company, branch, customer, agreement, payment method and
     * quantity in produtoConsulta. The result is null when the procedure returns no rows.
     */
    public OrcamentoProduto getProdutoById (ProdutoConsulta produtoConsulta) throws Exception {
        CallableStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            java.sql.Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            // The procedure takes 17 positional parameters. The binding order below must match the
            // procedure's signature exactly, because a shifted index silently sends a value to the
            // wrong argument.
            sql.append("{call P_EST_PROD_DESCONTOS(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // The cast is a no-op, since prepareCall already returns a CallableStatement.
            pstmt = (CallableStatement) connection.prepareCall(sql.toString());
            pstmt.setInt(1, produtoConsulta.getCdEmp());
            pstmt.setInt(2, produtoConsulta.getCdFilial());
            // The product code is bound as a string, while getProdutoEquivApresWithLiquidPrice
            // binds an int from getCodProduto.
            pstmt.setString(3, produtoConsulta.getCdProd());
            pstmt.setInt(4, produtoConsulta.getCdConv());
            pstmt.setString(5, produtoConsulta.getNrCartaoFidelizacao());
            pstmt.setInt(6, produtoConsulta.getIsCdProdBarra());
            pstmt.setInt(7, produtoConsulta.getCdCli());
            pstmt.setInt(8, produtoConsulta.getQtdeProd());
            pstmt.setInt(9, produtoConsulta.getApplication());
            pstmt.setString(10, produtoConsulta.getIdPromocao());
            pstmt.setInt(11, produtoConsulta.getIsReceita());
            pstmt.setInt(12, produtoConsulta.getCdFrmPgto());
            // Parameter 13 is always sent as 0 and parameter 16 as 2, whatever produtoConsulta
            // holds.
            pstmt.setInt(13, 0);
            pstmt.setInt(14, produtoConsulta.getCdVendedor());
            pstmt.setInt(15, produtoConsulta.getCdParceiro());
            pstmt.setInt(16, 2);
            pstmt.setInt(17, produtoConsulta.getUsaDescontoPropzIdent());

            // Writes the call, with the same 17 values in binding order, to standard output so the
            // exact invocation can be rerun by hand. String arguments are wrapped in quotes, and
            // the constants 0 and 2 appear in positions 13 and 16.
            System.out.println(String.format("{call P_EST_PROD_DESCONTOS(%d,%d,'%s',%d,'%s',%d,%d,%d,%d,'%s',%d,%d,%d,%d,%d,%d,%d)}",
                    produtoConsulta.getCdEmp(),
                    produtoConsulta.getCdFilial(),
                    produtoConsulta.getCdProd(),
                    produtoConsulta.getCdConv(),
                    produtoConsulta.getNrCartaoFidelizacao(),
                    produtoConsulta.getIsCdProdBarra(),
                    produtoConsulta.getCdCli(),
                    produtoConsulta.getQtdeProd(),
                    produtoConsulta.getApplication(),
                    produtoConsulta.getIdPromocao(),
                    produtoConsulta.getIsReceita(),
                    produtoConsulta.getCdFrmPgto(),
                    0,
                    produtoConsulta.getCdVendedor(),
                    produtoConsulta.getCdParceiro(),
                    2,
                    produtoConsulta.getUsaDescontoPropzIdent()));

            resultSet = pstmt.executeQuery();

            // Only the first row the procedure returns is mapped. See setObjetoOrcamentoProduto.
            OrcamentoProduto orcamentoProduto = setObjetoOrcamentoProduto(resultSet);

            return orcamentoProduto;
        } catch (SQLException ex) {
            String acao = "obter dados do produto\n";
            acao += "Produto não cadastrado, não configurado ou sem tributação para a filial " + produtoConsulta.getCdFilial() + "!\n";
            acao += "\n" + ex.getMessage();
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Runs on success and on failure, so the result set and statement are handed back even
            // when mapping throws.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads only the current next row. It returns null when the cursor has no row, and any further
     * rows are left unread. The caller must pass a cursor that has not been advanced yet. JDBC's
     * getInt and getFloat turn SQL NULL into 0, so missing numeric values arrive as zero.
     */
    public OrcamentoProduto setObjetoOrcamentoProduto(ResultSet rs) throws SQLException {
        OrcamentoProduto orcProd = null;

        if (rs.next()) {
            orcProd = new OrcamentoProduto();

            orcProd.setCdEmp(rs.getInt("CD_EMP"));
            orcProd.setCdFilial(rs.getInt("CD_FILIAL"));
            orcProd.setCdProd(rs.getInt("CD_PROD"));
            // Accents are stripped from the description before it is stored.
            orcProd.setDsProd(StringUtil.removeAccent(rs.getString("DS_PROD")));
            orcProd.setMaiorPercDesc(rs.getFloat("MAIOR_PERC_DESC"));
            orcProd.setVlrTabela(rs.getFloat("VLR_TABELA"));
            orcProd.setVlrOferta(rs.getFloat("VLR_OFERTA"));
            // PERC_DESC_FIX is read with getInt, so a fractional percentage is cut to its integer
            // part. setObjetoProdutoDesconto reads the same column as a float.
            orcProd.setPercDescFix(rs.getInt("PERC_DESC_FIX"));
            orcProd.setTpDesconto(rs.getInt("TP_DESCONTO"));
            orcProd.setDsDesconto(rs.getString("DS_DESCONTO"));
            orcProd.setQtdePontoFidel(rs.getFloat("QTDE_PONTO_FIDEL"));
            orcProd.setCtrPmc(rs.getInt("CTR_PMC"));
            orcProd.setPercDescMax(rs.getFloat("PERC_DESC_FIDEL_MAX"));
            orcProd.setPromoIndustria(rs.getInt("PROMO_INDUSTRIA"));
            orcProd.setFlagVerbaDescon(rs.getInt("FLAG_VERBA_DESCON"));
            orcProd.setFlagAlterarPreco(rs.getInt("FLAG_ALTERAR_PRECO"));
            orcProd.setFlagUsuContinuo(rs.getInt("PROD_USO_CONT"));
            orcProd.setFlagRequerReceit(rs.getInt("FLAG_REQUER_RECEIT"));
            orcProd.setTipoProduto(rs.getInt("TP_PROD"));
            orcProd.setLimiteDeDesconto(rs.getFloat("PERC_DESC_LIMITE"));
            // Only the value 1 maps to true. Any other value, including a NULL read as 0, maps to
            // false.
            orcProd.setFlagDescontoTicketBlq(rs.getInt("FLAG_DESCONTO_TICKET_BLQ") == 1 ? true : false);
            orcProd.setLiberaVdConv(rs.getInt("LIBERA_VD_CONV"));
            orcProd.setVlrCusto(rs.getFloat("VLR_CUSTO"));
            orcProd.setProdutoControlado(rs.getInt("PRODUTO_CONTROLADO"));
            // The campaign is always set to 0 here and no column is read for it.
            // setObjetoProdutoDesconto, by contrast, reads CAMPANHA from its row.
            orcProd.setCampanha(0);
            orcProd.setQtdeProdCampanha(rs.getInt("QTDE_PROD_CAMPANHA"));
            orcProd.setQuantidadeEstoque(rs.getInt("QTDE_ESTOQUE"));
            orcProd.setCdGrp(rs.getInt("CD_GRP"));
            orcProd.setQtdPontoVenda(rs.getInt("QTD_PONTO_VENDA"));
            orcProd.setQtdeProdMaxConv(rs.getInt("QTDE_PROD_MAX_CONV"));
            orcProd.setLmtProdPontoVenda(rs.getFloat("LMT_PROD_PONTO_VENDA"));
            orcProd.setPercDesc(rs.getFloat("PERC_DESC"));
            // percDesc and percDescBase are both filled from the same PERC_DESC column.
            orcProd.setPercDescBase(rs.getFloat("PERC_DESC"));
            orcProd.setApresQtVd(rs.getInt("APRES_QT_VD"));
            orcProd.setPercDescPosPbm(rs.getFloat("PERC_DESC_POS_PBM"));
            orcProd.setVlrPmc(rs.getFloat("VLR_PMC"));
            orcProd.setCdTblDesc(rs.getInt("CD_TBL_DESC"));
            orcProd.setTpTblDesc(rs.getInt("TP_TBL_DESC"));
            orcProd.setTpNivel(rs.getInt("TP_NIVEL"));
            orcProd.setCdFamilia(rs.getInt("CD_FAMILIA"));
            orcProd.setNomeFamilia(rs.getString("DS_FAMILIA"));
            orcProd.setQtdeLimiteVendaFamilia(rs.getInt("QTDE_LIMITE_VENDA_FAMILIA"));

            // Each tax rate is read in its own try block, so a missing or unreadable column only
            // zeroes that one rate instead of failing the whole product. A column that is present
            // but NULL still yields null, because getBigDecimal returns null for SQL NULL rather
            // than throwing.
            try {
                orcProd.setPercPis(rs.getBigDecimal("PERC_PIS"));
            } catch (Exception ex) {
                orcProd.setPercPis(BigDecimal.ZERO);
            }

            try {
                orcProd.setPercCofins(rs.getBigDecimal("PERC_COFINS"));
            } catch (Exception ex) {
                orcProd.setPercCofins(BigDecimal.ZERO);
            }

            try {
                orcProd.setPercIcms(rs.getBigDecimal("PERC_ICMS_N_CONT_ESTA"));
            } catch (Exception ex) {
                orcProd.setPercIcms(BigDecimal.ZERO);
            }

            try {
                orcProd.setPercRedIcms(rs.getBigDecimal("PERC_RED_VD"));
            } catch (Exception ex) {
                orcProd.setPercRedIcms(BigDecimal.ZERO);
            }
        }

        return orcProd;
    }

    /**
     * Lists the PBM agreements linked to a product within one company. The inner joins keep only
     * links whose agreement exists in RC_CLI_CONV and whose product exists in EST_PROD. The result
     * is an empty list when there are none.
     */
    public List<ProdutoPbm> getPbmsProduto(int cdEmp, int cdproduto) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append(" SELECT  EST_PROD_RC_CLI_CONV.CD_CONV,  EST_PROD.CD_PROD, DS_CONV, EST_PROD.DS_PROD ");
            sql.append(" FROM  EST_PROD_RC_CLI_CONV  ");
            sql.append(" INNER JOIN RC_CLI_CONV ON RC_CLI_CONV.CD_EMP = EST_PROD_RC_CLI_CONV.CD_EMP AND RC_CLI_CONV.CD_CONV  = EST_PROD_RC_CLI_CONV.CD_CONV ");
            sql.append(" INNER JOIN EST_PROD    ON EST_PROD.CD_EMP    = EST_PROD_RC_CLI_CONV.CD_EMP AND EST_PROD.CD_PROD     = EST_PROD_RC_CLI_CONV.CD_PROD ");
            sql.append(" WHERE EST_PROD_RC_CLI_CONV.CD_PROD =  ? ");
            sql.append("       AND EST_PROD_RC_CLI_CONV.CD_EMP =  ? ");

            pstmt = connection.prepareStatement(sql.toString());
            // The first placeholder is the product and the second is the company, following the
            // WHERE clause order rather than the method's parameter order.
            pstmt.setInt(1, cdproduto);
            pstmt.setInt(2, cdEmp);

            resultSet = pstmt.executeQuery();

            return setObjetoProdutoPbm(resultSet);
        } catch (SQLException ex) {
            String acao = "obter dados do produto nas PBMS\n";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Maps every remaining row into a ProdutoPbm. CD_CONV becomes the PBM code and DS_CONV its
     * description, and rows keep the query's order.
     */
    public List<ProdutoPbm> setObjetoProdutoPbm(ResultSet rs) throws SQLException {
        List<ProdutoPbm> pbms = new ArrayList<ProdutoPbm>();
        ProdutoPbm produtoPbm = null;

        while (rs.next()) {
            produtoPbm = new ProdutoPbm();
            produtoPbm.setCdPbm(rs.getInt("CD_CONV"));
            produtoPbm.setCdProd(rs.getInt("CD_PROD"));
            produtoPbm.setDescProd(rs.getString("DS_PROD"));
            produtoPbm.setDescPbm(rs.getString("DS_CONV"));

            pbms.add(produtoPbm);
        }

        return pbms;
    }

        /**
         * Returns every discount option that P_EST_PROD_DESCONTOS_BY_PRODUTO reports for the
         * product at this branch, customer and payment method, as one ProdutoDesconto per row.
         */
        public List<ProdutoDesconto> getProdutoDesconto(ProdutoDescontoDados pdd) throws RetornoException {
        CallableStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            java.sql.Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("{call P_EST_PROD_DESCONTOS_BY_PRODUTO(?,?,?,?,?,?)}");

            pstmt = (CallableStatement) connection.prepareCall(sql.toString());
            pstmt.setInt(1, pdd.getCdEmp());
            pstmt.setInt(2, pdd.getCdFilial());
            // The product code is bound with setDouble and the EAN with setInt, in the
            // six-argument order the procedure expects.
            pstmt.setDouble(3, pdd.getCdProd());
            pstmt.setInt(4, pdd.getEan());
            pstmt.setInt(5, pdd.getCdCli());
            pstmt.setInt(6, pdd.getCdFrmPgto());

            resultSet = pstmt.executeQuery();

            List<ProdutoDesconto> pds = setObjetoProdutoDesconto(resultSet);

            return pds;
        } catch (SQLException ex) {
            String acao = "obter dados do produto\n";
            acao += "Produto não cadastrado, não configurado ou sem tributação para a filial " + pdd.getCdFilial() + "!\n";
            // Unlike getProdutoById, this message does not include the driver's text. The
            // SQLException is still attached as the cause.
            acao += "\nVerifique o detalhamento da mensagem para maiores informações.";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Método responsável por converter um ResultSet em objeto
     * ProdutoDesconto
     *
     * @param rs - ResultSet: com resultado da consulta referente ao produto
     * @return lista de objeto ProdutoDesconto
     * @throws SQLException
     */
    private List<ProdutoDesconto> setObjetoProdutoDesconto(ResultSet rs) throws SQLException {
        // Produces one entry per row and an empty list for no rows. NULL numeric columns become 0
        // through getInt and getFloat.
        List<ProdutoDesconto> pds = new ArrayList<>();

        while (rs.next()) {
            ProdutoDesconto pd = new ProdutoDesconto();
            pd.setTpDesconto(rs.getInt("TP_DESCONTO"));
            pd.setCdTblDesc(rs.getInt("CD_TBL_DESC"));
            pd.setDsDesconto(rs.getString("DS_DESCONTO"));
            pd.setCampanha(rs.getInt("CAMPANHA"));
            pd.setFlagAlterarPreco(rs.getInt("FLAG_ALTERAR_PRECO"));
            pd.setFlagDescontoTicketBlq(rs.getInt("FLAG_DESCONTO_TICKET_BLQ"));
            pd.setFlagRequerReceit(rs.getInt("FLAG_REQUER_RECEIT"));
            pd.setFlagVerbaDescon(rs.getInt("FLAG_VERBA_DESCON"));
            pd.setQtdeProd(rs.getInt("QTDE_PROD"));
            pd.setQtdeProdCampanha(rs.getInt("QTDE_PROD_CAMPANHA"));
            pd.setMaiorPercDesc(rs.getFloat("MAIOR_PERC_DESC"));
            pd.setPercDescFidelMax(rs.getFloat("PERC_DESC_FIDEL_MAX"));
            pd.setPercDescFix(rs.getFloat("PERC_DESC_FIX"));
            pd.setPercDescLimite(rs.getFloat("PERC_DESC_LIMITE"));
            pd.setQtdePontoFidel(rs.getFloat("QTDE_PONTO_FIDEL"));
            pd.setVlrEconomia(rs.getFloat("VLR_ECONOMIA"));
            pd.setVlrOferta(rs.getFloat("VLR_OFERTA"));
            pd.setVlrTabela(rs.getFloat("VLR_TABELA"));
            pds.add(pd);
        }

        return pds;
    }

    /**
     * Método responsável por retornar dados do produto equivalencia e
     * apresentação
     *
     * @param cdFilial - int: Código da filial
     * @param cdProd - int: Código do produto consultado
     * @param isMesmaApres - boolean: Determina se a consulta exige a mesma apresentação
     * @param semaforo - boolean: Inclui os dados de tributação na consulta por equivalência
     * @return lista de objeto ProdutoEquivApres
     * @throws RetornoException
     */
    public List<ProdutoEquivApres> getProdutoEquivApres(int cdFilial, int cdProd, boolean isMesmaApres, boolean semaforo) throws RetornoException {
        // The SQL is a multi-statement batch: it declares variables, reads configuration and then
        // branches with IF/ELSE. All of it runs through a single prepared statement with only two
        // placeholders.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            java.sql.Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();

            sql.append(" DECLARE @IS_CTR_CUSTO_SEMAFARO INT  ");
            sql.append(" DECLARE @VLR_CUSTO INT  ");
            sql.append(" DECLARE @CD_FILIAL INT  ");
            sql.append(" DECLARE @CD_PROD INT  ");
            // The first placeholder is the product and the second is the branch. The bindings
            // further down follow this order, which is the reverse of the method's parameter
            // order.
            sql.append(" SET @CD_PROD = ?  ");
            sql.append(" SET @CD_FILIAL = ?  ");
            // A missing CTR_CUSTO_SEMAFORO key or NULL value counts as 0. The cost expressions
            // below then use VLR_CUSTO when the flag is 0 and VLR_CUSTO_MD for any other value.
            sql.append(" SET @IS_CTR_CUSTO_SEMAFARO = ISNULL((SELECT ISNULL(VALOR, 0) FROM PRC_EMP_CONFIG WHERE CD_CHAVE = 'CTR_CUSTO_SEMAFORO'),0) ");
            sql.append(" SET @VLR_CUSTO = (SELECT CASE @IS_CTR_CUSTO_SEMAFARO WHEN 0 THEN VLR_CUSTO ELSE VLR_CUSTO_MD END ");
            sql.append(" FROM EST_PROD_CPL  ");
            sql.append(" WHERE CD_EMP = 1 AND CD_FILIAL = @CD_FILIAL  AND CD_PROD = @CD_PROD)  ");
            // The FLAG_TIPO_PESQUISA_EQUIVALENCIA setting picks the search. When the key is 0 or
            // missing, the first branch finds products sharing an active ingredient. Otherwise,
            // the second branch uses the mercadological equivalence tree.
            sql.append(" IF ISNULL((SELECT VALOR FROM PRC_EMP_CONFIG WHERE CD_CHAVE='FLAG_TIPO_PESQUISA_EQUIVALENCIA'), 0) = 0  ");
            sql.append("    BEGIN  ");
            // The active-ingredient branch returns an empty DS_APRES and always includes the four
            // tax columns. Both semaforo and isMesmaApres affect only the other branch.
            sql.append("       SELECT PROD.CD_PROD, PROD.DS_PROD, PRECO.VLR_TABELA, '' AS DS_APRES  ");
            sql.append("            , PRIN_ATIVO.DS_PRINC_ATIVOS AS DS_ARV_MERC_EQUI, PROD_CPL.QT_EST  ");
            sql.append("            , PROD_FABRIC.NM_FABRIC, EST_ARV_MERC_LINHA.DS_SIGLA_LINHA  ");
            sql.append("            , (SELECT CASE @IS_CTR_CUSTO_SEMAFARO WHEN 0 THEN VLR_CUSTO ELSE VLR_CUSTO_MD END  ");
            sql.append("                 FROM EST_PROD_CPL  ");
            // Cost is looked up per returned product for the queried branch. The subquery reads
            // only rows with CD_EMP = 1.
            sql.append("                WHERE CD_EMP = 1 AND CD_FILIAL = @CD_FILIAL  AND CD_PROD = PROD.CD_PROD) AS VLR_CUSTO  ");
            // When the fiscal-region ICMS rate is above zero it takes priority. A zero or NULL
            // rate falls back to the product's own PERC_ICMS_EST.
            sql.append(" , CASE WHEN FISCAL_TRIB_EST.PERC_ICMS_EST > 0 THEN FISCAL_TRIB_EST.PERC_ICMS_EST ");
            sql.append(" ELSE EST_PROD_CPL_TRIB_EST.PERC_ICMS_EST ");
            sql.append(" END AS PERC_ICMS_N_CONT_ESTA ");
            sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_RED AS PERC_RED_VD");
            sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_PIS ");
            sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_COFINS ");
            sql.append("         FROM EST_PROD AS PROD  ");
            sql.append("              INNER JOIN EST_PROD_PRINC_ATIVOS_EST_PROD AS PRIN_ATIVO_RET ON  ");
            sql.append("                 PROD.CD_EMP = PRIN_ATIVO_RET.CD_EMP  ");
            sql.append("                 AND PROD.CD_PROD = PRIN_ATIVO_RET.CD_PROD  ");
            sql.append("              INNER JOIN EST_PROD_PRINC_ATIVOS AS PRIN_ATIVO ON  ");
            sql.append("                 PRIN_ATIVO_RET.CD_PRINC_ATIVOS = PRIN_ATIVO.CD_PRINC_ATIVOS  ");
            sql.append("              INNER JOIN EST_PROD_PRINC_ATIVOS_EST_PROD AS PRIN_ATIVO_PROD_CONS ON  ");
            sql.append("                 PRIN_ATIVO.CD_PRINC_ATIVOS = PRIN_ATIVO_PROD_CONS.CD_PRINC_ATIVOS AND  ");
            // The self-join links each candidate to the queried product through a shared active
            // ingredient. The <> condition removes the queried product itself, so a product whose
            // only ingredient match is itself returns no rows.
            sql.append("                 PRIN_ATIVO_PROD_CONS.CD_PROD <> PRIN_ATIVO_RET.CD_PROD  ");
            sql.append("              INNER JOIN EST_PROD_CPL AS PROD_CPL ON  ");
            sql.append("                 PROD.CD_EMP = PROD_CPL.CD_EMP  ");
            sql.append("                 AND PROD.CD_PROD = PROD_CPL.CD_PROD  ");
            sql.append("              INNER JOIN EST_PROD_PRECO AS PRECO ON  ");
            sql.append("                 PROD_CPL.CD_EMP = PRECO.CD_EMP  ");
            sql.append("                 AND PROD_CPL.CD_FILIAL = PRECO.CD_FILIAL  ");
            sql.append("                 AND PROD_CPL.CD_PROD = PRECO.CD_PROD  ");
            sql.append("              INNER JOIN EST_PROD_FABRIC AS PROD_FABRIC ON  ");
            sql.append("                 PROD.CD_FABRIC = PROD_FABRIC.CD_FABRIC  ");
            sql.append("              INNER JOIN EST_PROD_EST_ARV_MERCADOLOGICA AS PROD_ARV_MERC ON  ");
            sql.append("                 PROD.CD_EMP = PROD_ARV_MERC.CD_EMP  ");
            sql.append("                 AND PROD.CD_PROD = PROD_ARV_MERC.CD_PROD  ");
            sql.append("              INNER JOIN EST_ARV_MERC_LINHA ON  ");
            sql.append("                 PROD_ARV_MERC.CD_ARV_MERC_LINHA = EST_ARV_MERC_LINHA.CD_ARV_MERC_LINHA  ");
            sql.append("                 AND PROD_ARV_MERC.CD_EMP = EST_ARV_MERC_LINHA.CD_EMP  ");
            sql.append(" INNER JOIN EST_PROD_CPL_TRIB_EST ON ");
            sql.append(" PROD_CPL.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
            sql.append(" AND PROD_CPL.CD_FILIAL = EST_PROD_CPL_TRIB_EST.CD_FILIAL ");
            sql.append(" AND PROD_CPL.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
            sql.append(" INNER JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST FISCAL_TRIB_EST ON ");
            sql.append(" FISCAL_TRIB_EST.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
            sql.append(" AND FISCAL_TRIB_EST.CD_REGIAO_FISCAL = EST_PROD_CPL_TRIB_EST.CD_REGIAO_FISCAL ");
            sql.append(" AND FISCAL_TRIB_EST.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
            sql.append(" AND FISCAL_TRIB_EST.CD_TRIB = EST_PROD_CPL_TRIB_EST.CD_TRIB ");
            sql.append(" AND FISCAL_TRIB_EST.TP_MOV = EST_PROD_CPL_TRIB_EST.TP_MOV ");
            sql.append(" AND FISCAL_TRIB_EST.TP_TRANSA = EST_PROD_CPL_TRIB_EST.TP_TRANSA ");
            sql.append("       WHERE (PRIN_ATIVO_PROD_CONS.CD_PROD = @CD_PROD) AND (PROD_CPL.CD_FILIAL = @CD_FILIAL)  ");
            // Results come cheapest table price first. Among equal prices, products with larger
            // stock come first.
            sql.append("       ORDER BY PRECO.VLR_TABELA, PROD_CPL.QT_EST DESC  ");
            sql.append("    END  ");
            sql.append(" ELSE  ");
            sql.append("    BEGIN  ");
            sql.append("       SELECT EP_RETORNO.CD_PROD, EP_RETORNO.DS_PROD, EPP.VLR_TABELA, EAMA.DS_APRES,  ");
            sql.append("              EAME.DS_ARV_MERC_EQUI, EPL.QT_EST, EPF.NM_FABRIC, EAML.DS_SIGLA_LINHA  ");
            sql.append("            , (SELECT CASE @IS_CTR_CUSTO_SEMAFARO WHEN 0 THEN VLR_CUSTO ELSE VLR_CUSTO_MD END  ");
            sql.append("                 FROM EST_PROD_CPL  ");
            sql.append("                WHERE CD_EMP = 1 AND CD_FILIAL = @CD_FILIAL  AND CD_PROD = EP_RETORNO.CD_PROD) AS VLR_CUSTO  ");
            // With semaforo false the tax columns are not selected. The mapper's fallbacks then
            // set all four rates to zero.
            if(semaforo){
                sql.append(" , CASE WHEN FISCAL_TRIB_EST.PERC_ICMS_EST > 0 THEN FISCAL_TRIB_EST.PERC_ICMS_EST ");
                sql.append(" ELSE EST_PROD_CPL_TRIB_EST.PERC_ICMS_EST ");
                sql.append(" END AS PERC_ICMS_N_CONT_ESTA ");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_RED AS PERC_RED_VD");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_PIS ");
                sql.append(" , EST_PROD_CPL_TRIB_EST.PERC_COFINS ");
            }
            sql.append("        FROM  EST_PROD_EST_ARV_MERCADOLOGICA AS EPEAM_RETORNO INNER JOIN  ");
            sql.append("              EST_PROD AS EP_RETORNO ON  ");
            sql.append("                 EPEAM_RETORNO.CD_EMP = EP_RETORNO.CD_EMP AND  ");
            sql.append("                 EPEAM_RETORNO.CD_PROD = EP_RETORNO.CD_PROD INNER JOIN  ");
            sql.append("              EST_PROD_EST_ARV_MERCADOLOGICA AS EPEAM_CONS ON  ");
            sql.append("                EPEAM_RETORNO.CD_EMP = EPEAM_CONS.CD_EMP AND  ");

            // With isMesmaApres true, candidates must also share the queried product's
            // presentation code, not just its equivalence group.
            if(isMesmaApres)
                sql.append("                EPEAM_RETORNO.CD_APRES = EPEAM_CONS.CD_APRES AND  ");

            sql.append("                EPEAM_RETORNO.CD_ARV_MERC_EQUI = EPEAM_CONS.CD_ARV_MERC_EQUI INNER JOIN  ");
            sql.append("              EST_PROD AS EP_CONS ON  ");
            sql.append("                 EPEAM_CONS.CD_EMP = EP_CONS.CD_EMP AND  ");
            sql.append("                 EPEAM_CONS.CD_PROD = EP_CONS.CD_PROD  AND  ");
            // The queried product must have a positive presentation code and a positive
            // equivalence code. Otherwise this branch returns nothing.
            sql.append("                 EPEAM_CONS.CD_APRES > 0 AND  ");
            sql.append("                 EPEAM_CONS.CD_ARV_MERC_EQUI > 0 AND  ");
            sql.append("                 EP_RETORNO.CD_PROD <> EP_CONS.CD_PROD INNER JOIN  ");
            sql.append("              EST_PROD_CPL AS EPL ON  ");
            sql.append("                 EP_RETORNO.CD_EMP = EPL.CD_EMP AND  ");
            sql.append("                 EP_RETORNO.CD_PROD = EPL.CD_PROD INNER JOIN  ");
            sql.append("              EST_PROD_PRECO AS EPP ON  ");
            sql.append("                 EPL.CD_EMP = EPP.CD_EMP AND  ");
            sql.append("                 EPL.CD_FILIAL = EPP.CD_FILIAL AND  ");
            sql.append("                 EPL.CD_PROD = EPP.CD_PROD INNER JOIN  ");
            sql.append("              EST_ARV_MERC_EQUIVALENTE AS EAME ON  ");
            sql.append("                 EPEAM_RETORNO.CD_EMP = EAME.CD_EMP AND  ");
            sql.append("                 EPEAM_RETORNO.CD_ARV_MERC_EQUI = EAME.CD_ARV_MERC_EQUI INNER JOIN  ");
            sql.append("              EST_ARV_MERC_APRESENTACAO AS EAMA ON  ");
            sql.append("                 EPEAM_RETORNO.CD_EMP = EAMA.CD_EMP AND  ");
            sql.append("                 EPEAM_RETORNO.CD_APRES = EAMA.CD_APRES INNER JOIN  ");
            sql.append("              EST_PROD_FABRIC AS EPF ON  ");
            sql.append("                 EP_RETORNO.CD_FABRIC = EPF.CD_FABRIC INNER JOIN  ");
            sql.append("              EST_ARV_MERC_LINHA AS EAML ON  ");
            sql.append("                 EPEAM_RETORNO.CD_EMP = EAML.CD_EMP AND ");
            sql.append("                 EPEAM_RETORNO.CD_ARV_MERC_LINHA = EAML.CD_ARV_MERC_LINHA ");
            // These joins are added only together with the tax columns above. Without them the
            // FISCAL_TRIB_EST and EST_PROD_CPL_TRIB_EST references would not resolve. As inner
            // joins, they also drop candidates that lack tax rows for the branch.
            if(semaforo){
                sql.append(" INNER JOIN EST_PROD_CPL_TRIB_EST ON ");
                sql.append(" EPL.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
                sql.append(" AND EPL.CD_FILIAL = EST_PROD_CPL_TRIB_EST.CD_FILIAL ");
                sql.append(" AND EPL.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
                sql.append(" INNER JOIN EST_PROD_PRC_REGIAO_FISCAL_TRIB_EST FISCAL_TRIB_EST ON ");
                sql.append(" FISCAL_TRIB_EST.CD_EMP = EST_PROD_CPL_TRIB_EST.CD_EMP ");
                sql.append(" AND FISCAL_TRIB_EST.CD_REGIAO_FISCAL = EST_PROD_CPL_TRIB_EST.CD_REGIAO_FISCAL ");
                sql.append(" AND FISCAL_TRIB_EST.CD_PROD = EST_PROD_CPL_TRIB_EST.CD_PROD ");
                sql.append(" AND FISCAL_TRIB_EST.CD_TRIB = EST_PROD_CPL_TRIB_EST.CD_TRIB ");
                sql.append(" AND FISCAL_TRIB_EST.TP_MOV = EST_PROD_CPL_TRIB_EST.TP_MOV ");
                sql.append(" AND FISCAL_TRIB_EST.TP_TRANSA = EST_PROD_CPL_TRIB_EST.TP_TRANSA ");
            }
            sql.append("             WHERE (EPL.CD_FILIAL = @CD_FILIAL) AND (EP_CONS.CD_PROD = @CD_PROD)  ");
            // Rows are grouped by presentation description, then ordered by table price, then by
            // stock from largest to smallest.
            sql.append("             ORDER BY EAMA.DS_APRES, EPP.VLR_TABELA, EPL.QT_EST DESC  ");
            sql.append("    END  ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdProd);
            pstmt.setInt(2, cdFilial);

            resultSet = pstmt.executeQuery();

            // Neither branch selects VLR_LIQUIDO, so the mapper is told not to read it.
            List<ProdutoEquivApres> peas = setObjetoProdutoEquivApres(resultSet, false);

            return peas;
        } catch (SQLException ex) {
            String acao = "obter dados do produto equivalência e apresentação\n";
            acao += "Produto não cadastrado ou não configurado para esta filial!\n";
            acao += "\nVerifique o detalhamento da mensagem para maiores informações.";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }


    /**
     * Same kind of equivalence list as getProdutoEquivApres, but produced by
     * P_CONSULTA_PRODUTO_EQUIV_PRECO_LIQ. That procedure also receives the customer, agreement and
     * promotion context and returns a net price per product.
     */
    public List<ProdutoEquivApres> getProdutoEquivApresWithLiquidPrice(ProdutoConsulta pc) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            java.sql.Connection connection = conexao.getConexaoPrincipal();

            StringBuffer sql = new StringBuffer();
            sql.append("{call P_CONSULTA_PRODUTO_EQUIV_PRECO_LIQ(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // prepareCall returns a CallableStatement, which is held through its PreparedStatement
            // supertype. Only plain parameter binding and executeQuery are used, so no output
            // parameters are read.
            pstmt = connection.prepareCall(sql.toString());
            pstmt.setInt(1, pc.getCdEmp());
            pstmt.setInt(2, pc.getCdFilial());
            pstmt.setInt(3, pc.getCodProduto());
            pstmt.setInt(4, pc.getCdApres());
            pstmt.setInt(5, pc.getCdConv());
            pstmt.setString(6, pc.getNrCartaoFidelizacao());
            pstmt.setInt(7, pc.getIsCdProdBarra());
            pstmt.setInt(8, pc.getCdCli());
            pstmt.setInt(9, pc.getQtdeProd());
            pstmt.setInt(10, pc.getApplication());
            // An empty promotion id is sent as 0 and any other value is parsed as an int. A
            // non-numeric id throws NumberFormatException, which the broad catch below wraps like
            // a database error.
            pstmt.setInt(11, pc.getIdPromocao().equals("") ? 0 : Integer.parseInt(pc.getIdPromocao()));
            pstmt.setInt(12, pc.getIsReceita());
            pstmt.setInt(13, pc.getCdFrmPgto());
            pstmt.setInt(14, pc.getCdVendedor());
            pstmt.setInt(15, pc.getCdParceiro());
            // As in getProdutoById, parameter 16 is always 2.
            pstmt.setInt(16, 2);
            pstmt.setInt(17, pc.getUsaDescontoPropzIdent());

            resultSet = pstmt.executeQuery();

            // true makes the mapper read the VLR_LIQUIDO column this procedure returns.
            List<ProdutoEquivApres> peas = setObjetoProdutoEquivApres(resultSet, true);

            return peas;
        } catch (Exception ex) {
            System.out.println(ex);
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", ex.toString()), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Shared by both equivalence queries. withLiquid controls whether VLR_LIQUIDO is read; when it
     * is false the net price is never set on the object. Each of the four tax rates falls back to
     * zero on its own when its column is absent, which is the case for the semaforo-false query.
     */
    private List<ProdutoEquivApres> setObjetoProdutoEquivApres(ResultSet rs, boolean withLiquid) throws SQLException {
        List<ProdutoEquivApres> peas = new ArrayList<ProdutoEquivApres>();

        while (rs.next()) {
            ProdutoEquivApres pea = new ProdutoEquivApres();
            pea.setCdProd(rs.getInt("CD_PROD"));
            pea.setDsProd(rs.getString("DS_PROD"));
            pea.setVlrTabela(rs.getFloat("VLR_TABELA"));
            pea.setDsApres(rs.getString("DS_APRES"));
            pea.setDsArvMercEqui(rs.getString("DS_ARV_MERC_EQUI"));
            pea.setQtEst(rs.getInt("QT_EST"));
            pea.setNmFabric(rs.getString("NM_FABRIC"));
            pea.setDsSiglaLinha(rs.getString("DS_SIGLA_LINHA"));
            pea.setVlrCusto(rs.getFloat("VLR_CUSTO"));

            if(withLiquid){
                pea.setVlrLiquido(rs.getFloat("VLR_LIQUIDO"));
            }

            try {
                pea.setPercPis(rs.getBigDecimal("PERC_PIS"));
            } catch (Exception ex) {
                pea.setPercPis(BigDecimal.ZERO);
            }

            try {
                pea.setPercCofins(rs.getBigDecimal("PERC_COFINS"));
            } catch (Exception ex) {
                pea.setPercCofins(BigDecimal.ZERO);
            }

            try {
                pea.setPercIcms(rs.getBigDecimal("PERC_ICMS_N_CONT_ESTA"));
            } catch (Exception ex) {
                pea.setPercIcms(BigDecimal.ZERO);
            }

            try {
                pea.setPercRedIcms(rs.getBigDecimal("PERC_RED_VD"));
            } catch (Exception ex) {
                pea.setPercRedIcms(BigDecimal.ZERO);
            }

            peas.add(pea);
        }

        return peas;
    }

    /**
     * Método responsável por retornar o código do produto taxa de entrega
     *
     * @param cdFilial - int: Código da filial
     * @return - int: Código do produto taxa de entrega 
     * @throws Exception
     */
    public int getProdutoTaxa(int cdFilial) throws Exception {
        // Returns the delivery-fee product code for a branch. The result is 0 when no product is
        // flagged.
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            java.sql.Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            // TOP 1 has no ORDER BY, so when several products qualify, the database decides which
            // one is returned.
            sql.append("SELECT TOP 1 PRODUTO.CD_PROD AS CODIGO ");
            sql.append("FROM   EST_PROD AS PRODUTO ");
            sql.append("       INNER JOIN EST_PROD_CPL AS CPL ");
            // The join matches on CD_PROD alone. A product is accepted if any complement row for
            // the branch has type 0 or 10.
            sql.append("               ON PRODUTO.CD_PROD = CPL.CD_PROD ");
            sql.append("WHERE  PRODUTO.FLAG_PRODUTO_TAXA_ENTREGA = 1 ");
            sql.append("       AND CPL.TP_PROD in (0,10) ");
            sql.append("       AND CPL.CD_FILIAL = ? ");
                        
            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);

            resultSet = pstmt.executeQuery();            
            
            // An empty result yields 0, so callers must treat 0 as "no delivery-fee product"
            // rather than as a real code.
            return (resultSet.next() ? resultSet.getInt("CODIGO") : 0);
        } catch (SQLException ex) {
            String acao = "obter dados do produto\n";
            acao += "Produto taxa de entrega não cadastrado ou não configurado para esta filial!";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns true when at least one customer whose ROT_CONV_EXT equals rotinaPbm has an agreement
     * listing the product. Only existence is checked, and the selected constant is never read.
     */
    public boolean isProdutoPbm(int rotinaPbm, int cdProd) throws RetornoException {
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {
            Connection connection = conexao.getConexaoPrincipal();
            
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT 1 ");
            sql.append("               FROM   RC_CLI A ");
            sql.append("                      INNER JOIN RC_CLI_CONV B ");
            sql.append("                              ON A.CD_EMP = B.CD_EMP ");
            sql.append("                                 AND A.CD_CLI = B.CD_CLI ");
            sql.append("                      INNER JOIN EST_PROD_RC_CLI_CONV C ");
            sql.append("                              ON B.CD_EMP = C.CD_EMP ");
            sql.append("                                 AND B.CD_CONV = C.CD_CONV ");
            sql.append("               WHERE  A.ROT_CONV_EXT = ? ");
            sql.append("                      AND C.CD_PROD = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, rotinaPbm);
            pstmt.setInt(2, cdProd);

            resultSet = pstmt.executeQuery();

            // next() on the first row is the whole answer: any match gives true and no rows give
            // false.
            return resultSet.next();
        } catch (SQLException ex) {
            String acao = "verificar se produto é um produto PBM";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

}
