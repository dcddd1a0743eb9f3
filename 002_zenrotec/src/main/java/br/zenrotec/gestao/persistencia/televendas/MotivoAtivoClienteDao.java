/*
 * Records a client's confirmation status and reason for one campaign item as a single row,
 * reporting success through a Resultado.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.MotivoAtivoCliente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MotivoAtivoClienteDao extends ObjetoDAO {

	/**
	 * Template whose {acao} placeholder is filled with a description of the failing action.
	 */
	String msg = "Não foi possível {acao}";

	public MotivoAtivoClienteDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Binds company, campaign, item, status, confirmation time and reason in column order; the
	 * date goes through toTimestamp and is sent as a timestamp, not a date. A successful Resultado
	 * is returned only after the insert executes; otherwise RetornoException is thrown with the
	 * SQL cause.
	 */
	public Resultado addMotivoAtivoCliente(MotivoAtivoCliente cliente) throws RetornoException {
		
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = super.conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();

			sql.append(" INSERT INTO TELE_CAMPANHA_RC_CLI_CONF (CD_EMP, CD_CAMP, CD_IT, STS_CONF, DT_CONF, CD_MOTIVO) ");
			sql.append(" VALUES(?,?,?,?,?,?)");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cliente.getCdEmpresa());
			pstmt.setInt(2, cliente.getCdCamp());
			pstmt.setInt(3, cliente.getCdItem());
			pstmt.setInt(4, cliente.getStConf());
			pstmt.setTimestamp(5, super.toTimestamp(cliente.getDtConf()));
			pstmt.setInt(6, cliente.getCdMotivo());
			pstmt.execute();

			final Resultado resultado = new Resultado();
			resultado.setSucesso(true);

			return resultado;
		}catch (final SQLException ex) {
			final RetornoException retornoException = new RetornoException(this.msg.replace("{acao}", "adicionar motivo de alteração do cliente"), ex);
			throw retornoException;
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
