/*
 * Builds the branch list offered to a user. A SQL union puts a row 'TODAS AS FILIAIS' with code 0
 * beside the branches linked to the user through GLB_USU_FILIAL. mapear turns each row into a
 * FilialFiltro, and SQL errors become a RetornoException.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.FilialFiltro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConsultaFiliais extends ObjetoDAO {

	public ConsultaFiliais(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public List<FilialFiltro> getFiliais(int cdUsu) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			// UNION drops duplicate rows, and there is no ORDER BY, so the database decides where
			// the code-0 row appears.
			sql.append(" SELECT 'TODAS AS FILIAIS' AS NM_FANT, 0 AS CD_FILIAL UNION ");
			sql.append(" SELECT PRC_FILIAL.NM_FANT, PRC_FILIAL.CD_FILIAL ");
			// The join matches on both company and branch code, so a branch code links only to the
			// branch of the same company.
			sql.append(" FROM GLB_USU_FILIAL INNER JOIN PRC_FILIAL ON (GLB_USU_FILIAL.CD_EMP = PRC_FILIAL.CD_EMP ");
			sql.append(" AND GLB_USU_FILIAL.CD_FILIAL = PRC_FILIAL.CD_FILIAL) ");
			sql.append(" INNER JOIN GLB_USU ON (GLB_USU_FILIAL.CD_USU = GLB_USU.CD_USU) ");
			// A user with no linked branches still gets a one-element list holding only the code-0
			// row.
			sql.append(" WHERE GLB_USU.CD_USU = ? ");			
			
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, cdUsu);
					  
			resultSet = pstmt.executeQuery();
			
			return this.mapear(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "problema na consulta das filiais"), ex);
			throw retornoException;
		}finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Reads NM_FANT and CD_FILIAL by column name from each row. It returns an empty list if the
	 * result set has no rows.
	 */
	private List<FilialFiltro> mapear(ResultSet rs) throws SQLException {
		List<FilialFiltro> listaFiliais = new ArrayList<>();

		// This loop consumes the result set without closing it. getFiliais closes it in its
		// finally block.
		while (rs.next()) {
			FilialFiltro filial = new FilialFiltro();
			filial.setNomeFilial(rs.getString("NM_FANT"));
			filial.setCdFilial(rs.getInt("CD_FILIAL"));
			listaFiliais.add(filial);
		}
		return listaFiliais;
	}

}
