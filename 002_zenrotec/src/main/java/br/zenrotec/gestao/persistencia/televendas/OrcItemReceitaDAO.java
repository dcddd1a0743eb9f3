/*
 * Stores and reads the prescription attached to a quote item. Two insert methods write rows for
 * the item, and two lookups join the stored prescription row with the doctor and specialty tables
 * and map the first result row into an entity. Every public method takes the main connection from
 * the inherited conexao, builds its SQL text, binds parameters in order, and closes the result set
 * and statement in finally; the connection itself is left open. Any SQLException is rethrown as
 * RetornoException with its message built from the shared msg template, and the readers return
 * null when no row matches.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.Medico;
import br.zenrotec.entidades.OrcamentoItem;
import br.zenrotec.entidades.Receita;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class OrcItemReceitaDAO extends ObjetoDAO {

	/**
	 * Message template shared by every method; each catch block replaces {acao} with its own
	 * action text, so the doctor lookup fails with "Não foi possível obter dados do médico".
	 */
	String msg = "Não foi possível {acao}";

	public OrcItemReceitaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Looks up the prescription stored for one quote item by CD_ORC_ITEM. Because both joins are
	 * inner joins, a row comes back only when REC.CD_MED matches a GLB_MEDICOS.CD_CTR and that
	 * doctor's specialty exists in GLB_ESPECIALIDADES; otherwise the result is null.
	 */
	public Receita OrcItemReceitaById(int cdOrcItem) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;

		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT CD_ORC_ITEM, ");
			sql.append("       CD_MED, ");
			sql.append("       MED.NM_MEDICO, ");
			sql.append("       DT_RECEITA, ");
			sql.append("       MED.CD_ESPECIALIDADE, ");
			sql.append("       MED.NR_DOC, ");
			sql.append("       MED.UF_DOC, ");
			sql.append("       ESP.DESCRICAO, ");
			sql.append("       REC.NR_RECEITA, ");
			sql.append("       REC.QT_REC, ");
			sql.append("       REC.DADOSEMITENTE, ");
			sql.append("       REC.DADOSCOMPRADOR, ");
			sql.append("       REC.DADOSPACIENTE, ");
			sql.append("       REC.DADOSNUMERACAO, ");
			sql.append("       REC.TP_CAPT_RECEITA ");
			sql.append("FROM   TELE_ORC_ITEM_RECEITA REC ");
			sql.append("       INNER JOIN GLB_MEDICOS AS MED ");
			sql.append("               ON MED.CD_CTR = REC.CD_MED ");
			sql.append("       INNER JOIN GLB_ESPECIALIDADES AS ESP ");
			sql.append("               ON MED.CD_ESPECIALIDADE = ESP.CD_ESPECIALIDADE ");
			sql.append("WHERE  CD_ORC_ITEM = ? ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrcItem);

			resultSet = pstmt.executeQuery();
			return setObjetoOrcItemReceita(resultSet);
		} catch (SQLException ex) {
			String acao = "obter itens da receita";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			// Runs after the return and after the throw alike, so the statement and cursor are
			// closed on both paths.
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Maps only the first row of the cursor: an empty cursor yields null and any further rows are
	 * ignored. The Receita gets the doctor nested as a Medico carrying code, name, document
	 * number, document state and specialty code.
	 */
	public Receita setObjetoOrcItemReceita(ResultSet rs)
			throws SQLException {
		Receita receita = null;
		if (rs.next()) {
			receita = new Receita();
			// The calendar gives getTimestamp the time zone, the JVM default, in which DT_RECEITA
			// is interpreted.
			Calendar cal = new GregorianCalendar();
			receita.setDataReceita(rs.getTimestamp("DT_RECEITA", cal));
			// getLong and getInt return 0 when the column is SQL NULL, so a missing number or
			// quantity reads as 0.
			receita.setNumeroReceita(rs.getLong("NR_RECEITA"));
			receita.setQtdeReceitada(rs.getInt("QT_REC"));
			receita.setDadosComprador(false); // DADOSCOMPRADOR
			receita.setDadosEmitente(false);  // DADOSEMITENTE
			receita.setDadosPaciente(false);  // DADOSPACIENTE
			receita.setDadosNumeracao(false); // DADOSNUMERACAO
			receita.setTipoCaptacaoReceita(rs.getString("TP_CAPT_RECEITA"));
			Medico m = new Medico();
			m.setCdCtr(rs.getInt("CD_MED"));
			m.setNmMedico(rs.getString("NM_MEDICO"));
			m.setUfDoc(rs.getString("UF_DOC"));
			m.setNrDoc(rs.getString("NR_DOC"));
			m.setCdEspecialidade(rs.getInt("CD_ESPECIALIDADE"));
			receita.setMedicoReceita(m);
		}
		return receita;
	}

	/**
	 * Inserts one row into TELE_ORC_GLB_MEDICO linking the quote item to its company, the
	 * prescribing doctor, the seller and the item quantity. The item must carry an
	 * OrcamentoProduto with a Receita and a Medico, or the chained getters throw
	 * NullPointerException before the insert. The only return is Resultado(true); a database
	 * failure surfaces as RetornoException.
	 */
	public ResultadoEM addReceitaCapitacao(OrcamentoItem orcItem) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO TELE_ORC_GLB_MEDICO (CD_ORC_ITEM, CD_EMP, DT_CAD, CD_MEDICO_REC,");
			sql.append(" CD_VEND, QT_PROD, DT_RECEITA) ");
			sql.append(" VALUES ");
			sql.append(" (?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, orcItem.getCdOrcItem());
			pstmt.setInt(2, orcItem.getOrcamentoProduto().getCdEmp());
			// DT_CAD always records the date of the call.
			pstmt.setDate(3, super.toSqlDate(new java.util.Date()));
			pstmt.setInt(4, orcItem.getOrcamentoProduto().getReceita().getMedicoReceita().getCdCtr());
			pstmt.setInt(5, orcItem.getCdVend());
			pstmt.setInt(6, orcItem.getQtdeItem());

			// Without a prescription date, today's date is stored, so this insert never writes a
			// null DT_RECEITA.
			if (orcItem.getOrcamentoProduto().getReceita().getDataReceita() == null) {
				pstmt.setDate(7, super.toSqlDate(new java.util.Date()));//REGISTRAR DATA ATUAL QUANDO NÃO CASTRADA
			} else {
				pstmt.setDate(7,
						super.toSqlDate(orcItem.getOrcamentoProduto().getReceita().getDataReceita()));
			}

			pstmt.execute();

			return new Resultado(true);

		} catch (SQLException ex) {
			String acao = "adicionar receita para captação";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Writes the row that OrcItemReceitaById later reads back. The doctor code, prescription date,
	 * prescribed quantity and capture type come from the item's Receita. The four data flags are
	 * stored as false and NR_RECEITA as 0. The same non-null chain of OrcamentoProduto, Receita
	 * and Medico is required as in the other insert.
	 */
	public ResultadoEM addOrcItemReceita(OrcamentoItem orcItem) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO TELE_ORC_ITEM_RECEITA (CD_ORC_ITEM, CD_MED, DT_RECEITA, QT_REC,");
			sql.append(" DADOSEMITENTE, DADOSCOMPRADOR, DADOSPACIENTE, DADOSNUMERACAO, NR_RECEITA, TP_CAPT_RECEITA) ");
			sql.append(" VALUES ");
			sql.append(" (?,?,?,?,?,?,?,?,?,?) ");

			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, orcItem.getCdOrcItem());
			pstmt.setInt(2, orcItem.getOrcamentoProduto().getReceita().getMedicoReceita().getCdCtr());
			if (orcItem.getOrcamentoProduto().getReceita().getDataReceita() == null) {
				pstmt.setDate(3, super.toSqlDate(new java.util.Date()));//REGISTRAR DATA ATUAL QUANDO NÃO CASTRADA
			} else {
				pstmt.setDate(3,
						super.toSqlDate(orcItem.getOrcamentoProduto().getReceita().getDataReceita()));
			}
			pstmt.setInt(4, orcItem.getOrcamentoProduto().getReceita().getQtdeReceitada());
			pstmt.setBoolean(5, false); // DADOSEMITENTE
			pstmt.setBoolean(6, false);  //DADOSCOMPRADOR
			pstmt.setBoolean(7, false);  //DADOSPACIENTE
			pstmt.setBoolean(8, false);  // DADOSNUMERACAO
			pstmt.setInt(9, 0);  // NR_RECEITA
			pstmt.setString(10, orcItem.getOrcamentoProduto().getReceita().getTipoCaptacaoReceita());

			pstmt.execute();

			return new Resultado(true);

		} catch (SQLException ex) {
			String acao = "adicionar receita ao item do orcamento";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Returns the name, document number and document state of the doctor on the prescription whose
	 * REC.CD_ORC_ITEM equals the argument. Only quotes with ORCAM.CD_EMP = 1 are searched, and the
	 * doctor must belong to the quote's own company. Returns null when nothing matches.
	 */
	public Medico getMedicoDadosMedicos(int cdOrcamento) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT ORCAM.CD_ORC, ");
			sql.append("       REC.CD_ORC_ITEM, ");
			sql.append("       REC.CD_MED, ");
			sql.append("       MED.NM_MEDICO, ");
			sql.append("       ESP.DESCRICAO, ");
			sql.append("       MED.NR_DOC, ");
			sql.append("       MED.UF_DOC, ");
			sql.append("       REC.TP_CAPT_RECEITA ");
			sql.append("FROM   TELE_ORC AS ORCAM ");
			sql.append("       INNER JOIN TELE_ORC_ITEM AS ITEM ");
			sql.append("               ON ORCAM.CD_ORC = ITEM.CD_ORC ");
			sql.append("       INNER JOIN TELE_ORC_ITEM_RECEITA AS REC ");
			sql.append("               ON ITEM.CD_ORC_ITEM = REC.CD_ORC_ITEM ");
			sql.append("       INNER JOIN GLB_MEDICOS AS MED ");
			sql.append("               ON MED.CD_EMP = ORCAM.CD_EMP ");
			sql.append("               AND MED.CD_CTR = REC.CD_MED ");
			sql.append("       INNER JOIN GLB_ESPECIALIDADES AS ESP ");
			sql.append("               ON MED.CD_ESPECIALIDADE = ESP.CD_ESPECIALIDADE ");
			sql.append("        WHERE ORCAM.CD_EMP = 1 AND REC.CD_ORC_ITEM = ?  ");

			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrcamento);
			resultSet = pstmt.executeQuery();
			return setObjetoDadosMedico(resultSet);
		} catch (SQLException ex) {
			String acao = "obter dados do médico";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	/**
	 * Reads only the first row and fills just three Medico fields; the doctor code and specialty
	 * are not set here.
	 */
	private Medico setObjetoDadosMedico(ResultSet rs)
			throws SQLException {

		Medico med = null;
		if (rs.next()) {
			med = new Medico();
			med.setNmMedico(rs.getString("NM_MEDICO"));
			med.setUfDoc(rs.getString("UF_DOC"));
			med.setNrDoc(rs.getString("NR_DOC"));
		}

		return med;
	}
}
