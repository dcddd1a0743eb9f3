/*
 * Writes one audit row for a checked order, linking the quote, company, branch, user, error
 * message and order number in a single insert.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LogPedidoConferidoDAO extends ObjetoDAO {

	/**
	 * Message template; each failing operation substitutes its own action text for {acao}.
	 */
	String msg = "Não foi possível {acao}";

	public LogPedidoConferidoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Binds the six parameters in column order, with msgErro as the only text value, and returns a
	 * Resultado marked successful once the insert runs. A failed insert never produces an
	 * unsuccessful result; it throws RetornoException instead. Resultado must be a ResultadoEM for
	 * this return to compile.
	 */
	public ResultadoEM addLogpedidoconferido(int cdOrc, int cdEmp, int cdFilial, int cdUsu, String msgErro, int cdPedido) throws RetornoException {

		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			connection = super.conexao.getConexaoPrincipal();

			sql = new StringBuffer();
			sql.append(" insert into TELE_LOG_PEDIDO_CONFERIDO(CD_ORC,CD_EMP,CD_FILIAL,CD_USU,MSGERRO, CD_PED) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrc);
			pstmt.setInt(2, cdEmp);
			pstmt.setInt(3, cdFilial);
			pstmt.setInt(4, cdUsu);
			pstmt.setString(5, msgErro);
			pstmt.setInt(6, cdPedido);

			pstmt.execute();
			
			final Resultado resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;

		}
		
		catch (final SQLException ex) {
			final String acao = "inserir log conferência do pedido";
			final RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", acao), ex);
			throw retornoException;
		}
		finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
}
