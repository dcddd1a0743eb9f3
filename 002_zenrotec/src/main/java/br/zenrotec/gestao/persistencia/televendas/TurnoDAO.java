/*
 * Reads and writes shift rows of Tele_Turno through the connection supplied by the parent
 * ObjetoDAO: TurnoByHoras finds the shift covering a time of day and setObjetoTurno maps that row,
 * addTurno inserts, uptTurno updates by code and isTurno checks that a code exists. Every method
 * takes the principal connection and runs one statement. It wraps any SQLException in a
 * RetornoException built from the msg template. In finally it passes only its result set and
 * statement to fecharCursores, so the connection itself is not closed here.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.Turno;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TurnoDAO extends ObjetoDAO {
	
	public TurnoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Template shared by the error messages; each method replaces {acao} with its own action text,
	 * e.g. "Não foi possível validar turno".
	 */
	String msg = "Não foi possível {acao}";
	
	/**
	 * Only the time of day of dthr is used: it is formatted as HH:mm:ss and compared with the
	 * HR_INICIO and DR_FIM times rendered by SQL Server style 108 (hh:mi:ss). Both sides are
	 * fixed-width, zero-padded 24-hour strings, so string order matches time order, e.g. 09:30:00
	 * lies between 08:00:00 and 12:00:00, while a row whose start time is later than its end time
	 * matches no value.
	 */
	public Turno TurnoByHoras(Date dthr) throws RetornoException  {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			SimpleDateFormat formatoDataSimples = new SimpleDateFormat("HH:mm:ss");
			String hora = formatoDataSimples.format(dthr);
			sql.append(" select CD_TURNO,HR_INICIO,DR_FIM,OBS_TURNO ");
			sql.append(" from Tele_Turno ");
			sql.append(" where '").append(hora)
					.append("' between CONVERT(varchar(8), hr_inicio, 108) and CONVERT(varchar(8), dr_fim, 108) ");
			pstmt = connection.prepareStatement(sql.toString());
			resultSet = pstmt.executeQuery();
			// setObjetoTurno either returns a shift or throws, so this method never returns null.
			return setObjetoTurno(resultSet);
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "selecionar turno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Maps only the first row, so when several shifts cover the time, the one returned depends on
	 * the order the database yields. With no row it throws a RetornoException. Because that is not
	 * an SQLException, it passes the caller's catch unchanged while the caller's finally still
	 * closes the cursors.
	 */
	private Turno setObjetoTurno(ResultSet rs) throws SQLException, RetornoException {
		Turno turno = null;
		if (rs.next()) {
			turno = new Turno();
			turno.setCdTurno(rs.getInt("CD_TURNO"));
			// Timestamps are read with a calendar in the JVM default time zone.
			Calendar cal = new GregorianCalendar();
			turno.setHrInicio(rs.getTimestamp("HR_INICIO", cal));
			turno.setDrFim(rs.getTimestamp("DR_FIM", cal));
			turno.setObsTurno(rs.getString("OBS_TURNO"));
			return turno;
		}
		
		throw new RetornoException("Turno não configurado.");
	}
	
	/**
	 * The shift code is taken from the caller as is; no next code is computed here, and isTurno
	 * can tell whether it already exists.
	 */
	public ResultadoEM addTurno(Turno turno) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		// Never assigned; it stays null and fecharCursores receives it as such.
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" insert into Tele_Turno(CD_TURNO,HR_INICIO,DR_FIM,OBS_TURNO) ");
			sql.append(" values ");
			sql.append(" (?,?,?,?) ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, turno.getCdTurno());
			pstmt.setTimestamp(2, super.toTimestamp(turno.getHrInicio()));
			pstmt.setTimestamp(3, super.toTimestamp(turno.getDrFim()));
			pstmt.setString(4, turno.getObsTurno());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "dicionar turno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * CD_TURNO is both set and matched with the same value from turno, so the row is found by its
	 * code and the code itself does not change. Success is reported without reading how many rows
	 * were updated, so a code with no row still yields sucesso true.
	 */
	public ResultadoEM uptTurno(Turno turno) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" UPDATE Tele_Turno ");
			sql.append(" set ");
			sql.append(" CD_TURNO = ? , ");
			sql.append(" HR_INICIO = ? , ");
			sql.append(" DR_FIM = ? , ");
			sql.append(" OBS_TURNO = ?  ");
			sql.append(" where CD_TURNO = ? ");
			
			pstmt = connection.prepareStatement(sql.toString()); // modificar aqui
		
			pstmt.setInt(1, turno.getCdTurno());
			pstmt.setTimestamp(2, super.toTimestamp(turno.getHrInicio()));
			pstmt.setTimestamp(3, super.toTimestamp(turno.getDrFim()));
			pstmt.setString(4, turno.getObsTurno());
			pstmt.setInt(5, turno.getCdTurno());
			pstmt.execute();
			Resultado resultado = new Resultado();
			resultado.setSucesso(true);
			return resultado;
	
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "alterar turno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/**
	 * Returns true when at least one row has the given code; only the first row is looked at.
	 */
	public boolean isTurno(int cdTurno) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			connection = conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" select CD_TURNO ");
			sql.append(" from Tele_Turno ");
			sql.append(" where cd_turno = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdTurno);
			resultSet = pstmt.executeQuery();
			return resultSet.next();
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(
					msg.replace("{acao}", "validar turno"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
