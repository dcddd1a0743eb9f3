/*
 * Finds the product code for a barcode at a given branch. getProdutoByCodBarra joins products,
 * per-branch product data and barcodes, and binds the barcode as a string and the branch code as
 * an integer. It passes the result set to setObjetoConsulta, which keeps only the first row's
 * CD_PROD. SQL errors are rethrown as RetornoException, and the statement and result set are
 * closed in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ConsultaProdutoByCodBarra;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConsultaProdutoByCodBarraDAO extends ObjetoDAO {
    public ConsultaProdutoByCodBarraDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    private static ConsultaProdutoByCodBarra setObjetoConsulta(ResultSet rs) throws SQLException {
    	ConsultaProdutoByCodBarra consulta = null;
        // Null means that no row matched: the barcode is not in EST_PROD_CD_BARRA, or the product
        // has no EST_PROD_CPL row for that branch. The other selected columns are not read.
        if (rs.next()) {
        	consulta = new ConsultaProdutoByCodBarra();
        	consulta.setCdProd(rs.getInt("CD_PROD"));
        }

        return consulta;
    }

    public ConsultaProdutoByCodBarra getProdutoByCodBarra(String codigoBarra, int codigoFilial) throws RetornoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {
            Connection connection = conexao.getConexaoPrincipal();

            sql = new StringBuffer();
            sql.append("SELECT EP.CD_PROD, EP.DS_PROD, EPC.CD_FILIAL, EPC.QT_EST, EPBC.CD_BARRA ");
            sql.append("FROM EST_PROD EP ");
            sql.append("INNER JOIN EST_PROD_CPL EPC ");
            sql.append("ON EPC.CD_PROD = EP.CD_PROD ");
            sql.append("INNER join EST_PROD_CD_BARRA EPBC ");
            sql.append("ON EPBC.CD_PROD = EP.CD_PROD ");
            sql.append("WHERE EPBC.CD_BARRA = ? and EPC.CD_FILIAL = ?;");
            pstmt = connection.prepareStatement(sql.toString());
            // The barcode is bound as a string, so codes with leading zeros are compared exactly
            // as given.
            pstmt.setString(1, codigoBarra);
            pstmt.setInt(2, codigoFilial);
            resultSet = pstmt.executeQuery();

            ConsultaProdutoByCodBarra consulta = ConsultaProdutoByCodBarraDAO.setObjetoConsulta(resultSet);
            return consulta;
        } catch (SQLException ex) {
            String acao = "obter informações";
            RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
            throw retornoException;
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }
}
