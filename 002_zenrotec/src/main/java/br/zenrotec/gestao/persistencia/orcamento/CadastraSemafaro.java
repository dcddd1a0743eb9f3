/*
 * Loads the current month's profitability target for one branch, together with the
 * EST_SEMAFARO_META bands of its company, into a Semafaro. getSemafaroByFilial binds company and
 * branch, and setObjetoSemafaro folds all rows into one object: the branch fields come from the
 * first row, and every row adds one Lucratividade. Month and year come from the database server
 * clock through GETDATE, not from the JVM.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Lucratividade;
import br.zenrotec.orcamento.entidade.Semafaro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraSemafaro extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public CadastraSemafaro(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	public Semafaro getSemafaroByFilial(int cdEmp, int cdFilial) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			// TOP, ISNULL and GETDATE are SQL Server syntax; TOP 4 caps the result, so at most
			// four Lucratividade entries are built.
			sql.append(" SELECT TOP 4 EMF.CD_FILIAL");
			sql.append("      , EMF.PERC_LUCRATIVIDADE");
			// Through the LEFT JOIN and ISNULL, a company with no bands still gives one row, which
			// becomes a Lucratividade with CD_SEQ 0 and PERC_MAX 0.
			sql.append("      , ISNULL(ESM.CD_SEQ, 0) AS CD_SEQ");
			sql.append("      , ISNULL(ESM.PERC_MAX, 0) AS PERC_MAX");
			sql.append("   FROM EST_META_FILIAL AS EMF LEFT JOIN");
			sql.append(" \t   EST_SEMAFARO_META AS ESM ON");
			sql.append(" \t      ESM.CD_EMP = EMF.CD_EMP");
			sql.append("  WHERE EMF.CD_EMP = ? AND");
			sql.append("        EMF.CD_FILIAL = ? AND");
			sql.append(" \tEMF.MES_META = MONTH(GETDATE()) AND");
			sql.append("        EMF.ANO_META = YEAR(GETDATE())");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdEmp);
			pstmt.setInt(2, cdFilial);

			resultSet = pstmt.executeQuery();

			// The result is null when no target row exists for the current month and year.
			Semafaro semafaro = setObjetoSemafaro(resultSet);
			return semafaro;

		} catch (SQLException ex) {

			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter parâmetros do semáfaro"), ex);
			throw retornoException;

		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}

	private Semafaro setObjetoSemafaro(ResultSet resultSet) throws SQLException {

		Semafaro semafaro = null;
		List<Lucratividade> lucratividades = null;
		Lucratividade lucratividade = null;

		while (resultSet.next()) {

			// Only the first row fills the branch fields; later rows add bands only.
			if (semafaro == null) {

				semafaro = new Semafaro();
				lucratividades = new ArrayList<Lucratividade>();

				semafaro.setCdFilial(resultSet.getInt("CD_FILIAL"));
				semafaro.setPercLucratividade(resultSet.getDouble("PERC_LUCRATIVIDADE"));
			}

			lucratividade = new Lucratividade();

			lucratividade.setCdSeq(resultSet.getInt("CD_SEQ"));
			lucratividade.setPercMax(resultSet.getDouble("PERC_MAX"));

			lucratividades.add(lucratividade);
		}

		// With no rows, both semafaro and lucratividades stay null, so the list is attached only
		// when at least one row was read.
		if (semafaro != null) {
			semafaro.setLucratividades(lucratividades);
		}

		return semafaro;
	}
}
