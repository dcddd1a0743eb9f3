/*
 * Reads televendas product data through the principal connection of the shared IConexao.
 * getProdutoByID joins a product with its active-principle records for one company and product,
 * and setObjetoProduto maps the first row and asks ConsultaResultadoDAO for similar products in
 * the given branch. getEstoque reads available stock for a set of product codes in one branch and
 * returns it aligned to the caller's array. Each SQLException is wrapped in a RetornoException
 * whose text fills the msg template, and in finally only the result set and statement are handed
 * to fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.Utils;
import br.zenrotec.orcamento.entidade.televendas.ProdutoInformacoes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoInformacoesDAO extends ObjetoDAO {

    /**
     * Message template shared by both public methods: {acao} is replaced with the failed action,
     * so "obter informações do produto" gives "Não foi possível obter informações do produto".
     */
    String msg = "Não foi possível {acao}";

    public ProdutoInformacoesDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Realiza a busca de informações de um produto.
     *
     * @param cdEmp Código da empresa.
     * @param cdProd Código do produto.
     * @return Dados do produto.
     * @throws RetornoException Caso ocorra problemas ao obter os dados.
     */
    public ProdutoInformacoes getProdutoByID(final int cdEmp, final int cdFilial, final int cdProd) throws RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // The comma-separated FROM with WHERE equalities is an inner join, so a product with
            // no link row to an active principle yields no row at all.
            sql.append(" SELECT EST_PROD.CD_PROD,EST_PROD.DS_PROD, EST_PROD_PRINC_ATIVOS.DS_PRINC_ATIVOS, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_INDICACOES, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_CONTRA_INDICACOES, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_EFEITOS_COLATE, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.RISCO_GRAVIDEZ, ");
            sql.append(" EST_PROD_PRINC_ATIVOS.DS_POSOLOGIA, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_USU, ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS ");
            sql.append(" FROM EST_PROD_PRINC_ATIVOS, EST_PROD_PRINC_ATIVOS_EST_PROD, EST_PROD ");
            sql.append(" WHERE EST_PROD_PRINC_ATIVOS.CD_PRINC_ATIVOS = EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS AND ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = EST_PROD.CD_EMP AND ");
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = Est_Prod.CD_PROD AND ");
            // Only company and product are bound as parameters; cdFilial does not filter this
            // query and is passed on to setObjetoProduto for the similar-products lookup.
            sql.append(" EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = ? ");
            sql.append(" AND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = ? ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdEmp);
            pstmt.setInt(2, cdProd);

            resultSet = pstmt.executeQuery();
            return setObjetoProduto(resultSet, cdFilial);
        } catch (SQLException ex) {
            String acao = "obter informações do produto";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            // Runs on both the return and the rethrow paths, so the statement and cursor are
            // released either way.
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Seta um Result para criar um objeto Produto.
     *
     * @param rs Resultado da consulta SQL.
     * @return Produto Dados do produto.
     * @throws SQLException Caso ocorra problemas ao retornar os dados para
     * objeto.
     */
    private ProdutoInformacoes setObjetoProduto(ResultSet rs, final int codigoFilial) throws SQLException, RetornoException {
        ProdutoInformacoes produto = null;
        produto = new ProdutoInformacoes();
        // A new object is always returned: with no row every field keeps its default and no
        // similar products are loaded, so callers get an empty object, never null. When a product
        // is linked to several principles, only the first row read is used.
        if (rs.next()) {
            produto.setCdProd(rs.getInt("CD_PROD"));
            produto.setCdUsu(rs.getInt("CD_USU"));
            produto.setCdPrincAtivos(rs.getInt("CD_PRINC_ATIVOS"));
            produto.setDsContraIndicacoes(rs.getString("DS_CONTRA_INDICACOES"));
            produto.setDsEfeitosColate(rs.getString("DS_EFEITOS_COLATE"));
            produto.setDsIndicacoes(rs.getString("DS_INDICACOES"));
            produto.setDsPosologia(rs.getString("DS_POSOLOGIA"));
            produto.setDsPrincAtivos(rs.getString("DS_PRINC_ATIVOS"));
            produto.setDsProd(rs.getString("DS_PROD"));
            produto.setRiscoGravidez(rs.getInt("RISCO_GRAVIDEZ"));

            // The nested DAO is built on the same IConexao, and its lookup is keyed by the
            // principle and product just read from this row plus the branch received from the
            // caller.
            ConsultaResultadoDAO cadConsultaResultado = new ConsultaResultadoDAO(conexao);
            produto.setSimilares(cadConsultaResultado.getParProdPrincAtivo(produto.getCdPrincAtivos(), produto.getCdProd(), 1, codigoFilial));
        }
        return produto;
    }

    /**
     *
     * Obtêm o estoque de uma lista de produto em uma filial
     *
     * @param cdFilial Código da filial
     * @param cdProd Códigos dos produtos
     * @return Estoque de cada produto, na mesma posição do código informado
     * @throws RetornoException Caso ocorra problemas ao consultar o estoque
     *
     */
    public double[] getEstoque(int cdFilial, int[] cdProd) throws SQLException, RetornoException {
        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // Sized to the input, so every position starts at 0.0 and a product with no row in the
        // view reports zero stock.
        double[] vlrEsts = new double[cdProd.length];
        try {
            connection = conexao.getConexaoPrincipal();
            sql = new StringBuffer();
            // Available stock is computed in SQL as stock minus pending outflows; DISTINCT drops
            // rows that repeat both the code and the computed quantity.
            sql.append(" SELECT DISTINCT CD_PROD, (QT_EST  - QT_PEND_SAI) AS QT_EST ");
            sql.append(" FROM V_TELE_ORC_ESTOQUE ");
            // The company is fixed at 1 and only the branch is bound; the product codes are
            // written into the IN list as text built from the int array.
            sql.append(" WHERE CD_EMP = 1 AND CD_FILIAL = ? AND CD_PROD IN (");
            sql.append(Utils.arrayToString(cdProd, ","));
            sql.append(") ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cdFilial);
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                int cdProdResultado = resultSet.getInt("CD_PROD");
                double vlrEst = resultSet.getDouble("QT_EST");
                // Associa o estoque à posição do produto no array recebido
                for (int i = 0; i < cdProd.length; i++) {
                    // The scan covers the whole input, so a code repeated in cdProd gets the same
                    // value at each of its positions; if the view returns two rows for one code,
                    // the last one read wins.
                    if (cdProd[i] == cdProdResultado) {
                        // Negative availability is clamped to zero, e.g. stock 5 with 8 pending
                        // gives -3 and is stored as 0.
                        vlrEsts[i] = vlrEst > 0 ? vlrEst : 0;
                    }
                }
            }
            return vlrEsts;
        } catch (SQLException ex) {
            String acao = "obter quantidade de estoque do produto";
            RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
