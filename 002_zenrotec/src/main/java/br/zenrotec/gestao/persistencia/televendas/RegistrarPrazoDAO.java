/*
 * Data access for delivery-type deadline records in the TELE_TIPO_ENTREGA table: list all, find
 * one by code, update, insert and delete. Each method takes the main connection from the inherited
 * conexao, runs one prepared statement, and closes its cursors in a finally block. Any
 * SQLException becomes a RetornoException whose message is built from the msg template. Both reads
 * share setObjetoRegistrarPrazo to turn rows into RegistrarPrazo objects. The write methods return
 * a ResultadoEM with sucesso set to true once the statement runs without error.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.televendas.RegistrarPrazo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RegistrarPrazoDAO extends ObjetoDAO {

	/**
	 * Template shared by every catch block: {acao} is replaced with the action, so "alterar prazo"
	 * yields "Não foi possível alterar prazo".
	 */
	String msg = "Não foi possível {acao}";
	
	public RegistrarPrazoDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/** Obtem todos os prazos registrados */
	public List<RegistrarPrazo> getPrazosAll() throws RetornoException {
		// Declared before the try so the finally block can hand them to fecharCursores even when
		// the failure happens before they are assigned.
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT * FROM TELE_TIPO_ENTREGA ");
			
			pstmt = connection.prepareStatement(sql.toString());

			resultSet = pstmt.executeQuery();

			// The rows are read into the list here, before the finally block passes the result set
			// to fecharCursores.
			return setObjetoRegistrarPrazo(resultSet);

		} catch (SQLException ex) {
			String acao = "obter prazos registrados";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/** Faz interpretação e construção de objeto */
	public List<RegistrarPrazo> setObjetoRegistrarPrazo(ResultSet rs) throws SQLException {
		
		// Walks the cursor until next() returns false, so an empty result gives an empty list,
		// never null.
		List<RegistrarPrazo> prazos = new ArrayList<RegistrarPrazo>();
		
		while(rs.next()) {
			RegistrarPrazo prazo = new RegistrarPrazo();
			
			// By the JDBC contract, getInt, getDouble and getBoolean return 0, 0.0 and false for
			// SQL NULL, so null columns cannot be told apart from those values.
			prazo.setCodigo(rs.getInt("CD_TIPO_ENTREGA"));
			prazo.setDescricao(rs.getString("DS_TIPO_ENTREGA"));
			prazo.setAtivo(rs.getBoolean("ATIVO"));
			prazo.setTaxa(rs.getDouble("TX_ENTREGA"));
			prazo.setSeparacao(rs.getInt("PRZ_SEPARACAO"));
			prazo.setConferencia(rs.getInt("PRZ_CONFERENCIA"));
			prazo.setSaida(rs.getInt("PRZ_SAIDA"));
			prazo.setEntrega(rs.getInt("PRZ_ENTREGA"));
			prazo.setTolerancia(rs.getInt("TEMPO_TOLERANCIA"));
			// TEMPO_MINIMO is read into total, but neither uptPrazo nor addPrazo writes that
			// column, so this value comes only from the database.
			prazo.setTotal(rs.getInt("TEMPO_MINIMO"));
			prazo.setPadrao(rs.getBoolean("TIPO_PADRAO"));
			
			prazos.add(prazo);
		}
		
		return prazos;
	}

	/** Obtem prazo por ID */
	public RegistrarPrazo getPrazoID(int codigo) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			sql.append(" SELECT * FROM TELE_TIPO_ENTREGA WHERE CD_TIPO_ENTREGA = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigo);
			
			resultSet = pstmt.executeQuery();

			List<RegistrarPrazo> prazos = setObjetoRegistrarPrazo(resultSet);
			// No matching row gives null, so callers must check for it; if several rows matched,
			// only the first is kept.
			return prazos.isEmpty() ? null : prazos.get(0);

		} catch (SQLException ex) {
			String acao = "obter prazos registrados";
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
	}
	
	/** Atualiza um prazo */
	public ResultadoEM uptPrazo(RegistrarPrazo prazo) throws RetornoException {
		PreparedStatement pstmt = null;
		// resultSet is never assigned in the write methods and stays null; it only keeps the
		// finally call the same as in the reads.
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();
			sql.append(" UPDATE TELE_TIPO_ENTREGA SET DS_TIPO_ENTREGA = ?, TX_ENTREGA = ?, PRZ_SEPARACAO = ?, ");
			sql.append(" PRZ_CONFERENCIA = ?, PRZ_SAIDA = ?, PRZ_ENTREGA = ?, ");
			sql.append(" TEMPO_TOLERANCIA = ?, TIPO_PADRAO = ?, ATIVO = ?");
			// The key is the tenth placeholder, after the nine SET columns; the setInt indexes
			// below must follow this exact order.
			sql.append(" WHERE CD_TIPO_ENTREGA = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setString(1, prazo.getDescricao());
			pstmt.setDouble(2, prazo.getTaxa());
			pstmt.setInt(3, prazo.getSeparacao());
			pstmt.setInt(4, prazo.getConferencia());
			pstmt.setInt(5, prazo.getSaida());
			pstmt.setInt(6, prazo.getEntrega());
			pstmt.setInt(7, prazo.getTolerancia());
			pstmt.setBoolean(8, prazo.isPadrao());
			pstmt.setBoolean(9, prazo.isAtivo());
			pstmt.setInt(10, prazo.getCodigo());
			
			// The update count is not read, so the result reports success even when no row has the
			// given code.
			pstmt.execute();
			
			// Instancia de objeto principal
			ResultadoEM resultado = new ResultadoEM();

			resultado.setSucesso(true);

			return resultado;
	    } catch (SQLException ex) {
	    	String acao = "alterar prazo";
	    	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    	throw retornoException;
	    } finally {
	    	super.fecharCursores(resultSet, pstmt);
	    }
	}

	/** Adiciona um prazo */
	public ResultadoEM addPrazo(RegistrarPrazo prazo) throws RetornoException {
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			Connection connection = conexao.getConexaoPrincipal();

			StringBuffer sql = new StringBuffer();
			// CD_TIPO_ENTREGA is not in the column list, so the codigo of the passed prazo is not
			// used by the insert.
			sql.append("INSERT INTO TELE_TIPO_ENTREGA (DS_TIPO_ENTREGA, TX_ENTREGA, PRZ_SEPARACAO, ");
			sql.append(" PRZ_CONFERENCIA, PRZ_SAIDA, PRZ_ENTREGA, TEMPO_TOLERANCIA, TIPO_PADRAO, ATIVO) ");
			sql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ");
			
			pstmt = connection.prepareStatement(sql.toString());

			// Same values and order as the first nine parameters of uptPrazo; changing one column
			// list without the other makes the two methods disagree.
			pstmt.setString(1, prazo.getDescricao());
			pstmt.setDouble(2, prazo.getTaxa());
			pstmt.setInt(3, prazo.getSeparacao());
			pstmt.setInt(4, prazo.getConferencia());
			pstmt.setInt(5, prazo.getSaida());
			pstmt.setInt(6, prazo.getEntrega());
			pstmt.setInt(7, prazo.getTolerancia());
			pstmt.setBoolean(8, prazo.isPadrao());
			pstmt.setBoolean(9, prazo.isAtivo());

			pstmt.execute();

			// Instancia de objeto principal
			ResultadoEM resultado = new ResultadoEM();

			resultado.setSucesso(true);

			return resultado;
	    } catch (SQLException ex) {
	    	String acao = "adicionar prazo";
	    	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    	throw retornoException;
	    } finally {
	    	super.fecharCursores(resultSet, pstmt);
	    }
	}

	/** Exclui um prazo */
	public ResultadoEM ExcluirPrazo(int codigo) throws RetornoException {

		PreparedStatement pstmt = null;

		ResultSet resultSet = null;

		try {

			Connection connection = conexao.getConexaoPrincipal();
			
			StringBuffer sql = new StringBuffer();

			// Deletes at most the rows whose code matches; as with the update, the affected count
			// is not checked before reporting success.
			sql.append(" DELETE FROM TELE_TIPO_ENTREGA WHERE CD_TIPO_ENTREGA = ? ");
			
			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, codigo); 
			
			pstmt.execute();

			// Instancia de objeto principal
			ResultadoEM resultado = new ResultadoEM();

			resultado.setSucesso(true);

			return resultado;

	    } catch (SQLException ex) {
	    	String acao = "excluir registro";
	    	RetornoException retornoException = new RetornoException(msg.replace("{acao}", acao), ex);
	    	throw retornoException;
	    } finally {
	    	super.fecharCursores(resultSet, pstmt);
	    }
	}
}
