/*
 * Reads one competitor record from GLB_CONCORRENCIA, filtered by company and competitor code, and
 * copies the row into a Concorrencia. SQL errors are wrapped in a RetornoException from the msg
 * template, and the cursors are released in finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Concorrencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraConcorrencia extends ObjetoDAO {
	String msg = "Não foi possível {acao} concorrente";

	public CadastraConcorrencia(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public Concorrencia getConcorrenciaByI(int cd_emp,int cd_concor) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT CD_EMP,CD_CONCOR,DS_CONCOR ");
			sql.append(" FROM GLB_CONCORRENCIA ");
			sql.append(" WHERE GLB_CONCORRENCIA.CD_EMP = ? AND CD_CONCOR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_emp);
			pstmt.setInt(2, cd_concor);
			resultSet = pstmt.executeQuery();

			// Never null. When no row matches, the caller gets a Concorrencia with default field
			// values, so a null check cannot detect a missing competitor.
			Concorrencia concorrencia = setObjetoConcorrente(resultSet);

			return concorrencia;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "consultar"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}




	private Concorrencia setObjetoConcorrente(ResultSet rs) throws SQLException {
		Concorrencia concorrencia = new Concorrencia();


		// Loops instead of calling next() once, so if several rows matched, each would overwrite
		// the fields and the last one would win.
		while (rs.next()) {
			concorrencia.setCdEmp(rs.getInt("CD_EMP"));
			concorrencia.setCdConcor(rs.getInt("CD_CONCOR"));
			concorrencia.setDsConcor(rs.getString("DS_CONCOR"));
		}

		return concorrencia;
	}

}
