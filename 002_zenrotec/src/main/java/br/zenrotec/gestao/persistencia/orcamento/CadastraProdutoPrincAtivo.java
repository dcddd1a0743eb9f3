/*
 * Lists the products of one company and branch that share a given CD_PRINC_ATIVOS code, leaving
 * out the product passed in. getProdutoSimilar runs the join query and drains the cursor through
 * setObjetoProdutoPrincAtivo, which maps one row per call, then returns an iterator over the
 * collected list. Cursors are closed in finally, so the iterator holds only objects that were
 * already built.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ProdutoPrincAtivo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CadastraProdutoPrincAtivo extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public CadastraProdutoPrincAtivo(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * The parameter order differs from the bind order: pricAtivo fills the third placeholder and
	 * cdproduto the fourth.
	 */
	public Iterator<ProdutoPrincAtivo> getProdutoSimilar(int cdemp, int cdfilial, int cdproduto, int pricAtivo) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" SELECT EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD, EST_PROD.DS_PROD, EST_PROD_CPL.QT_EST ");
			sql.append(" FROM EST_PROD_PRINC_ATIVOS_EST_PROD  ");
			sql.append(
					" INNER JOIN EST_PROD ON  EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = EST_PROD.CD_EMP AND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD = EST_PROD.CD_PROD   ");
			sql.append(
					" INNER JOIN EST_PROD_CPL ON  EST_PROD.CD_EMP = EST_PROD_CPL.CD_EMP AND  EST_PROD.CD_PROD = EST_PROD_CPL.CD_PROD  ");
			sql.append(" WHERE EST_PROD_PRINC_ATIVOS_EST_PROD.CD_EMP = ? ");
			sql.append(" AND EST_PROD_CPL.CD_FILIAL = ? ");
			sql.append(" AND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PRINC_ATIVOS = ? ");
			sql.append(" AND EST_PROD_PRINC_ATIVOS_EST_PROD.CD_PROD <> ? ");
			// Only products whose STS_PROD is 0 are listed.
			sql.append(" AND EST_PROD.STS_PROD=0  ");
			// Highest branch stock comes first, with ties ordered by description; stocks of 5, 12
			// and 12 come out as 12, 12, 5.
			sql.append(" ORDER BY EST_PROD_CPL.QT_EST DESC,EST_PROD.DS_PROD ");
			pstmt = connection.prepareStatement(sql.toString());
            
			pstmt.setInt(1, cdemp);
			pstmt.setInt(2, cdfilial);
			pstmt.setInt(3, pricAtivo);
			pstmt.setInt(4, cdproduto);
			
			resultSet = pstmt.executeQuery();
			List<ProdutoPrincAtivo> prodPrincAtivo = new ArrayList<>();
            
			// The second instance shares the same conexao, and its mapper reads only the ResultSet
			// it is given, so no state passes between the two objects.
			CadastraProdutoPrincAtivo cadPrincAtivo = new CadastraProdutoPrincAtivo(conexao);
			// setObjetoProdutoPrincAtivo avança o cursor e devolve null ao fim dos registros
			ProdutoPrincAtivo prodSemelhante;
			while ((prodSemelhante = cadPrincAtivo.setObjetoProdutoPrincAtivo(resultSet)) != null) {
				prodPrincAtivo.add(prodSemelhante);
			}

			// When nothing matches, this is an empty iterator and never null.
			return prodPrincAtivo.iterator();

		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter produtos similares"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	/**
	 * The result set must expose CD_PROD, DS_PROD and QT_EST, or the getters throw SQLException.
	 * Because this method calls next itself, a caller must not advance the cursor before calling
	 * it.
	 */
	public ProdutoPrincAtivo setObjetoProdutoPrincAtivo(ResultSet rs) throws SQLException {

		ProdutoPrincAtivo prodSemelhante = null;
		if (rs.next()) {
			prodSemelhante = new ProdutoPrincAtivo();
			prodSemelhante.setCdProd(rs.getInt("CD_PROD"));
			prodSemelhante.setDsProd(rs.getString("DS_PROD"));
			prodSemelhante.setQtEst(rs.getInt("QT_EST"));
		}
		return prodSemelhante;
	}

}
