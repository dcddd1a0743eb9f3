/*
 * Reads product data from the main database connection in two ways and fetches a family quantity
 * discount through a database function. Both product lookups join EST_PROD to EST_PROD_CD_BARRA,
 * filtering by barcode or by product code, and share getListaProduto to turn each row into a
 * Produto. The discount lookup reads at most one row from ufd_est_prod_tbl_desc_qtde_familia. Each
 * query method wraps SQLException in a RetornoException and closes its result set and statement in
 * a finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtils;
import br.zenrotec.entidades.Produto;
import br.zenrotec.entidades.RetornoProdutoQtdeFamilia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProdutoDAO extends ObjetoDAO {

    /**
     * Hands the connection provider to ObjetoDAO, whose conexao field every query method uses to
     * get the main connection.
     */
    public ProdutoDAO(final IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * Realiza a busca de produtos por uma lista de códigos EAN.
     *
     * @param cdFilial    Codigo da Filial
     * @param listaEan    Lista de Eans para Consulta.
     *
     * @return List<Produto> Lista de Produtos.
     * @throws RetornoException Caso ocorra problemas ao obter os dados.
     */
    public List<Produto> getListaProdutoPorListaEan(int cdFilial, List<String> listaEan) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // A null list and an empty list both give zero, so either one returns a new empty list
        // without touching the database.
        int totalEan = listaEan == null ? 0 : listaEan.size();
        if (totalEan == 0) {
            return new ArrayList<>();
        }
        // Builds one placeholder per EAN, so three EANs give "?,?,?" and the IN clause matches the
        // number of values bound below.
        StringBuilder listaCdEan = new StringBuilder();
        for (int i = 0; i < totalEan; i++) {
            if (i > 0) {
                listaCdEan.append(",");
            }
            listaCdEan.append("?");
        }

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT EP.CD_EMP     AS CD_EMP, ");
            sql.append("       EP.CD_FILIAL AS CD_FILIAL, ");
            sql.append("       EP.CD_PROD    AS CD_PROD, ");
            sql.append("       EP.DS_PROD    AS DS_PROD, ");
            sql.append("       EPCB.CD_BARRA AS CD_BARRA ");
            sql.append("  FROM EST_PROD EP ");
            sql.append("       LEFT JOIN EST_PROD_CD_BARRA EPCB ");
            sql.append("              ON EPCB.CD_PROD = EP.CD_PROD ");
            sql.append(" WHERE EPCB.CD_BARRA IN (").append(listaCdEan).append(") ");
            pstmt = connection.prepareStatement(sql.toString());
            // JDBC parameter indexes start at 1, so list element i is bound to position i + 1.
            for (int i = 0; i < totalEan; i++) {
                pstmt.setString(i + 1, listaEan.get(i));
            }
            resultSet = pstmt.executeQuery();
            // Produces one Produto per joined row, so a product with several matching barcodes
            // appears once for each barcode.
            List<Produto> lista = getListaProduto(resultSet);
            return lista;
        } catch (SQLException ex) {
            // Fills the {acao} slot of the message template and keeps the SQLException as the
            // cause.
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "consultar lista de Produtos por código EAN"), ex);
            throw retornoException;
        } finally {
            // Runs on both return and exception, closing the result set and statement but not the
            // connection, which comes from conexao.
            super.fecharCursores(resultSet, pstmt);
        }
    }


    /**
     * Realiza a busca de produtos por uma lista de códigos de produto.
     *
     * @param cdFilial    Codigo da Filial
     * @param listaCdProd    Lista de códigos de produto para Consulta.
     *
     * @return List<Produto> Lista de Produtos.
     * @throws RetornoException Caso ocorra problemas ao obter os dados.
     */
    public List<Produto> getListaProdutoPorListaCdProd(int cdFilial, List<Integer> listaCdProd) throws RetornoException {

        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        // An empty list returns at once, so no SQL with an empty IN clause is ever built.
        if (listaCdProd.isEmpty()) {
            return new ArrayList<>();
        }
        // The codes are joined with commas into text that goes straight into the IN clause, so
        // this query binds no parameters.
        String listaCd = StringUtils.join(listaCdProd.toArray(), ",");

        try {
            Connection connection = conexao.getConexaoPrincipal();
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT EP.CD_EMP     AS CD_EMP, ");
            sql.append("       EP.CD_FILIAL AS CD_FILIAL, ");
            sql.append("       EP.CD_PROD    AS CD_PROD, ");
            sql.append("       EP.DS_PROD    AS DS_PROD, ");
            sql.append("       EPCB.CD_BARRA AS CD_BARRA ");
            sql.append("  FROM EST_PROD EP ");
            sql.append("       LEFT JOIN EST_PROD_CD_BARRA EPCB ");
            sql.append("              ON EPCB.CD_PROD = EP.CD_PROD ");
            sql.append(" WHERE EP.CD_PROD IN (").append(listaCd).append(") ");
            pstmt = connection.prepareStatement(sql.toString());
            resultSet = pstmt.executeQuery();
            List<Produto> lista = getListaProduto(resultSet);
            return lista;
        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "consultar lista de Produtos por código do produto"), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Reads every row until next() returns false, looking up columns by the aliases the two
     * queries define; an empty result gives an empty list.
     */
    private List<Produto> getListaProduto(ResultSet rs) throws SQLException {
        List<Produto> lista = new ArrayList<>();
        while (rs.next()) {
            Produto produto = new Produto();
            produto.setCdEmp(rs.getInt("CD_EMP"));
            produto.setCdFilial(rs.getInt("CD_FILIAL"));
            produto.setCdProd(rs.getInt("CD_PROD"));
            produto.setDsProd(rs.getString("DS_PROD"));
            produto.setCdEan(rs.getString("CD_BARRA"));
            lista.add(produto);
        }
        return lista;
    }

    /**
     * Calls the discount function with five integer arguments and returns the first row as a
     * RetornoProdutoQtdeFamilia, or null when the function returns no rows.
     */
    public RetornoProdutoQtdeFamilia getDescontoQtdeFamilia(int cdFilial, int cdCli, int cdFamilia, int qtde, int pgto) throws RetornoException {
        RetornoProdutoQtdeFamilia retorno = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            // The inner try converts SQLException, while the outer finally closes the cursors
            // whether the method returns or throws.
            try {
                Connection connection = conexao.getConexaoPrincipal();
                StringBuffer sql = new StringBuffer();

                // Placeholder order is filial, client, family, quantity, payment, and the setInt
                // calls below must keep that order.
                sql.append("select * from ufd_est_prod_tbl_desc_qtde_familia(?, ?, ?, ?,?)");
                pstmt = connection.prepareStatement(sql.toString());
                pstmt.setInt(1, cdFilial);
                pstmt.setInt(2, cdCli);
                pstmt.setInt(3, cdFamilia);
                pstmt.setInt(4, qtde);
                pstmt.setInt(5, pgto);
                resultSet = pstmt.executeQuery();
                // Only the first row is read; any further rows are ignored.
                if (resultSet.next()) {
                    retorno = new RetornoProdutoQtdeFamilia();

                    retorno.setCdTblDesc(resultSet.getInt("CD_TBL_DESC"));
                    retorno.setPercDesc(resultSet.getBigDecimal("PERC_DESC"));
                    // Family and quantity are copied from the arguments, not read from the result
                    // row.
                    retorno.setCdFamilia(cdFamilia);
                    retorno.setQtde(qtde);
                    retorno.setTpDesc(resultSet.getInt("TP_DESC"));
                    retorno.setFlagDescFix(resultSet.getInt("FLAG_DESC_FIX"));
                    retorno.setPercDescMax(resultSet.getBigDecimal("PERC_DESC_MAX"));
                    retorno.setTpNivel(resultSet.getInt("TP_NIVEL"));
                    retorno.setDsTpDesc(resultSet.getString("DS_TP_DESC"));
                    retorno.setMultiplos(resultSet.getInt("MULTIPLOS"));

                }

                return retorno;
            } catch (SQLException ex) {
                // Unlike the other methods, this message is plain text and does not use the "Não
                // foi possível {acao}" template.
                RetornoException retornoException = new RetornoException("Consultar desconto de quantidade de produto por familia", ex);
                throw retornoException;
            }
        } finally {
            // Runs on both return and exception, closing the result set and statement; null is
            // passed when the failure happened before either was created.
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
