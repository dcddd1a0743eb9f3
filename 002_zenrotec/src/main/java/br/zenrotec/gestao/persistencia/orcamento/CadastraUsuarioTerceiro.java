/*
 * Answers two questions against the global user, group and employee tables: whether a user may run
 * a procedure in a branch, and which user code belongs to a seller. Each method binds its
 * parameters and runs one query on the main connection. It reduces the result to a boolean or an
 * int, wraps SQLException in a RetornoException built from msg, and calls fecharCursores in
 * finally.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraUsuarioTerceiro extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public CadastraUsuarioTerceiro(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Grants access when a group of the user, under the cdFilial filter, either holds an
	 * authorization row of type 1 for cdProcd or has TD_PRIV set to 1. TOP 1 stops at the first
	 * match because only existence matters.
	 */
	public boolean isAcesso(int cdUsu, int cdFilial, int cdProcd)
			throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql.append(" SELECT ");
			sql.append("  TOP 1  GLB_USU_GRP.CD_GRP ");
			sql.append(" FROM ");
			sql.append("    GLB_GRP_USU_AUTR INNER JOIN GLB_USU_GRP ON ");
			sql.append("    GLB_GRP_USU_AUTR.CD_GRP = GLB_USU_GRP.CD_GRP ");
			sql.append("    INNER JOIN GLB_USU_FILIAL ON GLB_USU_FILIAL.CD_USU = GLB_USU_GRP.CD_USU ");
			sql.append("    INNER JOIN GLB_GRP_USU ON GLB_GRP_USU.CD_GRP = GLB_USU_GRP.CD_GRP ");
			sql.append(" WHERE ");
			sql.append("    ((GLB_GRP_USU_AUTR.TP_PROCD = 1  ");
			sql.append("    AND GLB_GRP_USU_AUTR.CD_PROCD = ? ) ");
			sql.append("    OR GLB_GRP_USU.TD_PRIV = 1) ");
			sql.append("    AND GLB_USU_GRP.CD_USU = ? ");
			sql.append("    AND CD_FILIAL = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			// Binding order follows the placeholders: procedure, then user, then branch.
			pstmt.setInt(1, cdProcd);
			pstmt.setInt(2, cdUsu);
			pstmt.setInt(3, cdFilial);

			resultSet = pstmt.executeQuery();

			// One row means access is granted, and no row means it is denied.
			if (!resultSet.next())
				return false;
			else
				return true;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg
					.replace("{acao}", "autorizar acesso"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the user code for the employee code cdVend, or 0 when nothing matches; the join with
	 * glb_usu keeps only codes that exist as users.
	 */
	public int getUsuarioByVendedor(int cdVend) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = conexao.getConexaoPrincipal();

			sql = new StringBuffer();

			sql
					.append("SELECT A.cd_func_usu FROM fp_func A INNER JOIN glb_usu B ON A.cd_func_usu = b.cd_usu WHERE CD_FUN = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdVend);

			resultSet = pstmt.executeQuery();

			int codigoUsuario = 0;

			// Only the first row is read if several match.
			if (resultSet.next())
				codigoUsuario = resultSet.getInt(1);

			return codigoUsuario;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg
					.replace("{acao}", "obter código de usuário do vendedor"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
