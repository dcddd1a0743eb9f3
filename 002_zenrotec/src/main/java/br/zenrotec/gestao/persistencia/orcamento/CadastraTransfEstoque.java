/*
 * Keeps one running quantity per company, branch, origin branch and product in
 * EST_PROD_REQ_TRANSF_SLD. incluir walks the given transfers and asks GetQtdTransProduto whether a
 * row for each key already exists. It then either inserts a new row with that transfer's quantity
 * or hands the transfer to alterar, which adds the quantity to the stored one. All statements run
 * on the main connection from the inherited conexao, and each SQLException is rethrown as
 * RetornoException with the failed action put into msg.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.TransfEstoque;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class CadastraTransfEstoque extends ObjetoDAO {

	/**
	 * Template whose {acao} placeholder is replaced with the failed action before an SQLException
	 * is wrapped.
	 */
	String msg = "Não foi possível {acao}";

	public CadastraTransfEstoque(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Reports only whether a row exists for the transfer's four-column key; the QT_PROD value it
	 * selects is never read.
	 */
	private boolean GetQtdTransProduto(
			TransfEstoque transfEstoque)throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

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

			// An empty result means no row exists for this key yet, so incluir inserts one instead
			// of updating.
			if (!resultSet.next())
				return false;
			else
				return true;			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "obter transferência produto"), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * The insert statement is prepared once and reused for every transfer whose key is new.
	 * Example: two transfers for the same key with quantities 3 and 5 on the same connection: the
	 * first inserts 3, the second finds that row and alterar raises it to 8. Returns 1 once the
	 * loop completes.
	 */
	public int incluir(Iterator<TransfEstoque> itTransEstoque)
			throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" INSERT INTO EST_PROD_REQ_TRANSF_SLD(CD_EMP,CD_FILIAL,CD_FILIAL_ORIG_PROD,CD_PROD,QT_PROD) ");
			sql.append(" VALUES (?,?,?,?,?) ");			

			pstmt = connection.prepareStatement(sql.toString());
			while (itTransEstoque.hasNext()) {				
				TransfEstoque transfEstoque = itTransEstoque.next();
				if(!GetQtdTransProduto(transfEstoque)){
					pstmt.setInt(1, transfEstoque.getCdEmp());
					pstmt.setInt(2, transfEstoque.getCdFilial());
					pstmt.setInt(3, transfEstoque.getCdFilialOrigProd());
					pstmt.setInt(4, transfEstoque.getProduto().getCdProd());
					pstmt.setInt(5, transfEstoque.getQtProd());
					pstmt.executeUpdate();
				}else
					alterar(transfEstoque);				
			}

			pstmt.executeBatch();
			return 1;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "incluir transferência"), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}		
	}

	/**
	 * Adds the transfer quantity to QT_PROD rather than replacing it, so a negative quantity
	 * lowers the stored balance. Returns the number of updated rows, which is 0 when no row
	 * matches the key.
	 */
	public int alterar(TransfEstoque transfEstoque)
			throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {

			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" UPDATE EST_PROD_REQ_TRANSF_SLD ");
			sql.append(" SET QT_PROD = QT_PROD + ?");			
			sql.append(" WHERE CD_EMP = ? AND CD_FILIAL= ? AND CD_FILIAL_ORIG_PROD= ? AND CD_PROD= ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			
			// Parameters follow the order in the SQL text: the quantity comes first, then the four
			// key columns.
			pstmt.setInt(1, transfEstoque.getQtProd());
			pstmt.setInt(2, transfEstoque.getCdEmp());
			pstmt.setInt(3, transfEstoque.getCdFilial());
			pstmt.setInt(4, transfEstoque.getCdFilialOrigProd());
			pstmt.setInt(5, transfEstoque.getProduto().getCdProd());

			return pstmt.executeUpdate();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace(
					"{acao}", "alterar transferência de estoque"), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
