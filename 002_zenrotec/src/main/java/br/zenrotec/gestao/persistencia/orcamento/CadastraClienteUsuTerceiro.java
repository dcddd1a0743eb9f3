/*
 * Associates a client with a third-party user code for a given company by inserting one row into
 * RC_CLI_GLB_USU_TERC.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CadastraClienteUsuTerceiro extends ObjetoDAO {

	public CadastraClienteUsuTerceiro(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * The parameter order (cd_cli, cd_emp, cd_usu) differs from the column order (CD_EMP, CD_CLI,
	 * CD_USU_TERC), and the setInt indexes below map them back. Any SQLException surfaces as a
	 * RetornoException whose message is the fixed text below rather than a filled template.
	 */
	public Resultado addClienteUsuTerceiro(int cd_cli,int cd_emp,int cd_usu) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" INSERT INTO RC_CLI_GLB_USU_TERC ");
			sql.append(" (CD_EMP,CD_CLI,CD_USU_TERC) VALUES ");
			sql.append(" (?,?,?)");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cd_emp);
			pstmt.setInt(2, cd_cli);
			pstmt.setInt(3, cd_usu);
			pstmt.execute();

			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException( "adicionar cliente por usuário de terceiro", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
