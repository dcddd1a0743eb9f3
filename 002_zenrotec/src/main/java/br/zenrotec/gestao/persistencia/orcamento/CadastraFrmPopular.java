/*
 * Retrieves Farmácia Popular data for one product and returns it as a positional list of strings:
 * a barcode, the box packaging quantity, a value and a price-type flag. getCdBarrasById is the
 * only query, so callers must rely on the order of the four entries.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraFrmPopular extends ObjetoDAO {

    public CadastraFrmPopular(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    public List<String> getCdBarrasById(int cdemp, int cdprod) throws RetornoException {

        Connection connection = null;
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        try {

            connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();

            // The barcode column takes CD_BARRA when EAN_PADRAO is null or empty, and EAN_PADRAO
            // (in the named collation) otherwise. TOP 1 with no ORDER BY leaves the database free
            // to choose which of a product's barcode rows comes back.
            sql.append(" SELECT TOP 1 CASE WHEN ISNULL(EAN_PADRAO, '') = '' THEN CD_BARRA ELSE EAN_PADRAO COLLATE SQL_Latin1_General_CP1_CI_AS END AS CD_BARRA ");
            sql.append(" , QT_COMPR_EMB_CX ");
            // COALESCE turns a null value or flag into 0, so those two entries are never null;
            // QT_COMPR_EMB_CX has no such default.
            sql.append(" , COALESCE(VLR_PROD,0) AS VLR_PROD ");
            sql.append(" , COALESCE(FLAG_TIPO_PRECO, 0) AS FLAG_TIPO_PRECO ");
            sql.append(" FROM EST_PROD_FARMACIA_POPULAR ");
            sql.append(" INNER JOIN EST_PROD_CD_BARRA ON ");
            sql.append(" EST_PROD_CD_BARRA.CD_EMP = EST_PROD_FARMACIA_POPULAR.CD_EMP AND ");
            sql.append(" EST_PROD_CD_BARRA.CD_PROD = EST_PROD_FARMACIA_POPULAR.CD_PROD ");
            sql.append(" WHERE EST_PROD_FARMACIA_POPULAR.CD_EMP=? AND EST_PROD_FARMACIA_POPULAR.CD_PROD=?");

            pstmt = connection.prepareStatement(sql.toString());

            pstmt.setInt(1,cdemp);
            pstmt.setInt(2,cdprod);

            resultSet = pstmt.executeQuery();

            // The list is empty when the product has no row. Otherwise it holds exactly four
            // strings in column order: barcode, QT_COMPR_EMB_CX, VLR_PROD, FLAG_TIPO_PRECO, with
            // the numeric columns read through getString.
            List<String> resultado = new ArrayList<String>();

            if(resultSet.next()){
                resultado.add(resultSet.getString(1));
                resultado.add(resultSet.getString(2));
                resultado.add(resultSet.getString(3));
                resultado.add(resultSet.getString(4));
            }

            return resultado;

        } catch (SQLException ex) {
            RetornoException retornoException = new RetornoException("Não foi possível obter códigos de barra para Farmácia Popular", ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }

    }



}
