/*
 * Reads a company's active loyalty card types from the glb_tp_fidel_linxpromo table and turns each
 * row into a TipoFidelidadeLinxPromo. The public query builds and runs the SQL on the main
 * connection from the inherited conexao. It hands the open result set to the private mapper and
 * closes the cursors in its finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.TipoFidelidadeLinxPromo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsultaTipoFideliLinxPromo extends ObjetoDAO {
	
	public ConsultaTipoFideliLinxPromo(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns the types ordered by card type code. An SQL error becomes a RetornoException whose
	 * message names the failed action and wraps the original exception.
	 */
	public List<TipoFidelidadeLinxPromo> getTipoFidelLinxPromoList(int cdEmpresa) throws RetornoException {		
		StringBuffer sql = null;
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT cd_emp, cd_filial, cd_ctr, cd_tp_cartao, ds_tp_cartao, prefixo_tp_cartao, sts_tp_cartao ");
			sql.append(" FROM glb_tp_fidel_linxpromo ");
			sql.append(" WHERE cd_emp = ? AND sts_tp_cartao = 1");// SOMENTE TIPOS ATIVOS
			sql.append(" ORDER BY cd_tp_cartao ASC");// ORDENAR
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdEmpresa);
			resultSet = pstmt.executeQuery();
			// mapear reads the whole result set before the finally block closes it, so the list is
			// complete when it is returned.
			return mapear(resultSet); 
		} catch (SQLException ex) {							
			String acao = "buscar lista Tipo Fidelidade Linx Promo";
			System.out.println("ex: " + ex.getMessage());
			RetornoException retornoException = new RetornoException(
					"Não foi possível {acao}".replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Builds one entity per row from the seven columns. With no matching rows the result is an
	 * empty list, not null. This method advances the result set but leaves closing it to the
	 * caller.
	 */
	private List<TipoFidelidadeLinxPromo> mapear(ResultSet rs) throws SQLException {
		List<TipoFidelidadeLinxPromo> tipoFidelidadeList = new ArrayList<TipoFidelidadeLinxPromo>();
		while (rs.next()) {
			TipoFidelidadeLinxPromo tipo = new TipoFidelidadeLinxPromo(
					rs.getInt("cd_emp"), 
					rs.getInt("cd_filial"), 
					rs.getInt("cd_ctr"),
					rs.getString("cd_tp_cartao"),
					rs.getString("ds_tp_cartao"), 
					rs.getString("prefixo_tp_cartao"), 
					rs.getInt("sts_tp_cartao")
				);

			tipoFidelidadeList.add(tipo);
		}						
		return tipoFidelidadeList;
	}
}
