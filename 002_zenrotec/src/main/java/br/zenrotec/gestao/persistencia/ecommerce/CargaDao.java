/*
 * Flags rows in the product, stock or price table by setting cd_emp to 1, either across the table
 * or for a single product. executaCarga picks the UPDATE text from tipoCarga and tipoAba, then
 * binds filial and cdProd in the same order as that text's placeholders. It returns whether at
 * least one row changed. Any SQLException is rethrown as a RetornoException that carries the
 * branch and both type codes.
 */
package br.zenrotec.gestao.persistencia.ecommerce;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CargaDao extends ObjetoDAO {
	
	/**
	 * Message template; the {acao} token is swapped for the failure description when an error is
	 * wrapped.
	 */
	String msg = "Não foi possível {acao}";
	
	public CargaDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	// tipoCarga: 0 = todos os produtos, 1 = um produto; tipoAba: 7 = produto, 5 = estoque, 6 = preço
	public boolean executaCarga(String filial, int tipoCarga, int tipoAba, int cdProd) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();			
			StringBuffer sql = new StringBuffer();
			
			// With tipoCarga 0 the product tab has no WHERE, so every est_prod row is touched; the
			// stock and price tabs are still limited to the branch.
			if (tipoCarga == 0) {
				if (tipoAba == 7) {
					sql.append("update est_prod set cd_emp = 1 ");
				}else if (tipoAba == 5) {
					sql.append("update est_prod_cpl set cd_emp = 1 where cd_filial = ?");
				}else if  (tipoAba == 6) {
					sql.append("update est_prod_preco set cd_emp = 1 where cd_filial = ?");
				}
			}else if (tipoCarga == 1) {
				if (tipoAba == 7) {
					sql.append("update est_prod set cd_emp = 1 where cd_prod = ?");
				}else if (tipoAba == 5) {
					sql.append("update est_prod_cpl set cd_emp = 1 where cd_filial = ? and cd_prod = ?");
				}else if  (tipoAba == 6) {
					sql.append("update est_prod_preco set cd_emp = 1 where cd_filial = ? and cd_prod = ?");
				}
			}

			pstmt = connection.prepareStatement(sql.toString());
		
			// Parameter positions must mirror the chosen SQL; for example tipoCarga 1 with tipoAba
			// 5 binds filial to 1 and cdProd to 2, while tipoCarga 0 with tipoAba 7 binds nothing.
			if (tipoCarga == 0 && tipoAba != 7) {
				pstmt.setString(1,filial);
			}else if (tipoCarga == 1 && tipoAba == 7) {
				pstmt.setInt(1, cdProd);			
			}else if (tipoCarga == 1 && tipoAba != 7) {
				pstmt.setString(1, filial);
				pstmt.setInt(2, cdProd);			
			}
			
			// executeUpdate returns the affected row count, so a filter that matches no row yields
			// false rather than an exception.
			return pstmt.executeUpdate() >= 1;
		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "Erro ao executar carga (Filial: " + filial + ", Tipo de Carga: " + tipoCarga + ",Tipo Aba: " +  tipoAba +") "), ex);
			throw retornoException;
		} finally {

			// Runs on success and on failure, so the statement is closed on every exit path.
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
}
