/*
 * Reads, inserts and updates rows of TELE_FILIAIS_INF, which holds text fields per branch keyed by
 * CD_FILIAL, using the main connection of the injected IConexao. Each public method builds its
 * SQL, binds values by position and wraps any SQLException in a RetornoException. That exception's
 * message comes from msg with {acao} replaced by the action. The query hands its open result set
 * to setObjetoFiliaisInf for mapping. Each public method closes its cursors through the inherited
 * fecharCursores in a finally block.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ResultadoEM;
import br.zenrotec.orcamento.entidade.Resultado;
import br.zenrotec.orcamento.entidade.televendas.FiliaisInf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FiliaisInfDAO extends ObjetoDAO {

	/**
	 * Shared message template; each method replaces the {acao} placeholder with its own action
	 * text before throwing.
	 */
	String msg = "Não foi possível {acao}";
	public FiliaisInfDAO(IConexao conexao) throws RetornoException {
		super(conexao);
	}
	
	/**
	 * Returns every row of the table, since the query has no WHERE or ORDER BY; row order is
	 * whatever the database yields.
	 */
	public List<FiliaisInf> getFiliaisInf( ) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer( );
			sql.append(" SELECT ");
			sql.append(" CD_FILIAL,");
			sql.append(" DS_ROTAPRAZO,");
			sql.append(" DS_SERVICOS,");
			sql.append(" DS_HORARIOLIMITE,");
			sql.append(" DS_HORARIOFUNC,");
			sql.append(" DS_HORARIOTRILHO,");
			sql.append(" DS_MAQUINETA ");			
			sql.append(" FROM ");
			sql.append(" TELE_FILIAIS_INF ");			
			
			// Executa o SQL
			pstmt = connection.prepareStatement(sql.toString());
			// The rows are mapped inside the try, before the finally closes the result set and
			// statement, so the returned list no longer depends on the cursor.
			resultSet = pstmt.executeQuery();
			
			// Retorna a lista de informações das filiais
			return setObjetoFiliaisInf(resultSet);
			
		} catch (SQLException ex){
			// For example, this yields "Não foi possível informações da filial", with the original
			// SQLException kept as the cause.
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "informações da filial"), ex);
			throw retornoException;
		} finally {
			// Only the result set and statement are passed here; the connection from conexao is
			// not closed by this method.
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Walks the cursor to its end and builds one FiliaisInf per row, so an empty table gives an
	 * empty list, never null. getInt returns 0 when CD_FILIAL is SQL NULL.
	 */
	private List<FiliaisInf> setObjetoFiliaisInf( ResultSet rs) throws SQLException {
		List<FiliaisInf> liFiliaisInf	= new ArrayList<FiliaisInf>( );
		
		while (rs.next( )) {
			FiliaisInf	filiaisInf	= new FiliaisInf( );
			filiaisInf.setCdFilial( rs.getInt("CD_FILIAL"));
			filiaisInf.setDsRotaprazo( rs.getString("DS_ROTAPRAZO"));
			filiaisInf.setDsServicos( rs.getString("DS_SERVICOS"));
			filiaisInf.setDsHorariolimite( rs.getString("DS_HORARIOLIMITE"));
			filiaisInf.setDsHorariofunc( rs.getString("DS_HORARIOFUNC"));
			filiaisInf.setDsHorariotrilho( rs.getString("DS_HORARIOTRILHO"));
			filiaisInf.setDsMaquineta( rs.getString("DS_MAQUINETA"));
			liFiliaisInf.add(filiaisInf);
		}
		return liFiliaisInf;
	}
	
	/**
	 * Inserts all seven columns from the given object and reports success only when no
	 * SQLException occurs. A failed insert surfaces as a RetornoException, not as a Resultado with
	 * success false.
	 */
	public ResultadoEM addFiliaisinf( FiliaisInf filiaisInf) throws RetornoException {
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer( );
			
			sql.append(" INSERT INTO TELE_FILIAIS_INF(CD_FILIAL,DS_ROTAPRAZO,DS_SERVICOS,DS_HORARIOLIMITE,DS_HORARIOFUNC,DS_HORARIOTRILHO,DS_MAQUINETA) ");
			sql.append(" VALUES ");
			sql.append(" (?,?,?,?,?,?,?) ");
			
			pstmt = connection.prepareStatement(sql.toString());
			// Placeholder positions 1 to 7 follow the column list of the INSERT, so reordering
			// either one requires reordering the other.
			pstmt.setInt( 1, filiaisInf.getCdFilial());
			pstmt.setString( 2, filiaisInf.getDsRotaprazo());
			pstmt.setString( 3, filiaisInf.getDsServicos());
			pstmt.setString( 4, filiaisInf.getDsHorariolimite());
			pstmt.setString( 5, filiaisInf.getDsHorariofunc());
			pstmt.setString( 6, filiaisInf.getDsHorariotrilho());
			pstmt.setString( 7, filiaisInf.getDsMaquineta());
		
			
			pstmt.execute( );
			
			Resultado resultado = new Resultado( );
			resultado.setSucesso(true);
			
			return resultado;
			
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "adicionar informações da filial"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	
	/**
	 * Overwrites the six text columns of the row whose CD_FILIAL matches. If no row matches, the
	 * UPDATE changes nothing and raises no error, so success is still returned.
	 */
	public ResultadoEM uptFiliaisinf( FiliaisInf filiaisInf) throws RetornoException {
		
		Connection connection = null;
		StringBuffer sql = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			sql = new StringBuffer( );
			sql.append(" UPDATE TELE_FILIAIS_INF ");
			sql.append(" SET ");
			sql.append(" DS_ROTAPRAZO = ? , ");
			sql.append(" DS_SERVICOS = ? , ");
			sql.append(" DS_HORARIOLIMITE = ? , ");
			sql.append(" DS_HORARIOFUNC = ? , ");
			sql.append(" DS_HORARIOTRILHO = ? , ");
			sql.append(" DS_MAQUINETA = ?  ");
			sql.append(" WHERE CD_FILIAL = ?");
			
			pstmt = connection.prepareStatement(sql.toString( ));
			pstmt.setString(1, filiaisInf.getDsRotaprazo( ));
			pstmt.setString(2, filiaisInf.getDsServicos( ));
			pstmt.setString(3, filiaisInf.getDsHorariolimite( ));
			pstmt.setString(4, filiaisInf.getDsHorariofunc( ));
			pstmt.setString(5, filiaisInf.getDsHorariotrilho( ));
			pstmt.setString(6, filiaisInf.getDsMaquineta( ));
			// CD_FILIAL is bound last because its placeholder belongs to the WHERE clause, which
			// follows the six SET placeholders.
			pstmt.setInt(7, filiaisInf.getCdFilial( ));
			
			
			
			pstmt.execute( );
			
			Resultado resultado = new Resultado( );
			resultado.setSucesso(true);
			
			return resultado;
		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException(msg.replace("{acao}", "atualizar dados da filial"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
}
