/*
 * Looks up the discount for one product at one branch by calling the database function
 * ufd_est_prod_tbl_desc_pos_pbm, and returns 0.00 when it yields no row. SQL errors are wrapped in
 * a RetornoException, and the base class closes the cursors.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConsultaDescontoPosPbmDAO extends ObjetoDAO {

	public ConsultaDescontoPosPbmDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public double getProdutoDescontoPbm(int codFilial, int codProduto) throws RetornoException {
		String acao;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("select * from ufd_est_prod_tbl_desc_pos_pbm(");
			// The first argument is a fixed literal 1. Only the branch and product codes are bound
			// as parameters.
			sql.append("1, ");
			sql.append("?, ");
			sql.append("?)");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codFilial);
			pstmt.setInt(2, codProduto);

			resultSet = pstmt.executeQuery();

			if (resultSet.next()) {
				double desconto = resultSet.getDouble("ufd_est_prod_tbl_desc_pos_pbm");
				return desconto;
			}

			// Callers get 0.00 both when the function returns zero and when it returns no row.
			return 0.00;
		} catch (SQLException ex) {
			System.out.println("EXCEPTION DESC " + ex);
			acao = "obter informações";
			RetornoException retornoException = new RetornoException(
					"Não foi possível {acao}".replace("{acao}", acao), ex);
			throw retornoException;
		}finally {
			// This runs after both the return and the throw. The connection comes from conexao and
			// is left open.
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
