/*
 * Adds a quantity to the QT_EST stock column of the EST_PROD_CPL row matching product, company and
 * branch, then reports success in a new Resultado. A SQLException becomes a RetornoException
 * saying the stock could not be updated, and the statement is closed in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.ProdutoComplemento;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraProdutoComplemento extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public CadastraProdutoComplemento(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public Resultado uptProdutoComplemento(ProdutoComplemento produtoComplemento) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null; 
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" UPDATE EST_PROD_CPL ");
			// The change is relative: a qtEst of -3 on a row holding 10 leaves 7, so callers pass
			// the delta and not the new total.
			sql.append(" SET QT_EST = QT_EST + ? ");
			sql.append(" WHERE CD_PROD = ? AND  CD_EMP = ? AND CD_FILIAL = ?  ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, produtoComplemento.getQtEst());
			pstmt.setInt(2, produtoComplemento.getCdProd());
			pstmt.setInt(3, produtoComplemento.getCdEmp());
			pstmt.setInt(4, produtoComplemento.getCdFilial());
			// The returned row count is not read, so a key that matches no row still yields a
			// Resultado marked as successful.
			pstmt.executeUpdate();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar estoque"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

}
