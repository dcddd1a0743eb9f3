/*
 * Reads one active product's stock transfer data for a company, branch and product code, joining
 * the product with its complement, its sales unit and its curve sigla.
 * getTransfEstoqueProdutosById builds and binds the query and picks the product type set from
 * tipo_produto. setObjetoTransfEstoqueProdutos then turns the first row into a
 * TransfEstoqueProdutos. SQL errors become a RetornoException built from msg, and fecharCursores
 * runs in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.TransfEstoqueProdutos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraTransfEstoqueProdutos extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public CadastraTransfEstoqueProdutos(IConexao conexao)
			throws RetornoException {
		super(conexao);
	}

	public TransfEstoqueProdutos getTransfEstoqueProdutosById(int cd_emp,
			int cd_filial, int cd_prod, int tipo_produto) throws Exception {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT ");
			sql.append("EST_PROD_CPL.CD_PROD, ");
			sql.append("EST_PROD.DS_PROD, ");
			sql.append("EST_PROD.FLAG_PRODUTO_CONTROLADO, ");
			sql.append("EST_PROD_CPL.QT_EST, ");
			sql.append("EST_PROD_UN_MED.DS_UN, ");
			sql.append("EST_PROD_CURVA_SIGLA.DS_SIGLA ");
			// The inner joins drop any product that lacks a matching complement, unit or curve
			// sigla row, and such a product then comes back as null.
			sql.append(" FROM EST_PROD ");
			sql.append(" INNER JOIN EST_PROD_CPL ON ");
			sql.append("EST_PROD.CD_EMP = EST_PROD_CPL.CD_EMP AND ");
			sql.append("EST_PROD.CD_PROD = EST_PROD_CPL.CD_PROD ");
			sql.append(" INNER JOIN EST_PROD_UN_MED ON ");
			sql.append(" EST_PROD.CD_EMP = EST_PROD_UN_MED.CD_EMP AND ");
			sql.append(" EST_PROD.CD_UN_VD = EST_PROD_UN_MED.CD_CTR_UN ");
			sql.append(" INNER JOIN EST_PROD_CURVA_SIGLA ON ");
			sql.append("EST_PROD_CPL.CD_EMP = EST_PROD_CURVA_SIGLA.CD_EMP AND ");
			sql.append("EST_PROD_CPL.CD_SIGLA = EST_PROD_CURVA_SIGLA.CD_SIGLA ");
			sql.append(" WHERE ");
			sql.append("EST_PROD_CPL.CD_EMP = ? AND ");
			sql.append("EST_PROD_CPL.CD_FILIAL = ? AND ");
			sql.append("EST_PROD_CPL.CD_PROD = ? AND ");
			sql.append("EST_PROD_CPL.TP_PROD IN (?,?,?) ");
			// Only products with STS_PROD equal to 0 are returned.
			sql.append("AND EST_PROD.STS_PROD = 0 ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_emp);
			pstmt.setInt(2, cd_filial);
			pstmt.setInt(3, cd_prod);

			// tipo_produto 0 filtra os tipos 0, 8 e 9; qualquer outro valor filtra o tipo 7
			if (tipo_produto == 0) {
				pstmt.setInt(4, 0);
				pstmt.setInt(5, 8);
				pstmt.setInt(6, 9);
			} else {
				// Repeating 7 in all three slots keeps every placeholder of the IN list bound, so
				// one SQL text serves both cases.
				pstmt.setInt(4, 7);
				pstmt.setInt(5, 7);
				pstmt.setInt(6, 7);				
			}

			resultSet = pstmt.executeQuery();

			// A result of null means no row matched the filters.
			TransfEstoqueProdutos produtoTransferencia = setObjetoTransfEstoqueProdutos(resultSet);
			
			return produtoTransferencia;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg
					.replace("{acao}", "obter produto transferência"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Reads only the first row and returns null when there is none, so extra matching rows are
	 * ignored.
	 */
	public TransfEstoqueProdutos setObjetoTransfEstoqueProdutos(ResultSet rs)
			throws SQLException {

		TransfEstoqueProdutos transProd = null;

		if (rs.next()) {
			transProd = new TransfEstoqueProdutos();
			transProd.setCdProd(rs.getInt("CD_PROD"));
			transProd.setDsProd(rs.getString("DS_PROD"));
			transProd.setDsSigla(rs.getString("DS_SIGLA"));
			transProd.setDsUn(rs.getString("DS_UN"));

			// Stock quantity is read as a double, so fractional quantities are kept.
			transProd.setQtEst(rs.getDouble("QT_EST"));

			// getBoolean converts the flag column through JDBC, so a numeric 1 reads as true and 0
			// as false.
			transProd.setControlado(rs.getBoolean("FLAG_PRODUTO_CONTROLADO"));
		}

		return transProd;
	}
}
