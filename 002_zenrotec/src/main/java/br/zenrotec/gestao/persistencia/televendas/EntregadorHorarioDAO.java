/*
 * Records delivery-person events in TELE_ENTREGADOR_HORARIO and keeps the person's own status row
 * in step. addEntregadorHorario first runs one of two guard queries, which return success or throw
 * a RetornoException that aborts the call. It then loads the person through EntregadorDAO, updates
 * their status fields, inserts the event with a code from getEntregadorHorario and finally
 * rewrites their route links through RotaDAO. A filial parameter decides whether the expediente
 * check runs at all. SQL failures are wrapped using the msg template.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParametro;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Entregador;
import br.zenrotec.orcamento.entidade.televendas.EntregadorHorario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class EntregadorHorarioDAO extends ObjetoDAO {

	/**
	 * Same {acao} template as the other DAOs; the guard failures below build their messages
	 * directly instead.
	 */
	String msg = "Não foi possível {acao}";

	public EntregadorHorarioDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Guards run before any write: an event with a departure type (non-zero CdTipoSaida) needs the
	 * person to be available at this filial, while any other event, when the filial parameter is
	 * null or "0", needs them to be out of expediente at every filial; a failed guard throws
	 * before anything is written in this call.
	 */
	public ResultadoEM addEntregadorHorario(EntregadorHorario entregadorHorario) throws RetornoException {
		if (entregadorHorario.getTipoSaida() != null && entregadorHorario.getTipoSaida().getCdTipoSaida() != 0) {
			// Verificando se o motoqueiro está disponível para sair em trânsito.
			this.getEntregadorDisponivel(entregadorHorario.getEntregador().getCdEntregador(), entregadorHorario.getCdFilial());
		} else {
			CadastraParametro parametroDao = new CadastraParametro(conexao);
			// The leading 1 is passed through as given; any value other than null or "0" skips the
			// expediente check entirely.
			String teleentregaVincularMotoqueiroMult = 
			parametroDao.getParametroFilial(1, entregadorHorario.getCdFilial(), "TELEENTREGA_VINCULAR_MOTOQUEIRO_MULT");
			if(teleentregaVincularMotoqueiroMult == null || teleentregaVincularMotoqueiroMult.equals("0")) {	
				// Verificando se o motoqueiro já está em expediente em alguma filial.
				this.getEntregadorExpediente(entregadorHorario.getEntregador().getCdEntregador());
			}
		}
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		EntregadorDAO entregadorDAO = new EntregadorDAO(conexao);
		Entregador entregador = new Entregador();
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" insert into TELE_ENTREGADOR_HORARIO(CD_ENTREGADOR_HORARIO,CD_ENTREGADOR,CD_FILIAL,CD_TIPO_SAIDA,DESCRICAO,TIPO,DTHR) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?,?,?,?) ");
			// The stored entregador is reloaded, and only its filial, rota and route-list fields
			// are overwritten from the request before its status is saved.
			entregador = entregadorDAO.EntregadorById(entregadorHorario.getEntregador().getCdEntregador());
			entregador.setExpFilial(entregadorHorario.getCdFilial());
			entregador.setExpRota(entregadorHorario.getEntregador().getExpRota());
			entregador.setExpEntregadorRotas(entregadorHorario.getEntregador().getExpEntregadorRotas());
			// Tipo 1 sets status 1, which is what getEntregadorDisponivel requires; tipo 2 sets 0,
			// which getEntregadorExpediente does not count as in expediente; any other tipo keeps
			// the status loaded above.
			if (entregadorHorario.getTipo() == 1) {
				entregador.setExpStatus(1);
			} else if (entregadorHorario.getTipo() == 2) {
				entregador.setExpStatus(0);
			}
			entregadorDAO.setStatusEntregador(entregador);
			pstmt = connection.prepareStatement(sql.toString());
			// The key comes from getEntregadorHorario, run on the same connection just before this
			// insert.
			pstmt.setInt(1, this.getEntregadorHorario());
			pstmt.setInt(2, entregadorHorario.getEntregador().getCdEntregador());
			pstmt.setInt(3, entregadorHorario.getCdFilial());

			// Same test as the guard above, so events without a departure type store SQL NULL
			// instead of 0.
			if (entregadorHorario.getTipoSaida() != null && entregadorHorario.getTipoSaida().getCdTipoSaida() != 0) {
				pstmt.setInt(4, entregadorHorario.getTipoSaida().getCdTipoSaida());
			} else {
				pstmt.setNull(4, Types.INTEGER);
			}
			pstmt.setString(5, entregadorHorario.getDescricao());
			pstmt.setInt(6, entregadorHorario.getTipo());
			// The timestamp comes from the base class's database time for the filial, not from the
			// event object.
			pstmt.setTimestamp(7, super.toTimestamp(super.getDateDBTIME(entregadorHorario.getCdFilial())));

			pstmt.execute();
			// atualizar as rotas vinculadas ao motoqueiro
			new RotaDAO(conexao).setRotasEntregador(entregador.getCdEntregador(), entregador.getExpEntregadorRotas());
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar horório entregador"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * The next event code is MAX(CD_ENTREGADOR_HORARIO) + 1, e.g. 101 when the highest stored code
	 * is 100, computed in a separate query from the insert that uses it.
	 */
	public int getEntregadorHorario() throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select max(CD_ENTREGADOR_HORARIO) + 1 ");
			sql.append(" from TELE_ENTREGADOR_HORARIO ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			int proximo = 1;
			if (resultSet.next()) {
				proximo = resultSet.getInt(1);
			}
			return proximo;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "obter próximo registro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Passes only when TELE_ENTREGADOR has a row for this person at this filial with EXP_STATUS 1;
	 * the returned value is always success, so callers rely on the exception, as
	 * addEntregadorHorario does by ignoring the result.
	 */
	public ResultadoEM getEntregadorDisponivel(int cdUsuario, int cdFilial) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT CD_ENTREGADOR ");
			sql.append(" FROM ");
			sql.append(" TELE_ENTREGADOR ");
			sql.append(" WHERE EXP_FILIAL = ? AND CD_ENTREGADOR = ? AND EXP_STATUS = 1 ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdFilial);
			pstmt.setInt(2, cdUsuario);
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				// Thrown inside the try, but it carries its own text instead of the msg template.
				throw new RetornoException("verificar disponibilidade do motoqueiro" + "\n" + "Motoqueiro indisponível em trânsito ou fora de expediente");
			}
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "verificar disponibilidade do motiqueiro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Fails when the person has any non-zero EXP_STATUS, whatever the filial, and names in the
	 * message the EXP_FILIAL of the first matching row.
	 */
	public ResultadoEM getEntregadorExpediente(int cdUsuario) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT CD_ENTREGADOR, EXP_FILIAL ");
			sql.append(" FROM ");
			sql.append(" TELE_ENTREGADOR ");
			sql.append(" WHERE CD_ENTREGADOR = ? AND EXP_STATUS <> 0 ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsuario);
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				throw new RetornoException("verificar disponibilidade do motoqueiro" + "\n" + "Motoqueiro em expediente na filial " + resultSet.getInt("EXP_FILIAL"));
			}
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "verificar expediente do motoqueiro"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Like getEntregadorDisponivel but without the filial filter, accepting EXP_STATUS 1 or 2.
	 */
	public ResultadoEM getEntregadorDisponivelEstrela(int cdUsuario) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT CD_ENTREGADOR ");
			sql.append(" FROM ");
			sql.append(" TELE_ENTREGADOR ");
			sql.append(" WHERE  CD_ENTREGADOR = ? AND EXP_STATUS IN (1,2) ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdUsuario);
			resultSet = pstmt.executeQuery();
			if (!resultSet.next()) {
				throw new RetornoException("verificar disponibilidade do motoqueiro" + "\n" + "Motoqueiro fora de expediente dddd ");
			}
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "verificar disponibilidade do motiqueiro aaaaa"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
