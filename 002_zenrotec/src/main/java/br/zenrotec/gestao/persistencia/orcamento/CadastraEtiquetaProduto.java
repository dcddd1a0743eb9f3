/*
 * Looks up one product's label data for a given company and branch: code, description, sales unit
 * description and stock quantity. getEtiquetaProdutoById builds and runs the parameterized query
 * on the principal connection. It then hands the ResultSet to setObjetoEtiquetaProduto, which
 * reads at most the first row into an EtiquetaProduto.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.EtiquetaProduto;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraEtiquetaProduto extends ObjetoDAO {

    public CadastraEtiquetaProduto(IConexao conexao) throws RetornoException {
        super(conexao);
    }
    
    
    public EtiquetaProduto getEtiquetaProdutoById(int cd_emp,  int cd_filial, int cd_prod) throws Exception {

        Connection connection = null; StringBuffer sql = null; PreparedStatement pstmt = null; ResultSet resultSet = null;

        try {
            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            // The unit description comes from EST_PROD_UN_MED matched on CD_UN_VD, so a product
            // with no matching unit row yields no result. QT_EST is per branch because
            // EST_PROD_CPL is filtered by CD_FILIAL.
            sql.append(" SELECT EST_PROD_CPL.CD_PROD, EST_PROD.DS_PROD, EST_PROD_UN_MED.DS_UN ,EST_PROD_CPL.QT_EST ");
            sql.append(" FROM EST_PROD ");
            sql.append(" INNER JOIN EST_PROD_CPL ON EST_PROD.CD_EMP = EST_PROD_CPL.CD_EMP AND EST_PROD.CD_PROD = EST_PROD_CPL.CD_PROD ");
            sql.append(" INNER JOIN EST_PROD_UN_MED ON EST_PROD.CD_EMP = EST_PROD_UN_MED.CD_EMP AND EST_PROD.CD_UN_VD = EST_PROD_UN_MED.CD_CTR_UN ");
            // Only products with STS_PROD = 0 are returned; a product with any other status gives
            // null, just like an unknown code.
            sql.append(" WHERE EST_PROD_CPL.CD_EMP = ? AND EST_PROD_CPL.CD_FILIAL = ? AND EST_PROD_CPL.CD_PROD = ? AND EST_PROD.STS_PROD = 0 ");

            pstmt = connection.prepareStatement(sql.toString());
            pstmt.setInt(1, cd_emp);
            pstmt.setInt(2, cd_filial);
            pstmt.setInt(3, cd_prod);

            resultSet = pstmt.executeQuery();

            EtiquetaProduto etiqueta = setObjetoEtiquetaProduto(resultSet);

            return etiqueta;

        } catch (SQLException ex) {
            // SQL failures are wrapped in RetornoException, and the finally block passes the
            // result set and statement to fecharCursores on every path.
            RetornoException retornoException = new RetornoException("Não foi possível consultar etiquetas produto", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    
    
    /**
     * Returns null when the result set is empty and ignores any rows after the first, so callers
     * must check for null.
     */
    public EtiquetaProduto setObjetoEtiquetaProduto(ResultSet rs) throws SQLException {

        EtiquetaProduto etiqProd = null;

        if(rs.next()){

            etiqProd = new EtiquetaProduto();

            etiqProd.setCdProd(rs.getInt("CD_PROD"));
            etiqProd.setDsProd(rs.getString("DS_PROD"));
            etiqProd.setDsUn(rs.getString("DS_UN"));
            etiqProd.setQtEst(rs.getDouble("QT_EST"));

        }

        return etiqProd;
        
    }
    
}
