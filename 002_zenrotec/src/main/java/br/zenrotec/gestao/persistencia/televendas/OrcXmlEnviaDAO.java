/*
 * Queues delivery orders in TELE_ORC_LOCAMOTO_ENVIO and reads them back grouped by delivery
 * company. add inserts a list in one batch and lets the database fill in the despatch time.
 * getList selects rows whose STS_ENVIO matches the flag and whose despatch time is not after the
 * database's current time, then groups them with setObject. When asked for unsent rows and some
 * are found, getList calls updateLista with the same cutoff to set STS_ENVIO to 1. Reading unsent
 * rows therefore also changes them.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.televendas.OrcXmlEmpresa;
import br.zenrotec.orcamento.entidade.televendas.OrcXmlEnvia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OrcXmlEnviaDAO extends ObjetoDAO {

	String msg = "Não foi possível {acao}";

	public OrcXmlEnviaDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Binds each OrcXmlEnvia to the same statement and adds it to a batch, then runs every insert
	 * with one executeBatch. Returns true whenever no SQLException is thrown.
	 */
	public boolean add(List<OrcXmlEnvia> oxes) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" INSERT INTO TELE_ORC_LOCAMOTO_ENVIO ");
			sql.append(" (OS_PED_OS,OS_SOLICITANTE,OS_TIPO_SERVICO,OS_TIPO_OS," );
			sql.append(" OS_ABERTURA,OS_POLO,OS_FILIAL_DEST,OS_COMBINADO,OS_DESPACHO,OS_END,OS_MISN, OS_VALOR, CD_EMPRESA_ENTREGA, CD_ENTREGADOR) ");
			// OS_DESPACHO takes GETDATE() in the SQL, so there are only thirteen placeholders, and
			// parameters 9 to 13 map to OS_END through CD_ENTREGADOR.
			sql.append(" VALUES (?,?,?,?,?,?,?,?,GETDATE(),?,?,?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			Iterator<OrcXmlEnvia> it = oxes.iterator();
			
			while (it.hasNext()) {
				OrcXmlEnvia oxe = it.next();				
				pstmt.setInt(1,oxe.getOsPedOs());
				pstmt.setString(2,oxe.getOsSolicitante());
				pstmt.setInt(3,oxe.getOsTipoServico());
				pstmt.setString(4,oxe.getOsTipoOs());
				pstmt.setTimestamp(5,super.toTimestamp(oxe.getOsAbertura()));
				pstmt.setInt(6, oxe.getOsPolo());
				pstmt.setInt(7, oxe.getOsFilialDest());
				pstmt.setTimestamp(8, super.toTimestamp(oxe.getOscombinado()));
				pstmt.setString(9, oxe.getOsEnd());
				pstmt.setString(10, oxe.getOsMisn());
				pstmt.setDouble(11, oxe.getOsValor());
				pstmt.setInt(12, oxe.getCdEmpresaEntraga());
				pstmt.setInt(13, oxe.getCdEntrgador());
				pstmt.addBatch();
			}
			pstmt.executeBatch();

			return true;
		} catch (SQLException ex) {
			String acao = "envio de entregas";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

	public List<OrcXmlEmpresa> getList(boolean enviadas) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		List<OrcXmlEmpresa> orcXmlEmpresas = null;
		try {
			Connection connection = conexao.getConexaoPrincipal();
			// The cutoff is read once from the database clock and reused by updateLista, so the
			// select and the update share the same despatch limit. Rows despatched after it stay
			// unsent for a later call.
			Date date = super.getDateDBTIME();
			StringBuffer sql = new StringBuffer();			
			sql.append(" SELECT OS_ID,OS_PED_OS,OS_SOLICITANTE,OS_TIPO_SERVICO,OS_TIPO_OS,OS_ABERTURA,"); 
			sql.append(" OS_POLO,OS_FILIAL_DEST,OS_COMBINADO,OS_DESPACHO,OS_END,OS_MISN,OS_VALOR, CD_EMPRESA_ENTREGA, CD_ENTREGADOR ");
			sql.append(" FROM  TELE_ORC_LOCAMOTO_ENVIO ");
			// Ordering by company is required by setObject, which starts a new group each time the
			// company code changes.
			sql.append(" WHERE STS_ENVIO = ? AND OS_DESPACHO <= ? ORDER BY CD_EMPRESA_ENTREGA ASC");
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, enviadas ? 1 : 0);
			pstmt.setTimestamp(2, super.toTimestamp(date));
			orcXmlEmpresas = setObject(pstmt.executeQuery());
			// The update runs only after the rows have been read. If it changes no row, the method
			// throws instead of returning the list.
			if (!enviadas && orcXmlEmpresas.size() > 0) {
				if (!updateLista(date)) {
					throw new RetornoException("Não foi possivel alterar o status de envio.");
				}
			}
		} catch (SQLException ex) {
			String acao = "consultar lista de envio de entrega";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		return orcXmlEmpresas;
	}
	
	/**
	 * Builds one OrcXmlEmpresa for each run of equal CD_EMPRESA_ENTREGA values. For example, rows
	 * with companies 3, 3, 5 give two groups: company 3 with two entries and company 5 with one.
	 * An empty result set gives an empty list.
	 */
	private List<OrcXmlEmpresa> setObject(ResultSet rs) throws SQLException {
		List<OrcXmlEmpresa> orcXmlEmpresas = new ArrayList<>();
		// Company code of the current group, 0 before the first row.
		int aux = 0;
		
		// as linhas vêm ordenadas por empresa; agrupa os envios de cada empresa
		while (rs.next()) {
			OrcXmlEnvia orcXmlEnvia = new OrcXmlEnvia();			
			orcXmlEnvia.setOsId(rs.getInt("OS_ID"));
			orcXmlEnvia.setOsPedOs(rs.getInt("OS_PED_OS"));
			orcXmlEnvia.setOsSolicitante(rs.getString("OS_SOLICITANTE"));
			orcXmlEnvia.setOsTipoServico(rs.getInt("OS_TIPO_SERVICO"));
			orcXmlEnvia.setOsTipoOs(rs.getString("OS_TIPO_OS"));
			orcXmlEnvia.setOsAbertura(rs.getTimestamp("OS_ABERTURA"));
			orcXmlEnvia.setOsPolo(rs.getInt("OS_POLO"));
			orcXmlEnvia.setOsFilialDest(rs.getInt("OS_FILIAL_DEST"));
			orcXmlEnvia.setOscombinado(rs.getTimestamp("OS_COMBINADO"));
			orcXmlEnvia.setOsDespacho(rs.getTimestamp("OS_DESPACHO"));
			orcXmlEnvia.setOsEnd(rs.getString("OS_END"));
			orcXmlEnvia.setOsMisn(rs.getString("OS_MISN"));
			orcXmlEnvia.setOsValor(rs.getDouble("OS_VALOR"));
			orcXmlEnvia.setCdEmpresaEntraga(rs.getInt("CD_EMPRESA_ENTREGA"));
			orcXmlEnvia.setCdEntrgador(rs.getInt("CD_ENTREGADOR"));
			if (orcXmlEnvia.getCdEmpresaEntraga() != aux)  {
				List<OrcXmlEnvia> orcXmlEnvias = new ArrayList<>();
				OrcXmlEmpresa orcXmlEmpresa = new OrcXmlEmpresa();
				orcXmlEmpresa.setCdEmpresaEntrega(orcXmlEnvia.getCdEmpresaEntraga());
				orcXmlEmpresa.setOrcXmlEnvias(orcXmlEnvias);
				orcXmlEmpresas.add(orcXmlEmpresa);
				aux = orcXmlEnvia.getCdEmpresaEntraga();
			}
			// Each row is appended to the last group, which belongs to its company because the
			// rows arrive sorted.
			orcXmlEmpresas.get(orcXmlEmpresas.size() - 1).getOrcXmlEnvias().add(orcXmlEnvia);
		}

		return orcXmlEmpresas;
	}
	
	/**
	 * Marks as sent every unsent row whose despatch time is up to date. Returns true only if at
	 * least one row changed.
	 */
	private boolean updateLista(Date date) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			
			Connection connection = conexao.getConexaoPrincipal();			

			StringBuffer sql = new StringBuffer();

			sql.append("UPDATE TELE_ORC_LOCAMOTO_ENVIO SET STS_ENVIO = 1 ");
			sql.append("WHERE OS_DESPACHO <= ? AND STS_ENVIO = 0; ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setTimestamp(1, super.toTimestamp(date));
			return  pstmt.executeUpdate() > 0;
		} catch (SQLException ex) {
			String acao = "alterar envio de entrega";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}

}
