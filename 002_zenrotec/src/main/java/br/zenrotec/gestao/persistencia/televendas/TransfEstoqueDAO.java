/*
 * Keeps a transfer balance table keyed by company, branch, origin branch and product. incluir
 * walks a sequence of transfers and asks GetQtdTransProduto whether each key already has a row. If
 * it does, alterar adds the quantity to that row; otherwise a new row is inserted. All three
 * methods take the principal connection from the shared conexao, wrap SQLException in a
 * RetornoException built from the msg template, and close their statement and cursor through
 * fecharCursores in finally.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.TransfEstoque;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class TransfEstoqueDAO extends ObjetoDAO {
	/**
	 * The {acao} placeholder is replaced in each method with a description of the failed action
	 * before the SQLException is wrapped.
	 */
	String msg = "Não foi possível {acao}";

	public TransfEstoqueDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	// Verifica se já existe saldo de transferência registrado para o produto
	private boolean GetQtdTransProduto(TransfEstoque transfEstoque) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT QT_PROD ");
			sql.append(" FROM EST_PROD_REQ_TRANSF_SLD ");
			sql.append(" WHERE CD_EMP =? AND CD_FILIAL=? AND CD_FILIAL_ORIG_PROD=? AND CD_PROD=? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, transfEstoque.getCdEmp());
			pstmt.setInt(2, transfEstoque.getCdFilial());
			pstmt.setInt(3, transfEstoque.getCdFilialOrigProd());
			pstmt.setInt(4, transfEstoque.getProduto().getCdProd());

			resultSet = pstmt.executeQuery();
			// Only existence matters: the result is true if at least one row matches, and the
			// QT_PROD value itself is never read.
			return resultSet.next();

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter transferência do produto"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}



	public ResultadoEM incluir(Iterator<TransfEstoque> itTransEstoque ) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		TransfEstoque transfEstoque = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_REQ_TRANSF_SLD(CD_EMP,CD_FILIAL,CD_FILIAL_ORIG_PROD,CD_PROD,QT_PROD) ");
			sql.append(" VALUES (?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			boolean executeBatch = false;
			while (itTransEstoque.hasNext()) {
				transfEstoque = itTransEstoque.next();
				// For an existing key the quantity is accumulated by UPDATE instead of inserting a
				// duplicate row; for example, a stored 5 plus an incoming 3 leaves 8.
				if (this.GetQtdTransProduto(transfEstoque)) {
					this.alterar(transfEstoque);
					continue;
				}
				pstmt.setInt(1, transfEstoque.getCdEmp());
				pstmt.setInt(2, transfEstoque.getCdFilial());
				pstmt.setInt(3, transfEstoque.getCdFilialOrigProd());
				pstmt.setInt(4, transfEstoque.getProduto().getCdProd());
				pstmt.setInt(5, transfEstoque.getQtProd());
				// Each new row runs its own statement at once, so a failure on a later item throws
				// after earlier items have already been executed.
				pstmt.executeUpdate();
				executeBatch = true;				
			}
			
			if (executeBatch) {
				pstmt.executeBatch();
			}

			return new Resultado(true);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar transferência de estoque"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public Resultado alterar(TransfEstoque transfEstoque) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE EST_PROD_REQ_TRANSF_SLD ");
			// This adds to the stored quantity rather than overwriting it, so calling alterar
			// twice with the same transfer counts it twice, and a negative QtProd lowers the
			// balance.
			sql.append(" SET QT_PROD = QT_PROD + ? ");
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL= ? AND CD_FILIAL_ORIG_PROD= ? AND CD_PROD= ? ");

			pstmt = connection.prepareStatement(sql.toString());
			// Parameter order follows the SQL: the quantity comes first, then the four key columns
			// in WHERE order.
			pstmt.setInt(1, transfEstoque.getQtProd());
			pstmt.setInt(2, transfEstoque.getCdEmp());
			pstmt.setInt(3, transfEstoque.getCdFilial());
			pstmt.setInt(4, transfEstoque.getCdFilialOrigProd());
			pstmt.setInt(5, transfEstoque.getProduto().getCdProd());
			pstmt.execute();

			return new Resultado(true);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "alterar transferência de estoque"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
