/*
 * Looks up street records and cities in GLB_CID and GLB_CID_LOGRA on the principal connection. The
 * three Logradouro lookups share the same join and column list and pass their ResultSet to
 * setObject, which builds the Logradouro list. getCidadeByUf maps its rows into Cidade objects
 * itself. Every method closes its cursors in finally and wraps an SQLException in a
 * RetornoException with a lookup-specific message.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.core.util.StringUtil;
import br.zenrotec.entidades.Cidade;
import br.zenrotec.entidades.Logradouro;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LogradouroDao extends ObjetoDAO {

	public LogradouroDao(IConexao conexao) throws RetornoException {
		super(conexao);
	}

	/**
	 * Returns every street registered under the given CEP, or an empty list when none matches.
	 */
	public List<Logradouro> getLogradourosByCep(String cep) throws RetornoException {
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt;
		ResultSet resultSet;

		pstmt = null;
		resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT DS_TP_LOGRA, DS_CID_LOGRA,BAIRRO,GLB_CID_LOGRA.CEP,DS_CID,UF,CD_CID_LOGRA, GLB_CID.CD_CID ");
			sql.append(" FROM GLB_CID INNER JOIN GLB_CID_LOGRA ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID ");
			sql.append(" WHERE GLB_CID_LOGRA.CEP = ? ");
			pstmt = connection.prepareStatement(sql.toString());

			// Non-digits are stripped and the number is padded back to eight digits, so
			// "01310-100" becomes 1310100 and then "01310100", restoring a leading zero. An empty
			// result, or one with too many digits for an int, throws NumberFormatException, which
			// is not wrapped like the SQLException below.
			int c = Integer.parseInt(cep.replaceAll("\\D", ""));

			pstmt.setString(1, String.format("%08d", c));

			resultSet = pstmt.executeQuery();

			return setObject(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Cep não encontrado", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	
	/**
	 * Matches the city by code and both bairro and street name by substring. Wildcard characters
	 * inside the arguments are not escaped, and a null argument becomes the literal pattern
	 * "%null%".
	 */
	public List<Logradouro> getLogradourosByEndereco(int codigoCidade, String bairro, String logradouro) throws RetornoException {
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt;
		ResultSet resultSet;

		pstmt = null;
		resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT DS_TP_LOGRA, DS_CID_LOGRA,BAIRRO,GLB_CID_LOGRA.CEP,DS_CID,UF,CD_CID_LOGRA, GLB_CID.CD_CID ");
			sql.append(" FROM GLB_CID INNER JOIN GLB_CID_LOGRA ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID ");
			sql.append(" WHERE GLB_CID_LOGRA.CD_CID = ? AND GLB_CID_LOGRA.BAIRRO like ? and DS_CID_LOGRA like ?");
			
			pstmt = connection.prepareStatement(sql.toString());
			pstmt.setInt(1, codigoCidade);
			pstmt.setString(2, '%' + bairro + '%');
			pstmt.setString(3, '%' + logradouro + '%');
			resultSet = pstmt.executeQuery();

			return setObject(resultSet);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Logradouro para o bairro não encontrado", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}


	/**
	 * Reads columns by label, so each query feeding this method must select all eight columns; the
	 * CEP label resolves to GLB_CID_LOGRA.CEP. Returns an empty list when no row matches.
	 */
	private List<Logradouro> setObject(ResultSet rs) throws SQLException {

		List<Logradouro> logradouros = new ArrayList<>();
		Logradouro logradouro;

		while (rs.next()) {

			logradouro = new Logradouro();
			logradouro.setCdCidLogra(rs.getInt("CD_CID_LOGRA"));
			logradouro.setDsTpLogra(rs.getString("DS_TP_LOGRA"));
			logradouro.setDsCidLogra(rs.getString("DS_CID_LOGRA"));
			logradouro.setBairro(rs.getString("BAIRRO"));
			logradouro.setCep(rs.getString("CEP"));
			logradouro.setDsCid(rs.getString("DS_CID"));
			logradouro.setUf(rs.getString("UF"));
			logradouro.setCdCid(rs.getInt("CD_CID"));
			logradouros.add(logradouro);
		}

		return logradouros;
	}

	/**
	 * Returns only the first mapped row, or null when the id matches nothing.
	 */
	public Logradouro getLogradouroById(int cdCidLogra) throws RetornoException {
		Connection connection;
		StringBuffer sql;
		PreparedStatement pstmt;
		ResultSet resultSet;
		List<Logradouro> ls;

		pstmt = null;
		resultSet = null;
		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append(" SELECT DS_TP_LOGRA,DS_CID_LOGRA,BAIRRO,GLB_CID_LOGRA.CEP,DS_CID,UF,CD_CID_LOGRA, GLB_CID.CD_CID ");
			sql.append(" FROM GLB_CID INNER JOIN GLB_CID_LOGRA ON GLB_CID.CD_CID = GLB_CID_LOGRA.CD_CID ");
			sql.append(" WHERE GLB_CID_LOGRA.CD_CID_LOGRA = ? ");
			pstmt = connection.prepareStatement(sql.toString());

			pstmt.setInt(1, cdCidLogra);

			resultSet = pstmt.executeQuery();

			ls = setObject(resultSet);
			if (ls.isEmpty()) {
				return null;
			}

			return ls.get(0);

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Logradouro não encontrado", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(resultSet, pstmt);
		}

	}
	

	public List<Cidade> getCidadeByUf(String uf) throws RetornoException {
		Connection connection ;
		StringBuffer sql ;
		PreparedStatement pstmt ;
		ResultSet rs;
		List<Cidade> cidades ;

		pstmt = null;
		rs = null;
		cidades = new ArrayList<>();

		try {
			connection = this.conexao.getConexaoPrincipal();
			sql = new StringBuffer();
			sql.append("SELECT CD_CID, ");
			sql.append("       DS_CID ");
			sql.append("FROM   GLB_CID ");
			sql.append("WHERE  GLB_CID.UF = ? ");
			pstmt = connection.prepareStatement(sql.toString());
			
			pstmt.setString(1, uf);

			rs = pstmt.executeQuery();

			// The if followed by do-while reads every row; with no rows the list stays empty
			// rather than throwing.
			if(rs.next()){
				Cidade cidade ;				
				do {
					// City names are returned with accents removed by StringUtil.removeAccent.
					cidade = new Cidade(rs.getInt("CD_CID"), StringUtil.removeAccent(rs.getString("DS_CID")));
					cidades.add(cidade);					
				}while(rs.next());
			}

		} catch (SQLException ex) {
			RetornoException retornoException = new RetornoException("Cidade não encontrado para a UF informada", ex);
			throw retornoException;
		} finally {
			super.fecharCursores(rs, pstmt);
		}

		return cidades;
	}
	
	

}
