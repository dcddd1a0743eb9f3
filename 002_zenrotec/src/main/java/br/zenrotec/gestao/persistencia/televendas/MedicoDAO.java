/*
 * Looks up a doctor by CD_CTR and turns the first matching row into a Medico. MedicoById owns the
 * statement and cursor, while setObjetoMedico only reads from the result set it receives.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Medico;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MedicoDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public MedicoDAO(final IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns null when no doctor has the given code. SQL errors become a RetornoException, and
	 * the cursor and statement are closed either way.
	 */
	public Medico MedicoById(final int cdMedico) throws RetornoException {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {

			final Connection connection = super.conexao.getConexaoPrincipal();

			final StringBuffer sql = new StringBuffer();

			sql.append(" select CD_EMP,CD_CTR,CD_TP_DOC,NR_DOC,UF_DOC,NM_MEDICO,CD_ESPECIALIDADE ");
			sql.append(" from Glb_Medicos ");
			sql.append(" where CD_CTR = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdMedico);

			resultSet = pstmt.executeQuery();

			final Medico medico = setObjetoMedico(resultSet);
			return medico;

		} catch (final SQLException ex) {
			final String acao = "obter dados do médico";
			final RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
			throw retornoException;
		}

		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Advances the cursor once itself, so the caller must pass a result set positioned before its
	 * first row; any further rows are ignored. CD_EMP is selected by the query but not copied, and
	 * CD_TP_DOC is read as a short.
	 */
	public Medico setObjetoMedico(final ResultSet rs) throws SQLException {

		Medico medico = null;
		if (rs.next()) {
			medico = new Medico();

			medico.setCdCtr(rs.getInt("CD_CTR"));
			medico.setCdTpDoc(rs.getShort("CD_TP_DOC"));
			medico.setNrDoc(rs.getString("NR_DOC"));
			medico.setUfDoc(rs.getString("UF_DOC"));
			medico.setNmMedico(rs.getString("NM_MEDICO"));
			medico.setCdEspecialidade(rs.getInt("CD_ESPECIALIDADE"));

		}
		return medico;
	}

}
