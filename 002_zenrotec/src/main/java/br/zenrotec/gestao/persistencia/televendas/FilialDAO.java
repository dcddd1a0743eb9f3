/*
 * Lists branches from PRC_FILIAL whose STS_FILIAL is 0, either all of them or only those whose PBM
 * credential for a given type is missing FTP data. Both public queries select the same four
 * columns and pass their open result set to the private getListaFilial(ResultSet) overload, which
 * maps each row to a Filial. SQLException is wrapped in RetornoException, and cursors are closed
 * in finally through the inherited fecharCursores.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Filial;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FilialDAO extends ObjetoDAO {
	public FilialDAO(IConexao conexao) throws RetornoException
	{
		super(conexao);
	}
	
	/**
	 * Filters on STS_FILIAL = 0 only; no ordering is requested.
	 */
	public List<Filial> getListaFilial( ) throws RetornoException {
		
		Connection connection		= null;
		PreparedStatement pstmt		= null;
		ResultSet resultSet			= null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			StringBuilder sql = new StringBuilder( );
			sql.append("SELECT CD_EMP, ");
			sql.append("       CD_FILIAL, ");
			sql.append("       RZ_FILIAL, ");
			sql.append("       CGC ");
			sql.append( "FROM   PRC_FILIAL ");
			sql.append( "WHERE  STS_FILIAL = 0");
			
			//Executa o SQL
			pstmt = connection.prepareStatement( sql.toString());
			resultSet = pstmt.executeQuery();
			
			// Calls the private overload that takes a ResultSet, chosen by argument type rather
			// than by recursion.
			List<Filial> filiais = getListaFilial( resultSet);
			
			// Retorna a lista de filiais
			return filiais;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "consultar lista de Filiais"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

		
	}
	
	
	/**
	 * Selects branches that have a credential of type cdTpPbm with user, password and store code
	 * filled, but with at least one of the five FTP fields null or empty.
	 */
	public List<Filial> getListaFilialSemDadosPbmCredencialFtp( int cdTpPbm) throws RetornoException {
		
		Connection connection		= null;
		PreparedStatement pstmt		= null;
		ResultSet resultSet			= null;
		
		try {
			connection = conexao.getConexaoPrincipal();
			
			StringBuilder sql = new StringBuilder( );
			sql.append("SELECT PF.CD_EMP, ");
			sql.append("       PF.CD_FILIAL, ");
			sql.append("       PF.RZ_FILIAL, ");
			sql.append("       PF.CGC ");
			sql.append( "FROM   PRC_FILIAL PF");
			sql.append( "       LEFT JOIN PBM_CREDENCIAL PC");
			sql.append( "        ON PF.CD_EMP = PC.CD_EMP ");
			sql.append( "        AND PF.CD_FILIAL = PC.CD_FILIAL ");
			// The WHERE tests columns of PC, so branches without a matching PBM_CREDENCIAL row are
			// dropped even though the join is a LEFT JOIN.
			sql.append( "WHERE  PF.STS_FILIAL = 0");
			sql.append( "       AND PC.CD_TP_PBM = ?");
			sql.append( "       AND PC.USUARIO IS NOT NULL AND PC.USUARIO <> ''");
			sql.append( "       AND PC.SENHA IS NOT NULL AND PC.SENHA <> ''");
			sql.append( "       AND PC.CODIGO_LOJA IS NOT NULL AND PC.CODIGO_LOJA <> ''");
			// The parentheses keep the OR chain together, so a single blank FTP field is enough to
			// include the branch.
			sql.append( "       AND (");
			sql.append( "       PC.USUARIO_FTP IS NULL OR PC.USUARIO_FTP = ''");
			sql.append( "       OR PC.SENHA_FTP IS NULL OR PC.SENHA_FTP = ''");
			sql.append( "       OR PC.PASTA_FTP IS NULL OR PC.PASTA_FTP = ''");
			sql.append( "       OR PC.PORTA_FTP IS NULL OR PC.PORTA_FTP = ''");
			sql.append( "       OR PC.ENDERECO_FTP IS NULL OR PC.ENDERECO_FTP = '');");
			
			//Executa o SQL
			pstmt = connection.prepareStatement( sql.toString());
			// cdTpPbm fills the only placeholder, the credential type in PC.CD_TP_PBM.
			pstmt.setInt( 1, cdTpPbm);
			resultSet = pstmt.executeQuery();
			
			List<Filial> filiais = getListaFilial( resultSet);
			
			// Retorna a lista de filiais
			return filiais;

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Não foi possível {acao}".replace("{acao}", "consultar lista de Filiais"), ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}
		
	}
	
	/**
	 * Requires the result set to contain CD_EMP, CD_FILIAL, RZ_FILIAL and CGC; a missing column
	 * makes getInt or getString throw SQLException. No rows gives an empty list.
	 */
	private List<Filial> getListaFilial( ResultSet rs) throws SQLException {
		
		List<Filial> lista	= new ArrayList<Filial>( );
		
		while ( rs.next( )) {
			
			Filial filial	= new Filial( );
			
			filial.setCdEmp( rs.getInt( "CD_EMP"));
			filial.setCdFilial( rs.getInt( "CD_FILIAL"));
			filial.setRzFilial( rs.getString( "RZ_FILIAL"));
			// The CGC column is stored in the entity's cnpj property.
			filial.setCnpj( rs.getString("CGC"));
			
			lista.add( filial);
		}
		
		return lista;
		
	}
}
