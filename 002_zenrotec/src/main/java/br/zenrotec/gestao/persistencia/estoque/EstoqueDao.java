/*
 * Applies batched stock changes to the per-branch product table. One method adds or subtracts each
 * item's quantity in a stock column chosen by the caller, and the other recomputes the weighted
 * average cost from each item's cost and quantity. Each method prepares one parameterized UPDATE
 * and adds one batch entry per item, keyed by company, branch and product. calculaCustoMedio reads
 * QT_EST as it stands when it runs, so its result depends on whether the quantity has already been
 * moved in by movimentaEstoque.
 */
package br.zenrotec.gestao.persistencia.estoque;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.estoque.ProdutoComplFilial;
import br.zenrotec.entidades.estoque.ProdutoFilial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class EstoqueDao extends ObjetoDAO {
	
	public EstoqueDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	
	public void movimentaEstoque(ProdutoFilial produtoFilial) 
			throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			Collection<ProdutoComplFilial> produtoQtdes = produtoFilial.getProdutoQtdes();
			StringBuilder sql = new StringBuilder();
			// The sign is fixed once for the whole batch, so every item in one call is either
			// added or subtracted. Example: quantity 3 with subtraction gives column = column - 3.
			String op = produtoFilial.isSubtrairEstoque() ? " - ? " : " + ? ";
			sql.append("UPDATE [DBO].[EST_PROD_CPL] ");
			// The column name comes from the stock type and is written into the SQL text, because
			// a column cannot be bound as a parameter.
			sql.append("   SET "
					.concat(produtoFilial.getTipoEstoque()
					.getColuna())
					.concat(" = ")
					.concat(produtoFilial.getTipoEstoque()
					.getColuna())
					.concat(op));
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ? ; ");
		 							
			pstmt = connection.prepareStatement(sql.toString());
			
			Iterator<ProdutoComplFilial> it = produtoQtdes.iterator();
			while (it.hasNext()) {
				ProdutoComplFilial pq = it.next();
				pstmt.setFloat(1, pq.getQtdeProd());
				pstmt.setInt(2, pq.getCdEmp());
				pstmt.setInt(3, pq.getCdFilial());
				pstmt.setInt(4, pq.getCdProd());
				pstmt.addBatch();
			}
			// An item whose keys match no row updates nothing and raises no error.
			pstmt.executeBatch();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Erro ao atualizar estoque de produtos", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	public void calculaCustoMedio(Collection<ProdutoComplFilial> produtoQtdes) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			StringBuilder sql = new StringBuilder();
			sql.append("UPDATE [DBO].[EST_PROD_CPL] ");
			// Weighted average that counts negative stock as zero. Example: cost 10, QT_EST 4, new
			// cost 13 and quantity 2 give (10*4 + 13*2)/(4 + 2) = 11; with QT_EST -5 the same item
			// gives (0 + 26)/(0 + 2) = 13.
			sql.append("   SET VLR_CUSTO_MD = ((VLR_CUSTO_MD * CASE WHEN QT_EST < 0 THEN 0 ELSE QT_EST END)+(? * ?))/(CASE WHEN QT_EST < 0 THEN 0 ELSE QT_EST END + ?) ");
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL = ? AND CD_PROD = ?; ");
		 							
			pstmt = connection.prepareStatement(sql.toString());
			
			Iterator<ProdutoComplFilial> it = produtoQtdes.iterator();
			while (it.hasNext()) {
				ProdutoComplFilial pq = it.next();
				// Parameters 2 and 3 both carry the incoming quantity: one weights the new cost
				// and the other adds to the divisor.
				pstmt.setFloat(1, pq.getVlrCusto());
				pstmt.setFloat(2, pq.getQtdeProd());
				pstmt.setFloat(3, pq.getQtdeProd());
				pstmt.setInt(4, pq.getCdEmp());
				pstmt.setInt(5, pq.getCdFilial());
				pstmt.setInt(6, pq.getCdProd());
				pstmt.addBatch();
			}
			pstmt.executeBatch();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Erro ao adicionar novo custo médio", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
