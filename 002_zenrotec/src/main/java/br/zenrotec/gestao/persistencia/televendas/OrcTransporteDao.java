/*
 * Stores and reads one carrier and packaging record per quote in TELE_ORC_TRANSPORTE, with the row
 * identified by CD_ORC. add inserts a row, up overwrites the row for a quote code, and get reads
 * it and hands the current row to setObjetoTransporte for mapping. Each method takes the main
 * connection from the inherited conexao, binds values by position, and wraps any SQLException in a
 * RetornoException that names the failed action. The statement and result set are closed in
 * finally through fecharCursores, but the connection itself is not closed here.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.OrcamentoTransporte;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OrcTransporteDao extends ObjetoDAO {

	/**
	 * Passes the connection provider to ObjetoDAO; the methods below reach it through the
	 * inherited conexao field.
	 */
	public OrcTransporteDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Inserts a new row, so no existing row may be present for this quote. The column list spells
	 * CD_TRANPORTADORA as the table does, and the placeholders are bound in that same order, from
	 * index 1 to 11.
	 */
	public void add(OrcamentoTransporte orcamentoTransporte) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		// No query runs here, so this stays null; it is still passed to fecharCursores so that
		// every method closes resources with the same call.
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();			
			sql = new StringBuffer();
			
			sql.append(" INSERT INTO TELE_ORC_TRANSPORTE ");
			sql.append(" (CD_ORC, CD_TRANPORTADORA, CD_SERVICO, PESO, ALTURA, COMPRIMENTO, LARGURA, QTDE_VOLUME, NR_VOLUME, ESPECIE, MARCA) ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
												
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setInt(1, orcamentoTransporte.getCdOrc());		
			pstmt.setInt(2, orcamentoTransporte.getCdTransportadora());			
			pstmt.setInt(3, orcamentoTransporte.getCdServico());
			pstmt.setInt(4, orcamentoTransporte.getPeso());
			pstmt.setInt(5, orcamentoTransporte.getAltura());
			pstmt.setInt(6, orcamentoTransporte.getComprimento());	
			pstmt.setInt(7, orcamentoTransporte.getLargura());
			pstmt.setInt(8, orcamentoTransporte.getQtdeVolume());
			pstmt.setInt(9, orcamentoTransporte.getNrVolume());
			pstmt.setString(10, orcamentoTransporte.getEspecie());
			pstmt.setString(11, orcamentoTransporte.getMarca());
															
			pstmt.executeUpdate();
		} catch (SQLException ex) {
			String acao = "incluir informações transportadora e embalagem entrega";
			// Fills {acao} into the message, giving "Não foi possível incluir informações
			// transportadora e embalagem entrega", and keeps the SQLException as the cause.
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}		
		
		
		
		
	}
	
	/**
	 * Rewrites every column except CD_ORC on the row whose CD_ORC matches. If no row matches, zero
	 * rows change and no error is raised.
	 */
	public void up(OrcamentoTransporte orcamentoTransporte) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();			
			sql = new StringBuffer();
			
			
			sql.append(" UPDATE TELE_ORC_TRANSPORTE ");
			sql.append(" SET PESO=?, ALTURA=?, COMPRIMENTO=?, LARGURA=?, QTDE_VOLUME=?, NR_VOLUME=?, ESPECIE=?, MARCA=?, CD_TRANPORTADORA=?, CD_SERVICO=?");
			sql.append(" WHERE CD_ORC = ? ");
																	
			pstmt = connection.prepareStatement(sql.toString());						
			// The binding order differs from add: the eight size and text fields come first, then
			// carrier and service at 9 and 10, and the quote code last at 11 for the WHERE clause.
			pstmt.setInt(1, orcamentoTransporte.getPeso());
			pstmt.setInt(2, orcamentoTransporte.getAltura());
			pstmt.setInt(3, orcamentoTransporte.getComprimento());	
			pstmt.setInt(4, orcamentoTransporte.getLargura());
			pstmt.setInt(5, orcamentoTransporte.getQtdeVolume());
			pstmt.setInt(6, orcamentoTransporte.getNrVolume());
			pstmt.setString(7, orcamentoTransporte.getEspecie());
			pstmt.setString(8, orcamentoTransporte.getMarca());
			pstmt.setInt(9, orcamentoTransporte.getCdTransportadora());
			pstmt.setInt(10, orcamentoTransporte.getCdServico());
			pstmt.setInt(11, orcamentoTransporte.getCdOrc());
														
			pstmt.executeUpdate();
		} catch (SQLException ex) {
			String acao = "alterar informações transportadora e embalagem entrega";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}	
		
		
		
		
	}
	
	/**
	 * Returns null when no row has this quote code. If several rows match, only the first is read.
	 */
	public OrcamentoTransporte get(int cdOrc) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		OrcamentoTransporte ot = null;
		try {
			connection = conexao.getConexaoPrincipal();			
			sql = new StringBuffer();
			
			sql.append(" SELECT * FROM TELE_ORC_TRANSPORTE WHERE CD_ORC = ? ");
												
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, cdOrc);
			
			resultSet = pstmt.executeQuery();
			if (resultSet.next()) {
				ot = setObjetoTransporte(resultSet);
			}
		} catch (SQLException ex) {
			String acao = "obter informações transportadora e embalagem entrega";
			throw new RetornoException("Não foi possível {acao}".replace("{acao}", acao), ex);
		}
		finally{
			super.fecharCursores(resultSet, pstmt);
		}
		return ot;
	}
	
	/**
	 * Maps whichever row the cursor already points at and never moves the cursor. If
	 * CD_TRANPORTADORA is -1, no field is copied and a new object with default field values is
	 * returned instead of null.
	 */
	public OrcamentoTransporte setObjetoTransporte(ResultSet resultSet) throws SQLException {
		OrcamentoTransporte ot = new OrcamentoTransporte();
		
		if (resultSet.getInt("CD_TRANPORTADORA") != -1) {			
			ot.setCdOrc(resultSet.getInt("CD_ORC"));
			ot.setCdTransportadora(resultSet.getInt("CD_TRANPORTADORA"));
			ot.setCdServico(resultSet.getInt("CD_SERVICO"));
			ot.setPeso(resultSet.getInt("PESO"));
			ot.setAltura(resultSet.getInt("ALTURA"));
			ot.setComprimento(resultSet.getInt("COMPRIMENTO"));
			ot.setLargura(resultSet.getInt("LARGURA"));
			ot.setQtdeVolume(resultSet.getInt("QTDE_VOLUME"));
			ot.setNrVolume(resultSet.getInt("NR_VOLUME"));
			ot.setEspecie(resultSet.getString("ESPECIE"));
			ot.setMarca(resultSet.getString("MARCA"));
		}
		
		return ot;
	}

}
